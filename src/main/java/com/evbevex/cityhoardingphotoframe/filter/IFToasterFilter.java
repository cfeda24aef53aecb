package com.evbevex.cityhoardingphotoframe.filter;

import android.content.Context;

/**
 * Toaster: a burnt orange centre fading to dark edges.
 */
public class IFToasterFilter extends IFBaseFilter {
    public IFToasterFilter(Context context) {
        // The fade is linear in v: corners keep about 1 − 0.7·0.707, roughly half.
        super("c = (c * vec3(1.15, 0.9, 0.75) + vec3(0.1, 0.02, -0.02)) * (1.0 - 0.7 * v);");
    }
}
