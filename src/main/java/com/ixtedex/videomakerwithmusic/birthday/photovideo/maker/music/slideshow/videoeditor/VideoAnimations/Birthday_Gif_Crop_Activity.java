/*
 * Loads the image whose file path arrives in the launching intent, downsamples it to roughly 1000
 * pixels on its longer side, turns it upright from its EXIF orientation and shows it in a crop
 * view fixed to square mode. The flip buttons rebuild the working bitmap through a mirror matrix,
 * and the rotate button asks the crop view to rotate. The done button stores the crop in the
 * static croppedBitmap field, shows an interstitial from one of two ad managers chosen by the
 * stored ads status, and finishes with RESULT_OK once the ad callback fires. The result intent is
 * empty, so the crop is handed on only through that static field. When a result with request code
 * 1 arrives, a background task resolves the picked item to a file path and decodes it instead.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lyricalweddingvideo.weddingvideostatusmaker.R;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager2;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.AdsPreferences;

import java.io.File;

public class Birthday_Gif_Crop_Activity extends AppCompatActivity implements View.OnClickListener {

    ImageButton buttonRotateLeft;
    ImageButton flip_horizontal;
    ImageButton flip_vertical;
    com.google.android.material.floatingactionbutton.FloatingActionButton buttonDone;
    /**
     * Static, so it stays reachable after this activity finishes; it is assigned only in the done
     * branch of onClick.
     */
    public static Bitmap croppedBitmap;
    /**
     * Upright, downsampled bitmap from onCreate; null if decoding failed.
     */
    Bitmap originalBitmap;

    Uri imageUri;
    String imagePath;
    int screenWidth;
    int screenHeight;
    public Birthday_Gif_Crop_Imageview cropView;
    /**
     * Written by the background task and by loadScaledBitmap, then read on the main thread in
     * onPostExecute of the gallery-result path.
     */
    Bitmap decodedBitmap;
    RelativeLayout bannerContainer;
    AdsPreferences appConfig;
    ImageView back;
    /**
     * Working bitmap that each flip replaces; it starts as originalBitmap, and flips are skipped
     * while it is null.
     */
    private Bitmap currentBitmap;

    /**
     * Returns null when the decoder yields nothing or any exception is thrown, so onCreate may
     * hand a null bitmap to the crop view.
     */
    private Bitmap loadRotatedBitmap(String path) {
        Bitmap rotatedBitmap;
        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            int maxBmpSize = 1000;
            // With inJustDecodeBounds set, this decode only fills outWidth and outHeight and
            // allocates no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);

            int width = options.outWidth;
            int height = options.outHeight;
            // Downsample so the longer side ends up around maxBmpSize
            int inSampleSize = (width > maxBmpSize || height > maxBmpSize) ? Math.max(width, height) / maxBmpSize : 1;

            // Worked example: a 4000 x 3000 file gives 4000 / 1000 = 4, decoding to about 1000 x
            // 750, while a 1900 x 1200 file gives 1 by integer division and stays full size; the
            // decoder may round the factor down to a power of two.
            options.inJustDecodeBounds = false;
            options.inSampleSize = inSampleSize;

            Bitmap decodedBitmap = BitmapFactory.decodeFile(path, options);
            if (decodedBitmap == null) {
                return null;
            }
            Matrix matrix = new Matrix();
            // The EXIF angle is applied as a rotation, so the image appears upright; filtering is
            // on, so the rotated copy is smoothed.
            matrix.setRotate((float) getExifRotation(path));
            rotatedBitmap = Bitmap.createBitmap(decodedBitmap, 0, 0, decodedBitmap.getWidth(), decodedBitmap.getHeight(), matrix, true);
        } catch (Exception e) {
            e.printStackTrace();
            rotatedBitmap = null;
        }
        return rotatedBitmap;
    }

    /**
     * Only the width is compared with the crop view's current width; for example, a
     * 3000-pixel-wide image in a 720-pixel-wide view gives 3000 / 720 = 4.
     */
    private void setSampleSize(BitmapFactory.Options options){

        options.inSampleSize=1;
        if(options.outWidth>cropView.getWidth()){
            int widthRatio=(int) Math.ceil(options.outWidth/cropView.getWidth());
            options.inSampleSize=widthRatio;
        }
    }

    /**
     * Maps the EXIF orientation tag to clockwise degrees; mirrored orientations, missing tags and
     * read errors all give 0.
     */
    private int getExifRotation(String path){
        try {
            ExifInterface orientation = new ExifInterface(new File(path).getAbsolutePath());
            int orient = orientation.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            if (orient == ExifInterface.ORIENTATION_ROTATE_90)
                return 90;
                else if (orient == ExifInterface.ORIENTATION_ROTATE_180)
                    return 180;
                else if (orient == ExifInterface.ORIENTATION_ROTATE_270)
                    return 270;
            } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Banner unit id comes from the stored preferences; the view is added to the banner container
     * after the request starts.
     */
    public void showAdMobBanner(){
        com.google.android.gms.ads.admanager.AdManagerAdView adView = new  com.google.android.gms.ads.admanager.AdManagerAdView(this);
        adView.setAdSizes(com.google.android.gms.ads.AdSize.BANNER);
        adView.setAdUnitId(appConfig.getNullableValue(AdsPreferences.BANNER_KEY));
        adView.loadAd(new com.google.android.gms.ads.admanager.AdManagerAdRequest.Builder().build());
        bannerContainer.addView(adView);
    }

    /**
     * Facebook banner of height 50; it is added to the container before loading.
     */
    public void showFacebookBanner(){
        AdView adView = new com.facebook.ads.AdView(
                this, appConfig.getNullableValue(AdsPreferences.FB_BANNER_KEY), AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(adView);
        adView.loadAd();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Fallback after an OutOfMemoryError: it reads the bounds first, then decodes with the factor
     * chosen by setSampleSize, and the result may be null.
     */
    public void loadScaledBitmap(){
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds=true;
        BitmapFactory.decodeFile(imagePath,options);
        options.inJustDecodeBounds=false;
        setSampleSize(options);
        decodedBitmap=BitmapFactory.decodeFile(imagePath,options);

    }

    /**
     * Scales to the screen width while keeping the aspect ratio. Example: 5000 x 3000 on a 1080 x
     * 1920 screen gives ratio 4.63 and height 3000 / 4.63 = 648, so 1080 x 648. Only when the new
     * height exceeds the screen height does the crop view switch to FIT_XY.
     */
    public Bitmap scaleBitmap(Bitmap bitmap){
        int bitmapWidth=bitmap.getWidth();
        int bitmapHeight=bitmap.getHeight();
        float ratio=(float) bitmapWidth/screenWidth;
        int newHeight=(int) (bitmapHeight/ratio);
        if(newHeight>screenHeight){
            cropView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        return Bitmap.createScaledBitmap(bitmap,screenWidth,newHeight,false);
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with a non-null intent is handled; any other result is ignored.
        if (requestCode == 1 && data != null) {
            AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
                @Override
                public void onPreExecute() {
                    super.onPreExecute();
                }

                @SuppressLint("StaticFieldLeak")
                @Override
                public Void doInBackground(Void... voids) {
                    // The content URI is resolved to a file path through the "_data" column,
                    // because the decoding below works on file paths.
                    imageUri = data.getData();
                    String[] filePathColumn = {"_data"};
                    Cursor cursor = getContentResolver().query(imageUri, filePathColumn, null, null, null);
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    imagePath = cursor.getString(columnIndex);
                    cursor.close();
                    try {
                        // A full decode is tried first, and only bitmaps wider than 4096 pixels
                        // are shrunk to the screen width; running out of memory falls back to the
                        // sampled decode.
                        decodedBitmap= BitmapFactory.decodeFile(imagePath);
                        if(decodedBitmap.getWidth()>4096)
                            decodedBitmap=scaleBitmap(decodedBitmap);
                    }catch(OutOfMemoryError e){
                        loadScaledBitmap();
                    }
                    return null;
                }

                @Override
                public void onPostExecute(Void result) {
                    super.onPostExecute(result);
                    // Runs on the main thread after doInBackground, so the view update happens
                    // here, and square mode is set again for the new image.
                    cropView.setImageBitmap(decodedBitmap);
                    cropView.setCropMode(Birthday_Gif_Crop_Imageview.CropMode.SQUARE);
                }
            };
            task.execute();
        }
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
       setContentView(R.layout.activity_crop_activity);
        appConfig=new AdsPreferences(this);
        bannerContainer=(RelativeLayout)findViewById(R.id.banner_container);
        // Ads status 0 selects AdMob and any other value selects Facebook; the done button uses
        // the same rule for interstitials.
        if(appConfig.getAdsStatus()==0)
            showAdMobBanner();
        else showFacebookBanner();
        back=findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Screen size is cached for scaleBitmap, which scales bitmaps to the screen width.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenWidth=displaymetrics.widthPixels;
        screenHeight=displaymetrics.heightPixels;

        this.flip_vertical = (ImageButton) findViewById(R.id.flip_vertical);
        this.flip_vertical.setOnClickListener(this);
        this.flip_horizontal = (ImageButton) findViewById(R.id.flip_horizontal);
        this.flip_horizontal.setOnClickListener(this);
        this.buttonRotateLeft = (ImageButton) findViewById(R.id.buttonRotateLeft);
        this.buttonRotateLeft.setOnClickListener(this);
        this.buttonDone = (com.google.android.material.floatingactionbutton.FloatingActionButton) findViewById(R.id.buttonDone);
        this.buttonDone.setOnClickListener(this);

        buttonDone.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.pulse));

        this.cropView= (Birthday_Gif_Crop_Imageview) findViewById(R.id.cropImageView);


        // The extra named "imageuri" is used as a file path, passed to BitmapFactory and
        // ExifInterface by loadRotatedBitmap.
        String path=getIntent().getStringExtra("imageuri");
        cropView.setCropMode(Birthday_Gif_Crop_Imageview.CropMode.SQUARE);

        originalBitmap = loadRotatedBitmap(path);

        // The flips rebuild currentBitmap and leave originalBitmap untouched.
        currentBitmap = originalBitmap;
        cropView.setImageBitmap(currentBitmap);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.buttonDone) {
                buttonDone.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce));
                // The crop is taken before the ad is shown, so the stored result does not depend
                // on the ad; the activity finishes only inside the callback.
                croppedBitmap = cropView.getCroppedBitmap();

                if (appConfig.getAdsStatus()==0) {
                    InterstitialAdManager2.getInstance().showAd(Birthday_Gif_Crop_Activity.this, new InterstitialAdManager2.InterstitialAdCallback() {
                        @Override
                        public void onAdDone() {
                            setResult(RESULT_OK, new Intent());
                            finish();
                        }
                    });
                } else {
                    InterstitialAdManager.getInstance().showAd(new InterstitialAdManager.AdShowCallback() {
                        @Override
                        public void onAdDone() {
                            setResult(RESULT_OK, new Intent());
                            finish();
                        }
                    });
                }
        } else if (id == R.id.buttonRotateLeft) {
                buttonRotateLeft.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce));
                // Rotation is delegated to the crop view; currentBitmap is not rebuilt here.
                this.cropView.rotate(Birthday_Gif_Crop_Imageview.Rotation.ROTATE_M90D);
        } else if (id == R.id.flip_horizontal && currentBitmap != null) {
                this.flip_horizontal.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce));

                Matrix matrix_h = new Matrix();
                // A scale of -1 on x mirrors left to right, and the new bitmap of the same size
                // replaces currentBitmap and the view's image, so two flips restore the original
                // orientation.
                matrix_h.preScale(-1.0f, 1.0f);
                currentBitmap = Bitmap.createBitmap(currentBitmap, 0, 0, currentBitmap.getWidth(), currentBitmap.getHeight(), matrix_h, true);
                cropView.setImageBitmap(currentBitmap);

        } else if (id == R.id.flip_vertical && currentBitmap != null) {

                this.flip_vertical.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce));

                Matrix matrix_v = new Matrix();
                // A scale of -1 on y mirrors top to bottom, rebuilding and redisplaying
                // currentBitmap in the same way as the horizontal flip.
                matrix_v.preScale(1.0f, -1.0f);
                currentBitmap = Bitmap.createBitmap(currentBitmap, 0, 0, currentBitmap.getWidth(), currentBitmap.getHeight(), matrix_v, true);
                cropView.setImageBitmap(currentBitmap);
        }
    }
}
