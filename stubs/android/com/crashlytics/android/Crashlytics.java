/*
 * Stand-in for Crashlytics (crash reports), which no registry here serves: it records what the
 * app reports to the log.
 */
package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

public class Crashlytics {
    private static final String TAG = "Crashlytics";

    /**
     * Only logs. Unlike Crashlytics, it neither sends crash reports nor keeps the keys.
     */
    public static void start(Context context) {
        Log.i(TAG, "started for " + context.getPackageName());
    }

    public static void setBool(String key, boolean value) {
        Log.i(TAG, key + " = " + value);
    }

    public static void setLong(String key, long value) {
        Log.i(TAG, key + " = " + value);
    }

    public static void setString(String key, String value) {
        Log.i(TAG, key + " = " + value);
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, "reported", throwable);
    }
}
