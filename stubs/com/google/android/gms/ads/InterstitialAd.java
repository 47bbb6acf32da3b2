// Stand-in for Google Mobile Ads' InterstitialAd: nothing is fetched; it counts as loaded once
// loadAd ran, and show() only counts the showing, which uses up the loaded ad.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private boolean loaded;
    private int shownCount;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        shownCount++;
        loaded = false;
    }

    public int getShownCount() {
        return shownCount;
    }
}
