/*
 * Drives the filter screen under Robolectric, with a solid 200 by 150 picture put in the shared
 * Const slot before each test. It checks the effect strip, saving, sharing, wallpaper, the gallery
 * button and navigation through the fields and shadows the activity exposes. All but one test
 * start from open(), which waits until the strip is full; files that get written are read back
 * from the emulated external storage so their sizes can be compared with the image container
 * mGrabRelimg1.
 */
package com.evbevex.cityhoardingphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evbevex.cityhoardingphotoframe.filter.IFLomoFilter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FilterActivityTest {

    private Bitmap picture;

    @Before
    public void makePicture() {
        picture = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(200, 120, 40));
        // The filter screen takes its picture from this shared field;
        // withoutAPictureNoStripIsBuilt sets it to null to test that case.
        Const.erase_bmp_view = picture;
    }

    private FilterActivity open() {
        FilterActivity activity = Robolectric.buildActivity(FilterActivity.class).setup().get();
        // The 18 thumbnails appear only as queued main-looper work runs, so the looper is idled
        // again and again until all are there, with a ten-second cap so that a failure ends in the
        // count assertion and not in a hang.
        long until = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (activity.mGrabBottom1.getChildCount() < 18 && System.currentTimeMillis() < until);
        return activity;
    }

    private Bitmap shown(FilterActivity activity) {
        return ((BitmapDrawable) activity.mGrabImg1.getDrawable()).getBitmap();
    }

    @Test
    public void effectStripAppliesTheTappedFilter() {
        FilterActivity activity = open();
        LinearLayout strip = activity.mGrabBottom1;
        assertEquals(18, strip.getChildCount());
        String[] labels = new String[18];
        for (int i = 0; i < 18; i++) {
            labels[i] = ((TextView) strip.getChildAt(i).findViewById(R.id.tvEffectName)).getText().toString();
        }
        // Entry 0 is the unfiltered picture and entries 1 to 17 are the filters; the labels are
        // checked at both ends and at Lomo.
        assertEquals("Original", labels[0]);
        assertEquals("1977", labels[1]);
        assertEquals("Lomo", labels[8]);
        assertEquals("Xp roll", labels[17]);

        // Tapping entry 8's llThumb must put a Lomo filter in GPUImage's private mFilter, read
        // through reflection, and show the bitmap held in Const.tempbitmap, whose pixels equal the
        // source picture's.
        strip.getChildAt(8).findViewById(R.id.llThumb).performClick();
        assertTrue(ReflectionHelpers.getField(activity.mGpuImage, "mFilter") instanceof IFLomoFilter);
        assertSame(Const.tempbitmap, shown(activity));
        assertTrue(shown(activity).sameAs(picture));

        // Tapping entry 0's ivThumb shows the source picture object itself.
        strip.getChildAt(0).findViewById(R.id.ivThumb).performClick();
        assertSame(picture, shown(activity));
    }

    /**
     * Without a shared picture the screen only shows a toast, whose text ends in a space, and the
     * strip stays empty.
     */
    @Test
    public void withoutAPictureNoStripIsBuilt() {
        Const.erase_bmp_view = null;
        FilterActivity activity = Robolectric.buildActivity(FilterActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Image is not selected ", ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.mGrabBottom1.getChildCount());
    }

    @Test
    public void saveWritesTheShownPictureAndCloses() {
        FilterActivity activity = open();
        activity.findViewById(R.id.btnsave).performClick();
        File saved = new File(activity.filesavepath);
        // The JPEG lands in Pictures/AppUtility.photodir at the size of mGrabRelimg1, and it is
        // passed to the media scanner before the toast and the close.
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), AppUtility.photodir), saved.getParentFile());
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(activity.mGrabRelimg1.getWidth(), jpeg.getWidth());
        assertEquals(activity.mGrabRelimg1.getHeight(), jpeg.getHeight());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getAbsolutePath()));
        assertEquals("Save Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveThatCannotWriteIsNotReportedAsDone() throws Exception {
        // A plain file where the folder belongs keeps the folder from being made, so imgsave
        // returns null, nothing is scanned and the failure toast appears.
        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), AppUtility.photodir).createNewFile();
        FilterActivity activity = open();
        assertNull(activity.imgsave());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
        assertEquals("Save failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheShownPicture() {
        // Share expects DCIM/Camera to exist already: it writes the picture there as image.jpg and
        // sends it as a file URI inside a chooser intent.
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        camera.mkdirs();
        FilterActivity activity = open();
        activity.findViewById(R.id.ivshare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        File image = new File(camera, "image.jpg");
        assertEquals(Uri.fromFile(image), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(activity.mGrabRelimg1.getWidth(), BitmapFactory.decodeFile(image.getPath()).getWidth());
    }

    @Test
    public void setWallpaperHandsOverTheShownPicture() {
        FilterActivity activity = open();
        activity.findViewById(R.id.ivsetwall).performClick();
        // Robolectric's WallpaperManager shadow keeps the bitmap set for the system screen, so its
        // size can be checked.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(activity.mGrabRelimg1.getWidth(), wallpaper.getWidth());
        assertEquals(activity.mGrabRelimg1.getHeight(), wallpaper.getHeight());
        assertEquals("Setwall Done", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void folderAsksForPermissionsThenShowsTheSavedPhotos() {
        FilterActivity activity = open();
        View folder = activity.findViewById(R.id.ivfolder);
        // With only CAMERA granted, the click asks for permissions under request code 112 and does
        // not open the gallery.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        folder.performClick();
        assertEquals(112, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());

        // Once READ_EXTERNAL_STORAGE is granted as well, the same click starts MyPhotoActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        folder.performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyPhotoActivity.class.getName(), gallery.getComponent().getClassName());

        MyPhotoActivity empty = Robolectric.buildActivity(MyPhotoActivity.class, gallery).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.txtNoPhotos).getVisibility());

        // The first save is renamed to IMG_1.jpg before the second save runs, and the gallery must
        // then list two decoded images.
        String first = activity.imgsave();
        new File(first).renameTo(new File(new File(first).getParent(), "IMG_1.jpg"));
        activity.imgsave();
        MyPhotoActivity photos = Robolectric.buildActivity(MyPhotoActivity.class, gallery).setup().get();
        LinearLayout list = (LinearLayout) photos.findViewById(R.id.photoList);
        assertEquals(2, list.getChildCount());
        assertTrue(((ImageView) list.getChildAt(0)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void homeOpensTheStartScreenAndBackCloses() {
        FilterActivity activity = open();
        // Home starts the start screen, and back finishes this one.
        activity.findViewById(R.id.ivHome).performClick();
        assertEquals(SplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.txtBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
