/*
 * Opens the system content picker for an image and, when a pick comes back, starts the crop screen
 * with that image's URI.
 */
package com.evbevex.cityhoardingphotoframe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The start screen: picks a photo with the system picker and opens the crop screen with it.
 */
public class SplashActivity extends Activity {

    /**
     * Request code that ties the picker's result back to pickPhoto.
     */
    private static final int PICK_PHOTO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
    }

    public void pickPhoto(View view) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a different request or a result without a URI starts nothing.
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // The crop screen gets the URI as a string under the extra key crop.
            startActivity(new Intent(this, Imgcrop.class).putExtra("crop", data.getData().toString()));
        }
    }
}
