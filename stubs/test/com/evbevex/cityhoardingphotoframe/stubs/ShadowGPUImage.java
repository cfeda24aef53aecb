/*
 * Stand-in for the GPU, registered as a Robolectric shadow in robolectric.properties. GPUImage
 * renders through OpenGL ES, which no machine here has, and the renderer is not rebuilt: this
 * reports GL support and hands back a copy of the input picture in place of each rendered one.
 * The real GPUImage and filter classes stay in use around it.
 */
package com.evbevex.cityhoardingphotoframe.stubs;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GPUImage.class)
public class ShadowGPUImage {

    @Implementation
    protected boolean supportsOpenGLES2(Context context) {
        return true;
    }

    @Implementation
    protected Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    @Implementation
    protected static void getBitmapForMultipleFilters(Bitmap bitmap, List<GPUImageFilter> filters,
            GPUImage.ResponseListener<Bitmap> listener) {
        // This stub passes an unfiltered copy for each filter, in list order. GPUImage instead
        // renders each filter.
        for (int i = 0; i < filters.size(); i++) {
            listener.response(bitmap.copy(Bitmap.Config.ARGB_8888, false));
        }
    }
}
