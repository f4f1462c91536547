/*
 * Passes analytics events from native code to EventHelper.share: setup creates the shared instance
 * once, whose constructor sets up the helper with the context before calling nativeInit. sendEvent
 * copies a string map into a Bundle, or sends a name-only event when the map is null.
 */
package com.common.android.analyticscenter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.dornetra.firebase.EventHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AnalyticsCenterJni {
	public static AnalyticsCenterJni instance;

	/**
	 * Later calls return the existing instance and ignore the context they pass.
	 */
	public static AnalyticsCenterJni setup(Context context) {
		
		if (instance == null) {
			instance = new AnalyticsCenterJni(context);
		}
		return instance;
	}
	public AnalyticsCenterJni getInstance() {
		if (instance == null) {
			Log.e("AnalyticsCenterJni","error: AnalyticsCenterJni did not initialize, please call SystemFunction.getInstance(context)");
		}
		return instance;
	}

	public AnalyticsCenterJni(Context context) {
		EventHelper.share.setup(context);
		
		nativeInit();
    }
	
	public native void nativeInit();
	
	public void sendScreenEvent(String event_name) {
		EventHelper.share.sendEvent(event_name);
	}
	
	public void sendEvent(String event_name, HashMap<String, String> params) {
		
		// A null map takes the name-only path, while an empty map still sends an empty Bundle.
		if (params != null) {
			
			Bundle bundle = new Bundle();
			Iterator<Map.Entry<String, String>> iter = params.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, String> entry = iter.next();
				bundle.putString(entry.getKey(), entry.getValue());
			}
			EventHelper.share.sendEvent(event_name, bundle);
		} else {
			sendScreenEvent(event_name);
		}
		
	}
	
}
