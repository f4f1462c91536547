package com.dornetra.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

public class UtilHelper {
    public static UtilHelper share = new UtilHelper();

    /**
     * Callable from any thread; the dialog is built on the UI thread. The context must be an
     * Activity.
     */
    public void showDialog(final Context context, final String title, final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                        .setPositiveButton("OK", null).show();
            }
        });
    }

    /**
     * A screen of size large or more counts as a tablet.
     */
    public boolean isTabletDevice(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
