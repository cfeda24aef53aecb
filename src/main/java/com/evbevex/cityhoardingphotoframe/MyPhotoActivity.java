/*
 * Builds a vertical list of images from the entries of the app's Pictures folder, sorted by
 * last-modified time with the latest on top, or shows a no-photos message instead.
 */
package com.evbevex.cityhoardingphotoframe;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * The app's own gallery: the photos saved under Pictures/AppUtility.photodir, newest first.
 */
public class MyPhotoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_photo);
        LinearLayout photoList = (LinearLayout) findViewById(R.id.photoList);
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), AppUtility.photodir);
        File[] photos = dir.listFiles();
        // listFiles gives null when the folder is missing or is not a directory, so that case and
        // an empty folder both end here with only the message shown.
        if (photos == null || photos.length == 0) {
            findViewById(R.id.txtNoPhotos).setVisibility(View.VISIBLE);
            return;
        }
        Arrays.sort(photos, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Comparing b against a gives descending order: times 200 and 100 come out as 200,
                // 100.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Each photo is decoded at half its width and height, a quarter of the pixels, to save
        // memory.
        options.inSampleSize = 2;
        for (File photo : photos) {
            ImageView image = new ImageView(this);
            image.setAdjustViewBounds(true);
            image.setPadding(0, 0, 0, 8);
            image.setImageBitmap(BitmapFactory.decodeFile(photo.getAbsolutePath(), options));
            photoList.addView(image);
        }
    }
}
