package com.evbevex.cityhoardingphotoframe;

import android.graphics.Bitmap;

/**
 * Values that the screens hand on to each other: the crop screen, the eraser and the filter screen.
 */
public class Const {
    /**
     * Null means no picture: the filter screen then shows a toast and builds no strip.
     */
    public static Bitmap erase_bmp_view;
    public static Bitmap mBitmap;
    public static Bitmap tempbitmap;
    public static Bitmap rotbitmap;
    public static boolean viewstop;
    public static boolean stop;
    public static int filterIndex;
    public static int HEIGHT;
}
