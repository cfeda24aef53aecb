package com.evbevex.cityhoardingphotoframe;

/**
 * Renaming this folder leaves photos saved under the old name out of the gallery.
 */
public class AppUtility {
    /**
     * The app's folder under Pictures, where the filter screen saves its photos.
     */
    public static String photodir = "City Hoarding Photo Frame";
}
