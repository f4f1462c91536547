// Stand-in for the Google Mobile Ads service (no ad network here): a full-screen ad. It loads as
// AdLoad says; showing a loaded ad reports opened then closed and leaves it unloaded.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private final AdLoad load = new AdLoad();

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        load.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        load.adListener = adListener;
    }

    public boolean isLoading() {
        return load.loading;
    }

    public boolean isLoaded() {
        return load.loaded;
    }

    public void loadAd(AdRequest request) {
        load.start(null);
    }

    public void show() {
        if (load.loaded) {
            load.loaded = false;
            load.adListener.onAdOpened();
            load.adListener.onAdClosed();
        }
    }
}
