/*
 * Tests the daily reminder that addAlerm schedules. There must be exactly one RTC_WAKEUP alarm,
 * repeating every INTERVAL_DAY and first due at the next noon. Firing that alarm posts one
 * auto-cancelling notification whose content intent opens AppActivity.
 */
package net.dalviren.android_animalcolor;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.SystemClock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowSystem;

import java.util.Calendar;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    private AppActivity activity;
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        NativeCalls.reset();
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Asserts that there is exactly one alarm, so a second addAlerm must replace the first rather
     * than add another.
     */
    private ShadowAlarmManager.ScheduledAlarm onlyAlarm() {
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(1, scheduled.size());
        assertEquals(AlarmManager.RTC_WAKEUP, scheduled.get(0).type);
        assertEquals(AlarmManager.INTERVAL_DAY, scheduled.get(0).interval);
        return scheduled.get(0);
    }

    @Test
    public void theDailyAlarmIsSetAtTheNextNoonOnly() {
        // the app's clock (Robolectric's): move it to the next 11:00, then to 13:00
        Calendar calendar = Calendar.getInstance();
        // Worked trace: take tomorrow at 11:00, so noon is 12:00. A clock set to 11:00 gives that
        // day's noon, and a clock set to 13:00 gives the following day's noon, noon +
        // INTERVAL_DAY.
        calendar.setTimeInMillis(ShadowSystem.currentTimeMillis() + AlarmManager.INTERVAL_DAY);
        calendar.set(Calendar.HOUR_OF_DAY, 11);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long noon = calendar.getTimeInMillis() + AlarmManager.INTERVAL_HOUR;

        SystemClock.setCurrentTimeMillis(noon - AlarmManager.INTERVAL_HOUR);
        activity.addAlerm();
        assertEquals(noon, onlyAlarm().triggerAtTime);

        SystemClock.setCurrentTimeMillis(noon + AlarmManager.INTERVAL_HOUR);
        // Called a second time, addAlerm still leaves only one scheduled alarm, now due a day
        // later.
        activity.addAlerm();
        assertEquals(noon + AlarmManager.INTERVAL_DAY, onlyAlarm().triggerAtTime);
    }

    @Test
    public void theAlarmPostsOneNotificationThatOpensTheApp() throws Exception {
        ShadowNotificationManager notifications = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
        // The alarm is fired twice, yet only one notification may remain.
        onlyAlarm().operation.send();
        shadowOf(getMainLooper()).idle();
        onlyAlarm().operation.send();
        shadowOf(getMainLooper()).idle();

        assertEquals(1, notifications.getAllNotifications().size());
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals("Animal Coloring", notification.extras.getString(Notification.EXTRA_TITLE));
        String text = notification.extras.getString(Notification.EXTRA_TEXT);
        // Either of the two texts is accepted.
        assertTrue(text, text.startsWith("Find inner peace") || text.startsWith("Let your imagination fly"));
        assertEquals(R.mipmap.icon, notification.getSmallIcon().getResId());
        // The flags must be exactly FLAG_AUTO_CANCEL and nothing else.
        assertEquals(Notification.FLAG_AUTO_CANCEL, notification.flags);
        assertEquals(AppActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
