/*
 * Shows the stickers of one category in a two-column grid. newInstance puts the category id in the
 * fragment arguments, and onCreateView reads it back. onCreateView then calls loadStickers, which
 * posts the id to the server through CategoryStickerRequest. StickersResponseListener fills
 * stickerList and sets the grid adapter, StickersErrorListener only stops the spinner, and all
 * three listeners reach back into this fragment's fields.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.stickers;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.ServerSettings;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.Volley;

import com.lyricalweddingvideo.weddingvideostatusmaker.R;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.NameHolder;

import java.util.ArrayList;

public class StickersFragment extends Fragment {
    /**
     * Filled by StickersResponseListener, which clears it on every successful response before
     * adding the new items.
     */
    ArrayList<NameHolder> stickerList = new ArrayList<>();
    SwipeRefreshLayout swipeRefresh;
    RecyclerView stickerRecycler;

    public StickersFragment() {
    }

    /**
     * Both arguments are ignored, because the category only travels in the arguments Bundle.
     */
    public StickersFragment(String category, Context context) {

    }

    public static StickersFragment newInstance(String categoryId, Context context) {
        StickersFragment fragment = new StickersFragment(categoryId, context);
        Bundle args = new Bundle();
        // Arguments are restored when the system recreates the fragment through the empty
        // constructor, so the id is not lost.
        args.putString("ARG_SCOUT_KEY", categoryId);
        Log.e("Cata_Name 1: ",categoryId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);




    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
                View inflate = inflater.inflate(R.layout.picture_browser, container, false);
                this.swipeRefresh = (SwipeRefreshLayout) inflate.findViewById(R.id.swiperefresh);
                this.swipeRefresh.setOnRefreshListener(new StickersRefreshListener(this));
                this.stickerRecycler = (RecyclerView) inflate.findViewById(R.id.stickers_recycle);
                this.stickerRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // The fragment must be made through newInstance, because getArguments and the
        // ARG_SCOUT_KEY entry are read here without a check.
        Log.e("Cata_Name : ", getArguments().getString("ARG_SCOUT_KEY"));

                // The load runs after swipeRefresh is assigned, because loadStickers turns the
                // spinner on through that field.
                loadStickers(getArguments().getString("ARG_SCOUT_KEY"));

                return inflate;

    }

    public void loadStickers(String id) {
        Log.e("Cata_Name 2: ",id);
        // The spinner is turned off again by the response or error listener, whichever runs.
        this.swipeRefresh.setRefreshing(true);
        Request<String> stickerRequest = new CategoryStickerRequest(this, Request.Method.POST, ServerSettings.base() + "/wedding_video_maker/service/get_sticker_by_category", new StickersResponseListener(this), new StickersErrorListener(this), id);
        // 10 000 ms timeout with one retry. Volley's policy adds timeout times multiplier on
        // retry, so the retry waits 20 000 ms.
        stickerRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        // A new request queue is built for every load.
        Volley.newRequestQueue(getContext()).add(stickerRequest);
    }

}
