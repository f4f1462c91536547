package net.dalviren.android_animalcolor;

import com.common.android.ads.jni.BannerAdsJni;
import com.common.android.ads.jni.InterstitialAdsJni;
import com.common.android.ads.jni.RewardedAdsJni;
import com.common.android.analyticscenter.AnalyticsCenterJni;
import com.common.android.purchase.jni.PurchaseJni;
import com.dornetra.adsdk.BannerMgr;
import com.dornetra.adsdk.RectMgr;
import com.dornetra.purchase.InAppPurchase;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Records what reaches the game's native side (absent here) through the JNI bridges, and clears
 * the program's singletons so that each test starts the app afresh.
 */
public class NativeCalls {
    public static final List<String> calls = new ArrayList<>();

    /** The calls so far whose text starts with the given prefix. */
    public static List<String> of(String prefix) {
        List<String> result = new ArrayList<>();
        for (String call : calls) {
            if (call.startsWith(prefix)) {
                result.add(call);
            }
        }
        return result;
    }

    public static void reset() {
        calls.clear();
        BannerAdsJni.instance = null;
        InterstitialAdsJni.instance = null;
        RewardedAdsJni._instance = null;
        AnalyticsCenterJni.instance = null;
        PurchaseJni.instance = null;
        BannerMgr.share = new BannerMgr();
        RectMgr.shareRectMgr = new RectMgr();
        InAppPurchase.share = new InAppPurchase();
    }

    @Implements(BannerAdsJni.class)
    public static class Banner {
        @Implementation public void nativeOnBannerLoaded() { calls.add("banner loaded"); }
        @Implementation public void nativeOnBannerFailed(String errCode) { calls.add("banner failed " + errCode); }
        @Implementation public void nativeOnBannerExpanded() { calls.add("banner expanded"); }
        @Implementation public void nativeOnBannerCollapsed() { calls.add("banner collapsed"); }
        @Implementation public void nativeOnBannerClicked() { calls.add("banner clicked"); }
    }

    @Implements(InterstitialAdsJni.class)
    public static class Interstitial {
        @Implementation protected void nativeOnInterstitialLoaded() { calls.add("interstitial loaded"); }
        @Implementation protected void nativeOnInterstitialFailed(String errCode) { calls.add("interstitial failed " + errCode); }
        @Implementation protected void nativeOnInterstitialExpanded() { calls.add("interstitial expanded"); }
        @Implementation protected void nativeOnInterstitialCollapsed() { calls.add("interstitial collapsed"); }
        @Implementation protected void nativeOnInterstitialClicked() { calls.add("interstitial clicked"); }
    }

    @Implements(RewardedAdsJni.class)
    public static class Rewarded {
        @Implementation public void nativeOnRewardedLoaded() { calls.add("rewarded loaded"); }
        @Implementation public void nativeOnRewardedFailed(String errCode) { calls.add("rewarded failed " + errCode); }
        @Implementation public void nativeOnRewardedExpanded() { calls.add("rewarded expanded"); }
        @Implementation public void nativeOnRewardedCollapsed() { calls.add("rewarded collapsed"); }
        @Implementation public void nativeOnRewarded(String s, int i, boolean b) { calls.add("rewarded " + s + " " + i + " " + b); }
    }

    @Implements(PurchaseJni.class)
    public static class Purchase {
        @Implementation public void nativeOnPurchaseSuccess() { calls.add("purchase success"); }
        @Implementation public void nativeOnPurchaseFailed(boolean alreadyPurchase, String errMsg) { calls.add("purchase failed " + alreadyPurchase + " " + errMsg); }
    }
}
