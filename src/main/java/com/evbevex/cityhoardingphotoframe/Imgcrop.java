/*
 * Loads the image URI passed in the "crop" extra into a crop view and, on confirm, scales the crop
 * so its longer side is 500 px. It hands the result to ImageEditorActivity1 through static Const
 * fields rather than the intent. After starting the editor and finishing itself, it loads a
 * Facebook interstitial and shows it as soon as it loads.
 */
package com.evbevex.cityhoardingphotoframe;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.theartofdev.edmodo.cropper.CropImageView;

public class Imgcrop extends Activity implements InterstitialAdListener {

    private InterstitialAd interstitial;

    CropImageView mCropImageView;
    Uri mCropImageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.getWindow().setFormat(PixelFormat.UNKNOWN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_imgcrop);

        mCropImageView = (CropImageView) findViewById(R.id.CropImageView);
        Intent data = getIntent();
        // The launching intent must carry the "crop" extra; Uri.parse throws on a null string.
        String uri = data.getStringExtra("crop");
        mCropImageView.setImageUriAsync(Uri.parse(uri));
    }

    public void onCropImageClick(View view) {
        Bitmap cropped = mCropImageView.getCroppedImage();

        // getCroppedImage can return null, in which case null is stored in the Const fields
        // unchanged.
        if (cropped != null) {
            cropped = getResizedBitmap(cropped, 500);
        }
        // The editor is started once, below, after all of the Const fields are set.
        Const.erase_bmp_view = cropped;
        Const.mBitmap = cropped;
        Const.viewstop = true;
        Const.stop = true;

        Intent intent = new Intent(getApplicationContext(), ImageEditorActivity1.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
        showFBFull();
    }

    /**
     * Scales bm so its longer side equals newHeightWidth, keeping the aspect ratio and also
     * enlarging small images. Example with 500: 800x400 gives scale 2.0 and 500x250; 300x600 gives
     * scale 0.5 and 250x500; a square takes the else branch and becomes 500x500.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newHeightWidth) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        int newWidth;
        int newHeight;
        float scale = (float) width / (float) height;

        if (scale > 1) {
            newHeight = (int) (newHeightWidth / scale);
            newWidth = newHeightWidth;
        } else {
            newWidth = (int) (newHeightWidth * scale);
            newHeight = newHeightWidth;
        }
        // resize the bit map
        return Bitmap.createScaledBitmap(bm, newWidth, newHeight, true);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Reloads mCropImageUri only when it is set and the first requested permission was
        // granted; any other outcome shows a toast.
        if (mCropImageUri != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            mCropImageView.setImageUriAsync(mCropImageUri);
        } else {
            Toast.makeText(this, "Required permissions are not granted", Toast.LENGTH_SHORT).show();
        }
    }

    void showFBFull() {
        // Uses the interstitial placement ID from Extra, with this activity as the listener.
        interstitial = new InterstitialAd(this, Extra.fb_interstitial);
        interstitial.setAdListener(this);
        interstitial.loadAd();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The ad is shown as soon as it finishes loading.
        interstitial.show();
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
    }
}
