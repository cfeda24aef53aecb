package com.evbevex.cityhoardingphotoframe.filter;

import android.content.Context;

/**
 * Nashville: a faded peach and pink tint.
 */
public class IFNashvilleFilter extends IFBaseFilter {
    public IFNashvilleFilter(Context context) {
        // The tint is added before the saturation boost, so it is boosted too.
        super("c = mix(vec3(l), c * vec3(1.0, 0.9, 0.8) + vec3(0.15, 0.07, 0.1), 1.1);");
    }
}
