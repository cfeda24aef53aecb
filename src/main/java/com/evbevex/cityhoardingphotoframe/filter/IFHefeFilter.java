package com.evbevex.cityhoardingphotoframe.filter;

import android.content.Context;

/**
 * Hefe: rich colour, high contrast, warm, with dark corners.
 */
public class IFHefeFilter extends IFBaseFilter {
    public IFHefeFilter(Context context) {
        // At a corner v² is about 0.5, so corners lose about 25%.
        super("c = (mix(vec3(l), c, 1.3) - 0.5) * 1.2 + 0.5; c *= vec3(1.05, 1.0, 0.9) * (1.0 - 0.5 * v * v);");
    }
}
