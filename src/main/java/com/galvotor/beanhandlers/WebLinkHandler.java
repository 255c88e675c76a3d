/*
 * Replaces the web links stored for one item, identified by z_id and z_type_id. getUri chooses the
 * global web links table when the sync config has no conference id, and the conference one
 * otherwise. parse deletes the item's existing rows and, if links are given, inserts a single row
 * holding all link fields from getContentValues.
 */
package com.galvotor.beanhandlers;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.net.Uri;

import com.galvotor.api.dto.WebLinksDTO;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.contentproviders.GalvotorProvider;

import java.util.ArrayList;

public class WebLinkHandler extends BaseHandler {

    public WebLinkHandler(Config syncConfig) {
        super(syncConfig);
    }

    public Uri getUri() {
        if (getSyncConfig().getConferenceId() == null) {
            return GalvotorProvider.BASE_WEB_LINKS_URI;
        } else {
            return buildUri(ConferenceProvider.BASE_WEB_LINKS_URI);
        }
    }

    public ArrayList<ContentProviderOperation> parse(long zId, int zTypeId, WebLinksDTO webLinks) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();

        Uri uri = getUri();
        ContentProviderOperation.Builder builder;

        // Delete all for zId
        builder = ContentProviderOperation.newDelete(uri);
        // Matching on both columns removes only the rows for this id and type pair; for zId 42 and
        // type 2 the arguments are "42" and "2".
        builder.withSelection("z_id = ? AND z_type_id = ?",
                new String[] {String.valueOf(zId), String.valueOf(zTypeId)});
        operations.add(builder.build());

        // Null links leave just the delete, which clears any earlier links for the item.
        if (webLinks != null) {
            builder = ContentProviderOperation.newInsert(uri);
            ContentValues cv = getContentValues(zId, zTypeId, webLinks);
            builder.withValues(cv);
            operations.add(builder.build());
        }

        return operations;
    }

    /**
     * Each link field is copied as it is, so a missing link is stored as null, and one row holds
     * all of the links.
     */
    public ContentValues getContentValues(long zId, int zTypeId, WebLinksDTO webLinks) {
        ContentValues values = new ContentValues();
        values.put("z_id", zId);
        values.put("z_type_id", zTypeId);
        values.put("facebook", webLinks.facebook);
        values.put("twitter", webLinks.twitter);
        values.put("linkedin", webLinks.linkedin);
        values.put("website", webLinks.website);
        values.put("blog", webLinks.blog);
        values.put("rss", webLinks.rss);
        values.put("email", webLinks.email);
        return values;
    }

}
