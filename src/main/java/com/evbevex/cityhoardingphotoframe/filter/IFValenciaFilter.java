package com.evbevex.cityhoardingphotoframe.filter;

import android.content.Context;

/**
 * Valencia: warm and slightly faded.
 */
public class IFValenciaFilter extends IFBaseFilter {
    /**
     * Warms each channel, then scales its distance from mid-grey by 0.9, so contrast drops.
     */
    public IFValenciaFilter(Context context) {
        super("c = (c * vec3(1.08, 0.98, 0.88) + vec3(0.05, 0.03, 0.0) - 0.5) * 0.9 + 0.5;");
    }
}
