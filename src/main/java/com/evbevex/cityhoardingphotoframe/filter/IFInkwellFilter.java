package com.evbevex.cityhoardingphotoframe.filter;

import android.content.Context;

/**
 * Inkwell: black and white with a little more contrast.
 */
public class IFInkwellFilter extends IFBaseFilter {
    public IFInkwellFilter(Context context) {
        // Luminance below 0.05 turns black and above 0.95 white, eased between.
        super("c = vec3(smoothstep(0.05, 0.95, l));");
    }
}
