// Stand-in for the Google Mobile Ads SDK's InterstitialAd, which no registry here serves: no network;
// loadAd makes it ready at once, and show uses it up, as a real interstitial is shown once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
    }
}
