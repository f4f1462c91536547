/*
 * Posts one notification each time the broadcast arrives, picking one of two messages at random.
 * Tapping the notification opens the main activity, or returns to it if it is running. onReceive
 * reads the static instance that AppActivity stores in its onCreate to choose which intent to
 * wrap. The emoji helper turns a code point into text for the messages.
 */
package net.dalviren.android_animalcolor;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import java.util.Random;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {

        // Reuse the running activity's intent if there is one, otherwise start a new activity
        Intent notificationIntent = null;
        if(AppActivity.getInstance() != null) {
            AppActivity mainActivity = (AppActivity) AppActivity.getInstance();
            notificationIntent = mainActivity.getIntent();
            Log.v("----","exist mainActivity");
        }else{
            notificationIntent = new Intent(context, AppActivity.class);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            Log.v("----","not exist mainActivity");
        }

        // Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent on every delivery
        // and refreshes its extras, rather than creating a new one.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context);
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        String[] arrText = new String[]{"Find inner peace with our new designs."+getEmojiStringByUnicode(0x2764), "Let your imagination fly! New free designs."+getEmojiStringByUnicode(0x1F389)};
        // nextInt(2) yields 0 or 1, so each message has an even chance.
        int idx = new Random().nextInt(arrText.length);
        builder.setContentTitle(context.getString(R.string.app_name))
                .setContentText(arrText[idx])
                .setTicker("New Message Alert!")
                .setSmallIcon(R.mipmap.icon)
                .setContentIntent(contentIntent);

        Notification notification = builder.build();
        // Assigning replaces any flags the builder set.
        notification.flags = Notification.FLAG_AUTO_CANCEL; // 자동 삭제
        NotificationManager notificationManager =
                (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clearing this app's notifications first and then posting under id 0 keeps one
        // notification at a time, so repeated deliveries replace it instead of stacking.
        notificationManager.cancelAll();
        notificationManager.notify(0, notification);
    }

    public PendingIntent getDefalutIntent(int flags, Context context) {
        return PendingIntent.getActivity(context, 1, new Intent(), flags);
    }

    private String getEmojiStringByUnicode(int unicode){
        // Character.toChars returns a surrogate pair for code points above 0xFFFF, so the larger
        // value gives a two-char string and the smaller gives one char.
        return new String(Character.toChars(unicode));
    }

}
