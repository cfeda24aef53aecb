/*
 * Stand-in for the ad service's SDK, which is not served here and not rebuilt: a full-screen ad.
 * No ad network is reachable, so loadAd always reports an error to the listener and no ad shows.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            // This stub calls back synchronously, inside loadAd. The real SDK calls back later.
            listener.onError(this, new AdError());
        }
    }

    public boolean show() {
        return false;
    }
}
