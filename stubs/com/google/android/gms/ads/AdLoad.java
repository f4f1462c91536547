// Stand-in for the Google Mobile Ads service (no ad network here): the load of a banner or
// interstitial ad, which finishes later on the main thread, failing with ERROR_CODE_INVALID_REQUEST
// when the unit id is empty and succeeding otherwise.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

class AdLoad {
    String adUnitId;
    AdListener adListener = new AdListener() {};
    boolean loading = false;
    boolean loaded = false;

    /** onLoaded, if given, runs once the ad is loaded, before the listener hears it. */
    void start(final Runnable onLoaded) {
        loading = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                if (adUnitId == null || adUnitId.isEmpty()) {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                } else {
                    loaded = true;
                    if (onLoaded != null) {
                        onLoaded.run();
                    }
                    adListener.onAdLoaded();
                }
            }
        });
    }
}
