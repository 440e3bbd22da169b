/*
 * Keeps one app-wide interstitial ad behind an eagerly created singleton, so every screen that
 * calls getInstance sees the same ad slot.
 */
package com.brarovio.tollywood.guesstelugumovie;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdManager {
    private static final AdManager instance = new AdManager();
    private InterstitialAd interstitialAd;

    public static AdManager getInstance() {
        return instance;
    }

    /**
     * Replaces any ad held before and starts loading the new one; until the first call, getAd
     * returns null.
     */
    public void createAd(Context context, String adUnitId) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public InterstitialAd getAd() {
        return interstitialAd;
    }
}
