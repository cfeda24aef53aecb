/*
 * Tests the crop screen: a picture handed over as a string Uri in the "crop" extra must, after the
 * crop button, come out shrunk so its longer side is 500, be stored in the shared Const bitmaps,
 * and start ImageEditorActivity1; the second test checks the same scaling rule on portrait and
 * square pictures directly.
 */
package com.evbevex.cityhoardingphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ImgcropTest {

    @Test
    public void cropButtonHandsTheShrunkPictureToTheEditor() throws Exception {
        Bitmap picture = Bitmap.createBitmap(1000, 600, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        // Right half blue over a red background, so one sampled pixel per side shows the halves
        // kept their places after scaling.
        for (int x = 500; x < 1000; x++) {
            for (int y = 0; y < 600; y++) {
                picture.setPixel(x, y, Color.BLUE);
            }
        }
        // Saved as PNG in the app's cache so the activity can reopen it through a file Uri.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent().putExtra("crop", Uri.fromFile(file).toString());
        Imgcrop crop = Robolectric.buildActivity(Imgcrop.class, intent).setup().get();

        // No drag is simulated, so the crop window still covers the whole picture.
        crop.findViewById(R.id.btnCrop).performClick();

        assertEquals(ImageEditorActivity1.class.getName(), shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity removes the intent it returns, so null here means the click
        // started exactly one activity.
        assertNull(shadowOf(crop).getNextStartedActivity());
        // 1000x600 scaled by 500/1000 = 0.5 gives 500x300.
        assertEquals(500, Const.erase_bmp_view.getWidth());
        assertEquals(300, Const.erase_bmp_view.getHeight());
        // Scaled x=100 maps back to x=200 (red half) and x=400 to x=800 (blue half).
        assertEquals(Color.RED, Const.erase_bmp_view.getPixel(100, 150));
        assertEquals(Color.BLUE, Const.erase_bmp_view.getPixel(400, 150));
        assertEquals(Const.erase_bmp_view, Const.mBitmap);
    }

    @Test
    public void resizeKeepsTheLongerSideAt500() {
        Imgcrop crop = new Imgcrop();
        // The height is the longer side: 1000 becomes 500, so the width becomes 600 * 0.5 = 300.
        Bitmap portrait = crop.getResizedBitmap(Bitmap.createBitmap(600, 1000, Bitmap.Config.ARGB_8888), 500);
        assertEquals(300, portrait.getWidth());
        assertEquals(500, portrait.getHeight());
        Bitmap square = crop.getResizedBitmap(Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888), 500);
        assertEquals(500, square.getWidth());
        assertEquals(500, square.getHeight());
    }
}
