// Stand-in for Google Mobile Ads' InterstitialAd: nothing is fetched; it counts as loaded once
// loadAd ran, and show() only counts the showing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private boolean loaded;
    private int shownCount;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        shownCount++;
    }

    public int getShownCount() {
        return shownCount;
    }
}
