/*
 * Replaces the tag links of one item. It emits a delete of every link matching the item's id and
 * type id, then for each tag an insert of the link followed by TagHandler's operations for the tag
 * itself. The URI is the app-wide one when the config has no conference id, and the conference one
 * otherwise.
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
import java.util.List;

public class ItemTagHandler extends BaseHandler {

    public ItemTagHandler(Config syncConfig) {
        super(syncConfig);
    }

    public Uri getUri() {
        Uri uri = null;
        if (getSyncConfig().getConferenceId() == null) {
            uri = GalvotorProvider.BASE_ITEMS_TAGS_URI;
        } else {
            uri = buildUri(ConferenceProvider.BASE_ITEMS_TAGS_URI);
        }
        return uri;
    }

    public ArrayList<ContentProviderOperation> parse(long zId, int zTypeId, List<TagDTO> tagDTOs) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

        Uri uri = getUri();
        ContentProviderOperation.Builder opBuilder = 
                ContentProviderOperation.newDelete(uri);
        // Example: zId 42 with type 3 deletes rows where z_id = "42" and z_type_id = "3". An empty
        // tag list leaves only this delete, which removes every link for that item.
        opBuilder.withSelection("z_id = ? AND z_type_id = ?",
                new String[] { String.valueOf(zId), String.valueOf(zTypeId) });
        ops.add(opBuilder.build());

        // A null tag list throws NullPointerException here.
        for (TagDTO tag : tagDTOs) {
            opBuilder = ContentProviderOperation.newInsert(uri);
            ContentValues contentValues = getContentValues(zId, zTypeId, tag);
            opBuilder.withValues(contentValues);
            ops.add(opBuilder.build());

            TagHandler tagHandler = new TagHandler(getSyncConfig());
            ops.addAll(tagHandler.parse(tag));
        }

        return ops;
    }

    public ContentValues getContentValues(long zId, int zTypeId, TagDTO tagDTO) {
        ContentValues values = new ContentValues();
        values.put("z_id", zId);
        values.put("z_type_id", zTypeId);
        values.put("tag_id", tagDTO.id);
        return values;
    }
}
