package com.evbevex.cityhoardingphotoframe.filter;

import android.content.Context;

/**
 * Brannan: less colour, strong contrast, a yellow cast.
 */
public class IFBrannanFilter extends IFBaseFilter {
    public IFBrannanFilter(Context context) {
        // Keeps 70% of the colour, then applies contrast 1.3 about mid grey.
        super("c = (mix(vec3(l), c, 0.7) - 0.5) * 1.3 + 0.5; c *= vec3(1.05, 1.0, 0.85);");
    }
}
