/*
 * Reads Group rows from cursors, builds an extra "all" entry and deletes groups through content
 * provider batches. delete gathers one operation per id from getDeleteOperations, applies them all
 * in one batch to the conference provider and then notifies observers of the groups URI.
 */
package com.galvotor.models;

import android.content.ContentProviderOperation;
import android.database.Cursor;
import android.net.Uri;

import com.galvotor.R;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.models.gen.BaseGroup;

import java.util.ArrayList;
import java.util.List;

public class Group extends BaseGroup {

    /**
     * Fills a new Group from the cursor's current row; no move is made here, so the caller must
     * position the cursor first.
     */
    public static Group createFromCursor(Cursor c) {
        Group g = new Group();
        g.initFromCursor(c);

        return g;
    }


    /**
     * Builds an unsaved Group with the localized "all" label, id -1 and a fixed color.
     */
    public static Group getAllGroupsItem(Config config) {
        Group g = new Group();
        g.setName(config.t(R.string.all));
        g.setId(-1L);
        g.setColor("#CCCCCC");
        return g;
    }

    public static void delete(Config config, List<Long> groupIds) throws Exception {
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        for (Long groupId : groupIds) {
            ops.addAll(getDeleteOperations(config, groupId));
        }

        // An empty id list yields no operations, so neither the batch nor the change notification
        // runs.
        if (!ops.isEmpty()) {
            config.getContentResolver().applyBatch("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", ops);
            config.getContentResolver().notifyChange(ConferenceProvider.BASE_GROUPS_URI, null, false);
        }
    }

    public static ArrayList<ContentProviderOperation> getDeleteOperations(Config config, Long groupId) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        ContentProviderOperation.Builder op;

        Uri baseContentUri = config.buildUri(ConferenceProvider.BASE_GROUPS_URI);
        op = ContentProviderOperation.newDelete(baseContentUri);
        op.withSelection("_id = ?", new String[]{groupId.toString()});
        ops.add(op.build());
        return ops;
    }
}
