package com.evbevex.cityhoardingphotoframe.filter;

import android.content.Context;

/**
 * Xp roll: cross-processed, contrasty reds, green highlights, blue shadows.
 */
public class IFXprollFilter extends IFBaseFilter {
    public IFXprollFilter(Context context) {
        // Red gets an S-curve; green, scaled by 1.1, clips from about 0.91.
        super("c = vec3(smoothstep(0.0, 1.0, c.r), c.g * 1.1, c.b * 0.7 + 0.12);");
    }
}
