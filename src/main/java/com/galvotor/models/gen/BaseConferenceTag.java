/*
 * Holds one link between a conference and a tag, together with an item key, and converts it to and
 * from database form. It has no _id field, so the three columns below are all it writes or reads.
 */
package com.galvotor.models.gen;

import android.content.ContentValues;
import android.database.Cursor;

public class BaseConferenceTag {
    private long mConferenceId;
    private long mTagId;
    /**
     * Unlike the two ids this is an int, and initFromCursor reads it with getInt to match.
     */
    private int mItemKeyId;

    public long getConferenceId() {
        return mConferenceId;
    }

    public void setConferenceId(long conferenceId) {
        mConferenceId = conferenceId;
    }

    public long getTagId() {
        return mTagId;
    }

    public void setTagId(long tagId) {
        mTagId = tagId;
    }

    public int getItemKeyId() {
        return mItemKeyId;
    }

    public void setItemKeyId(int itemKeyId) {
        mItemKeyId = itemKeyId;
    }

    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("conference_id", mConferenceId);
        values.put("tag_id", mTagId);
        values.put("item_key_id", mItemKeyId);
        return values;
    }

    /**
     * Matches columns by exact name, so a query that renames these columns with aliases leaves the
     * fields untouched.
     */
    public void initFromCursor(Cursor cur) {
        for (String colName : cur.getColumnNames()) {
            int idx = cur.getColumnIndex(colName);

            if (colName.equals("conference_id")) {
                mConferenceId = cur.getLong(idx);
            } else if (colName.equals("tag_id")) {
                mTagId = cur.getLong(idx);
            } else if (colName.equals("item_key_id")) {
                mItemKeyId = cur.getInt(idx);
            }
        }
    }
}
