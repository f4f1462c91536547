// Stand-in for the Firebase analytics service: logs each event and user property to the device log
// while collection is enabled; sends nothing.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;
    private boolean enabled = false;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void logEvent(String name, Bundle params) {
        if (enabled) {
            Log.i(TAG, "event " + name + " " + (params == null ? "{}" : params.toString()));
        }
    }

    public void setUserProperty(String name, String value) {
        if (enabled) {
            Log.i(TAG, "property " + name + "=" + value);
        }
    }
}
