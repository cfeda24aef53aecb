package com.evbevex.cityhoardingphotoframe.filter;

import android.content.Context;

/**
 * Rise: a soft, warm glow that lifts the shadows.
 */
public class IFRiseFilter extends IFBaseFilter {
    public IFRiseFilter(Context context) {
        // The 0.05·(1 − l) term lifts black by 0.05 and white by nothing.
        super("c = mix(c, vec3(1.0, 0.9, 0.75), 0.15) + 0.05 * (1.0 - l);");
    }
}
