/*
 * Keeps one InterstitialAd per context, loads it in advance and shows it on request. setup builds
 * a new ad only when the context changes, and that also drops the listener, so setAdListener must
 * be called after setup. request then loads unless a load is under way or already done. The ad's
 * callbacks forward to the AdsListener as interstitial events and ask for the next ad after a
 * close or a click, so an ad is usually ready by the next show.
 */
package com.dornetra.adsdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.common.android.ads.AdType;
import com.common.android.ads.AdsErrorCode;
import com.common.android.ads.listener.AdsListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialMgr {


    protected InterstitialAd interstitialAd;
    private Context context;
    private AdsListener adListener;

    public static InterstitialMgr share = new InterstitialMgr();

    public void setup(Context context){
        if(this.context != context) {
            this.adListener = null;
            this.context = context;
            createInterstitialAd();
        }
        // Runs even when the context is unchanged; request itself skips the load when one is
        // pending or already loaded.
        request();

    }

    protected void createInterstitialAd() {
        this.interstitialAd = new InterstitialAd(this.context);
        this.interstitialAd.setAdUnitId(getAdId());

        this.interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                Log.e("InterstitialAd", "onAdClosed");
                if(adListener != null){
                    adListener.onAdsCollapsed(AdType.AdTypeInterstitialAds);
                }
                // After the ad has shown, isLoaded is false, so this request passes its check and
                // preloads the next ad.
                InterstitialMgr.share.request();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                Log.e("InterstitialAd", "onAdFailedToLoad");
                AdsErrorCode errorCode = AdsErrorCode.UNSPECIFIED;
                // Same mapping as the banner manager: four known codes, and anything else is
                // reported as UNSPECIFIED.
                if (i == AdRequest.ERROR_CODE_INTERNAL_ERROR) {
                    errorCode = AdsErrorCode.ERROR_CODE_INTERNAL_ERROR;
                }else if(i == AdRequest.ERROR_CODE_INVALID_REQUEST) {
                    errorCode = AdsErrorCode.ERROR_CODE_INVALID_REQUEST;
                }else if(i == AdRequest.ERROR_CODE_NETWORK_ERROR){
                    errorCode = AdsErrorCode.ERROR_CODE_NETWORK_ERROR;
                }else if(i == AdRequest.ERROR_CODE_NO_FILL){
                    errorCode = AdsErrorCode.ERROR_CODE_NO_FILL;
                }
                if(adListener != null){
                    adListener.onAdsFailed(AdType.AdTypeInterstitialAds, errorCode);
                }
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
                Log.e("InterstitialAd", "onAdLeftApplication");
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
                Log.e("InterstitialAd", "onAdOpened");
                if(adListener != null){
                    adListener.onAdsExpanded(AdType.AdTypeInterstitialAds);
                }
            }
            @Override
            public void onAdLoaded() {
                Log.e("InterstitialAd", "onAdLoaded");

                if(adListener != null){
                    adListener.onAdsLoaded(AdType.AdTypeInterstitialAds);
                }
            }

            @Override
            public void onAdClicked() {
                Log.e("InterstitialAd", "onAdClicked");
                if(adListener != null){
                    adListener.onAdsClicked(AdType.AdTypeInterstitialAds);
                }
                InterstitialMgr.this.request();
            }

            @Override
            public void onAdImpression() {
                Log.e("InterstitialAd", "onAdImpression");
                // Code to be executed when an impression is recorded
                // for an ad.
            }
        });
    }

    public InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }
    public void request(){
        // Prevents overlapping loads and keeps an already loaded ad from being replaced; throws if
        // setup has not created the ad.
        if(!this.interstitialAd.isLoading() && !this.interstitialAd.isLoaded()) {
            this.interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    public void setAdListener(AdsListener aListener){
        this.adListener = aListener;

    }

    protected String getAdId(){
        return AdConfig.share.getInterstitialId(context);
    }
    /**
     * Always returns true at once, and the real show happens later on the UI thread. Example: when
     * no ad is loaded and none is loading, nothing appears and a load starts instead, so true does
     * not mean the ad was shown.
     */
    public boolean show(){
        ((Activity)this.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (InterstitialMgr.this.interstitialAd != null && InterstitialMgr.this.interstitialAd.isLoaded()) {
                    InterstitialMgr.this.interstitialAd.show();
                }
                else if (!isLoading()) {
                    InterstitialMgr.share.request();
                }
            }
        });
        return true;
    }

    /**
     * Like isLoadSuccess, this needs setup to have created the ad.
     */
    public boolean isLoading(){
        return this.interstitialAd.isLoading();
    }

    public boolean isLoadSuccess(){
        return this.interstitialAd.isLoaded();
    }
}
