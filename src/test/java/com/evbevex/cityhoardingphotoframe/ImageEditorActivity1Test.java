/*
 * Tests the eraser screen under Robolectric by sending single-finger touches to its HoverView and
 * reading the result back through save(). They cover the brush with undo, redo, repair and reset,
 * moving the picture, the magic tool and its threshold bar, and handing the picture on. The pixels
 * each test expects make tab 0 magic, 1 erase, 2 repair and 3 zoom.
 */
package com.evbevex.cityhoardingphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageEditorActivity1Test {

    /**
     * Differs from pure red by 15, 12 and 12 in red, green and blue, so a magic threshold of 20
     * takes it in with red, but 0 does not.
     */
    private static final int NEAR_RED = Color.rgb(240, 12, 12);
    private ImageEditorActivity1 editor;
    private HoverView hover;

    /** A picture in three bands: red on the left, a near red in the middle, blue on the right. */
    @Before
    public void openEditorWithAPicture() {
        Bitmap picture = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                picture.setPixel(x, y, x < 100 ? Color.RED : x < 200 ? NEAR_RED : Color.BLUE);
            }
        }
        Const.erase_bmp_view = picture;
        editor = Robolectric.buildActivity(ImageEditorActivity1.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        hover = editor.mHoverView;
    }

    /** Sends a touch at a point of the picture, given in the picture's own pixels. */
    private void touch(int action, float pictureX, float pictureY) {
        // Matches HoverView's centring of the picture, so at scale 1 a picture point becomes this
        // view point.
        float x = (editor.viewWidth - editor.final_width) / 2f + pictureX;
        float y = (editor.viewHeight - Const.HEIGHT) / 2f + pictureY;
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        hover.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Makes one stroke: HoverView saves an undo step only on ACTION_DOWN, and each move draws on
     * from the last point, so 60 to 220 is drawn as 60 to 140, then 140 to 220.
     */
    private void drag(float fromX, float toX, float y) {
        touch(MotionEvent.ACTION_DOWN, fromX, y);
        touch(MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y);
        touch(MotionEvent.ACTION_MOVE, toX, y);
        touch(MotionEvent.ACTION_UP, toX, y);
    }

    private void selectTab(int position) {
        ((TabLayout) editor.findViewById(R.id.simpleTabLayout)).getTabAt(position).select();
    }

    private int pixel(int x, int y) {
        return hover.save().getPixel(x, y);
    }

    @Test
    public void eraseRepairUndoRedoAndReset() {
        Bitmap unedited = hover.save();
        ((SeekBar) editor.findViewById(R.id.sb_Offset)).setProgress(0);
        assertFalse(editor.findViewById(R.id.imgundo).isEnabled());

        // Every tenth column on the stroke must be fully clear, and nothing may change outside 40
        // rows and 40 columns around it.
        drag(60, 220, 143);
        Bitmap erased = hover.save();
        for (int x = 60; x <= 220; x += 10) {
            assertEquals(0, Color.alpha(erased.getPixel(x, 143)));
        }
        for (int x = 0; x < erased.getWidth(); x++) {
            for (int y = 0; y < erased.getHeight(); y++) {
                if (Math.abs(y - 143) > 40 || x < 20 || x > 260) {
                    assertEquals(unedited.getPixel(x, y), erased.getPixel(x, y));
                }
            }
        }
        assertTrue(editor.findViewById(R.id.imgundo).isEnabled());
        assertFalse(editor.findViewById(R.id.imgredo).isEnabled());

        editor.findViewById(R.id.imgundo).performClick();
        assertTrue(hover.save().sameAs(unedited));
        assertTrue(editor.findViewById(R.id.imgredo).isEnabled());
        editor.findViewById(R.id.imgredo).performClick();
        assertTrue(hover.save().sameAs(erased));

        // Repair paints the unedited pixels back along the same row, so red and blue return.
        selectTab(2);
        drag(60, 220, 143);
        assertEquals(Color.RED, pixel(80, 143));
        assertEquals(Color.BLUE, pixel(210, 143));

        drag(60, 220, 143);
        editor.findViewById(R.id.imgreset).performClick();
        assertTrue(hover.save().sameAs(unedited));
    }

    @Test
    public void zoomMovesThePictureUnderTheBrush() {
        ((SeekBar) editor.findViewById(R.id.sb_Offset)).setProgress(0);
        // Zoom-mode dragging from 150 to 230 shifts the picture 80 pixels right, so the later tap
        // at view column 150 lands on picture column 70, and column 150 stays near red.
        selectTab(3);
        drag(150, 230, 143);
        selectTab(1);
        touch(MotionEvent.ACTION_DOWN, 150, 143);
        touch(MotionEvent.ACTION_UP, 150, 143);
        assertEquals(0, Color.alpha(pixel(70, 143)));
        assertEquals(NEAR_RED, pixel(150, 143));
    }

    @Test
    public void magicErasesTheTappedColourWithinTheThreshold() {
        // Magic acts on ACTION_UP alone: the tapped red clears across its whole band, even row 10,
        // while near red survives the starting threshold.
        selectTab(0);
        touch(MotionEvent.ACTION_DOWN, 40, 143);
        touch(MotionEvent.ACTION_UP, 40, 143);
        assertEquals(0, Color.alpha(pixel(40, 10)));
        assertEquals(NEAR_RED, pixel(140, 10));
        assertTrue(editor.findViewById(R.id.imgundo).isEnabled());

        SeekBar threshold = (SeekBar) editor.findViewById(R.id.sb_AutoErasePortion);
        // Moving the bar works out the same edit again from the picture before it: at 20, near red
        // clears but blue stays, and back at 0 only exact red stays cleared.
        threshold.setProgress(20);
        assertEquals(0, Color.alpha(pixel(140, 10)));
        assertEquals(Color.BLUE, pixel(250, 10));
        threshold.setProgress(0);
        assertEquals(NEAR_RED, pixel(140, 10));
        assertEquals(0, Color.alpha(pixel(40, 10)));
    }

    @Test
    public void doneHandsTheEditedPictureToTheFilterScreen() {
        selectTab(0);
        // A lone ACTION_UP makes the magic edit; Done then puts a picture equal to the edited one
        // into Const.erase_bmp_view, starts FilterActivity and closes.
        touch(MotionEvent.ACTION_UP, 40, 143);
        editor.findViewById(R.id.imgDone).performClick();
        assertTrue(Const.erase_bmp_view.sameAs(hover.save()));
        assertEquals(0, Color.alpha(Const.erase_bmp_view.getPixel(40, 10)));
        assertEquals(FilterActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(editor.isFinishing());
    }
}
