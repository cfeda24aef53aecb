package com.evbevex.cityhoardingphotoframe.filter;

import android.content.Context;

/**
 * Sutro: dark, muted purple-brown with dark corners.
 */
public class IFSutroFilter extends IFBaseFilter {
    public IFSutroFilter(Context context) {
        // The corner factor is 1 − 0.8·0.5 = 0.6, so corners lose 40%.
        super("c = mix(vec3(l), c, 0.6) * vec3(0.95, 0.85, 0.95) * (1.0 - 0.8 * v * v);");
    }
}
