/*
 * Converts ItemRoleItem models into inserts on the items-roles-items URI, either as a list with
 * one insert per model or as a single operation. Both paths share getContentValues, which copies
 * the source, target and role fields.
 */
package com.galvotor.beanhandlers;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.net.Uri;
import android.text.TextUtils;

import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.models.ItemRoleItem;

import java.util.ArrayList;
import java.util.List;

public class ItemRoleItemHandler extends BaseHandler {

    public ItemRoleItemHandler(Config syncConfig) {
        super(syncConfig);
    }

    /**
     * No delete is emitted, so rows already present stay and these inserts add to them.
     */
    public ArrayList<ContentProviderOperation> parse(List<ItemRoleItem> itemRoleItems) {
        final ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

        final Uri uri = buildUri(ConferenceProvider.BASE_ITEMS_ROLES_ITEMS_URI);

        for (ItemRoleItem itemRoleItem : itemRoleItems) {
            ContentProviderOperation.Builder opBuilder = ContentProviderOperation.newInsert(uri);
            ContentValues values = getContentValues(itemRoleItem);
            opBuilder.withValues(values);
            ops.add(opBuilder.build());
        }

        return ops;
    }

    /**
     * Returns a bare operation rather than a list, so the caller must add it to a batch itself.
     */
    public ContentProviderOperation parse(ItemRoleItem itemRoleItem) {
        final Uri uri = buildUri(ConferenceProvider.BASE_ITEMS_ROLES_ITEMS_URI);
        ContentProviderOperation.Builder opBuilder = ContentProviderOperation.newInsert(uri);
        ContentValues values = getContentValues(itemRoleItem);
        opBuilder.withValues(values);
        return opBuilder.build();
    }

    public ContentValues getContentValues(ItemRoleItem dto) {
        ContentValues values = new ContentValues();
        values.put("source_id", dto.getSourceId());
        values.put("source_type_id", dto.getSourceTypeId());
        values.put("target_id", dto.getTargetId());
        values.put("target_type_id", dto.getTargetTypeId());
        values.put("role_id", dto.getRoleId());
        // An empty info string is stored as null, so an info of "" and an info of null end up the
        // same in the table.
        if (TextUtils.isEmpty(dto.getInfo())) values.putNull("info");
        else values.put("info", dto.getInfo());
        return values;
    }
}
