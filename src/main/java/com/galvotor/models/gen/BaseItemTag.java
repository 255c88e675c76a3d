/*
 * Holds one tag assignment as three numbers: the item's z_id and z_type_id plus a tag_id.
 * getContentValues and initFromCursor use those same three column names, so every field carries
 * through a round trip.
 */
package com.galvotor.models.gen;

import android.content.ContentValues;
import android.database.Cursor;

public class BaseItemTag {

    private long mZId;
    private int mZTypeId;
    private long mTagId;

    public long getZId() {
        return mZId;
    }

    public void setZId(long zId) {
        this.mZId = zId;
    }

    public int getZTypeId() {
        return mZTypeId;
    }

    public void setZTypeId(int zTypeId) {
        this.mZTypeId = zTypeId;
    }

    public long getTagId() {
        return mTagId;
    }

    public void setTagId(long tagId) {
        this.mTagId = tagId;
    }

    /**
     * All three fields are primitives, so no value is ever null; a fresh object yields three
     * zeros.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("z_id", this.mZId);
        values.put("z_type_id", this.mZTypeId);
        values.put("tag_id", this.mTagId);
        return values;
    }

    /**
     * The cursor must be on a row; other columns are ignored, and missing ones leave their fields
     * unchanged.
     */
    public void initFromCursor(Cursor c) {
        for (String key : c.getColumnNames()) {
            int columnIndex = c.getColumnIndex(key);

            if (key.equals("z_id")) {
                this.mZId = c.getLong(columnIndex);
            } else if (key.equals("z_type_id")) {
                this.mZTypeId = c.getInt(columnIndex);
            } else if (key.equals("tag_id")) {
                this.mTagId = c.getLong(columnIndex);
            }
        }
    }
}
