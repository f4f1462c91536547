/*
 * Loads and shows a single rewarded ad through the Google Mobile Ads SDK, and loads a fresh one
 * after each close. setup stores the context and creates and loads the first ad. request reports
 * each load result to the optional raw load callback and to the shared AdsListenerWithRewarded.
 * show either displays the loaded ad on the UI thread or, when nothing is loaded and no load is
 * running, starts a load. The isLoading flag and the rewardedAd reference are shared by these
 * paths, and rewardedAd is replaced on every createRewardedAd.
 */
package com.dornetra.adsdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.common.android.ads.AdType;
import com.common.android.ads.AdsErrorCode;
import com.common.android.ads.listener.AdsListenerWithRewarded;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class RewardMgr {
    /**
     * Process-wide instance; the anonymous callbacks below read the raw callback fields through
     * it, not through the enclosing object.
     */
    public static RewardMgr share = new RewardMgr();

    protected Context context;

    protected RewardedAd rewardedAd;
    /**
     * Set when a load starts and cleared only after both listeners were told of the result, so
     * show() skips a second request meanwhile.
     */
    public boolean isLoading = false;

    protected AdsListenerWithRewarded adsListener;

    public void setAdListener(AdsListenerWithRewarded listener) {
        adsListener = listener;
    }

    /**
     * Each call builds a new RewardedAd and starts loading it, even if one is already loaded.
     */
    public void setup(Context context) {
        if (this.context!=context) {
            this.context = context;
        }
        createRewardedAd();
    }

    public RewardedAd createRewardedAd() {
        // A RewardedAd object serves one showing, so a new one is built for each load cycle.
        rewardedAd = new RewardedAd(context, getAdId());
        request();
        return rewardedAd;
    }

    public RewardedAd getRewardedAd() {
        return rewardedAd;
    }

    public String getAdId() {
        return AdConfig.share.getRewardId(context);
    }

    public void request() {
        isLoading = true;
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                // Listeners run before isLoading is cleared, so a listener that calls show()
                // during this callback still sees a load in progress.
                if (share.rewardedAdLoadCallback!=null)
                    share.rewardedAdLoadCallback.onRewardedAdLoaded();
                if (adsListener!=null)
                    adsListener.onAdsLoaded(AdType.AdTypeRewardedAds);
                isLoading = false;
            }

            @Override
            public void onRewardedAdFailedToLoad(int i) {
                // Any SDK code not matched below is reported as UNSPECIFIED; the raw callback
                // still gets the original integer.
                AdsErrorCode errCode = AdsErrorCode.UNSPECIFIED;
                if (i==AdRequest.ERROR_CODE_INTERNAL_ERROR) {
                    errCode = AdsErrorCode.ERROR_CODE_INTERNAL_ERROR;
                } else if (i==AdRequest.ERROR_CODE_INVALID_REQUEST) {
                    errCode = AdsErrorCode.ERROR_CODE_INVALID_REQUEST;
                } else if (i==AdRequest.ERROR_CODE_NETWORK_ERROR) {
                    errCode = AdsErrorCode.ERROR_CODE_NETWORK_ERROR;
                } else if (i==AdRequest.ERROR_CODE_NO_FILL) {
                    errCode = AdsErrorCode.ERROR_CODE_NO_FILL;
                }

                if (share.rewardedAdLoadCallback!=null)
                    share.rewardedAdLoadCallback.onRewardedAdFailedToLoad(i);
                if (adsListener!=null) {
                    adsListener.onAdsFailed(AdType.AdTypeRewardedAds, errCode);
                }
                isLoading = false;
            }
        };
        rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
    }

    private RewardedAdLoadCallback rewardedAdLoadCallback;
    private RewardedAdCallback rewardedAdCallback;

    public void setRewardedAdLoadCallback(RewardedAdLoadCallback adLoadCallback) {
        rewardedAdLoadCallback = adLoadCallback;
    }

    public void setRewardedAdCallback(RewardedAdCallback adCallback) {
        rewardedAdCallback = adCallback;
    }

    /**
     * Shows the current ad if it has loaded; otherwise it only triggers a load, and the caller
     * must call show() again later.
     */
    public void show() {
        if (rewardedAd.isLoaded()) {
            RewardedAdCallback adCallback = new RewardedAdCallback() {
                @Override
                public void onRewardedAdOpened() {
                    Log.e("RewardedAd", "onRewardedAdOpened");
                    if (rewardedAdCallback!=null)
                        rewardedAdCallback.onRewardedAdOpened();
                    if (adsListener!=null)
                        adsListener.onAdsExpanded(AdType.AdTypeRewardedAds);
                }

                @Override
                public void onRewardedAdClosed() {
                    Log.e("RewardedAd", "onRewardedAdClosed");
                    if (rewardedAdCallback!=null)
                        rewardedAdCallback.onRewardedAdClosed();
                    if (adsListener!=null)
                        adsListener.onAdsCollapsed(AdType.AdTypeRewardedAds);
                    // Ad close then reload
                    createRewardedAd();
                }

                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    Log.e("RewardedAd", "onUserEarnedReward");
                    if (rewardedAdCallback!=null)
                        rewardedAdCallback.onUserEarnedReward(rewardItem);
                    // The listener gets a fixed label, amount 1 and true, not the type or amount
                    // from rewardItem.
                    if (adsListener!=null)
                        adsListener.onRewarded("reward earn", 1, true);
                }

                @Override
                public void onRewardedAdFailedToShow(int errCode) {
                    // Only the raw callback hears of this; no reload is started here, so the same
                    // unshown ad stays in rewardedAd.
                    Log.e("RewardedAd", "onRewardedAdFailedToShow");
                    if (rewardedAdCallback!=null)
                        rewardedAdCallback.onRewardedAdFailedToShow(errCode);
                }
            };

            ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Run through runOnUiThread, so show() may be called from any thread;
                    // rewardedAd is read when the runnable runs, not when it is posted.
                    rewardedAd.show((Activity)context, adCallback);
                }
            });
        } else {
            // Nothing loaded and no load in flight, for example after a failed load, so a new
            // request goes out on the existing ad object.
            if (!isLoading)
                request();
        }
    }

}
