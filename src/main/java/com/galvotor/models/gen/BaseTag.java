/*
 * Holds a tag's id and name. getContentValues writes them as _id and name, and initFromCursor
 * reads either column back from the cursor's current row when it is present.
 */
package com.galvotor.models.gen;

import android.content.ContentValues;
import android.database.Cursor;

public class BaseTag {
    private long mId;
    private String mName;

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


    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();

        values.put("_id", mId);
        values.put("name", mName);

        return values;
    }

    /**
     * Other columns are ignored, so the cursor may come from a wider query; a missing name column
     * leaves the name unchanged.
     */
    public void initFromCursor(Cursor cursor) {
        for (String column : cursor.getColumnNames()) {
            int index = cursor.getColumnIndex(column);

            if (column.equals("_id")) {
                mId = cursor.getLong(index);
            } else if (column.equals("name")) {
                mName = cursor.getString(index);
            }
        }
    }
}
