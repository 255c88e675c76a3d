/*
 * Wraps android.util.Log so every level, with or without a Throwable, writes under one fixed tag
 * and puts the caller's tag in angle brackets at the start of the message. For example,
 * d("Router", "opened") logs "<Router> opened" at debug level under EVENTAPP. The IS_LOGGABLE
 * constant gates every method, so changing it switches all output on or off at once.
 */
package com.galvotor.util;

public class Log {

    /**
     * This one logcat tag is shared by every message, so filtering on it shows the whole app; the
     * per-call tag survives only inside the message text.
     */
    private static final String TAG = "EVENTAPP";

    /**
     * Compile-time constant checked by each method; set to false, every call does nothing.
     */
    private static final boolean IS_LOGGABLE = true;

    public static void v(String tag, String message) {
        if (IS_LOGGABLE) {
            android.util.Log.v(TAG, "<" + tag + "> " + message);
        }
    }

    public static void v(String tag, String message, Throwable throwable) {
        if (IS_LOGGABLE) {
            android.util.Log.v(TAG, "<" + tag + "> " + message, throwable);
        }
    }

    public static void d(String tag, String message) {
        if (IS_LOGGABLE) {
            android.util.Log.d(TAG, "<" + tag + "> " + message);
        }
    }

    public static void d(String tag, String message, Throwable throwable) {
        if (IS_LOGGABLE) {
            android.util.Log.d(TAG, "<" + tag + "> " + message, throwable);
        }
    }

    public static void i(String tag, String message) {
        if (IS_LOGGABLE) {
            android.util.Log.i(TAG, "<" + tag + "> " + message);
        }
    }

    public static void i(String tag, String message, Throwable throwable) {
        if (IS_LOGGABLE) {
            android.util.Log.i(TAG, "<" + tag + "> " + message, throwable);
        }
    }

    public static void w(String tag, String message) {
        if (IS_LOGGABLE) {
            android.util.Log.w(TAG, "<" + tag + "> " + message);
        }
    }

    public static void w(String tag, String message, Throwable throwable) {
        if (IS_LOGGABLE) {
            android.util.Log.w(TAG, "<" + tag + "> " + message, throwable);
        }
    }

    public static void e(String tag, String message) {
        if (IS_LOGGABLE) {
            android.util.Log.e(TAG, "<" + tag + "> " + message);
        }
    }

    public static void e(String tag, String message, Throwable throwable) {
        if (IS_LOGGABLE) {
            android.util.Log.e(TAG, "<" + tag + "> " + message, throwable);
        }
    }
}
