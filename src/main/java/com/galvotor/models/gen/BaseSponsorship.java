/*
 * Holds a sponsorship's id, name and position and moves them to and from storage. getContentValues
 * writes all three under _id, name and position, and initFromCursor reads any of those columns
 * present on the cursor's current row.
 */
package com.galvotor.models.gen;

import android.content.ContentValues;
import android.database.Cursor;

public class BaseSponsorship {
    private long mId;
    private String mName;
    private int mPosition;

    public long getId() {
        return mId;
    }

    public void setId(long Id) {
        mId = Id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        mPosition = position;
    }


    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();

        values.put("_id", mId);
        values.put("name", mName);
        values.put("position", mPosition);

        return values;
    }

    /**
     * Columns other than the three known ones are ignored. Missing ones leave the matching field
     * as it was, for example 0 for the position of a fresh object.
     */
    public void initFromCursor(Cursor cursor) {
        for (String column : cursor.getColumnNames()) {
            int index = cursor.getColumnIndex(column);

            if (column.equals("_id")) {
                mId = cursor.getLong(index);
            } else if (column.equals("name")) {
                mName = cursor.getString(index);
            } else if (column.equals("position")) {
                mPosition = cursor.getInt(index);
            }
        }
    }
}
