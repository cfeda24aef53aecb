/*
 * Checks that the pick-photo button asks for content with ACTION_GET_CONTENT as a for-result
 * request, and that an OK result carrying a Uri then opens Imgcrop with that Uri.
 */
package com.evbevex.cityhoardingphotoframe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void pickingAPhotoOpensTheCropScreenWithItsUri() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.btnPickPhoto).performClick();
        ShadowActivity shadow = shadowOf(splash);
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());

        Uri photo = Uri.parse("content://media/external/images/media/7");
        // Sends back an OK result for the picker request, as the system would after a choice,
        // which triggers the activity's result handling.
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(photo));
        Intent crop = shadow.getNextStartedActivity();
        assertEquals(Imgcrop.class.getName(), crop.getComponent().getClassName());
        // The Uri travels as a string, the same form ImgcropTest builds its intent with.
        assertEquals(photo.toString(), crop.getStringExtra("crop"));
    }
}
