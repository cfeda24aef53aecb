package com.evbevex.cityhoardingphotoframe.filter;

import android.content.Context;

/**
 * Hudson: a cool, bright, icy look.
 */
public class IFHudsonFilter extends IFBaseFilter {
    public IFHudsonFilter(Context context) {
        // Blue is raised 15% and red cut 10% before contrast 1.1 about 0.5.
        super("c = (c * vec3(0.9, 1.0, 1.15) + 0.05 - 0.5) * 1.1 + 0.5;");
    }
}
