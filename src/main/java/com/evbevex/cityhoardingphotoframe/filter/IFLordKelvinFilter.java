package com.evbevex.cityhoardingphotoframe.filter;

import android.content.Context;

/**
 * Lord Kelvin: an orange, sun-burnt retro look.
 */
public class IFLordKelvinFilter extends IFBaseFilter {
    public IFLordKelvinFilter(Context context) {
        // Red passes 1.0 from 0.75 upwards and is clamped there.
        super("c = vec3(c.r * 1.2 + 0.1, c.g * 0.95 + 0.05, c.b * 0.6);");
    }
}
