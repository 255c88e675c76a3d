/*
 * Holds the sync config shared by the handlers that extend it, and lets them scope provider URIs
 * through that config.
 */
package com.galvotor.beanhandlers;

import android.net.Uri;

import com.galvotor.config.Config;

public class BaseHandler {

    private Config mSyncConfig;

    public BaseHandler(Config syncConfig) {
        mSyncConfig = syncConfig;
    }

    public Uri buildUri(Uri uri) {

        return mSyncConfig.buildUri(uri);
    }

    protected Config getSyncConfig() {
        return mSyncConfig;
    }
}
