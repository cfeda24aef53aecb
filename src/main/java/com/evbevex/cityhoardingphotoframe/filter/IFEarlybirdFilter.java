package com.evbevex.cityhoardingphotoframe.filter;

import android.content.Context;

/**
 * Earlybird: warm and faded with dark corners.
 */
public class IFEarlybirdFilter extends IFBaseFilter {
    public IFEarlybirdFilter(Context context) {
        // Corners darken by 0.6·v²: there v² is about 0.5, so about 30%.
        super("c = (mix(vec3(l), c, 0.8) * vec3(1.1, 0.95, 0.8) + 0.05) * (1.0 - 0.6 * v * v);");
    }
}
