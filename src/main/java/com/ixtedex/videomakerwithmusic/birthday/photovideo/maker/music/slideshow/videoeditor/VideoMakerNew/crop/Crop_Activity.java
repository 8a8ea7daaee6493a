/*
 * Shows one image in a crop view, lets the user rotate it, and on Done stores the crop in the
 * static croppedBitmap field and returns RESULT_OK with an empty intent, so the caller reads the
 * crop from that field. The image comes from a file path in the "imageuri" extra or from a
 * request-code-1 result in onActivityResult. The crop mode follows MyApplication.videoType and
 * GridBitmaps_Activity.arrangeMode, both at creation and again after a picked bitmap arrives.
 * Loading downscales to limit memory: decodeBitmap caps the pixel count near 1.2 million, and the
 * picked-image task shrinks bitmaps wider than 4096 pixels to screen width.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.crop;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lyricalweddingvideo.weddingvideostatusmaker.R;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.GridBitmaps_Activity;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.MyApplication;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class Crop_Activity extends AppCompatActivity implements View.OnClickListener
{


	ImageView pickImageButton;
	ImageView rotateLeftButton;
	ImageView doneButton;
	ImageView backButton;

	private Bitmap sourceBitmap;
	private String imageUriString;

	/**
	 * Static so it outlives this activity; only the Done branch of onClick assigns it, so it holds
	 * the last crop made.
	 */
	public static Bitmap croppedBitmap;
	public CropImageView cropImageView;

	/**
	 * Set from the path extra in onCreate, then replaced by the picked URI in onActivityResult.
	 */
	Uri imageUri;
	/**
	 * Display size in pixels, read in onCreate and used by scaleToScreen.
	 */
	int screenWidth;
	int screenHeight;


	/**
	 * Written by the picked-image task off the UI thread and read by loadBitmapFromPath and
	 * onPostExecute.
	 */
	String imagePath;
	Bitmap displayBitmap;

	public Crop_Activity() {
		MyApplication.init();
	}


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_crop_activity1);

		Toolbar	crop_toolbar=  findViewById(R.id.crop_toolbar);

		backButton = findViewById(R.id.back);
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});

		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

		screenWidth = displaymetrics.widthPixels;
		screenHeight = displaymetrics.heightPixels;

		ImageView imageView = findViewById(R.id.image);

		this.pickImageButton = findViewById(R.id.buttonPickImage);
		this.pickImageButton.setOnClickListener(this);
		this.rotateLeftButton = findViewById(R.id.buttonRotateLeft);
		this.rotateLeftButton.setOnClickListener(this);
		this.doneButton = findViewById(R.id.buttonDone);
		this.doneButton.setOnClickListener(this);


		cropImageView = findViewById( R.id.cropImageView );
		// The photo video maker (path 1) crops square. The slideshow (path 2) crops square in
		// arrange mode 0 and free in 1. Any other combination keeps the view's default mode.
		if (MyApplication.videoType == 1) {
			cropImageView.setCropMode(CropImageView.CropMode.SQUARE);
		} else if (MyApplication.videoType == 2) {

			if (GridBitmaps_Activity.arrangeMode == 0) {
				cropImageView.setCropMode( CropImageView.CropMode.SQUARE  );
			}else if (GridBitmaps_Activity.arrangeMode == 1) {
				cropImageView.setCropMode( CropImageView.CropMode.FREE );
			}
		}

		// The extra must be present: without it imageUriString stays null and new File(null) in
		// pathToUri throws NullPointerException.
		Bundle bun = getIntent().getExtras();
		if(bun != null)
		{
			this.imageUriString = bun.getString("imageuri");
		}

		this.imageUri = this.pathToUri(this.imageUriString);
		this.sourceBitmap = this.decodeBitmap(this.imageUri);
		cropImageView.setImageBitmap( this.sourceBitmap );
	}


	/**
	 * Sets inSampleSize to the integer ratio of image width to the crop view's width, or 1 when
	 * the image is no wider. For example, 4000 px into a 1080 px view gives 3. Height is ignored,
	 * and the view must already have a nonzero width.
	 */
	private void calculateSampleSize(BitmapFactory.Options options)
	{
		int size = options.outWidth;
		int widthFactor = 1;

		if( size > cropImageView.getWidth() )
		{
			widthFactor = size / cropImageView.getWidth();
		}

		options.inSampleSize = widthFactor;
	}

	/**
	 * Opens the URI twice, once to read only the bounds and once to decode pixels, and returns
	 * null on IOException.
	 */
	private Bitmap decodeBitmap(Uri uri)
	{
		BitmapFactory.Options options = null;


		double IMAGE_MAX_SIZE = 1200000; // 1.2MP
		try {
			InputStream imageStream  =  getContentResolver().openInputStream(uri);

			options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(imageStream, null, options);
			if (imageStream != null) {
				imageStream.close();
			}

			// Find the smallest scale that brings the pixel count under the limit.

			int scale = 1;
			// Example: 4000x3000 is 12,000,000 pixels. Scale 3 still leaves 1,333,333, which is
			// over the limit, and scale 4 leaves 750,000, so the loop stops at 4.
			while ((options.outWidth * options.outHeight) * (1 / Math.pow(scale, 2)) > IMAGE_MAX_SIZE) {
				scale++;
			}
			Bitmap resultBitmap = null;
			InputStream imageStream2  =  getContentResolver().openInputStream(uri);
			if (scale > 1) {
				// Steps back one scale so the sampled decode stays above the limit. The exact
				// resize below then brings it to about 1.2 million pixels. BitmapFactory rounds a
				// sample size down to a power of two, so in the example 3 decodes 2000x1500.
				scale--;
				// scale to max possible inSampleSize that still yields an image
				// larger than target
				options = new BitmapFactory.Options();
				options.inSampleSize = scale;
				resultBitmap = BitmapFactory.decodeStream(imageStream2, null, options);

				// resize to desired dimensions
				int height = resultBitmap.getHeight();
				int width = resultBitmap.getWidth();

				// Keeps the aspect ratio while solving width*height = IMAGE_MAX_SIZE. For
				// 2000x1500, y = sqrt(1,200,000 / 1.333) ≈ 948.7 and x ≈ 1264.9, truncated to
				// 1264x948.
				double y = Math.sqrt(IMAGE_MAX_SIZE
						/ (((double) width) / height));
				double x = (y / height) * width;

				Bitmap scaledBitmap = Bitmap.createScaledBitmap(resultBitmap, (int) x,
						(int) y, true);
				resultBitmap.recycle();
				resultBitmap = scaledBitmap;

				System.gc();
			} else {
				// At scale 1 the image is already within the limit and is decoded at full size.
				resultBitmap = BitmapFactory.decodeStream(imageStream2);
			}
			if (imageStream2 != null) {
				imageStream2.close();
			}

			return resultBitmap;

		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Treats the extra as a filesystem path and yields a file URI, which decodeBitmap opens
	 * through the content resolver.
	 */
	private Uri pathToUri(String path)
	{
		return Uri.fromFile( new File( path ) );
	}

	/**
	 * Fallback after an OutOfMemoryError: reads the bounds of imagePath, then decodes it with the
	 * width-based sample size.
	 */
	public void loadBitmapFromPath() {

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds  = true;
		BitmapFactory.decodeFile(imagePath, options);
		// Must be cleared before the second decode, or that decode would again return only bounds.
		options.inJustDecodeBounds = false;
		calculateSampleSize(options);
		displayBitmap = BitmapFactory.decodeFile(imagePath, options);

	}

	/**
	 * Scales to the screen width and keeps the aspect ratio. For example, 5400x3600 on a 1080-wide
	 * screen gives ratio 5.0 and height 720. If the new height exceeds the screen height, the view
	 * is also switched to FIT_XY.
	 */
	public Bitmap scaleToScreen(Bitmap bitmap) {
		int bmpOriWidth = bitmap.getWidth();
		int bmpOriHeight = bitmap.getHeight();

		float bmpRatio = ((float) bmpOriWidth) / screenWidth;
		int bmpDesireHeight = (int) (bmpOriHeight / bmpRatio);

		if (bmpDesireHeight > screenHeight) {
			// Called from the picker's background task, so the view is changed on the UI thread.
			cropImageView.post(new Runnable() {
				public void run() {
					cropImageView.setScaleType(ImageView.ScaleType.FIT_XY);
				}
			});
		}

		Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, screenWidth, bmpDesireHeight, false);
		return resizedBitmap;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, final Intent data)
	{
		// Let the super class handle its part
		super.onActivityResult(requestCode, resultCode, data);

		// Only request code 1 with a non-null data intent is handled. Decoding runs in a
		// background task, and the view is updated in onPostExecute.
		switch (requestCode)
		{
			case 1:
				if (data != null)
				{

					new AsyncTask() {

						@Override
						public void onPreExecute() {
							super.onPreExecute();
						}

						@Override
						public Object doInBackground(Object[] p) {
							// Looks up the picked URI's MediaStore DATA column to get a file path.
							// The query must return a row for moveToFirst and getString to give a
							// path.
							imageUri = data.getData();

							String[] filePath = { MediaStore.Images.Media.DATA };

							Cursor c = getContentResolver().query(imageUri, filePath, null, null, null);

							c.moveToFirst();

							int columnIndex = c.getColumnIndex(filePath[0]);

							imagePath = c.getString(columnIndex);

							c.close();

							try {
								displayBitmap = BitmapFactory.decodeFile(imagePath);

								// Only bitmaps wider than 4096 px are shrunk to screen width.
								// Narrower ones are kept as decoded.
								if (displayBitmap != null && displayBitmap.getWidth() > 4096) {
									displayBitmap = scaleToScreen(displayBitmap);
								}

							} catch (OutOfMemoryError e) {
								// A full-size decode that runs out of memory is retried with
								// width-based sampling.
								System.out.println(" Out of Memory Error Occured");
								loadBitmapFromPath();
							}
							return null;
						}

						@Override
						public void onPostExecute(Object result) {
							super.onPostExecute(result);

							// Runs on the UI thread and reapplies the same crop-mode rules as
							// onCreate to the new bitmap.
							cropImageView.setImageBitmap(displayBitmap);

							if (MyApplication.videoType == 1) {
								cropImageView.setCropMode(CropImageView.CropMode.SQUARE);
							} else if (MyApplication.videoType == 2) {

								if (GridBitmaps_Activity.arrangeMode == 0) {
									cropImageView.setCropMode(CropImageView.CropMode.SQUARE);
								}else if (GridBitmaps_Activity.arrangeMode == 1) {
									cropImageView.setCropMode(CropImageView.CropMode.FREE);
								}
							}
						}
					}.execute();
			}
			break;

			default:
			break;
	  }
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		finish();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.buttonPickImage: { // Pick a new image
				// Closes without setting a result, so the caller sees a cancelled result and
				// croppedBitmap is not updated.
				finish();
				break;
			}

			case R.id.buttonRotateLeft: { // Rotate 90 degrees left
				rotateLeftButton.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce));
				this.cropImageView.rotate(CropImageView.Rotation.ROTATE_90D);

				break;
			}

			case R.id.buttonDone: { // Crop the image
				doneButton.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce));
				// getCroppedBitmap applies the current rotation and crop frame, and the result is
				// handed back only through the static field.
				this.croppedBitmap = this.cropImageView.getCroppedBitmap();

				Intent resultIntent = new Intent();

				setResult(RESULT_OK, resultIntent);

				// Exit this activity
				finish();
				break;
			}
		}
	}



	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar home button behaves like back.
		if ( item.getItemId() == android.R.id.home) {
			onBackPressed();
		}

		return super.onOptionsItemSelected(item);
	}
}
