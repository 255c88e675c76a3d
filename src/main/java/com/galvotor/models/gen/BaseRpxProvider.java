/*
 * Carries one provider record: a name, a descriptive name, two enable flags and an integer
 * position, with a getter and setter for each. getContentValues writes all six fields under their
 * column names. initFromCursor reads back any of those same columns found on the current cursor
 * row, so a write followed by a full read round-trips every field.
 */
package com.galvotor.models.gen;

import android.content.ContentValues;
import android.database.Cursor;

public class BaseRpxProvider {
    private long mId;
    private String mName;
    private String mDescriptiveName;
    private boolean mEnabledForSharing;
    private boolean mEnabledForSignup;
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

    public String getDescriptiveName() {
        return mDescriptiveName;
    }

    public void setDescriptiveName(String descriptiveName) {
        mDescriptiveName = descriptiveName;
    }

    public boolean enabledForSharing() {
        return mEnabledForSharing;
    }

    public void setEnabledForSharing(boolean enabledForSharing) {
        mEnabledForSharing = enabledForSharing;
    }

    public boolean enabledForSignup() {
        return mEnabledForSignup;
    }

    public void setEnabledForSignup(boolean enabledForSignup) {
        mEnabledForSignup = enabledForSignup;
    }

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        mPosition = position;
    }


    /**
     * The two boolean flags go in as Boolean values, which SQLite stores as 1 or 0, matching the
     * == 1 test that initFromCursor uses to read them back.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();

        values.put("_id", mId);
        values.put("name", mName);
        values.put("descriptive_name", mDescriptiveName);
        values.put("enabled_for_sharing", mEnabledForSharing);
        values.put("enabled_for_signup", mEnabledForSignup);
        values.put("position", mPosition);

        return values;
    }

    /**
     * The cursor must already sit on a row. Fields whose columns are absent keep their previous
     * values, so a query selecting only name leaves the id, position and both flags untouched.
     */
    public void initFromCursor(Cursor cursor) {
        for (String column : cursor.getColumnNames()) {
            int index = cursor.getColumnIndex(column);

            if (column.equals("_id")) {
                mId = cursor.getLong(index);
            } else if (column.equals("name")) {
                mName = cursor.getString(index);
            } else if (column.equals("descriptive_name")) {
                mDescriptiveName = cursor.getString(index);
            } else if (column.equals("enabled_for_sharing")) {
                // A stored 1 maps to true and every other integer maps to false.
                mEnabledForSharing = (cursor.getInt(index) == 1) ? true : false;
            } else if (column.equals("enabled_for_signup")) {
                mEnabledForSignup = (cursor.getInt(index) == 1) ? true : false;
            } else if (column.equals("position")) {
                mPosition = cursor.getInt(index);
            }
        }
    }
}
