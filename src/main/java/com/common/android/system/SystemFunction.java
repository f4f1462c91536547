/*
 * Keeps an application context in a static field shared by all callers.
 */
package com.common.android.system;

import android.content.Context;

public class SystemFunction {
    protected static Context context;

    public static void setup(Context context) {
        SystemFunction.context = context;
    }
}
