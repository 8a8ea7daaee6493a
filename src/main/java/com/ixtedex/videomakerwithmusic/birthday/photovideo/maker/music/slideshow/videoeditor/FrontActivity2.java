/*
 * Runs the start screen. On creation it fills a native ad slot and a banner slot from AdMob or
 * Facebook, chosen by the stored ads status. It wires the rate, share and more-apps buttons and
 * asks for storage and phone-state permissions at once. The start button's listener is given this
 * activity. checkAndRequestPermissions either sends missing permissions to
 * handleMissingPermissions, which shows a rationale dialog or opens the system app settings, or
 * resets the shared MyApplication selection and opens MainActivity2. A back press exits only when
 * it follows another one within two seconds.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.lyricalweddingvideo.weddingvideostatusmaker.R;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.TemplateView;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.ThemeType;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.frames.ThemeAdapter;

@SuppressLint("WrongConstant")
public class FrontActivity2  extends AppCompatActivity{
    /**
     * Set to 0 just before handleMissingPermissions runs. The rationale dialog rewrites its text
     * only when this value is 0.
     */
    public int permissionRequestState;

    /**
     * Kept in a field so the dialog's own button listeners can dismiss it.
     */
    public Dialog permissionDialog;
    ImageView startButton;
    NativeAdLayout nativeAdLayout;

    /**
     * Created in onCreate before any ad load. Every load method reads its ad unit id through it,
     * so none of them may run earlier.
     */
    AdsPreferences adConfig;
    /**
     * nativeAdContainer keeps its layout visibility until a native ad from either network loads,
     * and is then made visible. bannerContainer receives whichever banner view gets created.
     */
    RelativeLayout nativeAdContainer,bannerContainer;
    TemplateView templateView;
    ImageView shareAppButton;
    ImageView rateAppButton;
    private final String logTag = MainActivity2.class.getSimpleName();
    DisplayMetrics displayMetrics;
    MyApplication application;
    ImageView moreAppsButton;
    /**
     * Requests one Facebook native ad. All display work happens in the listener, so nothing
     * appears until onAdLoaded fires, and a failure is only logged.
     */
    private void loadFacebookNativeAd(){
        NativeAd nativeAd= new NativeAd(this,adConfig.getNullableValue(AdsPreferences.NATIVE_AD_KEY));
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(com.facebook.ads.Ad ad) {
                // Native ad finished downloading all assets
                Log.e(logTag, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e(logTag, "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                nativeAdContainer.setVisibility(View.VISIBLE);
                nativeAdLayout.setVisibility(View.VISIBLE);
                Log.d(logTag, "Native ad is loaded and ready to be displayed!");
                // Inflate Native Ad into Container

                View adView = NativeAdView.render(FrontActivity2.this,nativeAd);
                // Converts 250 dp to pixels, for example 750 px on a screen of density 3.0. The ad
                // is then shown at full width with that fixed height.
                int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, getResources().getDisplayMetrics());
                nativeAdLayout.addView(adView,new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, height));
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.d(logTag, "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.d(logTag, "Native ad impression logged!");
            }
        };

        // Request an ad
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    /**
     * Builds an Ad Manager banner of standard banner size in code. The unit id is set before
     * loadAd, and the view is attached to bannerContainer after the request starts.
     */
    public void loadAdMobBanner(){
        com.google.android.gms.ads.admanager.AdManagerAdView  mAdView = new com.google.android.gms.ads.admanager.AdManagerAdView (this);
        mAdView.setAdSizes(com.google.android.gms.ads.AdSize.BANNER);
        mAdView.setAdUnitId(adConfig.getNullableValue(AdsPreferences.BANNER_KEY));

        com.google.android.gms.ads.admanager.AdManagerAdRequest adRequest = new com.google.android.gms.ads.admanager.AdManagerAdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        bannerContainer.addView(mAdView);
    }
    /**
     * On the AdMob native path, the loaded ad is handed to templateView, which is shown together
     * with its container. A load failure only logs the error and leaves both views as laid out.
     */
    public void loadAdMobNativeAd(){

        com.google.android.gms.ads.AdLoader.Builder nativeAdBuilder = new com.google.android.gms.ads.AdLoader.Builder(this,adConfig.getNullableValue(AdsPreferences.GL_NATIVE_KEY));

        nativeAdBuilder.forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener(){

            @Override
            public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd ad) {
                Log.e("NATIVE_ADS : ","Loaded");
                nativeAdContainer.setVisibility(View.VISIBLE);
                templateView.setVisibility(View.VISIBLE);
                templateView.setNativeAd(ad);

            }
        });
        nativeAdBuilder.withAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError adError) {
                Log.e("NATIVE_ADS : ","LoadAdError : "+adError.toString());
            }
            @Override
            public void onAdClicked() {

            }
        });
        // The loader is built only after both listeners are set, so both apply to this request.
        nativeAdBuilder.build().loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
    }

    /**
     * The Facebook banner is 50 dp tall. Its view is attached to the container before the ad
     * request is made.
     */
    public void loadFacebookBannerAd(){
        AdView adView = new AdView(this, adConfig.getNullableValue(AdsPreferences.FB_BANNER_KEY), AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(adView);
        // Request an ad
        adView.loadAd();
    }


    @SuppressLint({"InlinedApi", "WrongConstant"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application=MyApplication.getInstance();
        // requestWindowFeature has to come before setContentView; the platform rejects a window
        // feature request made after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_new_design);

        adConfig = new AdsPreferences(this);

        RecyclerView recyclerViewCommonAddItem = findViewById(R.id.recycle_ad);
        nativeAdLayout = findViewById(R.id.native_ad_container);
        templateView = findViewById(R.id.my_template);
        nativeAdContainer = findViewById(R.id.relative_native);
        bannerContainer = findViewById(R.id.banner_container);
        // Ads status 0 selects AdMob, any other value Facebook Audience Network
        if(adConfig.getAdsStatus() == 0){
            loadAdMobNativeAd();
            loadAdMobBanner();
        }
        else {
            loadFacebookNativeAd();
            loadFacebookBannerAd();
        }

       // Opens this package's store listing through a market: URI. If no app can handle that URI,
       // a toast is shown instead of crashing.
       rateAppButton = this.findViewById(R.id.shadow7);
       rateAppButton.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {

               Uri uri = Uri.parse("market://details?id=" + getPackageName());
               Intent intent = new Intent("android.intent.action.VIEW", uri);
               try {
                   startActivity(intent);
               } catch (ActivityNotFoundException unused) {
                   Toast.makeText(FrontActivity2.this, " unable to find market app", Toast.LENGTH_LONG).show();
               }

           }
       });

        // Shares a plain-text message through a chooser, with a store link built from the package
        // name. Any exception is swallowed, so a failed share shows nothing to the user.
        shareAppButton = this.findViewById(R.id.shadow8);
        shareAppButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                try {

                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/plain");
                    intent.putExtra("android.intent.extra.SUBJECT", getResources().getString(R.string.app_name));
                    StringBuilder sb = new StringBuilder();
                    sb.append("\nInstall this beautiful app to enjoy " + "Create Video from Photos" + ".\n\n");
                    sb.append("https://play.google.com/store/apps/details?id=");
                    sb.append(getPackageName());
                    sb.append("\n\n");
                    intent.putExtra("android.intent.extra.TEXT", sb.toString());
                    startActivity(Intent.createChooser(intent, "choose one"));
                } catch (Exception unused) {
                }
            }
        });

        moreAppsButton = this.findViewById(R.id.shadow9);
        moreAppsButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                new MoreAppDialog(FrontActivity2.this).show();
            }
        });



            displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);



        // Asks for all three permissions on every creation, with request code 0. The result is
        // passed only to the base class, so the grant state is checked again whenever
        // checkAndRequestPermissions runs.
        ActivityCompat.requestPermissions(this,
                new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"},
                0);



        startButton = this.findViewById(R.id.shadow1);

        // The start action is handled by a separate listener class that is given this activity.
        startButton.setOnClickListener(new FrontActivity2StartClickListener(this));

    }

    @Override
    public void onResume() {
        super.onResume();
    }

   /**
    * On API 23 and above, if any one of the three permissions is missing, control goes to
    * handleMissingPermissions and the method returns. Below API 23 the check is skipped, because
    * permissions are granted at install time.
    */
   public void checkAndRequestPermissions() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED)) {

                this.permissionRequestState = 0;
                handleMissingPermissions();
                return;

        }

        // Permissions granted: reset the shared selection and open MainActivity2
        MyApplication.isEditMode = false;
        // Passing null clears any previously chosen track. A NullPointerException here is printed,
        // and the rest of the reset still runs.
        try {
            MyApplication.getInstance().setMusicData(null);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // The launch is only queued at this point, so the clearing below finishes on the main
        // thread before MainActivity2 is created.
        startActivity(new Intent(getApplicationContext(), MainActivity2.class));
        // Passes the previous session's theme name before the next line resets the theme to Shine.
        // Swapping these two lines would pass Shine instead.
        ThemeAdapter.startBackgroundTask(MyApplication.selectedTheme.toString());
        MyApplication.selectedTheme = ThemeType.Shine;
        application.clearSelection();
        application.selectedImages.clear();
        MyApplication.imageList.clear();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * If the system would show a rationale for any of the three permissions, a custom dialog
     * appears. Its continue button asks again, and its not-now button only closes it. Otherwise
     * the method opens this app's settings page and shows a toast telling the user what to tap.
     */
    public void handleMissingPermissions() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_EXTERNAL_STORAGE") || ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE") || ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_PHONE_STATE")) {
            this.permissionDialog = new Dialog(this);
            this.permissionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.permissionDialog.setContentView(R.layout.permissions_dialog);
            TextView notNowButton = this.permissionDialog.findViewById(R.id.notnow);
            TextView dialogText = this.permissionDialog.findViewById(R.id.dialogtext);
            // Only state 0 gets the generic "Allow ... to Access Permissions" text; any other
            // value keeps the layout's own text.
            if (this.permissionRequestState == 0) {
                dialogText.setText("Allow " + getResources().getString(R.string.app_name) + " to Access Permissions");
            }
            notNowButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    permissionDialog.dismiss();
                }
            });
            ((TextView) this.permissionDialog.findViewById(R.id.continue1)).setOnClickListener(new View.OnClickListener() {
                @SuppressLint({"InlinedApi"})

                public void onClick(View view) {
                    // Uses the same three permissions and request code as the request made in
                    // onCreate.
                    ActivityCompat.requestPermissions(FrontActivity2.this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 0);
                    permissionDialog.dismiss();
                }
            });
            this.permissionDialog.show();
            return;
        }
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.addCategory("android.intent.category.DEFAULT");
        StringBuilder sb = new StringBuilder();
        sb.append("package:");
        sb.append(getPackageName());
        intent.setData(Uri.parse(sb.toString()));
        // With NEW_TASK, NO_HISTORY and EXCLUDE_FROM_RECENTS, the settings screen stays out of
        // this app's back stack and out of the recents list once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        startActivity(intent);
        Toast.makeText(this, "Click on Permissions and Allow Permissions", Toast.LENGTH_LONG).show();
    }

    /**
     * Set by the first back press and cleared by a delayed task two seconds later. A second press
     * inside that window finishes the activity through the base class.
     */
    boolean backPressedOnce = false;
    @Override
    public void onBackPressed() {
        if (this.backPressedOnce) {
            super.onBackPressed();
            return;
        }
        this.backPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
        // For example, presses at 0 ms and 1500 ms exit the activity. Presses at 0 ms and 2500 ms
        // each only show the toast, because the flag was reset at 2000 ms.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                backPressedOnce = false;
            }
        }, 2000);
    }

}
