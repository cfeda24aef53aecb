/*
 * Shows the bitmap left in Const.erase_bmp_view and builds a horizontal strip of filtered
 * thumbnails for the user to apply, then saves, shares or sets the result as wallpaper. addFilters
 * fills fList with GPUImage filters in the same order as the thumbName labels. AddThumbToHs adds
 * an "Original" thumbnail on the UI thread, then renders every filter over a 120x120 crop in the
 * background, and responseListener posts each result back to the UI thread as a new thumbnail.
 * ivFilterEffect keeps the clickable thumbnails in strip order, so position i maps to fList index
 * i - 1. Save, share and wallpaper all capture the rlsave layout through its drawing cache, so
 * what they produce is the composed layout rather than just the image view's bitmap.
 */
package com.evbevex.cityhoardingphotoframe;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evbevex.cityhoardingphotoframe.filter.IF1977Filter;
import com.evbevex.cityhoardingphotoframe.filter.IFAmaroFilter;
import com.evbevex.cityhoardingphotoframe.filter.IFBrannanFilter;
import com.evbevex.cityhoardingphotoframe.filter.IFEarlybirdFilter;
import com.evbevex.cityhoardingphotoframe.filter.IFHefeFilter;
import com.evbevex.cityhoardingphotoframe.filter.IFHudsonFilter;
import com.evbevex.cityhoardingphotoframe.filter.IFInkwellFilter;
import com.evbevex.cityhoardingphotoframe.filter.IFLomoFilter;
import com.evbevex.cityhoardingphotoframe.filter.IFLordKelvinFilter;
import com.evbevex.cityhoardingphotoframe.filter.IFNashvilleFilter;
import com.evbevex.cityhoardingphotoframe.filter.IFRiseFilter;
import com.evbevex.cityhoardingphotoframe.filter.IFSierraFilter;
import com.evbevex.cityhoardingphotoframe.filter.IFSutroFilter;
import com.evbevex.cityhoardingphotoframe.filter.IFToasterFilter;
import com.evbevex.cityhoardingphotoframe.filter.IFValenciaFilter;
import com.evbevex.cityhoardingphotoframe.filter.IFWaldenFilter;
import com.evbevex.cityhoardingphotoframe.filter.IFXprollFilter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImage.ResponseListener;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class FilterActivity extends Activity {
	WallpaperManager mGrabWManager;
	ImageView mGrabImg1, btnsave,ivHome, ivfolder, iveffects, ivsetwall, ivshare;
	LinearLayout mGrabBottom1 ;

	boolean imagesaved = false;
	String filesavepath = "";
	final Context context = this;
	private Toast toast1 = null;

	private Bitmap mGrabBmp3;
	RelativeLayout mGrabRelimg1;
	private Bitmap mGrabBmp1;
	HorizontalScrollView mGrablayout;
	GPUImage mGpuImage;

	/**
	 * Number of filtered thumbnails added so far; it picks the next label from thumbName and
	 * becomes the next thumbnail's tag. addFilters and onPostExecute set it back to 0.
	 */
	int thumbIndex;
	/**
	 * Clickable thumbnail containers in strip order: index 0 is the Original thumbnail and index i
	 * is the thumbnail for fList.get(i - 1). A new empty list is made each time AddThumbToHs
	 * starts.
	 */
	ArrayList<LinearLayout> ivFilterEffect ;
	Bitmap originalBitmap;
	/**
	 * Filter order here must match thumbName, because the thumbnail labels and the click-to-filter
	 * mapping are both positional.
	 */
	List<GPUImageFilter> fList = new ArrayList<GPUImageFilter>();
	/**
	 * Gates thumbnail creation in responseListener; it is checked before posting to the UI thread
	 * and again inside the posted runnable.
	 */
	boolean addEffectThumbsAsync = true;
	ArrayList<FrameLayout> hsViewsFilterList = new ArrayList<FrameLayout>();
	/**
	 * One label per filter added in addFilters, same order and count; a response beyond the last
	 * label would index past the end of this array.
	 */
	String[] thumbName = {"1977", "Amaro", "Brannan", "Earlybird", "Hefe", "Hudson", "Inkwell", "Lomo",
			"Lord Kelvin", "Nashville", "Rise", "Sierra", "Sutro", "Toaster", "Valencia", "Walden", "Xp roll"};
	
	/**
	 * Becomes false once an effects request finds thumbnails already in the strip, after which
	 * later requests skip the rebuild check entirely.
	 */
	private Boolean flagForTheme =true ;




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.startview);

		mGrabImg1 = (ImageView) findViewById(R.id.iv_back_img);
		ivHome = (ImageView) findViewById(R.id.ivHome);
		// The image comes from static state set by the previous screen (Imgcrop sets it after
		// cropping); if it is null the drawable check below decides whether anything can be
		// filtered.
		if (Const.erase_bmp_view != null) mGrabImg1.setImageBitmap(Const.erase_bmp_view);

		ivfolder = (ImageView) findViewById(R.id.ivfolder);
		iveffects = (ImageView) findViewById(R.id.iveffects);
		ivsetwall = (ImageView) findViewById(R.id.ivsetwall);
		btnsave = (ImageView) findViewById(R.id.btnsave);
		ivshare = (ImageView) findViewById(R.id.ivshare);
		mGrabRelimg1 = (RelativeLayout) findViewById(R.id.rlsave);

		iveffects.setBackgroundResource(R.drawable.bgstickers);
		mGrablayout = (HorizontalScrollView) findViewById(R.id.horizontalScrollView1);
		mGrablayout.setVisibility(View.VISIBLE);
		mGrabBottom1 = (LinearLayout) findViewById(R.id.linBottom1);
		// Must run before AddThumbToHs starts, since the background task and the click handler
		// both read fList.
		addFilters();
		mGpuImage = new GPUImage(this);

		if (mGrabImg1.getDrawable() != null) {
			// The cast assumes the view holds a BitmapDrawable; this bitmap is the unfiltered
			// source for every filter and for the Original thumbnail.
			originalBitmap = ((BitmapDrawable) mGrabImg1.getDrawable()).getBitmap();

			if (flagForTheme) {
				// Only builds thumbnails when the strip is empty, so a second request does not add
				// a duplicate set.
				if (mGrabBottom1.getChildCount() < 1) {
					new AddThumbToHs().execute();
				} else {
					mGrablayout.setVisibility(View.VISIBLE);
					flagForTheme = false;
				}
			}
			
			
		} else {
			Toast.makeText(FilterActivity.this, "Image is not selected ", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Shared click handler for the bottom buttons, dispatched by view id; each branch tests a
	 * different id, so at most one runs per click.
	 */
	public void btm_onclick(View v) {
		if (v.getId() == R.id.btnsave) {
			imgsave();
			// The activity closes whether or not imgsave succeeded.
			finish();
		}
		
		if (v.getId() == R.id.ivHome) {
			Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
			// Clear-top returns to an existing SplashActivity instance and drops the activities
			// above it.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}

		if (v.getId() == R.id.ivfolder) {
			// From Android 6.0, both camera and storage read must be granted at runtime; if either
			// is missing this click only requests them (code 112) and does not open
			// MyPhotoActivity.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (ContextCompat.checkSelfPermission(getBaseContext(), "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED ||
						ContextCompat.checkSelfPermission(getBaseContext(), "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"}, 112);
				} else {
					startActivity(new Intent(this, MyPhotoActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("EXIT", true));
				}
			} else {
				startActivity(new Intent(this, MyPhotoActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("EXIT", true));
			}
		}

		if (v.getId() == R.id.ivshare) {
			mGrabRelimg1.setDrawingCacheEnabled(true);
			Bitmap b = mGrabRelimg1.getDrawingCache();
			// Always the same file, image.jpg under DCIM/Camera, so each share overwrites the
			// previous one.
			File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/" + "image.jpg");
			try {
				// createNewFile returns false when the file already exists, which is fine because
				// the stream below truncates and rewrites it.
				file.createNewFile();
				try (FileOutputStream ostream = new FileOutputStream(file)) {
					b.compress(Bitmap.CompressFormat.JPEG, 100, ostream);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), "Share failed", Toast.LENGTH_SHORT).show();
				// Returning here keeps the chooser from opening with a missing or partial file.
				return;
			}

			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("image/*");
			// The shared text is a store link built from this app's package name.
			sharingIntent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + getPackageName());

			sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
			startActivity(Intent.createChooser(sharingIntent, "Share via"));
		}

		if (v.getId() == R.id.ivsetwall) {
			if (mGrabBmp3 != null) {
				mGrabBmp3 = null;
			}
			mGrabRelimg1.setDrawingCacheEnabled(true);
			mGrabBmp3 = mGrabRelimg1.getDrawingCache();
			if (mGrabWManager != null) {
				mGrabWManager = null;
			}
			mGrabWManager = WallpaperManager.getInstance(getApplicationContext());
			mGrabWManager.setWallpaperOffsetSteps(1, 1);
			// Asks the wallpaper manager for exactly the captured bitmap's size.
			mGrabWManager.suggestDesiredDimensions(mGrabBmp3.getWidth(), mGrabBmp3.getHeight());
			try {
				mGrabWManager.setBitmap(mGrabBmp3);
				toast1 = Toast.makeText(getApplicationContext(), "Setwall Done", Toast.LENGTH_SHORT);
			} catch (IOException e) {
				toast1 = Toast.makeText(getApplicationContext(), "Setwall failed", Toast.LENGTH_SHORT);
			}
			// toast1 is assigned on both the success and the IOException path before it is shown
			// here.
			toast1.show();
			mGrabRelimg1.setDrawingCacheEnabled(false);
		}

		if (v.getId() == R.id.iveffects) {
			iveffects.setBackgroundResource(R.drawable.bgstickers);
			mGrablayout.setVisibility(View.VISIBLE);

			if (mGrabImg1.getDrawable() != null) {
				// Re-reads the current drawable, which may already be a filtered result; whatever
				// is shown becomes the source for later filters.
				originalBitmap = ((BitmapDrawable) mGrabImg1.getDrawable()).getBitmap();

				if (flagForTheme) {
					if (mGrabBottom1.getChildCount() < 1) {
						new AddThumbToHs().execute();
					} else {
						mGrablayout.setVisibility(View.VISIBLE);
						flagForTheme = false;
					}
				}
			} else {
				Toast.makeText(FilterActivity.this, "Image is not selected ", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Saves the current rlsave layout as a JPEG under Pictures/AppUtility.photodir and returns its
	 * absolute path. It returns null if the directory cannot be created, which also closes the
	 * activity, or if the file cannot be written, which shows "Save failed".
	 */
	public String imgsave() {
		mGrabRelimg1.setDrawingCacheEnabled(true);

		File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), AppUtility.photodir);

		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				finish();
				Log.d("MyCameraApp", "failed to create directory");
				return null;
			}
		}

		// Create a media file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		// The name has one-second resolution, so two saves within the same second share a name and
		// the second overwrites the first.
		File mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
		Log.e("PATH", mediaFile.getAbsolutePath());
		mGrabRelimg1.setDrawingCacheEnabled(true);
		mGrabBmp1 = mGrabRelimg1.getDrawingCache();

		try (FileOutputStream fos = new FileOutputStream(mediaFile)) {
			// A false return from compress is turned into an IOException so it takes the same
			// "Save failed" path as a write error.
			if (!mGrabBmp1.compress(Bitmap.CompressFormat.JPEG, 100, fos)) throw new IOException("JPEG not written: " + mediaFile);
			mGrabRelimg1.setDrawingCacheEnabled(false);
			fos.flush();
		} catch (IOException e) {
			Log.e("GREC", e.getMessage(), e);
			Toast.makeText(getApplicationContext(), "Save failed", Toast.LENGTH_SHORT).show();
			return null;
		}
		Toast.makeText(getApplicationContext(), "Save Successfully", Toast.LENGTH_SHORT).show();
		// Records the path of the last successful save.
		filesavepath = mediaFile.getAbsolutePath();
		// Asks the media scanner to index the file so it shows up in the gallery. Only a file
		// that was written gets here.
		MediaScannerConnection.scanFile(context, new String[]{mediaFile.getAbsolutePath()}, null, new MediaScanListener());
		
		return mediaFile.getAbsolutePath();
	}

	@Override
	public void onBackPressed() {
		// Back simply closes this screen without saving.
		finish();
	}

	/**
	 * Click handler that behaves like the system back key.
	 */
	public void BackPressed(View v) {
		onBackPressed();
	}

	/**
	 * All filters are created inside one try, so if any constructor throws, the filters after it
	 * are never added and fList ends up shorter than thumbName.
	 */
	public void addFilters() {
		try {
			fList.add(new IF1977Filter(getApplicationContext()));
			fList.add(new IFAmaroFilter(getApplicationContext()));
			fList.add(new IFBrannanFilter(getApplicationContext()));
			fList.add(new IFEarlybirdFilter(getApplicationContext()));
			fList.add(new IFHefeFilter(getApplicationContext()));
			fList.add(new IFHudsonFilter(getApplicationContext()));
			fList.add(new IFInkwellFilter(getApplicationContext()));
			fList.add(new IFLomoFilter(getApplicationContext()));
			fList.add(new IFLordKelvinFilter(getApplicationContext()));
			fList.add(new IFNashvilleFilter(getApplicationContext()));
			fList.add(new IFRiseFilter(getApplicationContext()));
			fList.add(new IFSierraFilter(getApplicationContext()));
			fList.add(new IFSutroFilter(getApplicationContext()));
			fList.add(new IFToasterFilter(getApplicationContext()));
			fList.add(new IFValenciaFilter(getApplicationContext()));
			fList.add(new IFWaldenFilter(getApplicationContext()));
			fList.add(new IFXprollFilter(getApplicationContext()));
			thumbIndex = 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * onPreExecute runs on the UI thread first, so the Original thumbnail always lands at index 0
	 * of ivFilterEffect before any filtered thumbnail arrives.
	 */
	private class AddThumbToHs extends AsyncTask<Void, Void, Bitmap> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			ivFilterEffect = new ArrayList<>();
			addDefaultThumb();
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// The returned bitmap is always null and is ignored; only the counter reset happens
			// here.
			thumbIndex = 0;
		}

		@Override
		protected Bitmap doInBackground(Void... args0) {
			try {
				// extractThumbnail centre-crops to 120x120 before filtering, which keeps each
				// filter pass small. Each result is delivered one at a time through
				// responseListener.
				GPUImage.getBitmapForMultipleFilters(ThumbnailUtils.extractThumbnail(originalBitmap, 120, 120), fList, responseListener);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Results reach the UI through responseListener, not through this return value.
			return null;
		}
	}


	/**
	 * Builds the "Original" thumbnail from a 120x120 centre crop of originalBitmap and appends it
	 * to the strip.
	 */
	public void addDefaultThumb() {
		LinearLayout ll = new LinearLayout(getApplicationContext());
		ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
		ll.setGravity(Gravity.CENTER);
		// Dimension resources come back in pixels as floats and are truncated to int; the
		// left/right padding uses the paddingleft value and top/bottom use the other.
		int p1 = (int) getResources().getDimension(R.dimen.effect_thumb_padding);
		int p2 = (int) getResources().getDimension(R.dimen.effect_thumb_paddingleft);
		ll.setPadding(p2, p1, p2, p1);
		// Inflating with a null parent means the root's layout_ attributes from lay_thumb are not
		// applied.
		View yourCustomView = getLayoutInflater().inflate(R.layout.lay_thumb, null);
		LinearLayout oriThumb = (LinearLayout) yourCustomView.findViewById(R.id.llThumb);
		ImageView imgView = (ImageView) yourCustomView.findViewById(R.id.ivThumb);
		imgView.setImageBitmap(ThumbnailUtils.extractThumbnail(originalBitmap, 120, 120));
		TextView tvEffectName = (TextView) yourCustomView.findViewById(R.id.tvEffectName);
		tvEffectName.setText("Original");
		tvEffectName.setTextColor(Color.WHITE);
		// Tapping the image itself restores the unfiltered bitmap; the surrounding container goes
		// to onclickFilterApply, whose loop starts at 1, so a tap there that misses the image does
		// nothing.
		imgView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mGrabImg1.setImageDrawable(new BitmapDrawable(originalBitmap));
			}
		});
		oriThumb.setTag(0);
		oriThumb.setOnClickListener(onclickFilterApply);
		ivFilterEffect.add(oriThumb);

		ll.addView(yourCustomView);
		// Assumes lay_thumb wraps ivThumb directly in a FrameLayout; any other parent type would
		// throw ClassCastException.
		FrameLayout fl = (FrameLayout) imgView.getParent();
		hsViewsFilterList.add(fl);
		mGrabBottom1.addView(ll);
	}

	// on click filter apply
	OnClickListener onclickFilterApply = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Matches the clicked view by identity, starting at 1 to skip Original. Example: the
			// third filtered thumbnail sits at index 3, giving filterIndex 2 and fList.get(2), the
			// Brannan filter.
			for (int i = 1; i < ivFilterEffect.size(); i++) {
				if (v == ivFilterEffect.get(i)) {
					Const.filterIndex = i - 1;
					// The filter is always applied to originalBitmap, not to the previously
					// filtered image, so choosing a second filter replaces the first rather than
					// stacking on it.
					Const.tempbitmap = originalBitmap;
					mGpuImage.setFilter(fList.get(Const.filterIndex));
					mGpuImage.setImage(Const.tempbitmap);
					Const.tempbitmap = mGpuImage.getBitmapWithFilterApplied();
					// The filtered result is also kept in Const.rotbitmap.
					Const.rotbitmap = Const.tempbitmap;

					mGrabImg1.setImageDrawable(new BitmapDrawable(Const.tempbitmap));

				}
			}

		}
	};

	// adds each filtered thumbnail to the horizontal scroll bar
	ResponseListener<Bitmap> responseListener = new ResponseListener<Bitmap>() {
		@Override
		public void response(Bitmap item) {
			// This is called from the background rendering, so the views are built inside
			// runOnUiThread, where touching them is allowed.
			if (addEffectThumbsAsync) {
				runOnUiThread(new Runnable() {
					public void run() {
						LinearLayout ll = new LinearLayout(getApplicationContext());
						ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
						ll.setGravity(Gravity.CENTER);
						int p1 = (int) getResources().getDimension(R.dimen.effect_thumb_padding);
						int p2 = (int) getResources().getDimension(R.dimen.effect_thumb_paddingleft);
						ll.setPadding(p2, p1, p2, p1);
						View yourCustomView = getLayoutInflater().inflate(R.layout.lay_thumb, null);
						LinearLayout filterThumb = (LinearLayout) yourCustomView.findViewById(R.id.llThumb);
						ImageView imgView = (ImageView) yourCustomView.findViewById(R.id.ivThumb);
						imgView.setImageBitmap(item);
						TextView tvEffectName = (TextView) yourCustomView.findViewById(R.id.tvEffectName);
						// The label is read before the increment: the first response gets
						// thumbName[0] ("1977") and tag 1, matching its position after Original in
						// ivFilterEffect.
						tvEffectName.setText(thumbName[thumbIndex]);
						tvEffectName.setTextColor(Color.BLACK);

						thumbIndex++;

						filterThumb.setTag(thumbIndex);
						filterThumb.setOnClickListener(onclickFilterApply);
						if (addEffectThumbsAsync) {
							ivFilterEffect.add(filterThumb);
							ll.addView(yourCustomView);
							FrameLayout fl = (FrameLayout) imgView.getParent();
							hsViewsFilterList.add(fl);
							mGrabBottom1.addView(ll);
						}
					}
				});
			}
		}
	};


	//Scanning image to gallery loading
	class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
		public void onScanCompleted(String path, Uri uri) {
			Log.i("ExternalStorage", "Scanned " + path + ":");
			Log.i("ExternalStorage", "-> uri=" + uri);
		}
	}

}
