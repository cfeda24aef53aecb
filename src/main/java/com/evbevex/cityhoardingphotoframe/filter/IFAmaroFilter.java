package com.evbevex.cityhoardingphotoframe.filter;

import android.content.Context;

/**
 * Amaro: brighter, a little more contrast, cool shadows.
 */
public class IFAmaroFilter extends IFBaseFilter {
    public IFAmaroFilter(Context context) {
        // Contrast pivots at 0.5 and then lifts: mid grey 0.5 becomes 0.55.
        super("c = (c - 0.5) * 1.1 + 0.55; c.b += 0.06 * (1.0 - l);");
    }
}
