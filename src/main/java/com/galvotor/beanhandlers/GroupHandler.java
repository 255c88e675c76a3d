/*
 * Builds a single insert for a group row, and provides a static helper that turns a poster's
 * groups into one display string.
 */
package com.galvotor.beanhandlers;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.net.Uri;
import android.text.TextUtils;

import com.galvotor.api.dto.GroupDTO;
import com.galvotor.api.dto.PosterDTO;
import com.galvotor.api.utils.StringUtils;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;

import java.util.ArrayList;
import java.util.List;

public class GroupHandler extends BaseHandler {

    public GroupHandler(Config syncConfig) {
        super(syncConfig);
    }

    /**
     * Returns a one-element list holding only the insert, with no delete ahead of it.
     */
    public ArrayList<ContentProviderOperation> parse(GroupDTO groupDTO) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        final Uri uri = buildUri(ConferenceProvider.BASE_GROUPS_URI);
        ContentProviderOperation.Builder opBuilder = ContentProviderOperation.newInsert(uri);
        ContentValues values = getContentValues(groupDTO);
        opBuilder.withValues(values);
        ops.add(opBuilder.build());
        return ops;
    }

    public ContentValues getContentValues(GroupDTO groupDTO) {
        ContentValues values = new ContentValues();
        values.put("_id", groupDTO.id);
        values.put("name", groupDTO.name);
        values.put("position", groupDTO.position);
        String color = groupDTO.color;
        // A null or empty color is replaced with the grey default "#CCCCCC", so a provided row
        // never stores an empty color.
        if (TextUtils.isEmpty(color)) color = "#CCCCCC";
        values.put("color", color);
        return values;
    }

    /**
     * Joins poster group names with ", ", e.g. "A, B"; a poster with no groups, or no group list,
     * yields null rather than an empty string.
     */
    public static String getGroupDisplayValue(PosterDTO posterDTO) {
        List<String> groups = new ArrayList<String>();
        // Names keep the order of posterDTO.groups, and each is added exactly as it is.
        for (GroupDTO group : posterDTO.groups != null ? posterDTO.groups : new ArrayList<GroupDTO>()) {
            groups.add(group.name);
        }
        String str = StringUtils.join(groups, ", ");
        if (TextUtils.isEmpty(str)) str = null;
        return str;
    }
}
