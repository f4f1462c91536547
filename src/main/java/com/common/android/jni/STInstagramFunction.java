/*
 * Keeps an application context in a static field shared by all callers.
 */
package com.common.android.jni;

import android.content.Context;

public class STInstagramFunction {
    protected static Context context;

    public static void setup(Context context) {
        STInstagramFunction.context = context;
    }
}
