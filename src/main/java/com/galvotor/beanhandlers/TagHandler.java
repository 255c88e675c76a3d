/*
 * Builds insert operations for single tags. getUri picks the target: the global tags URI on
 * GalvotorProvider when the sync config has no conference id, otherwise the URI that buildUri
 * makes from ConferenceProvider.BASE_TAGS_URI. The same DTO therefore lands in a different table
 * depending on the config.
 */
package com.galvotor.beanhandlers;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.net.Uri;

import com.galvotor.api.dto.TagDTO;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.contentproviders.GalvotorProvider;

import java.util.ArrayList;

public class TagHandler extends BaseHandler {

    public TagHandler(Config syncConfig) {
        super(syncConfig);
    }

    public Uri getUri() {
        if (getSyncConfig().getConferenceId() == null) {
            return GalvotorProvider.BASE_TAGS_URI;
        } else {
            return buildUri(ConferenceProvider.BASE_TAGS_URI);
        }
    }

    /**
     * Only inserts, with no delete, so repeated calls for the same tag issue repeated inserts.
     */
    public ArrayList<ContentProviderOperation> parse(TagDTO tag) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        Uri uri = getUri();

        ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(uri);
        ContentValues cv = getContentValues(tag);
        builder.withValues(cv);
        operations.add(builder.build());

        return operations;
    }

    public ContentValues getContentValues(TagDTO tag) {
        ContentValues values = new ContentValues();
        // The DTO's tagName field is stored in the name column.
        String name = tag.tagName;
        values.put("_id", tag.id);
        values.put("name", name);
        return values;
    }
}
