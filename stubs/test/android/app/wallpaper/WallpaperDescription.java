/*
 * Stand-in, for the tests only: Robolectric 4.18.1's WallpaperManager shadow names this SDK 36
 * class, which the SDK 35 runtime lacks, so without it any use of WallpaperManager fails with
 * NoClassDefFoundError. Nothing uses it.
 */
package android.app.wallpaper;

public class WallpaperDescription {
}
