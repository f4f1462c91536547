/*
 * Initializes advertising: it loads ad unit IDs into AdConfig, initializes the Mobile Ads SDK and
 * creates the banner, interstitial and rewarded JNI bridges.
 */
package com.dornetra.adsdk;

import android.app.Activity;
import android.content.Context;

import com.common.android.ads.jni.BannerAdsJni;
import com.common.android.ads.jni.InterstitialAdsJni;
import com.common.android.ads.jni.RewardedAdsJni;
import com.google.android.gms.ads.MobileAds;

public class AdsMgr {
    public static AdsMgr share = new AdsMgr();
    protected Context context;
    
    
    public void setup(Context context){
        this.context = context;
        // AdConfig is filled first, and the cast means the context must be an Activity.
        AdConfig.share.setup((Activity) this.context);

        MobileAds.initialize(this.context);
        
        BannerAdsJni.getInstance(context);
        InterstitialAdsJni.getInstance(context);
        RewardedAdsJni.getInstance(context);
    }
    
    
}
