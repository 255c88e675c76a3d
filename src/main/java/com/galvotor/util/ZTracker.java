/*
 * Sends Google Analytics screen views. getInstance keeps one ZTracker per tracking id in a static
 * map and returns the cached one on later calls, ignoring the context passed then. Each instance
 * holds a tracker for the fixed default id, plus a second one when the given id is non-empty.
 * trackScreen sends the same app-view hit through every tracker in the list.
 */
package com.galvotor.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.HashMap;

public class ZTracker {
    private Context mContext;
    private GoogleAnalytics mGaInstance;
    private ArrayList<Tracker> mTrackers;

    private static final String PRODUCTION = "eventapp.example";
    private static final String DEFAULT_TRACKING_ID = "UA-XXXXXXXX-X";

    /**
     * Keyed by tracking id and never cleared, so each instance lives as long as the process; a
     * null or empty id gets an instance with only the default tracker.
     */
    private static HashMap<String, ZTracker> sInstances = new HashMap<String, ZTracker>();

    /**
     * Passed to setLocalDispatchPeriod, which takes seconds, so queued hits are sent every 30
     * seconds.
     */
    private static final int DISPATCH_PERIOD = 30;

    public static ZTracker getInstance(Context context, String trackingId) {
        ZTracker instance = sInstances.get(trackingId);

        if (instance == null) {
            instance = new ZTracker(context, trackingId);
            sInstances.put(trackingId, instance);
        }

        return instance;
    }

    private ZTracker(Context context, String trackingId) {
        // Keeping the application context means the cached instance does not hold on to the
        // activity or other context passed in.
        mContext = context.getApplicationContext();
        mGaInstance = GoogleAnalytics.getInstance(mContext);
        mGaInstance.setLocalDispatchPeriod(DISPATCH_PERIOD);
        mTrackers = new ArrayList<Tracker>();

        mTrackers.add(mGaInstance.newTracker(DEFAULT_TRACKING_ID));

        if (!TextUtils.isEmpty(trackingId)) {
            mTrackers.add(mGaInstance.newTracker(trackingId));
        }
    }

    public void trackScreen(String screenName) {
        // only the production build sends hits
        if (PRODUCTION.equals("eventapp.example")) {
            for (Tracker tracker : mTrackers) {
                // The screen name is set on the tracker itself before sending, so it stays in
                // place for later hits from that tracker.
                tracker.setScreenName(screenName);
                tracker.send(new HitBuilders.AppViewBuilder().build());
            }
        }
    }
}
