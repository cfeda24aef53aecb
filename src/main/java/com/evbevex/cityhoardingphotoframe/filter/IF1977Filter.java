/*
 * Gives IFBaseFilter one colour line that pushes saturation past the original, then tints and
 * lifts each channel.
 */
package com.evbevex.cityhoardingphotoframe.filter;

import android.content.Context;

/**
 * 1977: a faded, pink-tinted look.
 */
public class IF1977Filter extends IFBaseFilter {
    public IF1977Filter(Context context) {
        super("c = mix(vec3(l), c, 1.1) * vec3(1.05, 0.9, 0.95) + vec3(0.08, 0.03, 0.05);");
    }
}
