/*
 * Rebuilds a poster's group links. parse first deletes the rows carrying that poster_id in the
 * posters-groups table. Then, for each group, it inserts a poster_id and group_id pair from
 * getContentValues, followed by the operations GroupHandler returns for that group. Link and group
 * operations therefore alternate, group by group, in list order.
 */
package com.galvotor.beanhandlers;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.net.Uri;

import com.galvotor.api.dto.GroupDTO;
import com.galvotor.api.dto.PosterDTO;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;

import java.util.ArrayList;
import java.util.List;

public class PosterGroupHandler extends BaseHandler {
    public PosterGroupHandler(Config syncConfig) {
        super(syncConfig);
    }

    public ArrayList<ContentProviderOperation> parse(PosterDTO poster) {
        ArrayList<ContentProviderOperation> operations =
                new ArrayList<ContentProviderOperation>();

        Uri uri = buildUri(ConferenceProvider.BASE_POSTERS_GROUPS_URI);

        // The delete runs even when the poster has no groups, so a poster that lost all its groups
        // ends with no links.
        ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(uri);
        builder.withSelection("poster_id = ?",
                new String[] {String.valueOf(poster.id)});
        operations.add(builder.build());

        List<GroupDTO> groups = poster.groups != null ? poster.groups : new ArrayList<GroupDTO>();

        // A missing group list is treated as empty.
        for (GroupDTO group : groups) {
            builder = ContentProviderOperation.newInsert(uri);
            builder.withValues(getContentValues(poster, group));
            operations.add(builder.build());

            // insert the group as well

            GroupHandler handler = new GroupHandler(getSyncConfig());
            operations.addAll(handler.parse(group));
        }

        return operations;
    }

    public ContentValues getContentValues(PosterDTO poster, GroupDTO group) {
        ContentValues values = new ContentValues();

        values.put("poster_id", poster.id);
        values.put("group_id", group.id);

        return values;
    }

}
