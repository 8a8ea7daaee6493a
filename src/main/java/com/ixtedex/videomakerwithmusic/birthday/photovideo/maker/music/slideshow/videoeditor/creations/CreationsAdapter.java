/*
 * Shows saved videos and ad slots in one RecyclerView. Each entry of paths is either a file path,
 * which gets a Glide thumbnail with open, share and delete taps, or the exact string "ad", which
 * gets an ad row. The ads status in AdsPreferences picks the ad network: 0 loads an AdMob native
 * template and 1 a Facebook native ad. prefs is created in onCreateViewHolder, so each bind and ad
 * load relies on a holder having been created first, which RecyclerView does before it binds.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.creations;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.lyricalweddingvideo.weddingvideostatusmaker.R;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.AdsPreferences;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.TemplateView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class CreationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public New_Gallery activity;
    /**
     * The constructor stores the caller's list itself in place of this empty one, so changes the
     * caller makes to that list appear on the next bind or refresh.
     */
    ArrayList<String> paths = new ArrayList<>();

    private LayoutInflater inflater;
    /**
     * Null until onCreateViewHolder runs. Both ad loaders read their unit keys from it.
     */
    AdsPreferences prefs;

    public CreationsAdapter(New_Gallery activity,ArrayList<String> paths) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.paths = paths;
    }
    /**
     * Builds a Facebook native ad for the unit stored under NATIVE_AD_KEY and starts loading it.
     * The result goes to FacebookNativeAdListener together with the target layout, so nothing is
     * drawn in this method.
     */
    private void loadNativeAd(NativeAdLayout nativeAdLayout) {
        NativeAd nativeAd = new NativeAd(activity, prefs.getNullableValue(AdsPreferences.NATIVE_AD_KEY));
        NativeAdListener nativeAdListener = new FacebookNativeAdListener(this,nativeAdLayout,nativeAd);

        NativeAdBase.NativeLoadAdConfig loadAdConfig = nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build();

        nativeAd.loadAd(loadAdConfig);

    }



    // Removes the file's MediaStore entry, falling back to the absolute path if the canonical one matched nothing.
    public static void deleteMediaFile(ContentResolver contentResolver, File file) {
        String path;
        // The canonical path resolves symbolic links and relative parts. If resolving it throws,
        // the absolute path is used as the first key instead.
        try {
            path = file.getCanonicalPath();
        } catch (IOException e) {
            path = file.getAbsolutePath();
        }
        Uri contentUri = MediaStore.Files.getContentUri("external");
        // delete returns the number of rows removed, and only a zero result tries the second form.
        // Example: for a file whose canonical and absolute paths differ, such as one reached
        // through a symbolic link, the row may be stored under either string.
        if (contentResolver.delete(contentUri, "_data=?", new String[]{path}) == 0) {
            String absolutePath = file.getAbsolutePath();
            // Skips a second, identical query when both forms are the same string.
            if (!absolutePath.equals(path)) {
                contentResolver.delete(contentUri, "_data=?", new String[]{absolutePath});
            }
        }
    }

    /** Rebinds every row, so the positions held by the click listeners follow a removal. */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Ad placeholders count as items, so positions index ads and videos alike.
        return this.paths.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only an exact "ad" entry is type 1. Every other entry, including any file path, is type
        // 0.
        return this.paths.get(position).equals("ad") ? 1 : 0;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Anything that is not type 1 is treated as a video and its holder is cast to
        // VideoViewHolder. onCreateViewHolder uses the same test, so the cast matches.
        if (getItemViewType(position) != 1) {
            RequestBuilder<Drawable> requestBuilder = Glide.with(activity).load(paths.get(position));




            VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
            requestBuilder.into( videoViewHolder.thumbnail);
            // The three listeners get the adapter and this position, not the path, so they depend
            // on paths staying in step with the rows.
            videoViewHolder.thumbnail.setOnClickListener(new ItemClickListener(this, position));

            videoViewHolder.shareButton.setOnClickListener(new ShareClickListener(this, position));
            videoViewHolder.deleteButton.setOnClickListener(new DeleteRequest(this, position));
        }else{
            // Any status other than 0 or 1 leaves the ad row empty. A new ad request starts on
            // every bind of the row, including rebinds caused by refresh.
            if (prefs.getAdsStatus() == 0) {
                loadTemplateAd(((AdViewHolder) holder).getTemplateView());
            }
            else if (prefs.getAdsStatus() == 1) {
                loadNativeAd(((AdViewHolder) holder).getNativeAdLayout());
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Assigned on every holder creation so that prefs is set before any bind reads it.
        prefs = new AdsPreferences(activity);
        if (viewType != 1) {
            // Inflated without a parent, so the layout attributes on the item's root view are not
            // applied.
            return new VideoViewHolder(this.inflater.inflate(R.layout.videomaker_creations_adapter_item, null));
        }
        else {
            return new AdViewHolder(this.inflater.inflate(R.layout.ad_unified2, null));
        }


    }

    /**
     * Holds one video row's thumbnail and its share and delete buttons. All three receive
     * listeners at bind time.
     */
    class VideoViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        ImageView deleteButton, shareButton;

        VideoViewHolder(View view) {
            super(view);
            this.thumbnail = (ImageView) view.findViewById(R.id.videoview);
            this.deleteButton = (ImageView) view.findViewById(R.id.ic_delete);
            ImageView playButton = (ImageView) view.findViewById(R.id.ic_play);
            this.shareButton = (ImageView) view.findViewById(R.id.ic_share);
        }
    }


    /**
     * Each ad row holds both ad views. onBindViewHolder fills only the one that matches the ads
     * status.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
        TemplateView templateView;

        NativeAdLayout nativeAdLayout;





        AdViewHolder(View view) {
            super(view);
            this.templateView = (TemplateView) view.findViewById(R.id.my_template);
            this.nativeAdLayout = (NativeAdLayout) view.findViewById(R.id.native_ad_container);

        }

        public TemplateView getTemplateView() {
            return templateView;
        }

        public NativeAdLayout getNativeAdLayout(){
            return  nativeAdLayout;
        }
    }


    /**
     * Requests one AdMob native ad for the GL_NATIVE_KEY unit. The loaded ad goes to
     * NativeAdLoadedListener with the template view, and load events go to AdMobLoadListener.
     */
    public void loadTemplateAd(TemplateView templateView) {
        com.google.android.gms.ads.AdLoader.Builder builder = new com.google.android.gms.ads.AdLoader.Builder(activity,
                prefs.getNullableValue(AdsPreferences.GL_NATIVE_KEY));

        builder.forNativeAd(new NativeAdLoadedListener(this, templateView));


        builder.withAdListener(new AdMobLoadListener(this));


        builder.build().loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());

    }


    /**
     * Asks the media scanner to index scanPath with a null MIME type, so the type is inferred from
     * the file. ScanCompletedListener receives the completion callback.
     */
    public void scanMediaFile(String path, String scanPath) {

        MediaScannerConnection.scanFile(this.activity, new String[]{scanPath}, null, new ScanCompletedListener(this));
    }
}
