/*
 * Bridges a banner ad manager to native code. A single instance sets up BannerMgr.share and
 * registers itself as its listener. Request, show and remove calls are forwarded to that manager,
 * and each ad event is relayed to a matching native callback. Native callbacks fire only if
 * nativeInit linked successfully during construction.
 */
package com.common.android.ads.jni;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.common.android.ads.AdType;
import com.common.android.ads.AdsErrorCode;
import com.common.android.ads.listener.AdsListener;
import com.dornetra.adsdk.BannerMgr;
import com.google.android.gms.ads.AdView;

public class BannerAdsJni implements AdsListener {
    public static BannerAdsJni instance = null;
    protected FrameLayout.LayoutParams bannerAdViewLayoutParams;
    /**
     * This is set only after nativeInit returns without an UnsatisfiedLinkError. Every listener
     * method checks it, so events that arrive without the native library are dropped instead of
     * throwing.
     */
    private boolean nativeLinked = false;

    /**
     * Setup and listener registration happen before the native link attempt, so they still run
     * when the native library is missing.
     */
    protected BannerAdsJni(Context context) {
        BannerMgr.share.setup(context);
        BannerMgr.share.setAdsListener(this);
        try {
            nativeInit();
            nativeLinked = true;
        } catch ( UnsatisfiedLinkError ex ) {
            // native library not available; continue without native callbacks
        }
    }

    /**
     * Only the first call's Context is used to build the instance. Later calls return the stored
     * instance and ignore their argument.
     */
    public static BannerAdsJni getInstance(Context context) {
        if (instance == null) {
            instance = new BannerAdsJni(context);
        }
        return instance;
    }

    public Boolean isLoading() {
        return BannerMgr.share.isLoading();
    }

    public AdView getAdView() {
        return BannerMgr.share.getAdView();
    }

    public void request() {
        BannerMgr.share.request();
    }

    public void show(Context context) {
        BannerMgr.share.show(context);
    }

    public void show(Context context, FrameLayout.LayoutParams params) {
        BannerMgr.share.show(context, params);
    }

    public void show() {
        BannerMgr.share.show();
    }

    public void show(Context context, ViewGroup viewGroup) {
        BannerMgr.share.show(context, viewGroup);
    }

    public void show(Context context, ViewGroup viewGroup, FrameLayout.LayoutParams params) {
        BannerMgr.share.show(context, viewGroup, params);
    }

    public void remove() {
        BannerMgr.share.remove();
    }

    public synchronized void setLayout(int layout) {

    }

    /**
     * Returns 0 while the manager has no AdView. Otherwise it returns the view's laid-out width in
     * pixels, which Android also reports as 0 before the first layout pass.
     */
    public int getAdViewWidth() {
        if (BannerMgr.share.getAdView() == null) {
            return 0;
        }
        return BannerMgr.share.getAdView().getWidth();
    }

    /**
     * Uses the same null check as getAdViewWidth, so a missing AdView yields 0.
     */
    public int getAdViewHeight() {
        if (BannerMgr.share.getAdView() == null) {
            return 0;
        }
        return BannerMgr.share.getAdView().getHeight();
    }

    @Override
    public void onAdsLoaded(AdType type) {
        if (nativeLinked) nativeOnBannerLoaded();
    }

    @Override
    public void onAdsFailed(AdType type, AdsErrorCode code) {
        // The error code reaches native code as its toString() text.
        if (nativeLinked) nativeOnBannerFailed(code.toString());
    }

    @Override
    public void onAdsExpanded(AdType type) {
        if (nativeLinked) nativeOnBannerExpanded();
    }

    @Override
    public void onAdsCollapsed(AdType type) {
        if (nativeLinked) nativeOnBannerCollapsed();
    }

    @Override
    public void onAdsClicked(AdType type) {
        if (nativeLinked) nativeOnBannerClicked();
    }

    public native void nativeInit();
    public native void nativeOnBannerLoaded();
    public native void nativeOnBannerFailed(String errCode);
    public native void nativeOnBannerExpanded();
    public native void nativeOnBannerCollapsed();
    public native void nativeOnBannerClicked();
}
