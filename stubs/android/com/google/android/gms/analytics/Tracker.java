/*
 * Stand-in for Google Analytics, which no registry here serves: records each hit to the log.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private final String mTrackingId;
    private String mScreenName;

    Tracker(String trackingId) {
        mTrackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        mScreenName = screenName;
    }

    /**
     * Only logs; the library queues the hit for dispatch.
     */
    public void send(Map<String, String> hit) {
        Log.i("Analytics", mTrackingId + " " + mScreenName + " " + hit);
    }
}
