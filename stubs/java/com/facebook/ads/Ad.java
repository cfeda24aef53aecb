/* Stand-in for the ad service's SDK, which is not served here and not rebuilt: an ad. */
package com.facebook.ads;

public interface Ad {
}
