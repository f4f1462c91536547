/*
 * Hosts the Cocos2d-x game activity and offers helpers for analytics events, dialogs, links and
 * package info. onCreate stores the activity in a static field, sets up the imported helper
 * libraries, keeps the screen on and schedules a repeating noon broadcast. That broadcast is
 * handled by AlarmReceiver, which reads the static field through getInstance. The static openURL
 * also uses that field, so onCreate must run before it is called. sendFireBase turns a JSON string
 * into one named event with string parameters.
 */
package net.dalviren.android_animalcolor;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.common.android.jni.STInstagramFunction;
import com.common.android.permission.PermissionJNI;
import com.crashlytics.android.Crashlytics;
import com.dornetra.DorneTra;
import com.dornetra.firebase.EventHelper;

import java.util.Calendar;
import java.util.Iterator;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;
import org.json.JSONObject;

public class AppActivity extends Cocos2dxActivity{
    /**
     * Set in onCreate and never cleared, so it holds the most recently created activity, or null
     * before the first onCreate.
     */
    private static AppActivity mActivity;
	private Cocos2dxActivity _stContext = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActivity = this;
        STInstagramFunction.setup(this);
        DorneTra.setup(this);
        PermissionJNI.setup(this);
        // Keeps the display awake while this window is showing.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Runs on every creation. Because addAlerm cancels the matching alarm before setting it,
        // recreating the activity does not stack alarms.
        addAlerm();
        Crashlytics.getInstance();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

	/**
	 * Callable from any thread, because the dialog is built on the UI thread. The OK button has a
	 * null listener, so it only dismisses the dialog.
	 */
	public void showDialog(final CharSequence message) {
        _stContext = this;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(_stContext).setMessage(message)
                        .setPositiveButton("OK", null).show();
            }
        });
    }



    public static Object getInstance(){
        return mActivity;
    }

    /**
     * Expects {"eventName": ..., "eventValue": [ {key: value, ...}, ... ]}, and flattens all
     * objects into one Bundle, where a later duplicate key overwrites an earlier one. Example:
     * {"eventName":"play","eventValue":[{"level":3}]} sends "play" with level="3". An empty array
     * sends the event with no parameters. Malformed JSON or a missing field is caught and printed,
     * and nothing is sent.
     */
    public static void sendFireBase(String str) {
        try {
            Bundle bundle = new Bundle();

            JSONObject jsonObject = new JSONObject(str);
            String eventName = jsonObject.getString("eventName");
            JSONArray jsonArray = jsonObject.getJSONArray("eventValue");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject nestedJsonObject = jsonArray.getJSONObject(i);
                Iterator keys = nestedJsonObject.keys();
                while(keys.hasNext()) {
                    try {
                        String key = keys.next().toString();
                        // getString turns non-string values into text, so the number 3 becomes
                        // "3".
                        String value = nestedJsonObject.getString(key);
                        Log.d("Send", value);
                        bundle.putString(key,value);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            // 파라미터 개수에 따라 다른 이벤트호출
            if(jsonArray.length() > 0)
                EventHelper.share.sendEvent(eventName, bundle);
            else
                EventHelper.share.sendEvent(eventName);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openURL(String urlString) {
        Uri uri = Uri.parse(urlString);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // startActivity throws ActivityNotFoundException if no installed app handles the URI.
        mActivity.startActivity(intent);
    }

    public  void openGooglePlayStore(){

        // Builds the store listing address from this app's package name.
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id="+getBundleId());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        mActivity.startActivity(intent);
    }

    public String getVersionName(){
        // Returned as an empty string if the package lookup fails.
        String appVersionName="";
        PackageManager packageManager = getBaseContext().getPackageManager();
        try {
            appVersionName = packageManager.getPackageInfo(getBaseContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appVersionName;
    }

    public String getBundleId(){
        return this.getPackageName();
    }

    /**
     * Sends an event named by the JSON text of the "AAAA" array. Its bundle holds every top-level
     * key as optString text, including "AAAA" itself. If "AAAA" is missing or is not an array, the
     * exception is caught and nothing is sent.
     */
    private void parseJSONWithJSONObject(String strJSON) {
        try
        {
            JSONObject obj = new JSONObject(strJSON);

            JSONArray provincesJsonArray = obj.getJSONArray("AAAA");

            Bundle bundle = new Bundle();
            Iterator keys = obj.keys();
            while(keys.hasNext()) {
                try {
                    String key = keys.next().toString();
                    String value =  obj.optString(key);
                    bundle.putString(key,value);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            EventHelper.share.sendEvent(provincesJsonArray.toString(),bundle);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void addAlerm() {

        AlarmManager alarmMgr = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent("android.media.action.DISPLAY_NOTIFICATION");
        intent.addCategory("android.intent.category.DEFAULT");

        // The same action, category and request code 100 identify the same PendingIntent on every
        // call, so the cancel below matches the alarm set earlier.
        PendingIntent contentIntent = PendingIntent.getBroadcast(this, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Calendar calendar = Calendar.getInstance();

        long currentTime = System.currentTimeMillis();
        calendar.setTimeInMillis(System.currentTimeMillis());

        // Example: at 09:30 the target is 12:00 today, while at 15:00 it is past noon and moves to
        // 12:00 tomorrow.
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // Noon today has already passed, so start tomorrow
        if (currentTime > calendar.getTimeInMillis()) calendar.add(Calendar.DATE, 1);

        // Set the alarm to repeat daily at 12:00
        alarmMgr.cancel(contentIntent);
        // RTC_WAKEUP fires against wall-clock time and wakes the device, then repeats every
        // INTERVAL_DAY (24 hours) from the first trigger.
        alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY , contentIntent);

    }

}
