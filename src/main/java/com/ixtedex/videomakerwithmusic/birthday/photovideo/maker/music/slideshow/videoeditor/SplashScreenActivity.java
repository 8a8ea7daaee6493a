/*
 * Splash screen that fetches the ad configuration from the server before the app continues.
 * onCreate initialises OneSignal and Audience Network, builds an AppOpenAdManager whose completion
 * opens FrontActivity2, and then calls fetchAdConfig. A successful reply stores the status and
 * unit ids in AdsPreferences and initialises the matching network's SDK and interstitial manager.
 * A SplashFinishTask is posted three seconds after any reply. A network failure shows a blocking
 * dialog whose buttons either repeat the fetch or close the activity.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.lyricalweddingvideo.weddingvideostatusmaker.R;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager2;
import com.onesignal.OneSignal;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreenActivity extends AppCompatActivity {


    String TAG = "SplashScreen";
    public static ArrayList<ReadyStateHolder> videoItems;

    AdsPreferences adConfig;
    AppOpenAdManager appOpenAdManager;

    /**
     * The dialog is not cancelable, so only its two buttons can close it: retry runs fetchAdConfig
     * again, and "not now" finishes the activity.
     */
    public void showErrorDialog(String title, String message) {

        View layout = getLayoutInflater().inflate(R.layout.alter_no_internet, null);

        TextView retryButton = layout.findViewById(R.id.btn_retry);
        TextView notNowButton = layout.findViewById(R.id.btn_notnow);
        TextView titleText = layout.findViewById(R.id.txt_title);
        TextView messageText = layout.findViewById(R.id.txt_msg);

        titleText.setText(title);
        messageText.setText(message);

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setView(layout);
        alert.setCancelable(false);

        AlertDialog dialog = alert.create();
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                fetchAdConfig();
            }
        });

        notNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });
    }


    /**
     * Requests the ad settings as a string and parses them on the response thread that Volley
     * delivers to.
     */
    public void fetchAdConfig() {

        String url = ServerSettings.base() + "/game_store/service/ads/901";
        com.android.volley.Request<String> stringReq = new com.android.volley.toolbox.StringRequest(url, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e(TAG, response.toString());
                // handle your response
                try {
                    JSONObject jObj = new JSONObject(response.toString().replace("ï»¿", ""));
                    // Every key is read before anything is saved, so a single missing key raises
                    // JSONException and leaves the stored configuration as it was.
                    String status = jObj.getString("status");
                    String message = jObj.getString("message");
                    JSONObject ads = jObj.getJSONObject("ads");
                    String g_app_id = ads.getString("g_app_id");
                    String banner = ads.getString("banner");
                    String interstrial = ads.getString("interstrial");
                    String g_native_key = ads.getString("gl_native_key");
                    String fb_banner = ads.getString("fb_banner");
                    String fb_interstrial = ads.getString("fb_interstrial");
                    String fb_native_key = ads.getString("native");
                    String ads_status = ads.getString("ads_status");
                    String version = ads.getString("version");
                    String more_app_id = ads.getString("more_app_id");
                    String open_ads = ads.getString("open_ads");

                    // The status is saved first. ShareVideoActivity later uses it to choose
                    // between AdMob and Audience Network.
                    adConfig.saveAdsStatus(Integer.parseInt(ads_status));
                    adConfig.saveAdKeys(g_app_id, banner, interstrial, g_native_key, fb_banner, fb_interstrial, fb_native_key, more_app_id);

                    // The string "0" selects AdMob, which initialises MobileAds and
                    // InterstitialAdManager2 and loads the app open ad with the open_ads unit. Any
                    // other value initialises only InterstitialAdManager.
                    if (ads_status.equals("0")) {
                        MobileAds.initialize(SplashScreenActivity.this);
                        InterstitialAdManager2.getInstance().init(SplashScreenActivity.this);
                        appOpenAdManager.loadAd(open_ads);

                    } else {
                        InterstitialAdManager.getInstance().init(SplashScreenActivity.this);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e(TAG, e.toString());
                }

                // This is posted on the main looper after the try block, so it runs three seconds
                // after a response even when parsing failed.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new SplashFinishTask(new SplashHost(SplashScreenActivity.this)), 3000);
            }

        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                // handle your error
                if (error instanceof com.android.volley.NoConnectionError) {
                    showErrorDialog("No Intenet Connection !", "Check your connection and \n try again.");
                } else if (error instanceof com.android.volley.ServerError) {
                    showErrorDialog("Server Error !", "Check your connection and \n try again.");
                } else if (error instanceof com.android.volley.AuthFailureError) {
                    showErrorDialog("Server Error !", "Check your connection and \n try again.");
                } else if (error instanceof com.android.volley.ParseError) {
                    showErrorDialog("Server Error !", "Check your connection and \n try again.");
                } else if (error instanceof com.android.volley.NetworkError) {
                    showErrorDialog("Server Coonection Error !", "Check your connection and \n try again.");
                } else if (error instanceof com.android.volley.TimeoutError) {
                    showErrorDialog("Connection Timeout error !", "Check your connection and \n try again.");
                }

                Log.e(TAG, error.toString());
            }
        });
        // Sets a 10 s first timeout and one retry. Volley adds timeout × multiplier before
        // retrying, so the second attempt waits 20 s, and up to about 30 s pass before the error
        // listener runs.
        stringReq.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(10000, 1, 1f));
        // Add the  string request to the request queue
        com.android.volley.toolbox.Volley.newRequestQueue(this).add(stringReq);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen);


        OneSignal.initWithContext(this);


        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");

        adConfig = new AdsPreferences(this);

        AudienceNetworkAds.initialize(this);
        // Both calls set the same mode, so the second one, callback mode, is the one in effect.
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CRASH_DEBUG_MODE);
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CALLBACK_MODE);
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");

        // Leaving the splash for FrontActivity2 happens only through this listener, once the app
        // open ad manager reports that it is done.
        this.appOpenAdManager = new AppOpenAdManager(this, new AppOpenAdManager.Listener() {
            @Override
            public void onAdDone() {
                Intent intent = new Intent(SplashScreenActivity.this, FrontActivity2.class);
                startActivity(intent);
                finish();
            }
        });

        fetchAdConfig();
    }

}
