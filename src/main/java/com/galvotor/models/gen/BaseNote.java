/*
 * Holds one note row and converts it to and from database columns. The row holds the note's text
 * content, its update time as a string, and the id and type id of what the note is about.
 * about_name is read by initFromCursor but not written by getContentValues, so it arrives only
 * from a query that supplies that column and is never stored through this class.
 */
package com.galvotor.models.gen;

import android.content.ContentValues;
import android.database.Cursor;

public class BaseNote {
    private long mId;

    private String mUpdatedOn;

    private String mContent;

    private long mAboutId;

    private int mAboutTypeId;

    private String mAboutName;

    public long getId() {
        return mId;
    }

    public void setId(long Id) {
        this.mId = Id;
    }

    public String getUpdatedOn() {
        return mUpdatedOn;
    }

    public void setUpdatedOn(String updatedOn) {
        this.mUpdatedOn = updatedOn;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    public long getAboutId() {
        return mAboutId;
    }

    public void setAboutId(long aboutId) {
        this.mAboutId = aboutId;
    }

    public int getAboutTypeId() {
        return mAboutTypeId;
    }

    public void setAboutTypeId(int aboutTypeId) {
        this.mAboutTypeId = aboutTypeId;
    }

    public String getAboutName() {
        return mAboutName;
    }

    public void setAboutName(String aboutName) {
        this.mAboutName = aboutName;
    }

    /**
     * Writes five columns; about_type_id goes in as an int and about_id as a long, matching the
     * getInt and getLong reads in initFromCursor.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("_id", mId);
        values.put("updated_on", mUpdatedOn);
        values.put("content", mContent);
        values.put("about_id", mAboutId);
        values.put("about_type_id", mAboutTypeId);

        return values;
    }

    /**
     * Reads the row the cursor is on without moving it; fields whose columns are absent keep their
     * prior values, which are 0 or null on a new object.
     */
    public void initFromCursor(Cursor cursor) {
        for (String colName : cursor.getColumnNames()) {
            int colIndex = cursor.getColumnIndex(colName);

            if (colName.equals("_id")) {
                mId = cursor.getLong(colIndex);
            } else if (colName.equals("updated_on")) {
                mUpdatedOn = cursor.getString(colIndex);
            } else if (colName.equals("content")) {
                mContent = cursor.getString(colIndex);
            } else if (colName.equals("about_id")) {
                mAboutId = cursor.getLong(colIndex);
            } else if (colName.equals("about_type_id")) {
                mAboutTypeId = cursor.getInt(colIndex);
            } else if (colName.equals("about_name")) {
                mAboutName = cursor.getString(colIndex);
            }
        }
    }
}
