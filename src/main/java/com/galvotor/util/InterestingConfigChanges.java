package com.galvotor.util;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Tells a loader whether the configuration changed in a way that alters what it shows (locale,
 * screen layout), so that it reloads.
 */
public class InterestingConfigChanges {
    private final Configuration mLastConfiguration = new Configuration();
    /**
     * Starts at 0, so the first call reports a change for any real density.
     */
    private int mLastDensity;

    public boolean applyNewConfig(Resources res) {
        // updateFrom also stores the new values, so each call compares against the previous one.
        int configChanges = mLastConfiguration.updateFrom(res.getConfiguration());
        boolean densityChanged = mLastDensity != res.getDisplayMetrics().densityDpi;
        // Stored before returning, so the next call compares against this density.
        mLastDensity = res.getDisplayMetrics().densityDpi;
        return densityChanged || (configChanges & (ActivityInfo.CONFIG_LOCALE
                | ActivityInfo.CONFIG_UI_MODE | ActivityInfo.CONFIG_SCREEN_LAYOUT)) != 0;
    }
}
