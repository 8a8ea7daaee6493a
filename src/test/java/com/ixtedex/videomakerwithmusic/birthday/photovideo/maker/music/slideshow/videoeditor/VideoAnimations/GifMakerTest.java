/*
 * Drives the GIF effect flow under Robolectric across four screens: the effect grid that downloads
 * and unzips an effect's frames, the photo picker with its camera tile and device photos, the crop
 * screen that returns a square bitmap, and the editor whose Done writes an animated GIF and opens
 * the share screen. The screens pass data on through intent extras (path, stype, effectType, pos,
 * imageuri) and through static fields, namely the selection's displayItems and the crop screen's
 * croppedBitmap. Tests seed those statics directly so they can start in the middle of the flow.
 * Saved GIFs are read back with ImageIO to check the frame count, size and pixels.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations;

import static com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager2;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.AppTestSupport;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.MyApplication;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.ShareVideoActivity;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.stickerview.TextStickerView;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.storage.StoragePaths;
import com.lyricalweddingvideo.weddingvideostatusmaker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;

/** J14-J17: effect list and download, photo picker, square crop, GIF editor with its Done. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GifMakerTest {
    private Application app;
    private File effects;

    @Before
    public void setUp() {
        AppTestSupport.server();
        AppTestSupport.grantPermissions();
        app = RuntimeEnvironment.getApplication();
        // Downloaded effects are unzipped into this folder under StoragePaths.baseDir. Tests
        // either check its contents or fill it from the stub zip so they can skip the download.
        effects = new File(StoragePaths.baseDir, "Wedding_Videos/.Downloads/Effects");
    }

    private Intent nextStarted() {
        // A one-element array lets the polling lambda keep the intent it pulled.
        // getNextStartedActivity removes each intent it returns, so without this the found intent
        // would be lost.
        Intent[] next = new Intent[1];
        assertTrue(idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, 20000));
        return next[0];
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views are laid out
        // and clickable when it returns.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void tapOnAServerEffectUnzipsItsFramesAndOpensThePicker() {
        Birthday_Gif_Animation_Selection selection = open(Birthday_Gif_Animation_Selection.class, null);
        RecyclerView grid = selection.findViewById(R.id.recyclerview);
        // an ad row, then Gold_Rings and Pink_Rings
        assertTrue(idleUntil(() -> grid.getAdapter() != null && grid.getChildCount() == 3, 20000));
        // displayItems is the static list the grid shows, and index 1 is the first effect after
        // the ad row.
        assertEquals("Gold_Rings", Birthday_Gif_Animation_Selection.displayItems.get(1).getPath());

        // an effect whose download fails leaves the user on the list, told so
        MediaItem pink = Birthday_Gif_Animation_Selection.displayItems.get(2);
        // Renaming the effect in its URL sends the download to a name the test expects to fail, so
        // the click takes the failure path.
        pink.setUrl(pink.getUrl().replace("Pink_Rings", "Blue_Rings"));
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.imageview).performClick();
        assertTrue(idleUntil(() -> "Effect not available !!".equals(ShadowToast.getTextOfLatestToast()), 20000));
        // No screen may have started after the failed download.
        assertNull(shadowOf(app).getNextStartedActivity());

        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imageview).performClick();
        Intent picker = nextStarted();

        assertEquals(Birthday_Photo_Picker_Activity.class.getName(), picker.getComponent().getClassName());
        assertEquals("Gold_Rings", picker.getStringExtra("path"));
        assertEquals("Effects", picker.getStringExtra("stype"));
        assertEquals("gif", picker.getStringExtra("effectType"));
        assertEquals(1, picker.getIntExtra("pos", -1));
        // The unzipped folder holds four entries, the last of them 004.png, and the zip itself is
        // gone once it has been extracted.
        assertEquals(4, new File(effects, "Gold_Rings").list().length);
        assertTrue(new File(effects, "Gold_Rings/004.png").length() > 0);
        assertFalse(new File(effects, "Gold_Rings.zip").exists());
    }

    @Test
    public void ownPhotoCroppedSquareReachesTheEditor() throws Exception {
        AppTestSupport.addPhoto("Camera", "me.jpg", Color.RED, 300, 200);
        MediaItem effect = new MediaItem();
        effect.setPath("Gold_Rings");
        effect.setEffectType("gif");
        // The list is reset to this one entry so that index 0, the pos extra given to the picker,
        // holds the Gold_Rings effect.
        Birthday_Gif_Animation_Selection.displayItems.clear();
        Birthday_Gif_Animation_Selection.displayItems.add(effect);
        Intent start = new Intent(app, Birthday_Photo_Picker_Activity.class).putExtra("path", "Gold_Rings")
                .putExtra("stype", "Effects").putExtra("effectType", "gif").putExtra("pos", 0);
        Birthday_Photo_Picker_Activity picker = open(Birthday_Photo_Picker_Activity.class, start);
        RecyclerView grid = picker.findViewById(R.id.gallery_recyclerview);
        // Two tiles are expected: the camera tile at position 0 and the photo added above at
        // position 1.
        assertTrue(idleUntil(() -> grid.getChildCount() == 2, 10000));

        // the camera tile asks for a photo written through the app's file provider
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageView1).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(picker).getNextStartedActivityForResult();
        // The camera request uses code 300 and the crop request below uses 200. Both are pinned,
        // so a change to either shows up here.
        assertEquals(300, camera.requestCode);
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(app.getPackageName() + ".provider", output.getAuthority());
        // Plays the camera's part: a JPEG is written to the picker's tempFile before RESULT_OK is
        // delivered.
        try (FileOutputStream out = new FileOutputStream(picker.tempFile)) {
            Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(picker).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // idleUntil with a condition that is never true just runs the main looper for its limit of
        // 100, so work posted by the result can finish.
        idleUntil(() -> false, 100);
        // The OK result passes the taken photo's path on as imageuri to the next screen the picker
        // opens for a result.
        assertEquals(picker.tempFile.getAbsolutePath(), shadowOf(picker).getNextStartedActivityForResult().intent.getStringExtra("imageuri"));

        // the device photo opens the crop screen
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imageView1).performClick();
        idleUntil(() -> false, 100);
        ShadowActivity.IntentForResult crop = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(200, crop.requestCode);
        assertTrue(crop.intent.getStringExtra("imageuri").contains("/Camera/me"));
        // The crop screen is built from the exact intent the picker sent.
        Birthday_Gif_Crop_Activity cropScreen = open(Birthday_Gif_Crop_Activity.class, crop.intent);
        cropScreen.findViewById(R.id.buttonRotateLeft).performClick();
        cropScreen.findViewById(R.id.buttonDone).performClick();
        // The 300×200 photo gives a square on its shorter side, 200×200, whether or not the left
        // rotation swaps width and height.
        Bitmap square = Birthday_Gif_Crop_Activity.croppedBitmap;
        assertEquals(200, square.getWidth());
        assertEquals(200, square.getHeight());
        assertEquals(Activity.RESULT_OK, shadowOf(cropScreen).getResultCode());
        assertTrue(cropScreen.isFinishing());

        // back from the crop screen stays on the picker
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screens opened so far
        }
        // RESULT_CANCELED must leave the picker where it is; only RESULT_OK moves on to the
        // editor.
        shadowOf(picker).receiveResult(crop.intent, Activity.RESULT_CANCELED, null);
        idleUntil(() -> false, 100);
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(picker).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        Intent editor = nextStarted();
        assertEquals(Birthday_Photo_Gif_Activity.class.getName(), editor.getComponent().getClassName());
        assertEquals("Gold_Rings", editor.getStringExtra("path"));
        assertEquals("Effects", editor.getStringExtra("stype"));
        Birthday_Photo_Gif_Activity gif = open(Birthday_Photo_Gif_Activity.class, editor);
        ImageView photo = gif.findViewById(R.id.gifImagegal);
        // The editor shows the same Bitmap object that the crop screen stored in croppedBitmap,
        // not a copy of it.
        assertSame(square, ((BitmapDrawable) photo.getDrawable()).getBitmap());
    }

    @Test
    public void doneWithATextStickerSavesTheGifAndOpensShare() throws Exception {
        // Unzips the effect's frames from the stub data straight into the effects folder, so the
        // editor finds them without a download.
        new net.lingala.zip4j.ZipFile("stubs/server/data/gif/Gold_Rings.zip").extractAll(effects.getPath());
        Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        // The editor takes its photo from this static field, where the crop screen would have left
        // it.
        Birthday_Gif_Crop_Activity.croppedBitmap = photo;
        Intent start = new Intent(app, Birthday_Photo_Gif_Activity.class).putExtra("path", "Gold_Rings")
                .putExtra("stype", "Effects").putExtra("effectType", "gif").putExtra("pos", 1);
        Birthday_Photo_Gif_Activity editor = open(Birthday_Photo_Gif_Activity.class, start);
        // Three seconds of looper time let the editor load the effect frames before any tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        editor.findViewById(R.id.add_texts).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.auto_fit_edit_text)).setText("Happy Birthday");
        // Adding the text must put a TextStickerView as the last child of the sticker layer.
        dialog.findViewById(R.id.btnAddTextSDialog).performClick();
        RelativeLayout layer = editor.findViewById(R.id.txt_stkr_rel);
        View sticker = layer.getChildAt(layer.getChildCount() - 1);
        assertTrue(sticker instanceof TextStickerView);

        editor.findViewById(R.id.done_main).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent share = nextStarted();

        assertEquals(ShareVideoActivity.class.getName(), share.getComponent().getClassName());
        // The GIF save sets mediaType to 2, while the video save in VideoMakerJobsTest sets 1.
        assertEquals(2, MyApplication.mediaType);
        File gif = new File(share.getStringExtra("videoUrl"));
        assertEquals(StoragePaths.gifDir, gif.getParentFile());
        ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
        reader.setInput(ImageIO.createImageInputStream(gif));
        // There is one GIF frame per effect frame, and Gold_Rings has four frame files.
        assertEquals(4, reader.getNumImages(true));
        BufferedImage first = reader.read(0);
        assertEquals(720, first.getWidth());
        assertEquals(720, first.getHeight());
        // the photo, scaled with the layer to the GIF's size, shows through the frame's window
        assertEquals(0xFF0000FF, first.getRGB(650, 650));
        // After the save, the sticker's border is hidden.
        assertFalse(((TextStickerView) sticker).getBorderVisibility());
    }

    @Test
    public void cropScreenWaitsForItsAdAndKeepsAPhotoItCannotRead() throws Exception {
        // a photo that cannot be read: the flips have nothing to turn
        Intent unreadable = new Intent(app, Birthday_Gif_Crop_Activity.class)
                .putExtra("imageuri", new File(app.getCacheDir(), "gone.jpg").getPath());
        // The file does not exist, so the screen opens with no bitmap, and the test passes only if
        // neither flip throws.
        Birthday_Gif_Crop_Activity broken = open(Birthday_Gif_Crop_Activity.class, unreadable);
        broken.findViewById(R.id.flip_horizontal).performClick();
        broken.findViewById(R.id.flip_vertical).performClick();

        // with an interstitial up, Done hands the crop back when the ad is closed
        File photo = new File(app.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Birthday_Gif_Crop_Activity crop = open(Birthday_Gif_Crop_Activity.class,
                new Intent(app, Birthday_Gif_Crop_Activity.class).putExtra("imageuri", photo.getPath()));
        InterstitialAdManager2 ads = InterstitialAdManager2.getInstance();
        // Reflection puts a do-nothing ad into the manager's private ad field. Done then waits on
        // the callback instead of finishing, as the assertFalse below requires.
        Field ad = InterstitialAdManager2.class.getDeclaredField("ad");
        Field callback = InterstitialAdManager2.class.getDeclaredField("callback");
        ad.setAccessible(true);
        callback.setAccessible(true);
        ad.set(ads, new InterstitialAd() {
            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback contentCallback) {
            }

            @Override
            public void show(Activity activity) {
            }
        });
        try {
            // Done leaves its callback in the manager. Calling onAdDone on it plays the user
            // closing the ad, and only then may the screen finish.
            crop.findViewById(R.id.buttonDone).performClick();
            assertFalse(crop.isFinishing());
            ((InterstitialAdManager2.InterstitialAdCallback) callback.get(ads)).onAdDone();
        } finally {
            // Both fields are cleared whatever happens, so the fake ad and the callback do not
            // stay in the instance that getInstance returns to later tests.
            ad.set(ads, null);
            callback.set(ads, null);
        }
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
    }

    @Test
    public void pickerWhoseGalleryCannotBeReadOffersTheCamera() {
        // The real media store provider is kept so that the finally block can put it back.
        ContentProvider store = ShadowContentResolver.getProvider(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            // Every gallery query throws SecurityException, the same as a device without storage
            // permission.
            public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
                throw new SecurityException("no storage permission");
            }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String selection, String[] args) { return 0; }
            public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
        try {
            MediaItem effect = new MediaItem();
            // The empty effect fills index 0 so that the pos extra of 0 finds an entry.
            Birthday_Gif_Animation_Selection.displayItems.clear();
            Birthday_Gif_Animation_Selection.displayItems.add(effect);
            Intent start = new Intent(app, Birthday_Photo_Picker_Activity.class).putExtra("path", "Gold_Rings")
                    .putExtra("stype", "Effects").putExtra("effectType", "gif").putExtra("pos", 0);
            RecyclerView grid = open(Birthday_Photo_Picker_Activity.class, start).findViewById(R.id.gallery_recyclerview);
            // Only one tile is left, the camera's, and the picker must open despite the failed
            // query.
            assertTrue(idleUntil(() -> grid.getChildCount() == 1, 10000));
        } finally {
            ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, store);
        }
    }

    @Test
    public void doneWithoutTheGifFolderLeavesTheEditorOpen() throws Exception {
        new net.lingala.zip4j.ZipFile("stubs/server/data/gif/Gold_Rings.zip").extractAll(effects.getPath());
        Birthday_Gif_Crop_Activity.croppedBitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        Intent start = new Intent(app, Birthday_Photo_Gif_Activity.class).putExtra("path", "Gold_Rings")
                .putExtra("stype", "Effects").putExtra("effectType", "gif").putExtra("pos", 1);
        Birthday_Photo_Gif_Activity editor = open(Birthday_Photo_Gif_Activity.class, start);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Emptying and then removing the GIF folder leaves the save with nowhere to write.
        for (File old : StoragePaths.gifDir.listFiles()) {
            old.delete();
        }
        assertTrue(StoragePaths.gifDir.delete());
        try {
            editor.findViewById(R.id.done_main).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The loading dialog must close even though the save failed, and no share screen may
            // open.
            assertTrue(idleUntil(() -> !editor.loadingDialog.isShowing(), 10000));
            assertNull(shadowOf(app).getNextStartedActivity());
        } finally {
            // The folder is recreated for the other tests whatever the outcome.
            StoragePaths.gifDir.mkdirs();
        }
    }
}
