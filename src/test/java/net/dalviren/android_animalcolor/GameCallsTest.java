/*
 * Tests the calls the game makes into AppActivity and the analytics bridge. Analytics output is
 * read back from the lines logged under the "FirebaseAnalytics" tag. The tests also check the view
 * intents started for links and the store page, the version and package the app reports, and a
 * message dialog requested from a background thread.
 */
package net.dalviren.android_animalcolor;

import android.app.AlertDialog;
import android.content.Intent;

import com.common.android.analyticscenter.AnalyticsCenterJni;
import com.dornetra.firebase.EventHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameCallsTest {
    private AppActivity activity;

    @Before
    public void setUp() {
        NativeCalls.reset();
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Clears the log after setup so that only lines logged by the test itself are compared.
        ShadowLog.clear();
    }

    /**
     * Returns the messages logged under the analytics tag, in the order they were logged.
     */
    private static List<String> analyticsLog() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            lines.add(item.msg);
        }
        return lines;
    }

    @Test
    public void theGamesJsonEventIsLoggedWithAllItsParams() {
        // eventValue is an array of single-key objects, and each key becomes one entry in the
        // logged Bundle.
        AppActivity.sendFireBase("{\"eventName\":\"level_end\",\"eventValue\":[{\"level\":\"3\"},{\"stars\":\"2\"}]}");
        assertEquals(asList("event level_end Bundle[{level=3, stars=2}]"), analyticsLog());
    }

    @Test
    public void anEmptyJsonEventIsLoggedAloneAndBadJsonNotAtAll() {
        // An empty array still logs its event with "{}", whereas malformed JSON and an object
        // without eventValue log nothing at all.
        AppActivity.sendFireBase("{\"eventName\":\"start\",\"eventValue\":[]}");
        AppActivity.sendFireBase("{\"eventName\":\"broken\",");
        AppActivity.sendFireBase("{\"eventName\":\"no_values\"}");
        assertEquals(asList("event start {}"), analyticsLog());
    }

    @Test
    public void theAnalyticsBridgeLogsEventsScreensAndProperties() {
        HashMap<String, String> params = new HashMap<>();
        params.put("color", "red");
        AnalyticsCenterJni.instance.sendEvent("paint", params);
        // A null params map is logged the same way as an empty one, as "{}".
        AnalyticsCenterJni.instance.sendEvent("tap", null);
        AnalyticsCenterJni.instance.sendScreenEvent("gallery");
        EventHelper.share.setProperty("favorite", "cat");
        assertEquals(asList("event paint Bundle[{color=red}]", "event tap {}", "event gallery {}", "property favorite=cat"),
                analyticsLog());
    }

    @Test
    public void linksAndTheStorePageOpenInAViewer() {
        AppActivity.openURL("https://example.com/help");
        Intent link = shadowOf(activity).getNextStartedActivity();
        // The store link is the Play details URL built with the app's package name as its id.
        activity.openGooglePlayStore();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(asList(Intent.ACTION_VIEW, "https://example.com/help"), asList(link.getAction(), link.getDataString()));
        assertEquals(asList(Intent.ACTION_VIEW, "https://play.google.com/store/apps/details?id=net.dalviren.android_animalcolor"),
                asList(store.getAction(), store.getDataString()));
    }

    @Test
    public void theAppReportsItsVersionAndPackage() {
        assertEquals(asList("1.0.0", "net.dalviren.android_animalcolor"), asList(activity.getVersionName(), activity.getBundleId()));
    }

    @Test
    public void aMessageDialogShowsFromAnyThread() throws Exception {
        // The dialog is requested from a non-UI thread; the thread is joined and the main looper
        // idled so that the posted dialog exists before it is read.
        Thread game = new Thread(new Runnable() {
            @Override
            public void run() {
                activity.showDialog("Saved!");
            }
        });
        game.start();
        game.join();
        shadowOf(getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Saved!", shadowOf(dialog).getMessage().toString());
        assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }
}
