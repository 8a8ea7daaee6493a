/*
 * Lets the user place a picked photo behind a mask image, then move, pinch and rotate that photo
 * and lay styled text stickers over it. onCreate reads the mask path, video path and colour code
 * from the launching intent. It sizes the mask container to the mask's aspect ratio and loads the
 * first photo from Birthday_VideoPreview.selectedUri. Touch on the photo goes through
 * ImageTouchListener, while text stickers live in the shared textLayer. A sticker counts as
 * selected while its border is visible, and every font, colour and shadow control changes only the
 * selected stickers. The bottom panels form a stack that back presses and apply buttons unwind:
 * main options and Done, then text changes, then font, colour or shadow.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.lyricalweddingvideo.weddingvideostatusmaker.R;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager2;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.AdsPreferences;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.gridmodel.FontApplier;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.storage.AppSetup;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.storage.FfmpegListener;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.stickerview.StickerGestureDetector;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.stickerview.StickerTextStyle;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.stickerview.StickerView2;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.stickerview.TextStickerView;

/**
 * Static fields are set on the class, so they outlive any one instance and other code can read
 * them without a reference to the activity. Instance fields hold the views and styling values, and
 * most of them are assigned in onCreate.
 */
@SuppressLint({"WrongConstant"})
public class Birthday_Image_Edit_Activity extends AppCompatActivity implements View.OnClickListener, TextStickerView.TextStickerTouchListener, StickerView2.ImageStickerTouchListener {
    // Assigned in onCreate from the galLay view.
    public static RelativeLayout galleryLayout;
    public static Bitmap overlayBitmap;
    // Shared AppSetup singleton, fetched in onCreate before setupFfmpegListener attaches a
    // listener to it.
    public static AppSetup appSetup;
    // The mask image path, the mask video path and the colour code are read from the launching
    // intent's extras in onCreate.
    public static String maskVideoPath;
    public static Bitmap previewBitmap;
    // Parent of every sticker view; the deselect, colour and shadow loops all walk its direct
    // children.
    public static RelativeLayout textLayer;
    public static String maskImagePath;
    public static Bitmap sourceBitmap;
    public static String colorCode;
    // Last photo picked through the chooser, set in onActivityResult.
    Uri selectedUri;
    // Ratio of the displayed width to the mask image's pixel width, computed in
    // fitContainerToImage once layout has run.
    public float imageScale;
    // Reassigned each time the text dialog is built, so hideKeyboard works only after a dialog has
    // been opened.
    public EditText edittext_dialog;
    public Matrix matrix;
    // Mask container size in pixels after fitContainerToImage has matched it to the image's aspect
    // ratio.
    public int displayHeight;
    public int displayWidth;
    TextView doneButton;
    RelativeLayout maskLayout;
    ImageView maskImage;
    LinearLayout addOptionsLayout;
    Boolean flag;
    ImageView galleryImage;
    LinearLayout color;
    LinearLayout fonts;
    LinearLayout shadow;
    LinearLayout fontRecyclerLayout;
    LinearLayout textColorLayout;
    LinearLayout textShadowLayout;
    SeekBar shadow_seek_x;
    SeekBar shadow_seek_y;
    SeekBar shadow_intencity;
    ColorSeekBar textColorBar;
    ColorSeekBar shadowColorBar;
    LinearLayout textChangesLayout;
    ImageView textChanges_apply;
    ImageView fonts_apply;
    ImageView shadow_apply;
    ImageView text_color_apply;
    RecyclerView fontRecycler;
    // Last shadow colour, intensity and X/Y offsets chosen in the shadow panel.
    public int shadowColor;
    public int shadowProgress;
    public int shadowX;
    public int shadowY;
    ImageView backButton;
    AdsPreferences adsPreferences;
    RelativeLayout bannerContainer;
    private LinearLayout fab1_chngpht;
    private LinearLayout fab2_textadd;
    // Asset names under fonts/. The array length (15) is the font adapter's item count, and
    // position i loads fontFiles[i].
    static String[] fontFiles = {"f1.ttf", "f2.ttf", "f3.ttf", "f4.ttf", "f5.ttf", "f6.ttf", "f7.ttf", "f8.ttf", "f9.ttf", "f10.ttf", "f11.ttf", "f12.ttf", "f13.ttf", "f14.ttf", "f15.ttf"};
    // Passed to startActivityForResult by the change-photo button; onActivityResult ignores any
    // result whose code differs.
    public int requestCode = 19;

    // Registers an FfmpegListener with no overridden methods on the shared AppSetup. It must run
    // after appSetup is assigned, as onCreate does.
    private void setupFfmpegListener() {
        appSetup.setListener(new FfmpegListener() {
        });
    }

    // The result takes base's width, height and config. The overlay is drawn unscaled at the
    // origin, so anything beyond base's bounds is clipped: with a 1080x1080 base and a 1200x800
    // overlay, the overlay's rightmost 120 px are lost.
    public static Bitmap mergeBitmaps(Bitmap base, Bitmap overlay) {
        Bitmap combined = Bitmap.createBitmap(base.getWidth(), base.getHeight(), base.getConfig());
        Canvas canvas = new Canvas(combined);
        canvas.drawBitmap(base, new Matrix(), null);
        canvas.drawBitmap(overlay, 0, 0, null);
        return combined;
    }

    // Needs adsPreferences and bannerContainer to be set first; onCreate assigns both before
    // calling either banner loader. The ad unit id comes from the stored preferences.
    public void loadAdMobBanner() {
        AdManagerAdView adView = new AdManagerAdView(this);
        adView.setAdSizes(com.google.android.gms.ads.AdSize.BANNER);
        adView.setAdUnitId(adsPreferences.getNullableValue(AdsPreferences.BANNER_KEY));
        adView.loadAd(new AdManagerAdRequest.Builder().build());
        bannerContainer.addView(adView);
    }

    // Unlike the AdMob path, the view is added to the container before its load starts.
    public void loadFacebookBanner() {
        AdView adView = new AdView(this, adsPreferences.getNullableValue(AdsPreferences.FB_BANNER_KEY), AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(adView);
        adView.loadAd();
    }


    // Sizes are derived from the mask container's current size, so call this only after layout has
    // given it a real size. shadowRadius and gravity divide ints, so zero for either throws
    // ArithmeticException.
    public void addTextSticker(float scaleX, float scaleY, int shadowRadius, int gravity, String text, String textDetail, String textColor, int textOpacity, String marginLeft, int marginTop, int marginRight, int marginBottom, String borderWidth, int alpha, int rotation, int backgroundRadius) {
        StickerTextStyle style = new StickerTextStyle();
        int width = maskLayout.getWidth();
        int height = maskLayout.getHeight();
        // Example: a 1080 px wide container with scaleX 4 gives a style scale of 270.
        style.setScaleX(width / scaleX);
        style.setScaleY(height / scaleY);
        style.setShadowRadius(width / shadowRadius);
        style.setGravity(height / gravity);
        style.setText(text);
        style.setDescription(textDetail);
        // Color.parseColor throws IllegalArgumentException for strings such as an empty value or
        // an unknown colour name.
        style.setTextColor(Color.parseColor(textColor));
        style.setOpacity(textOpacity);
        style.setMarginLeft(Color.parseColor(marginLeft));
        style.setMarginTop(marginTop);
        style.setMarginRight(marginRight);
        style.setMarginBottom(marginBottom);
        style.setBorderWidth(Color.parseColor(borderWidth));
        style.setAlpha(alpha);
        style.setRotation(rotation);
        TextStickerView textStickerView = new TextStickerView(this);
        // The new sticker is added to textLayer so that the styling loops find it. Its visible
        // border marks it selected, and this activity receives its touch callbacks.
        textStickerView.setTextInfo(style, false);
        textLayer.addView(textStickerView);
        textStickerView.setBorderVisibility(true);
        textStickerView.setEditable(true);
        textStickerView.setOnTouchCallbackListener(this);
        // Swaps the main toolbar and Done button for the text-changes panel, so the new sticker
        // can be styled at once.
        addOptionsLayout.setVisibility(View.INVISIBLE);
        doneButton.setVisibility(View.INVISIBLE);
        textChangesLayout.setVisibility(View.VISIBLE);
    }

    // Each panel check stands alone. If several styling panels are open, all of them close, and
    // the main options and Done button come back.
    @Override
    public void onTextStickerRemoved() {
        if (fontRecyclerLayout.getVisibility() == View.VISIBLE) {
            fontRecyclerLayout.setVisibility(View.GONE);
            addOptionsLayout.setVisibility(View.VISIBLE);
            doneButton.setVisibility(View.VISIBLE);
        }
        if (textColorLayout.getVisibility() == View.VISIBLE) {
            textColorLayout.setVisibility(View.GONE);
            addOptionsLayout.setVisibility(View.VISIBLE);
            doneButton.setVisibility(View.VISIBLE);
        }
        if (textShadowLayout.getVisibility() == View.VISIBLE) {
            textShadowLayout.setVisibility(View.GONE);
            addOptionsLayout.setVisibility(View.VISIBLE);
            doneButton.setVisibility(View.VISIBLE);
        }
        if (textChangesLayout.getVisibility() == View.VISIBLE) {
            textChangesLayout.setVisibility(View.GONE);
            addOptionsLayout.setVisibility(View.VISIBLE);
            doneButton.setVisibility(View.VISIBLE);
        }
    }


    // Sticker updates need no response here.
    @Override
    public void onStickerUpdated() {

    }


    // edittext_dialog must be non-null; it is only set once the add-text dialog has been built.
    public void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(edittext_dialog.getWindowToken(), 0);
    }


    // Hiding every border deselects all stickers of both kinds. Because the colour and shadow
    // handlers act only on bordered stickers, later edits then change nothing until a sticker is
    // selected again. Nothing at all happens if textLayer is null.
    public void deselectAll() {
        if (textLayer != null) {
            int childCount = textLayer.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childView = textLayer.getChildAt(i);
                if (childView instanceof TextStickerView) {
                    ((TextStickerView) childView).setBorderVisibility(false);
                }
                if (childView instanceof StickerView2) {
                    ((StickerView2) childView).setBorderVisibility(false);
                }
            }
            // Closes any open styling panel and restores the main toolbar, in the same way as
            // onTextStickerRemoved.
            if (fontRecyclerLayout.getVisibility() == View.VISIBLE) {
                fontRecyclerLayout.setVisibility(View.GONE);
                addOptionsLayout.setVisibility(View.VISIBLE);
                doneButton.setVisibility(View.VISIBLE);
            }

            if (textColorLayout.getVisibility() == View.VISIBLE) {
                textColorLayout.setVisibility(View.GONE);
                addOptionsLayout.setVisibility(View.VISIBLE);
                doneButton.setVisibility(View.VISIBLE);
            }
            if (textShadowLayout.getVisibility() == View.VISIBLE) {
                textShadowLayout.setVisibility(View.GONE);
                addOptionsLayout.setVisibility(View.VISIBLE);
                doneButton.setVisibility(View.VISIBLE);
            }
            if (textChangesLayout.getVisibility() == View.VISIBLE) {
                textChangesLayout.setVisibility(View.GONE);
                addOptionsLayout.setVisibility(View.VISIBLE);
                doneButton.setVisibility(View.VISIBLE);
            }
        }
    }


    // The bitmap matches the view's current size. The view must already be laid out, because a
    // zero width or height makes Bitmap.createBitmap throw IllegalArgumentException.
    public Bitmap captureViewWithBackground(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable drawable = view.getBackground();
        if (drawable != null) {
            drawable.draw(canvas);
        } else {
            // Fills with white when the view has no background, so transparent regions do not stay
            // transparent in the capture.
            canvas.drawColor(Color.WHITE);
        }

        view.draw(canvas);
        return bitmap;
    }

    // Same as captureViewWithBackground but without a fill, so pixels the view does not paint stay
    // fully transparent.
    public Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }


    // Sends the offset to setTopBottomShadow on each selected text sticker. The Y seek bar passes
    // negative values here.
    public void applyTopShadow(int progress) {
        int childCount = textLayer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = textLayer.getChildAt(i);
            if (child instanceof TextStickerView) {
                TextStickerView textSticker = (TextStickerView) child;
                if (textSticker.getBorderVisibility()) {
                    textSticker.setTopBottomShadow(progress);
                }
            }
        }
    }

    // Makes the same setTopBottomShadow call as applyTopShadow; the Y seek bar passes positive
    // values here, so the sign of progress carries the direction.
    public void applyBottomShadow(int progress) {
        int childCount = textLayer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = textLayer.getChildAt(i);
            if (child instanceof TextStickerView) {
                TextStickerView textSticker = (TextStickerView) child;
                if (textSticker.getBorderVisibility()) {
                    textSticker.setTopBottomShadow(progress);
                }
            }
        }
    }


    // Sends the signed horizontal shadow offset (from -10 upward) to each selected text sticker.
    public void applyLeftRightShadow(int progress) {
        int childCount = textLayer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = textLayer.getChildAt(i);
            if (child instanceof TextStickerView) {
                TextStickerView textSticker = (TextStickerView) child;
                if (textSticker.getBorderVisibility()) {
                    textSticker.setLeftRightShadow(progress);
                }
            }
        }
    }


    // The rotate and scale callbacks from the sticker views need no action in this activity.
    @Override
    public void onRotateDown(View v) {
    }

    @Override
    public void onRotateMove(View v) {
    }

    @Override
    public void onRotateUp(View v) {
    }

    @Override
    public void onScaleDown(View v) {
    }

    @Override
    public void onScaleMove(View v) {
    }

    @Override
    public void onScaleUp(View v) {
    }

    // The first touch on a sticker while the main toolbar is showing switches to the text-changes
    // panel. If any styling panel is already open, nothing changes.
    @Override
    public void onTouchDown(View v) {
        if (addOptionsLayout.getVisibility() == View.VISIBLE) {
            textChangesLayout.setVisibility(View.VISIBLE);
            addOptionsLayout.setVisibility(View.GONE);
            doneButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTouchMove(View v) {
    }

    @Override
    public void onTouchUp(View v) {
    }

    // toggleSoftInput flips the keyboard state, so calling this while the keyboard is already
    // visible hides it.
    public void showKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    // Resizes the container to the image's aspect ratio once it has been laid out
    public void fitContainerToImage(int imageWidth, int imageHeight, RelativeLayout container) {
        // Exceptions here only get logged, and the container keeps its layout size.
        try {
            // The container's real size is known only after layout, so the sizing runs in a
            // global-layout callback. It removes itself at once so that it runs a single time,
            // even though setLayoutParams below triggers another layout pass.
            container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int containerWidth = container.getWidth();
                    int containerHeight = container.getHeight();
                    container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // Landscape images fill the width. Example: container width 1080 and image
                    // 2000x1000 give 1080x540.
                    if (imageWidth > imageHeight) {
                        displayWidth = containerWidth;
                        displayHeight = containerWidth * imageHeight / imageWidth;
                    } else if (imageWidth < imageHeight) {
                        displayWidth = imageWidth * containerHeight / imageHeight;
                        displayHeight = containerHeight;
                        if (displayWidth > containerWidth) {
                            displayWidth = containerWidth;
                            displayHeight = containerWidth * imageHeight / imageWidth;
                        }
                    } else {
                        // Square images take the container width on both sides.
                        try {
                            displayHeight = containerWidth;
                            displayWidth = containerWidth;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The new params are LinearLayout.LayoutParams, so the container's parent must
                    // be a LinearLayout for the layout to accept them.
                    container.setLayoutParams(new LinearLayout.LayoutParams(displayWidth, displayHeight));
                    // Example: a 750 px display width for a 1000 px image gives a scale of 0.75.
                    // The matrix below is built with the same factor.
                    imageScale = (float) displayWidth / imageWidth;
                    matrix = new Matrix();
                    matrix.setScale(imageScale, imageScale);
                    float[] matrixValues = new float[9];
                    matrix.getValues(matrixValues);
                    matrix.postTranslate(-matrixValues[Matrix.MTRANS_X], -matrixValues[Matrix.MTRANS_Y]);
                    container.invalidate();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request code 19 that carries data replaces the photo.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == this.requestCode && data != null) {
            selectedUri = null;
            selectedUri = data.getData();
            // The ImageView keeps its current translation, scale and rotation, so the new photo
            // shows up where the old one was placed.
            Glide.with(this).load(selectedUri).into(galleryImage);
            // A fresh listener starts with no tracked pointer and new gesture detectors.
            galleryImage.setOnTouchListener(new ImageTouchListener(this));
        }
    }

    // Drags the photo with one finger. Multi-finger gestures go to a StickerGestureDetector built
    // with an ImageTransformListener that receives this listener. Double taps go to an
    // ImageDoubleTapListener that gets both this listener and the activity.
    public class ImageTouchListener implements GestureDetector.OnGestureListener, View.OnTouchListener {
        public boolean rotatable = true;
        public boolean scalable = true;
        /**
         * When false, onTouch still feeds both detectors but skips the single-finger drag and
         * reports the event as handled.
         */
        public boolean touchEnabled = true;
        private float lastX;
        private float lastY;
        /**
         * Id of the finger that drives dragging, or INVALID_POINTER_ID between gestures.
         */
        private int activePointerId = MotionEvent.INVALID_POINTER_ID;
        public float maxScale = 10.0f;
        public float minScale = 0.1f;
        View view;
        private StickerGestureDetector multiTouchHelper = new StickerGestureDetector(new ImageTransformListener(this));
        /**
         * This listener is also the detector's OnGestureListener, and its callbacks all return
         * false.
         */
        private GestureDetector gestureDetector = new GestureDetector(this);

        public ImageTouchListener(Context context) {
            gestureDetector.setOnDoubleTapListener(new ImageDoubleTapListener(this, Birthday_Image_Edit_Activity.this));
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        /**
         * Folds an angle back by one turn, which is enough for inputs within (-540, 540). Example:
         * 190 becomes -170, while exactly 180 and -180 are kept.
         */
        private float normalizeAngle(float angle) {
            if (angle > 180) {
                angle -= 360;
            } else if (angle < -180) {
                angle += 360;
            }
            return angle;
        }

        /**
         * Touch coordinates are local to the scaled and rotated view. mapVectors turns the delta
         * into parent space and ignores translation. Example: at scale 2 a 10 px finger move
         * reports 5 local px, which maps back to 10, so the photo tracks the finger.
         */
        private void translate(View view, float deltaX, float deltaY) {
            float[] deltas = {deltaX, deltaY};
            view.getMatrix().mapVectors(deltas);
            view.setTranslationX(view.getTranslationX() + deltas[0]);
            view.setTranslationY(view.getTranslationY() + deltas[1]);
        }

        // Moves the pivot while compensating the translation so the view stays in place
        private void setPivot(View view, float pivotX, float pivotY) {
            // An unchanged pivot needs no compensation.
            if (view.getPivotX() == pivotX && view.getPivotY() == pivotY) {
                return;
            }
            float[] pointA = {0f, 0f};
            // Records where the view's local origin sits in the parent before the pivot changes,
            // then measures again afterwards. Example: at scale 2, moving the pivot x from 0 to
            // 100 shifts the origin by -100, so translationX gains 100 and nothing moves on
            // screen.
            view.getMatrix().mapPoints(pointA);
            view.setPivotX(pivotX);
            view.setPivotY(pivotY);
            float[] pointB = {0f, 0f};
            view.getMatrix().mapPoints(pointB);
            float dx = pointB[0] - pointA[0];
            float dy = pointB[1] - pointA[1];
            view.setTranslationX(view.getTranslationX() - dx);
            view.setTranslationY(view.getTranslationY() - dy);
        }

        /**
         * The order is pivot first, so the scale and rotation act around the gesture's focus, then
         * translation, then scale, then rotation. Scaling uses getScaleX for both axes, which
         * keeps the aspect ratio locked.
         */
        public void applyTransform(View view, TransformInfo transformInfo) {
            this.view = view;
            float scale;
            setPivot(view, transformInfo.pivotX, transformInfo.pivotY);
            translate(view, transformInfo.deltaX, transformInfo.deltaY);
            scale = view.getScaleX() * transformInfo.deltaScale;
            // Clamps to the limits carried by the TransformInfo. Example: current scale 8 with
            // deltaScale 1.5 gives 12, which is clamped to a maximum of 10.
            scale = Math.max(transformInfo.minimumScale, Math.min(transformInfo.maximumScale, scale));
            view.setScaleX(scale);
            view.setScaleY(scale);
            view.setRotation(normalizeAngle(view.getRotation() + transformInfo.deltaAngle));
        }

        @Override
        public boolean onDown(MotionEvent motionEvent) {
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent motionEvent) {
        }

        @Override
        public void onShowPress(MotionEvent motionEvent) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            return false;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            this.view = view;
            // The multi-touch detector sees every event first. While it reports a gesture in
            // progress, the single-finger gesture detector is skipped.
            multiTouchHelper.onTouchEvent(view, event);
            boolean handledGesture = multiTouchHelper.isInProgress();
            if (!handledGesture) {
                handledGesture = gestureDetector.onTouchEvent(event);
            }
            if (!touchEnabled) {
                return true;
            }
            int action = event.getAction();
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_POINTER_UP:
                    // when the tracked pointer lifts, continue with the other one
                    int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >>
                            MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    // Example: when the pointer at index 0 lifts, tracking moves to index 1. lastX
                    // and lastY reset to that finger's position, so the next move delta does not
                    // make the photo jump.
                    int pointerId = event.getPointerId(pointerIndex);
                    if (pointerId == activePointerId) {
                        int newIndex = pointerIndex == 0 ? 1 : 0;
                        lastX = event.getX(newIndex);
                        lastY = event.getY(newIndex);
                        activePointerId = event.getPointerId(newIndex);
                    }
                    break;
                // Touching the photo clears any sticker selection and closes the styling panels.
                case MotionEvent.ACTION_DOWN:
                    deselectAll();
                    lastX = event.getX();
                    lastY = event.getY();
                    activePointerId = event.getPointerId(0);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // findPointerIndex returns -1 when the tracked pointer is no longer in the
                    // event, and such moves are ignored.
                    pointerIndex = event.findPointerIndex(activePointerId);
                    if (pointerIndex != -1) {
                        float currentX = event.getX(pointerIndex);
                        float currentY = event.getY(pointerIndex);
                        // Dragging pauses during pinch or rotate, so the two gestures do not both
                        // move the photo. lastX and lastY are not updated because the view moves
                        // with the finger, which keeps the finger at the same local point.
                        if (!multiTouchHelper.isInProgress()) {
                            translate(view, currentX - lastX, currentY - lastY);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    activePointerId = MotionEvent.INVALID_POINTER_ID;
                    break;
            }
            // When neither detector claimed the event, multiTouchHelper is asked again, and its
            // answer becomes the return value. Returning false on ACTION_DOWN stops this listener
            // from receiving the rest of that gesture.
            if (!handledGesture) {
                handledGesture = multiTouchHelper.onTouchEvent(view, event);
            }
            return handledGesture;
        }
    }

    // Unwinds one panel level per press. Text changes go back to the main toolbar and deselect all
    // stickers. The font, colour or shadow panel goes back to text changes. Only with none of
    // these open does the activity close.
    @Override
    public void onBackPressed() {
        if (textChangesLayout.getVisibility() == View.VISIBLE) {
            deselectAll();
            textChangesLayout.setVisibility(View.GONE);
            addOptionsLayout.setVisibility(View.VISIBLE);
            doneButton.setVisibility(View.VISIBLE);
        } else if (fontRecyclerLayout.getVisibility() == View.VISIBLE) {
            fontRecyclerLayout.setVisibility(View.GONE);
            textChangesLayout.setVisibility(View.VISIBLE);
        } else if (textColorLayout.getVisibility() == View.VISIBLE) {
            textColorLayout.setVisibility(View.GONE);
            textChangesLayout.setVisibility(View.VISIBLE);
        } else if (textShadowLayout.getVisibility() == View.VISIBLE) {
            textShadowLayout.setVisibility(View.GONE);
            textChangesLayout.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Views route here when they register the activity as their click listener: back and Done.
        int id = v.getId();
        if (id == R.id.back) {
            onBackPressed();
        } else if (id == R.id.done_main) {
            // The interstitial is requested only after the bounce animation ends. The listener is
            // attached after startAnimation, which works because the end callback arrives on a
            // later frame.
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.btn_bounce);
            doneButton.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Ads status 0 selects InterstitialAdManager2, and any other value selects
                    // InterstitialAdManager. Both receive an InterstitialCallback bound to this
                    // activity.
                    if (adsPreferences.getAdsStatus() == 0) {

                        InterstitialAdManager2.getInstance().showAd(Birthday_Image_Edit_Activity.this, new InterstitialCallback(Birthday_Image_Edit_Activity.this));
                    } else {

                        InterstitialAdManager.getInstance().showAd(new InterstitialCallback(Birthday_Image_Edit_Activity.this));
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    // Order matters here. adsPreferences and bannerContainer must exist before a banner loads, and
    // appSetup must exist before setupFfmpegListener. textChangesLayout and the toolbar are
    // assigned after the listeners that use them, which works because those listeners only fire
    // after onCreate returns.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags are set before setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_mask_image);
        adsPreferences = new AdsPreferences(this);
        bannerContainer = (RelativeLayout) findViewById(R.id.banner_container);
        if (adsPreferences.getAdsStatus() == 0) {
            loadAdMobBanner();
        } else {
            loadFacebookBanner();
        }
        textChanges_apply = (ImageView) findViewById(R.id.text_changes_apply);
        fonts_apply = (ImageView) findViewById(R.id.fonts_apply);
        shadow_apply = (ImageView) findViewById(R.id.shadow_apply);
        text_color_apply = (ImageView) findViewById(R.id.text_color_apply);
        appSetup = AppSetup.getInstance(getApplicationContext());
        setupFfmpegListener();
        fonts = findViewById(R.id.fonts);
        color = findViewById(R.id.color);
        shadow = findViewById(R.id.shadow);
        fontRecyclerLayout = findViewById(R.id.font_recycler_layout);
        textColorLayout = findViewById(R.id.text_color_layout);
        textShadowLayout = findViewById(R.id.text_shadow_layout);
        fontRecycler = findViewById(R.id.text_font_recycler);
        fontRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Starts with the first font highlighted.
        FontAdapter fontAdapter = new FontAdapter(0, getApplicationContext(), "ABC");
        fontRecycler.setAdapter(fontAdapter);
        // The font, colour and shadow buttons each hide the text-changes panel and show their own
        // panel; onBackPressed reverses the swap.
        fonts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textChangesLayout.setVisibility(View.GONE);
                fontRecyclerLayout.setVisibility(View.VISIBLE);
            }
        });
        color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textChangesLayout.setVisibility(View.GONE);
                textColorLayout.setVisibility(View.VISIBLE);
            }
        });
        shadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textChangesLayout.setVisibility(View.GONE);
                textShadowLayout.setVisibility(View.VISIBLE);
            }
        });
        // All four apply buttons just call onBackPressed, so the panel each one closes follows
        // that method's check order.
        textChanges_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        shadow_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        text_color_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        fonts_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        textColorBar = findViewById(R.id.preview_textcolor);
        textColorBar.setMaxPosition(100);
        textColorBar.setThumbHeight(30);
        textColorBar.setColorSeeds(R.array.material_colors);
        // Recolours only selected text stickers. Position 0 is ignored, so the first stop of the
        // bar never recolours text.
        textColorBar.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {

            @Override
            public void onColorChange(int colorBarPosition, int alphaBarPosition, int color) {
                if (colorBarPosition != 0) {
                    int childCount = textLayer.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View child = textLayer.getChildAt(i);
                        if (child instanceof TextStickerView) {
                            TextStickerView textSticker = (TextStickerView) child;
                            if (textSticker.getBorderVisibility()) {
                                textSticker.setTextColor(color);
                            }
                        }
                    }
                }
            }

        });
        shadowColorBar = findViewById(R.id.text_color_shadow);
        shadowColorBar.setMaxPosition(100);
        shadowColorBar.setThumbHeight(30);
        shadowColorBar.setColorSeeds(R.array.material_colors);
        shadowColorBar.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {

            @Override
            public void onColorChange(int colorBarPosition, int alphaBarPosition, int color) {
                // The chosen colour is kept in shadowColor as well as applied to each selected
                // sticker.
                if (colorBarPosition != 0) {
                    shadowColor = color;
                    int childCount = textLayer.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View child = textLayer.getChildAt(i);
                        if (child instanceof TextStickerView) {
                            TextStickerView textSticker = (TextStickerView) child;
                            if (textSticker.getBorderVisibility()) {
                                textSticker.setTextShadowColor(shadowColor);
                            }
                        }
                    }
                }
            }

        });
        shadow_intencity = findViewById(R.id.shadow_intencity);
        shadow_intencity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every intensity change also forces shadow opacity to 255 on the selected
                // stickers.
                shadowProgress = progress;
                int childCount = textLayer.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = textLayer.getChildAt(i);
                    if (child instanceof TextStickerView) {
                        TextStickerView textSticker = (TextStickerView) child;
                        if (textSticker.getBorderVisibility()) {
                            textSticker.setTextShadowProg(shadowProgress);
                            textSticker.setTextShadowOpacity(255);
                        }
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        shadow_seek_x = findViewById(R.id.shadow_x);
        // The progress is set before the listener is attached, so the neutral starting value of 10
        // applies no shadow change.
        shadow_seek_x.setProgress(10);
        shadow_seek_x.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress maps to an offset of progress minus 10: 15 gives 5, 3 gives -7, and
                // exactly 10 gives 0.
                if (progress < 10 || progress > 10) {
                    shadowX = progress + 10;
                    shadowX = shadowX - 20;
                    applyLeftRightShadow(shadowX);
                } else {
                    shadowX = 0;
                    applyLeftRightShadow(shadowX);
                    applyLeftRightShadow(shadowX);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        shadow_seek_y = findViewById(R.id.shadow_y);
        shadow_seek_y.setProgress(10);
        shadow_seek_y.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The same minus-10 mapping applies. Values below 10 go through applyTopShadow and
                // values above 10 through applyBottomShadow, for example 4 gives -6 and 16 gives
                // 6.
                if (progress < 10) {
                    shadowY = progress + 10;
                    shadowY = shadowY - 20;
                    applyTopShadow(shadowY);
                } else if (progress > 10) {
                    shadowY = progress + 10;
                    shadowY = shadowY - 20;
                    applyBottomShadow(shadowY);
                } else {
                    shadowY = 0;
                    applyTopShadow(shadowY);
                    applyBottomShadow(shadowY);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        textChangesLayout = findViewById(R.id.text_changes);
        addOptionsLayout = (LinearLayout) findViewById(R.id.add_options);
        backButton = (ImageView) findViewById(R.id.back);
        doneButton = (TextView) findViewById(R.id.done_main);
        backButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        // Applies the app's font helper to the Done button's text.
        FontApplier.applyFont(this, doneButton);
        maskLayout = (RelativeLayout) findViewById(R.id.maskLay);
        galleryLayout = (RelativeLayout) findViewById(R.id.galLay);
        textLayer = (RelativeLayout) findViewById(R.id.textlay);
        maskImage = (ImageView) findViewById(R.id.maskImg);
        galleryImage = (ImageView) findViewById(R.id.galImg);
        // getExtras must be non-null, or this line throws. A missing key yields a null path, and
        // decodeFile then returns null.
        maskImagePath = getIntent().getExtras().getString("mask_image_path");
        maskVideoPath = getIntent().getExtras().getString("mask_video_path");
        colorCode = getIntent().getExtras().getString("colorcode");
        getIntent().getExtras().getString("mask");
        // The decoded bitmap supplies only the dimensions; Glide loads the same file separately
        // for display.
        Bitmap maskBitmap = BitmapFactory.decodeFile(maskImagePath);
        Glide.with(getApplicationContext()).load(maskImagePath).into(maskImage);
        // If the mask failed to decode, the null bitmap's exception is caught here and the
        // container keeps its XML size.
        try {
            fitContainerToImage(maskBitmap.getWidth(), maskBitmap.getHeight(), maskLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Tapping the mask area outside any sticker clears the selection.
        maskLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                deselectAll();
            }
        });
        // The first photo comes from Birthday_VideoPreview's static selectedUri; later picks
        // arrive through onActivityResult.
        Glide.with(this).load(Birthday_VideoPreview.selectedUri).into(galleryImage);
        galleryImage.setOnTouchListener(new ImageTouchListener(this));
        fab1_chngpht = (LinearLayout) findViewById(R.id.fab1_chngpht);
        fab2_textadd = (LinearLayout) findViewById(R.id.fab2_textadd);
        // Builds a new dialog on every tap. It is not cancelable, so back presses and outside
        // touches do not close it; only the cancel and done buttons are wired to act.
        fab2_textadd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Dialog textDialog = new Dialog(Birthday_Image_Edit_Activity.this);
                // requestFeature must come before setContentView, or the platform throws.
                textDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                textDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
                textDialog.setContentView(R.layout.custom_dialog_textvideo);
                textDialog.setCancelable(false);
                ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
                textDialog.getWindow().setBackgroundDrawable(colorDrawable);
                textDialog.getWindow().setGravity(Gravity.CENTER);
                edittext_dialog = textDialog.findViewById(R.id.edittext_dialog);
                // Opens the keyboard for the dialog's text field; because it toggles, a keyboard
                // already showing would close instead.
                showKeyboard();
                textDialog.findViewById(R.id.cancel_button).setOnClickListener(new TextDialogCancelListener(Birthday_Image_Edit_Activity.this, textDialog));
                textDialog.findViewById(R.id.donetext_button).setOnClickListener(new TextDialogDoneListener(Birthday_Image_Edit_Activity.this, textDialog));
                textDialog.show();
            }
        });
        // Clears the selection, then opens a chooser for any image type. The result comes back to
        // onActivityResult with code 19.
        fab1_chngpht.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                deselectAll();
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), requestCode);
            }
        });
    }

    // One item per entry in fontFiles. Each bind loads its typeface from assets and attaches a
    // FontClickListener that gets this adapter and the position. selectedPosition decides which
    // item is highlighted.
    class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder> {

        public int selectedPosition = 0;
        private Context context;
        private LayoutInflater inflater;

        public FontAdapter(int selectedPosition, Context context, String text) {
            this.selectedPosition = selectedPosition;
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemCount() {
            return fontFiles.length;
        }

        @Override
        public void onBindViewHolder(final FontViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            // createFromAsset throws if the named font is missing from assets/fonts, and it
            // creates a new Typeface on every bind.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontFiles[position]);
            holder.fontText.setTypeface(typeface);
            holder.fontText.setOnClickListener(new FontClickListener(this, position));
            // The selected font shows black text on custombg_text; all others show white text on
            // custombg_text2.
            if (selectedPosition == position) {
                holder.fontText.setBackgroundResource(R.drawable.custombg_text);
                holder.fontText.setTextColor(Color.BLACK);
            } else {
                holder.fontText.setBackgroundResource(R.drawable.custombg_text2);
                holder.fontText.setTextColor(Color.WHITE);
            }
        }

        @Override
        public FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with a null parent drops the item root's XML layout parameters, and the
            // RecyclerView supplies default ones.
            View view = inflater.inflate(R.layout.recycle_layout_text, null);
            return new FontViewHolder(view);
        }

        /**
         * Caches the item's effect_text view, which shows each font sample and receives its
         * clicks.
         */
        class FontViewHolder extends RecyclerView.ViewHolder {
            public final TextView fontText;

            FontViewHolder(View itemView) {
                super(itemView);
                fontText = (TextView) itemView.findViewById(R.id.effect_text);
            }
        }
    }

    // onPause and onResume only call through to the superclass.
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
