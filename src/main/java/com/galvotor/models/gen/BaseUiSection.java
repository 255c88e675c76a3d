/*
 * Holds one UI section: a title, a type string, a position, a parent id and a parameters string,
 * with getters and setters. getContentValues writes all six fields under their column names.
 * initFromCursor fills them from any of those columns on the cursor's current row, so both methods
 * use one column mapping.
 */
package com.galvotor.models.gen;

import android.content.ContentValues;
import android.database.Cursor;

public class BaseUiSection {
    private long mId;
    private String mTitle;
    private String mType;
    private int mPosition;
    /**
     * A plain long that defaults to 0 and is written as 0 when never set; nothing here checks that
     * it names an existing row.
     */
    private long mParentId;
    /**
     * Raw text that is stored and returned without being parsed.
     */
    private String mParametersJson;

    public long getId() {
        return mId;
    }

    public void setId(long Id) {
        mId = Id;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public long getParentId() {
        return mParentId;
    }

    public void setParentId(long parentId) {
        mParentId = parentId;
    }

    public String getParametersJson() {
        return mParametersJson;
    }

    public void setParametersJson(String parametersJson) {
        mParametersJson = parametersJson;
    }


    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();

        values.put("_id", mId);
        values.put("title", mTitle);
        values.put("type", mType);
        values.put("position", mPosition);
        values.put("parent_id", mParentId);
        values.put("parameters_json", mParametersJson);

        return values;
    }

    /**
     * Needs a cursor positioned on a row. Unknown columns are skipped, and missing ones keep their
     * current field values.
     */
    public void initFromCursor(Cursor cursor) {
        for (String column : cursor.getColumnNames()) {
            int index = cursor.getColumnIndex(column);

            if (column.equals("_id")) {
                mId = cursor.getLong(index);
            } else if (column.equals("title")) {
                mTitle = cursor.getString(index);
            } else if (column.equals("type")) {
                mType = cursor.getString(index);
            } else if (column.equals("position")) {
                mPosition = cursor.getInt(index);
            } else if (column.equals("parent_id")) {
                mParentId = cursor.getLong(index);
            } else if (column.equals("parameters_json")) {
                mParametersJson = cursor.getString(index);
            }
        }
    }
}
