package com.evbevex.cityhoardingphotoframe;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * The eraser's canvas: shows the picture centred in the view and edits it with the finger. Erase
 * clears the pixels under a round brush, Repair paints the unedited pixels back, Zoom moves and
 * scales the picture, and Magic clears (or restores) every pixel near a tapped colour. Each edit
 * is one step of the undo history.
 */
public class HoverView extends View {

    public static final int ERASE_MODE = 0;
    public static final int UNERASE_MODE = 1;
    public static final int MOVING_MODE = 2;
    public static final int MAGIC_MODE = 3;
    public static final int MAGIC_MODE_RESTORE = 4;

    /**
     * Kept unchanged: Repair, Magic and reset all read the unedited colours from it.
     */
    private final Bitmap original;
    private Bitmap edited;
    private Canvas editCanvas;
    /**
     * Each entry is a full ARGB copy of the picture taken before an edit; redo holds the pictures
     * that an undo replaced.
     */
    private final ArrayList<Bitmap> undoSteps = new ArrayList<>();
    private final ArrayList<Bitmap> redoSteps = new ArrayList<>();

    private int mode = ERASE_MODE;
    private int eraseOffset, eraseSmooth, circleSpace, magicThreshold;
    /** The picture before the current magic edit, and the colour picked for it. */
    private Bitmap magicBase;
    private int magicColor;

    /** Where the picture's top-left corner is drawn in the view, and its scale. */
    private float pictureX, pictureY, scale = 1;
    private float lastX, lastY, lastPinch;
    private boolean touching;
    /** The brush of the stroke under way, made when the finger goes down. */
    private Paint strokePaint;
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HoverView(Context context, Bitmap bitmap, int width, int height, int viewWidth, int viewHeight) {
        super(context);
        // Both are copies, so edits never reach the caller's bitmap; edited must be mutable for
        // editCanvas to draw on it.
        original = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        setEdited(bitmap.copy(Bitmap.Config.ARGB_8888, true));
        // Centres the picture at scale 1: a view 1080 wide and a picture 900 wide give pictureX
        // 90.
        pictureX = (viewWidth - width) / 2f;
        pictureY = (viewHeight - height) / 2f;
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(3);
        circlePaint.setColor(Color.RED);
    }

    private void setEdited(Bitmap bitmap) {
        edited = bitmap;
        editCanvas = new Canvas(edited);
    }

    public void switchMode(int mode) {
        this.mode = mode;
        // Dropping magicBase makes later threshold changes do nothing until the next magic tap.
        magicBase = null;
    }

    public int getMode() {
        return mode;
    }

    public void setEraseOffset(int eraseOffset) {
        this.eraseOffset = eraseOffset;
    }

    public void setEraseSmooth(int eraseSmooth) {
        this.eraseSmooth = eraseSmooth;
    }

    public void setCircleSpace(int circleSpace) {
        this.circleSpace = circleSpace;
    }

    public void setMagicThreshold(int magicThreshold) {
        this.magicThreshold = magicThreshold;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        int action = event.getActionMasked();
        if (mode == MOVING_MODE) {
            if (action == MotionEvent.ACTION_DOWN) {
                // A new gesture clears lastPinch, so panning works again after a pinch.
                lastPinch = 0;
            } else if (event.getPointerCount() == 2) {
                float pinch = (float) Math.hypot(event.getX(1) - x, event.getY(1) - y);
                if (action == MotionEvent.ACTION_MOVE && lastPinch > 0) {
                    float factor = pinch / lastPinch, midX = (x + event.getX(1)) / 2, midY = (y + event.getY(1)) / 2;
                    // Scales about the fingers' midpoint and keeps that point fixed: midX 500,
                    // pictureX 100 and factor 2 give pictureX -300.
                    pictureX = midX - (midX - pictureX) * factor;
                    pictureY = midY - (midY - pictureY) * factor;
                    scale *= factor;
                }
                lastPinch = pinch;
            } else if (action == MotionEvent.ACTION_MOVE && lastPinch == 0) {
                pictureX += x - lastX;
                pictureY += y - lastY;
            }
        } else if (mode == MAGIC_MODE || mode == MAGIC_MODE_RESTORE) {
            // Turns the view point into a picture pixel; taps outside the picture do nothing.
            int px = (int) ((x - pictureX) / scale), py = (int) ((y - pictureY) / scale);
            if (action == MotionEvent.ACTION_UP && px >= 0 && py >= 0 && px < original.getWidth() && py < original.getHeight()) {
                addStep();
                // The step just saved is the picture before this edit; undo and redo drop magicBase
                // before that step becomes the picture again.
                magicBase = undoSteps.get(undoSteps.size() - 1);
                magicColor = original.getPixel(px, py);
                applyMagic(mode == MAGIC_MODE);
                updateButtons();
            }
        } else {
            // The brush works circleSpace pixels above the finger, where onDraw draws its circle.
            float bx = (x - pictureX) / scale, by = (y - circleSpace - pictureY) / scale;
            if (action == MotionEvent.ACTION_DOWN) {
                // The step is saved when the finger goes down, so a whole stroke undoes as one
                // step.
                addStep();
                strokePaint = brush();
                editCanvas.drawPoint(bx, by, strokePaint);
            } else if (action == MotionEvent.ACTION_MOVE) {
                // Joins to the last point, so fast moves leave no gaps.
                editCanvas.drawLine((lastX - pictureX) / scale, (lastY - circleSpace - pictureY) / scale, bx, by, strokePaint);
            } else if (action == MotionEvent.ACTION_UP) {
                updateButtons();
            }
            touching = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    /** The Erase brush clears pixels; the Repair brush paints the unedited ones back. */
    private Paint brush() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // Dividing by scale keeps the on-screen width at eraseOffset: 40 at scale 2 clears 20
        // picture pixels.
        paint.setStrokeWidth(Math.max(1, eraseOffset) / scale);
        if (eraseSmooth > 0) {
            paint.setMaskFilter(new BlurMaskFilter(eraseSmooth / scale, BlurMaskFilter.Blur.NORMAL));
        }
        if (mode == UNERASE_MODE) {
            paint.setShader(new BitmapShader(original, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            // SRC copies the unedited pixels, alpha included, instead of blending them over what
            // is left.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        } else {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
        return paint;
    }

    public void magicEraseBitmap() {
        applyMagic(true);
    }

    public void magicRestoreBitmap() {
        applyMagic(false);
    }

    /**
     * Works out the current magic edit again from the picture before it: each pixel whose unedited
     * colour is within the threshold of the picked colour, in every channel, is cleared (erase) or
     * set back to its unedited colour (restore).
     */
    private void applyMagic(boolean erase) {
        if (magicBase == null) {
            return;
        }
        // Compares the unedited colours, so pixels that are already erased still match, and
        // ignores alpha; threshold 0 takes only the exact colour. Starting from magicBase lets a
        // lower threshold give back pixels this edit took.
        int width = original.getWidth(), height = original.getHeight();
        int[] unedited = new int[width * height], pixels = new int[width * height];
        original.getPixels(unedited, 0, width, 0, 0, width, height);
        magicBase.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int c = unedited[i];
            if (Math.abs(Color.red(c) - Color.red(magicColor)) <= magicThreshold
                    && Math.abs(Color.green(c) - Color.green(magicColor)) <= magicThreshold
                    && Math.abs(Color.blue(c) - Color.blue(magicColor)) <= magicThreshold) {
                pixels[i] = erase ? Color.TRANSPARENT : c;
            }
        }
        edited.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    public void invalidateView() {
        invalidate();
    }

    private void addStep() {
        undoSteps.add(edited.copy(Bitmap.Config.ARGB_8888, true));
        redoSteps.clear();
    }

    /**
     * The context must be an ImageEditorActivity1, or the cast throws.
     */
    private void updateButtons() {
        ((ImageEditorActivity1) getContext()).updateUndoButton();
        ((ImageEditorActivity1) getContext()).updateRedoButton();
    }

    public void undo() {
        moveStep(undoSteps, redoSteps);
    }

    public void redo() {
        moveStep(redoSteps, undoSteps);
    }

    /** Takes the newest step of one history back into the picture, keeping the picture in the other. */
    private void moveStep(ArrayList<Bitmap> from, ArrayList<Bitmap> to) {
        if (!from.isEmpty()) {
            to.add(edited);
            setEdited(from.remove(from.size() - 1));
            // Stops a threshold change from rewriting the picture just brought back.
            magicBase = null;
            invalidate();
        }
    }

    public boolean checkUndoEnable() {
        return !undoSteps.isEmpty();
    }

    public boolean checkRedoEnable() {
        return !redoSteps.isEmpty();
    }

    public void reset() {
        // Saved first, so a reset can be undone; it also clears the redo history.
        addStep();
        setEdited(original.copy(Bitmap.Config.ARGB_8888, true));
        magicBase = null;
        invalidate();
    }

    public Bitmap save() {
        // An immutable copy, so later edits don't change what the caller got.
        return edited.copy(Bitmap.Config.ARGB_8888, false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.translate(pictureX, pictureY);
        canvas.scale(scale, scale);
        canvas.drawBitmap(edited, 0, 0, null);
        canvas.restore();
        if (touching) {
            canvas.drawCircle(lastX, lastY - circleSpace, Math.max(1, eraseOffset) / 2f, circlePaint);
        }
    }
}
