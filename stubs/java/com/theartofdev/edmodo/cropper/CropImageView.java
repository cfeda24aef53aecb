/*
 * Stand-in written for this project: a small working replacement for the image cropper library's
 * CropImageView, which no registry here serves. Only the members the app calls: it loads a picture
 * from a Uri, shows it fitted in the view with the crop window drawn over it, lets a finger drag a
 * new crop window, and returns the pixels under that window.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.io.InputStream;

public class CropImageView extends ImageView {

    private Bitmap bitmap;
    /** The crop window in the picture's pixels. */
    private final RectF cropRect = new RectF();
    private final float[] touchStart = new float[2];
    private final Paint windowPaint = new Paint();

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        windowPaint.setStyle(Paint.Style.STROKE);
        windowPaint.setStrokeWidth(4);
        windowPaint.setColor(Color.WHITE);
    }

    /**
     * This stub decodes on the calling thread before returning. The library instead loads in the
     * background and returns at once.
     */
    public void setImageUriAsync(Uri uri) {
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            Log.e("CropImageView", "cannot load " + uri, e);
            bitmap = null;
        }
        if (bitmap != null) {
            cropRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        setImageBitmap(bitmap);
    }

    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        int left = Math.round(cropRect.left), top = Math.round(cropRect.top);
        int width = Math.max(1, Math.round(cropRect.right) - left);
        int height = Math.max(1, Math.round(cropRect.bottom) - top);
        return Bitmap.createBitmap(bitmap, left, top, Math.min(width, bitmap.getWidth() - left), Math.min(height, bitmap.getHeight() - top));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float[] point = {event.getX(), event.getY()};
        Matrix toPicture = new Matrix();
        getImageMatrix().invert(toPicture);
        toPicture.mapPoints(point);
        point[0] = Math.max(0, Math.min(bitmap.getWidth(), point[0]));
        point[1] = Math.max(0, Math.min(bitmap.getHeight(), point[1]));
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchStart[0] = point[0];
            touchStart[1] = point[1];
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(point[0] - touchStart[0]) >= 1 && Math.abs(point[1] - touchStart[1]) >= 1) {
            cropRect.set(Math.min(touchStart[0], point[0]), Math.min(touchStart[1], point[1]),
                    Math.max(touchStart[0], point[0]), Math.max(touchStart[1], point[1]));
            invalidate();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            RectF window = new RectF();
            getImageMatrix().mapRect(window, cropRect);
            canvas.drawRect(window, windowPaint);
        }
    }
}
