/*
 * Launches AppActivity through Robolectric and checks what its start sets up: the crash kit,
 * screen-on flag, ad unit ids, one alarm, the first ad loads and analytics logging. The stub
 * services stand in for the real ones.
 */
package net.dalviren.android_animalcolor;

import android.app.AlarmManager;
import android.content.Context;
import android.view.WindowManager;

import com.common.android.analyticscenter.AnalyticsCenterJni;
import com.crashlytics.android.Crashlytics;
import com.dornetra.adsdk.AdConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() {
        // Runs before each test so the exact call list checked at the end depends only on this
        // test's launch.
        NativeCalls.reset();
    }

    @Test
    public void startSetsUpEveryServiceAndRequestsTheFirstAds() {
        // setup() drives the activity through create, start and resume, so everything its start
        // does has run.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        assertSame(activity, AppActivity.getInstance());
        assertNotNull(Crashlytics.getInstance());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(asList("banner-phone-id", "banner-pad-id", "interstitial-phone-id", "reward-pad-id"),
                asList(AdConfig.share.phoneBannerId, AdConfig.share.padBannerId,
                        AdConfig.share.phoneInterstitialId, AdConfig.share.padRewardId));
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // Exactly one alarm is expected; a second scheduling during start would fail here.
        assertEquals(1, shadowOf(alarmManager).getScheduledAlarms().size());
        // The stub ads report loaded only for a non-empty unit id, and they load on posted
        // main-thread tasks.
        assertEquals(asList("banner loaded", "interstitial loaded", "rewarded loaded"), NativeCalls.calls);
        AnalyticsCenterJni.instance.sendScreenEvent("home");
        // The stub logs only while collection is enabled, so this entry also shows that start
        // turned analytics on.
        assertEquals("event home {}", ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg);
    }
}
