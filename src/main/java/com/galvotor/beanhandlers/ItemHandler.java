/*
 * Wraps prepared item values in a single insert, choosing the target URI from whether the sync
 * config has a conference id.
 */
package com.galvotor.beanhandlers;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.net.Uri;

import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.contentproviders.GalvotorProvider;

import java.util.ArrayList;

public class ItemHandler extends BaseHandler {

    public ItemHandler(Config syncConfig) {
        super(syncConfig);
    }

    public Uri getUri() {
        Uri uri = null;

        // With no conference id, the app-wide items URI from GalvotorProvider is used as is.
        // Otherwise the conference items URI goes through buildUri.
        if (getSyncConfig().getConferenceId() == null) {
            uri = GalvotorProvider.BASE_ITEMS_URI;
        } else {
            uri = buildUri(ConferenceProvider.BASE_ITEMS_URI);
        }

        return uri;
    }

    public ArrayList<ContentProviderOperation> parse(ContentValues values) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        // getUri is evaluated at each call, so the URI follows the config's conference id at that
        // moment.
        ContentProviderOperation.Builder opBuilder = ContentProviderOperation.newInsert(getUri());
        opBuilder.withValues(values);
        ops.add(opBuilder.build());
        return ops;
    }
}
