package com.evbevex.cityhoardingphotoframe.filter;

import android.content.Context;

/**
 * Sierra: soft, faded colour with lifted blacks.
 */
public class IFSierraFilter extends IFBaseFilter {
    public IFSierraFilter(Context context) {
        // Black becomes (0.12, 0.1, 0.08), so no pixel stays fully black.
        super("c = mix(vec3(l), c, 0.75) * 0.85 + vec3(0.12, 0.1, 0.08);");
    }
}
