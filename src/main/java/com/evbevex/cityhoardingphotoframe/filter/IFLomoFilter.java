package com.evbevex.cityhoardingphotoframe.filter;

import android.content.Context;

/**
 * Lomo: saturated, contrasty colour with a strong vignette.
 */
public class IFLomoFilter extends IFBaseFilter {
    public IFLomoFilter(Context context) {
        // The corner factor is 1 − 1.2·0.5 = 0.4, so corners lose 60%.
        super("c = (mix(vec3(l), c, 1.4) - 0.5) * 1.3 + 0.5; c *= 1.0 - 1.2 * v * v;");
    }
}
