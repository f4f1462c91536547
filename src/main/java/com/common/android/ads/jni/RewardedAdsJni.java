/*
 * Bridges a rewarded ad manager to native code. One lazily created instance sets up
 * RewardMgr.share, registers as its listener, and relays ad lifecycle events and reward grants to
 * native callbacks.
 */
package com.common.android.ads.jni;

import android.content.Context;

import com.common.android.ads.AdType;
import com.common.android.ads.AdsErrorCode;
import com.common.android.ads.listener.AdsListenerWithRewarded;
import com.dornetra.adsdk.RewardMgr;

public class RewardedAdsJni implements AdsListenerWithRewarded {
    public static RewardedAdsJni _instance = null;

    /**
     * nativeInit runs unguarded after setup and listener registration. A missing native library
     * therefore makes the constructor throw UnsatisfiedLinkError, and _instance stays null.
     */
    protected RewardedAdsJni(Context context) {
        RewardMgr.share.setup(context);
        RewardMgr.share.setAdListener(this);
        nativeInit();
    }

    public void show() {
        RewardMgr.share.show();
    }

    /**
     * Only the first call's Context is used; later calls return the instance held in _instance.
     */
    public static RewardedAdsJni getInstance(Context context) {
        if (_instance == null) {
            _instance = new RewardedAdsJni(context);
        }
        return _instance;
    }

    @Override
    public void onRewarded(String type, int amount, boolean verify) {
        nativeOnRewarded(type, amount, verify);
    }

    @Override
    public void onAdsLoaded(AdType type) {

        nativeOnRewardedLoaded();
    }

    @Override
    public void onAdsFailed(AdType type, AdsErrorCode code) {

        // The error code reaches native code as its toString() text.
        nativeOnRewardedFailed(code.toString());
    }

    @Override
    public void onAdsExpanded(AdType type) {

        nativeOnRewardedExpanded();
    }

    @Override
    public void onAdsCollapsed(AdType type) {

        nativeOnRewardedCollapsed();
    }

    @Override
    public void onAdsClicked(AdType type) {

        nativeOnRewardedClicked();
    }

    public native void nativeInit();
    public native void nativeOnRewardedLoaded();
    public native void nativeOnRewardedFailed(String errCode);
    public native void nativeOnRewardedExpanded();
    public native void nativeOnRewardedCollapsed();
    public native void nativeOnRewardedClicked();

    public native void nativeOnRewarded(String type, int amount, boolean verify);
}
