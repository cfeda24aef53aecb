/*
 * Declares the app's C2D_MESSAGE permission name as a string constant under Manifest.permission.
 */
package com.evbevex.cityhoardingphotoframe;

public final class Manifest
{
    public static final class permission
    {
        public static final String C2D_MESSAGE = "com.evbevex.cityhoardingphotoframe.permission.C2D_MESSAGE";
    }
}
