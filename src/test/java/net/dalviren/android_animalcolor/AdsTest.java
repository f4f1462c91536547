/*
 * Robolectric tests of the banner, medium-rectangle, interstitial and rewarded ad bridges running
 * inside a freshly launched AppActivity. They check where each ad view is placed and how big it
 * is, how load errors are mapped, which ad unit ids are used on phones and tablets, and the order
 * of events that reach the native side. NativeCalls records those events. Because show and request
 * post their work to the main looper, a test calls idle() before it asserts anything that depends
 * on that work.
 */
package net.dalviren.android_animalcolor;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.common.android.ads.jni.BannerAdsJni;
import com.common.android.ads.jni.InterstitialAdsJni;
import com.common.android.ads.jni.RewardedAdsJni;
import com.dornetra.adsdk.AdConfig;
import com.dornetra.adsdk.BannerMgr;
import com.dornetra.adsdk.InterstitialMgr;
import com.dornetra.adsdk.RectMgr;
import com.dornetra.adsdk.RewardMgr;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private AppActivity activity;

    @Before
    public void setUp() {
        // Runs before the activity is built so that its setup creates new bridges and managers;
        // otherwise a previous test's loaded ads and recorded calls would carry over into this
        // one.
        NativeCalls.reset();
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /**
     * Runs every task queued on the main looper, including ad loads and view insertions posted by
     * show or request.
     */
    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void bannerShowsInTheActivityAndForwardsItsEvents() {
        // Under the default qualifiers the device counts as a phone, which is why the expected
        // banner size is 320x50.
        BannerAdsJni banner = BannerAdsJni.instance;
        banner.show(activity);
        idle();
        AdView adView = banner.getAdView();
        assertSame(activity.findViewById(android.R.id.content), adView.getParent());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER, ((FrameLayout.LayoutParams) adView.getLayoutParams()).gravity);
        assertEquals(asList(320, 50), asList(banner.getAdViewWidth(), banner.getAdViewHeight()));

        // The "banner loaded" entry was recorded by the earlier load; the click itself is expected
        // to produce clicked, then expanded, then collapsed, in that order.
        adView.performClick();
        assertEquals(asList("banner loaded", "banner clicked", "banner expanded", "banner collapsed"), NativeCalls.of("banner"));
        // remove detaches the view, which leaves it without a parent.
        banner.remove();
        assertNull(adView.getParent());
    }

    @Test
    public void bannerGoesIntoAGivenGroupAndReportsItsRequest() {
        BannerAdsJni banner = BannerAdsJni.instance;
        FrameLayout group = new FrameLayout(activity);
        activity.addContentView(group, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(100, 20, Gravity.TOP);
        // With an explicit group and params, the view goes in synchronously and keeps the very
        // params object passed, so no idle is needed before the asserts.
        banner.show(activity, group, params);
        assertSame(group, banner.getAdView().getParent());
        assertSame(params, banner.getAdView().getLayoutParams());

        // The no-argument show moves the same AdView back into the activity's content view, but
        // only once the looper has run.
        banner.show();
        idle();
        assertSame(activity.findViewById(android.R.id.content), banner.getAdView().getParent());

        // isLoading becomes true as soon as the request is made and false once the posted load has
        // completed.
        banner.request();
        assertTrue(banner.isLoading());
        idle();
        assertFalse(banner.isLoading());
    }

    @Test
    public void bannerWithoutTheNativeLibraryStillLoadsAndShows() {
        // reset turns linked back on, so linked is switched off after it; reset also clears the
        // instance, so getInstance builds a new banner whose native calls throw
        // UnsatisfiedLinkError, and that banner must still finish loading and be shown.
        NativeCalls.reset();
        NativeCalls.linked = false;
        BannerAdsJni banner = BannerAdsJni.getInstance(activity);
        idle();
        assertFalse(banner.isLoading());
        banner.show(activity);
        assertSame(activity.findViewById(android.R.id.content), banner.getAdView().getParent());
    }

    @Test
    public void bannerGravityFollowsThePosition() {
        // Each AdPos value maps to a gravity: top gives TOP|CENTER, center gives CENTER alone, and
        // bottom gives BOTTOM|CENTER.
        BannerMgr.share.setAdPos(BannerMgr.AdPos.top);
        assertEquals(Gravity.TOP | Gravity.CENTER, BannerMgr.share.getLayoutParams().gravity);
        BannerMgr.share.setAdPos(BannerMgr.AdPos.center);
        assertEquals(Gravity.CENTER, BannerMgr.share.getLayoutParams().gravity);
        BannerMgr.share.setAdPos(BannerMgr.AdPos.bottom);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER, BannerMgr.share.getLayoutParams().gravity);
    }

    @Test
    public void bannerMapsEachAdMobErrorCode() {
        // The value 42 is none of the AdMob codes, so it must map to UNSPECIFIED; the native side
        // receives each AdsErrorCode constant's name.
        for (int code : new int[]{AdRequest.ERROR_CODE_INTERNAL_ERROR, AdRequest.ERROR_CODE_INVALID_REQUEST,
                AdRequest.ERROR_CODE_NETWORK_ERROR, AdRequest.ERROR_CODE_NO_FILL, 42}) {
            BannerMgr.share.onAdFailedToLoad(code);
        }
        assertEquals(asList("banner failed ERROR_CODE_INTERNAL_ERROR", "banner failed ERROR_CODE_INVALID_REQUEST",
                "banner failed ERROR_CODE_NETWORK_ERROR", "banner failed ERROR_CODE_NO_FILL", "banner failed UNSPECIFIED"),
                NativeCalls.of("banner failed"));
    }

    @Test
    public void mediumRectangleShowsApartFromTheBanner() {
        // The rectangle uses its own AdView, separate from the banner's, and appears in the
        // content view at 300x250.
        RectMgr.shareRectMgr.setup(activity);
        RectMgr.shareRectMgr.show(activity);
        idle();
        AdView rect = RectMgr.shareRectMgr.getAdView();
        assertNotSame(BannerAdsJni.instance.getAdView(), rect);
        assertSame(activity.findViewById(android.R.id.content), rect.getParent());
        assertEquals(asList(300, 250), asList(rect.getWidth(), rect.getHeight()));
        RectMgr.shareRectMgr.remove();
        assertNull(rect.getParent());

        // A RectMgr whose setup was never called must still be able to show into the content view.
        RectMgr notSetUp = new RectMgr();
        notSetUp.show(activity);
        assertSame(activity.findViewById(android.R.id.content), notSetUp.getAdView().getParent());
    }

    @Test
    public void interstitialShowsALoadedAdThenRequestsANewOne() {
        // The interstitial loaded during setup is shown (expanded, then collapsed), and showing it
        // starts the next load right away; that load has succeeded once the looper runs.
        InterstitialAdsJni.instance.show();
        assertEquals(asList("interstitial loaded", "interstitial expanded", "interstitial collapsed"), NativeCalls.of("interstitial"));
        assertTrue(InterstitialMgr.share.isLoading());
        idle();
        assertTrue(InterstitialMgr.share.isLoadSuccess());
    }

    @Test
    public void interstitialWithoutAnAdRequestsOne() {
        // An empty unit id makes the load started after this show fail with INVALID_REQUEST, so
        // afterwards the ad is neither loading nor loaded.
        InterstitialMgr.share.getInterstitialAd().setAdUnitId("");
        InterstitialAdsJni.instance.show();
        idle();
        assertFalse(InterstitialMgr.share.isLoading() || InterstitialMgr.share.isLoadSuccess());
        InterstitialMgr.share.getInterstitialAd().setAdUnitId("interstitial-phone-id");
        // With no ad available, show starts a request instead of showing; the full trace is the
        // first ad's loaded, expanded and collapsed, then the failure, then the new load.
        InterstitialAdsJni.instance.show();
        assertTrue(InterstitialMgr.share.isLoading());
        idle();
        assertEquals(asList("interstitial loaded", "interstitial expanded", "interstitial collapsed",
                "interstitial failed ERROR_CODE_INVALID_REQUEST", "interstitial loaded"), NativeCalls.of("interstitial"));
    }

    @Test
    public void rewardedAdPaysTheRewardThenLoadsANewAd() {
        final List<String> heard = new ArrayList<>();
        // The test's callback is expected to hear opened, reward and closed in order, while the
        // native side also receives the reward event and a fresh load after the ad collapses.
        RewardMgr.share.setRewardedAdCallback(new RewardedAdCallback() {
            @Override
            public void onRewardedAdOpened() {
                heard.add("opened");
            }

            @Override
            public void onUserEarnedReward(RewardItem reward) {
                heard.add("reward");
            }

            @Override
            public void onRewardedAdClosed() {
                heard.add("closed");
            }
        });
        RewardedAdsJni.getInstance(activity).show();
        idle();
        assertEquals(asList("opened", "reward", "closed"), heard);
        // "rewarded reward earn 1 true" is the reward's type, amount and verify flag joined by
        // spaces, as formatted by NativeCalls.
        assertEquals(asList("rewarded loaded", "rewarded expanded", "rewarded reward earn 1 true", "rewarded collapsed",
                "rewarded loaded"), NativeCalls.of("rewarded"));
    }

    @Test
    public void rewardedAdWithoutAnAdRequestsOneUnlessARequestRuns() {
        final List<Integer> loadCodes = new ArrayList<>();
        RewardMgr.share.setRewardedAdLoadCallback(new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                loadCodes.add(errorCode);
            }
        });
        // An empty phone reward id makes every load fail with INVALID_REQUEST.
        AdConfig.share.phoneRewardId = "";
        RewardMgr.share.createRewardedAd();
        idle();
        assertFalse(RewardMgr.share.isLoading);
        // The first show finds no ad and starts a request; the second show arrives while that
        // request is still running and must not start another. This gives two failures in total:
        // one from createRewardedAd and one from the first show.
        RewardedAdsJni.getInstance(activity).show();
        assertTrue(RewardMgr.share.isLoading);
        RewardedAdsJni.getInstance(activity).show();
        idle();
        assertEquals(asList(AdRequest.ERROR_CODE_INVALID_REQUEST, AdRequest.ERROR_CODE_INVALID_REQUEST), loadCodes);
        assertEquals(asList("rewarded failed ERROR_CODE_INVALID_REQUEST", "rewarded failed ERROR_CODE_INVALID_REQUEST"),
                NativeCalls.of("rewarded failed"));
    }

    @Test
    public void adIdsOnAPhoneAreThePhoneIds() {
        assertEquals(asList("banner-phone-id", "rect-phone-id", "interstitial-phone-id", "reward-phone-id"),
                asList(AdConfig.share.getBannerId(activity), AdConfig.share.getRectId(activity),
                        AdConfig.share.getInterstitialId(activity), AdConfig.share.getRewardId(activity)));
    }

    /**
     * The "large" size qualifier gives a screen that counts as a tablet, which switches every id
     * to its pad variant and the banner size to 728x90.
     */
    @Test
    @Config(qualifiers = "large")
    public void adIdsAndBannerSizeOnATabletAreThePadOnes() {
        assertEquals(asList("banner-pad-id", "rect-pad-id", "interstitial-pad-id", "reward-pad-id"),
                asList(AdConfig.share.getBannerId(activity), AdConfig.share.getRectId(activity),
                        AdConfig.share.getInterstitialId(activity), AdConfig.share.getRewardId(activity)));
        BannerAdsJni.instance.show(activity);
        idle();
        assertEquals(asList(728, 90), asList(BannerAdsJni.instance.getAdViewWidth(), BannerAdsJni.instance.getAdViewHeight()));
    }
}
