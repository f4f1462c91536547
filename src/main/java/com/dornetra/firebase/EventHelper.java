/*
 * Wraps Firebase Analytics behind a shared instance: setup must run first, because it creates the
 * analytics handle that the other methods call and turns collection on.
 */
package com.dornetra.firebase;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class EventHelper {
    public static EventHelper share = new EventHelper();

    protected Context context;
    protected FirebaseAnalytics analytics;

    public void setup(Context context) {
        this.context = context;

        analytics = FirebaseAnalytics.getInstance(context);
        analytics.setAnalyticsCollectionEnabled(true);
    }

    public void sendEvent(String eventName) {
        // A null bundle logs the event with no parameters.
        sendEvent(eventName, null);
    }

    public void sendEvent(String eventName, Bundle bundle) {
        analytics.logEvent(eventName, bundle);
    }

    public void setProperty(String name, String value) {
        analytics.setUserProperty(name, value);
    }

}
