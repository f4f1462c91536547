/*
 * Robolectric shadows replace the native methods of the ad and purchase bridges so that each call
 * is appended as text to one shared list. Switching linked off makes those methods throw
 * UnsatisfiedLinkError instead, as if the native library were missing. reset clears that state,
 * nulls the bridge singletons and replaces the managers and the store. Tests call reset before
 * building AppActivity so that the activity's setup creates every one of these anew.
 */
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
    /**
     * A static list of calls in arrival order that persists across tests until reset clears it.
     */
    public static final List<String> calls = new ArrayList<>();
    /** False plays a game whose native library is absent: each native throws UnsatisfiedLinkError. */
    public static boolean linked = true;

    private static void call(String text) {
        // The throw happens before anything is recorded, so while linked is off no call is added
        // to the list.
        if (!linked) throw new UnsatisfiedLinkError(text);
        calls.add(text);
    }

    /** The calls so far whose text starts with the given prefix. */
    public static List<String> of(String prefix) {
        // For example, of("banner failed") keeps only the failure lines, while of("banner") also
        // includes loaded, clicked and the rest.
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
        // Turns linked back on, so a test that needs it off must set linked after calling reset.
        linked = true;
        BannerAdsJni.instance = null;
        InterstitialAdsJni.instance = null;
        RewardedAdsJni._instance = null;
        AnalyticsCenterJni.instance = null;
        // Clearing the instance and replacing the store together makes the next getInstance
        // register a listener on the new store.
        PurchaseJni.instance = null;
        BannerMgr.share = new BannerMgr();
        RectMgr.shareRectMgr = new RectMgr();
        InAppPurchase.share = new InAppPurchase();
    }

    @Implements(BannerAdsJni.class)
    public static class Banner {
        /**
         * nativeInit records nothing; it only throws when linked is off.
         */
        @Implementation public void nativeInit() { if (!linked) throw new UnsatisfiedLinkError(); }
        @Implementation public void nativeOnBannerLoaded() { call("banner loaded"); }
        @Implementation public void nativeOnBannerFailed(String errCode) { call("banner failed " + errCode); }
        @Implementation public void nativeOnBannerExpanded() { call("banner expanded"); }
        @Implementation public void nativeOnBannerCollapsed() { call("banner collapsed"); }
        @Implementation public void nativeOnBannerClicked() { call("banner clicked"); }
    }

    @Implements(InterstitialAdsJni.class)
    public static class Interstitial {
        @Implementation protected void nativeOnInterstitialLoaded() { call("interstitial loaded"); }
        @Implementation protected void nativeOnInterstitialFailed(String errCode) { call("interstitial failed " + errCode); }
        @Implementation protected void nativeOnInterstitialExpanded() { call("interstitial expanded"); }
        @Implementation protected void nativeOnInterstitialCollapsed() { call("interstitial collapsed"); }
        @Implementation protected void nativeOnInterstitialClicked() { call("interstitial clicked"); }
    }

    @Implements(RewardedAdsJni.class)
    public static class Rewarded {
        @Implementation public void nativeOnRewardedLoaded() { call("rewarded loaded"); }
        @Implementation public void nativeOnRewardedFailed(String errCode) { call("rewarded failed " + errCode); }
        @Implementation public void nativeOnRewardedExpanded() { call("rewarded expanded"); }
        @Implementation public void nativeOnRewardedCollapsed() { call("rewarded collapsed"); }
        /**
         * Formats the reward as "rewarded <type> <amount> <verify>", for example "rewarded earn 1
         * true".
         */
        @Implementation public void nativeOnRewarded(String s, int i, boolean b) { call("rewarded " + s + " " + i + " " + b); }
    }

    @Implements(PurchaseJni.class)
    public static class Purchase {
        @Implementation public void nativeOnPurchaseSuccess() { call("purchase success"); }
        @Implementation public void nativeOnPurchaseFailed(boolean alreadyPurchase, String errMsg) { call("purchase failed " + alreadyPurchase + " " + errMsg); }
    }
}
