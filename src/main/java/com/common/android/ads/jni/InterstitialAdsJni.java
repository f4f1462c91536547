/*
 * Bridges an interstitial ad manager to native code. One lazily created instance sets up
 * InterstitialMgr.share, registers itself as its listener and forwards each ad event to a matching
 * native callback.
 */
package com.common.android.ads.jni;

import android.content.Context;

import com.common.android.ads.AdType;
import com.common.android.ads.AdsErrorCode;
import com.common.android.ads.listener.AdsListener;
import com.dornetra.adsdk.InterstitialMgr;

public class InterstitialAdsJni implements AdsListener {
    public static InterstitialAdsJni instance = null;

    /**
     * nativeInit is not guarded here. Without the native library, the constructor throws
     * UnsatisfiedLinkError, getInstance passes it on, and instance stays null, although setup and
     * listener registration have already run by then.
     */
    protected InterstitialAdsJni(Context context) {
        InterstitialMgr.share.setup(context);
        InterstitialMgr.share.setAdListener(this);
        nativeInit();
    }

    public static InterstitialAdsJni getInstance(Context context) {
        if (instance == null) {
            instance = new InterstitialAdsJni(context);
        }
        return instance;
    }

    /**
     * Returns whatever InterstitialMgr.share.show reports; this class keeps no display state of
     * its own.
     */
    public boolean show() {
        return InterstitialMgr.share.show();
    }

    @Override
    public void onAdsLoaded(AdType type) {
        nativeOnInterstitialLoaded();
    }

    @Override
    public void onAdsFailed(AdType type, AdsErrorCode code) {
        nativeOnInterstitialFailed(code.toString());
    }

    @Override
    public void onAdsExpanded(AdType type) {
        nativeOnInterstitialExpanded();
    }

    @Override
    public void onAdsCollapsed(AdType type) {
        nativeOnInterstitialCollapsed();
    }

    @Override
    public void onAdsClicked(AdType type) {
        nativeOnInterstitialClicked();
    }

    protected native void nativeInit();
    protected native void nativeOnInterstitialLoaded();
    protected native void nativeOnInterstitialFailed(String errCode);
    protected native void nativeOnInterstitialExpanded();
    protected native void nativeOnInterstitialCollapsed();
    protected native void nativeOnInterstitialClicked();
}
