package com.evbevex.cityhoardingphotoframe.filter;

import android.content.Context;

/**
 * Walden: a washed-out, yellow look.
 */
public class IFWaldenFilter extends IFBaseFilter {
    /**
     * Cuts blue to 80% and lifts every channel, red and green twice as much as blue.
     */
    public IFWaldenFilter(Context context) {
        super("c = c * vec3(1.0, 1.0, 0.8) + vec3(0.1, 0.1, 0.05);");
    }
}
