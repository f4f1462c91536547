/*
 * Keeps an application context in a static field shared by all callers.
 */
package com.common.android.permission;

import android.content.Context;

public class PermissionJNI {
    protected static Context context;

    public static void setup(Context context) {
        PermissionJNI.context = context;
    }
}
