/*
 * Holds the Facebook ad placement IDs as static strings; Imgcrop reads fb_interstitial when
 * loading its interstitial.
 */
package com.evbevex.cityhoardingphotoframe;

public class Extra
{
    public static String fb_interstitial = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
    public static String fb_banner = "YOUR_FB_BANNER_PLACEMENT_ID";
    public static String fb_native = "YOUR_FB_NATIVE_PLACEMENT_ID";
}
