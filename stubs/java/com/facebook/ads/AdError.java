/* Stand-in for the ad service's SDK, which is not served here and not rebuilt: an ad's load error. */
package com.facebook.ads;

public class AdError {
}
