/*
 * Holds a track's id, position, name and color text with getters and setters, and maps them to
 * storage. getContentValues writes all four under their column names, and initFromCursor reads any
 * of them found on the cursor's current row.
 */
package com.galvotor.models.gen;

import android.content.ContentValues;
import android.database.Cursor;

public class BaseTrack {
    private long mId;
    private int mPosition;
    private String mName;
    /**
     * Kept as an uninterpreted string; this class never parses it.
     */
    private String mColor;

    public long getId() {
        return mId;
    }

    public void setId(long Id) {
        mId = Id;
    }

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getColor() {
        return mColor;
    }

    public void setColor(String color) {
        mColor = color;
    }


    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();

        values.put("_id", mId);
        values.put("position", mPosition);
        values.put("name", mName);
        values.put("color", mColor);

        return values;
    }

    /**
     * The cursor must sit on a row. Columns it lacks leave their fields as they were, so a fresh
     * object keeps position 0 and a null color.
     */
    public void initFromCursor(Cursor cursor) {
        for (String column : cursor.getColumnNames()) {
            int index = cursor.getColumnIndex(column);

            if (column.equals("_id")) {
                mId = cursor.getLong(index);
            } else if (column.equals("position")) {
                mPosition = cursor.getInt(index);
            } else if (column.equals("name")) {
                mName = cursor.getString(index);
            } else if (column.equals("color")) {
                mColor = cursor.getString(index);
            }
        }
    }
}
