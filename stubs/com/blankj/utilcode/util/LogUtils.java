// Stand-in for blankj utilcode 1.x (com.blankj.utilcode.util.LogUtils): writes to logcat.
package com.blankj.utilcode.util;

import android.util.Log;

public final class LogUtils {

    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void i(Object content) {
        Log.i(TAG, String.valueOf(content));
    }

    public static void e(Object content) {
        Log.e(TAG, String.valueOf(content));
    }
}
