/*
 * Reads the screen's width in pixels from the system-wide display metrics.
 */
package com.evbevex.cityhoardingphotoframe;

import android.content.res.Resources;

public class DisplayMetricsHandler {
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
