/*
 * Turns RPX auth DTOs into content provider operations for the table at
 * GalvotorProvider.BASE_RPX_AUTHS_URI. The list form adds one delete of the whole table, then one
 * insert per DTO, which it gets from the single-item form. The single-item form takes its column
 * values from getContentValues. Because the delete comes first in the list, applying the
 * operations in order replaces the stored rows with the given DTOs.
 */
package com.galvotor.beanhandlers;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.net.Uri;

import com.galvotor.api.dto.RpxAuthDTO;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.GalvotorProvider;

import java.util.ArrayList;
import java.util.List;

public class RpxAuthHandler extends BaseHandler {

    public RpxAuthHandler(Config syncConfig) {
        super(syncConfig);
    }

    /**
     * The list must not be null. An empty list yields just the delete, which leaves the table
     * empty.
     */
    public ArrayList<ContentProviderOperation> parse(List<RpxAuthDTO> rpxAuths) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        Uri uri = GalvotorProvider.BASE_RPX_AUTHS_URI;

        // Delete all.
        ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(uri);
        operations.add(builder.build());

        for (RpxAuthDTO rpxAuth : rpxAuths) {
            operations.addAll(parse(rpxAuth));
        }

        return operations;
    }

    /**
     * This form adds no delete, so calling it on its own appends a row next to any existing ones.
     */
    public ArrayList<ContentProviderOperation> parse(RpxAuthDTO rpxAuth) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();

        Uri uri = GalvotorProvider.BASE_RPX_AUTHS_URI;
        ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(uri);
        ContentValues cv = getContentValues(rpxAuth);
        builder.withValues(cv);
        operations.add(builder.build());

        return operations;
    }

    public ContentValues getContentValues(RpxAuthDTO rpxAuth) {
        ContentValues values = new ContentValues();
        values.put("identifier", rpxAuth.identifier);
        values.put("provider_id", rpxAuth.providerId);
        values.put("username", rpxAuth.username);
        values.put("user_id", rpxAuth.userId);
        return values;
    }
}
