// Stand-in for Google Mobile Ads' interstitial (an ad service, not rebuilt here): a loaded ad is
// marked loaded, and showing it consumes it without showing anything.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /**
     * Marked loaded before returning, unlike the library, which loads over the network.
     */
    public void loadAd(AdRequest adRequest) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
    }
}
