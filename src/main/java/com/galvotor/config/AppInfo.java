/*
 * Supplies app identity and settings. The package checks and version values are fixed constants.
 * The name, feature flags and about-dialog host come from resources through the stored application
 * context, and only the drawer flag is cached.
 */
package com.galvotor.config;

import android.content.Context;
import android.os.Build;

import com.galvotor.R;

/**
 *
 * Helper class for dealing with some application information
 *
 */
public class AppInfo {
    public static final String DEFAULT_PACKAGE = "com.galvotor";
    public static final String EXHIBITOR_PACKAGE = "com.galvotor.exhibitor";

    /**
     * Fixed at class load from the device's Android release plus constant package and version
     * text.
     */
    public static final String DEFAULT_USER_AGENT =
            "Galvotor (Android " + Build.VERSION.RELEASE + ") " +
            "com.galvotor.slaagc2015/703 (7.03)";

    private Context mContext;
    private Boolean mDrawerEnabled = null;

    public AppInfo(Context context) {
        mContext = context.getApplicationContext();
    }

    public boolean isBrandedApp() {
        return !isGalvotorApp() && !isExhibitorApp();
    }

    public String getApplicationName() {
        return mContext.getResources().getString(R.string.app_name);
    }

    /**
     * Both strings are constants and differ, so this returns false. isExhibitorApp likewise
     * returns false, which makes isBrandedApp return true.
     */
    public boolean isGalvotorApp() {
        return "com.galvotor.slaagc2015".equals(DEFAULT_PACKAGE);
    }

    public boolean isExhibitorApp() {
        return "com.galvotor.slaagc2015".equals(EXHIBITOR_PACKAGE);
    }

    public String getUserAgent() {
        return DEFAULT_USER_AGENT;
    }

    public Integer getVersionCode() {
        return 703;
    }

    public String getVersionName() {
        return "7.03";
    }

    public boolean isDrawerEnabled() {
        // Null means the flag has not been read yet. The boxed Boolean keeps the resource value
        // after the first call.
        if (mDrawerEnabled == null) {
            mDrawerEnabled = mContext.getResources().getBoolean(R.bool.config_drawer_enabled);
        }
        return mDrawerEnabled;
    }

    public boolean isPostToChatterEnabled() {
        return mContext.getResources().getBoolean(R.bool.config_post_to_chatter_enabled);
    }

    public String getAboutDialogHostname() {
        return mContext.getResources().getString(R.string.config_about_dialog_host_name);
    }
}
