/*
 * Holds one link between a poster id and a group id, with no row id of its own, and converts it to
 * and from the poster_id and group_id columns.
 */
package com.galvotor.models.gen;

import android.content.ContentValues;
import android.database.Cursor;

public class BasePostersGroup {
    private long mPosterId;

    private long mGroupId;

    public long getPosterId() {
        return mPosterId;
    }

    public void setPosterId(long posterId) {
        this.mPosterId = posterId;
    }

    public long getGroupId() {
        return mGroupId;
    }

    public void setGroupId(long groupId) {
        this.mGroupId = groupId;
    }

    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("poster_id", mPosterId);
        values.put("group_id", mGroupId);

        return values;
    }

    /**
     * Reads the cursor's current row; other columns are ignored, and a missing one leaves its
     * field unchanged, which is 0 on a new object.
     */
    public void initFromCursor(Cursor cursor) {
        for (String colName : cursor.getColumnNames()) {
            int colIndex = cursor.getColumnIndex(colName);

            if (colName.equals("poster_id")) {
                mPosterId = cursor.getLong(colIndex);
            } else if (colName.equals("group_id")) {
                mGroupId = cursor.getLong(colIndex);
            }
        }
    }
}
