/*
 * Holds one lead row: its own id, two foreign ids (user_id and exhibitor_id) and four contact
 * strings. getContentValues writes all seven fields, and initFromCursor reads the same seven
 * column names from the cursor's current row, so a read followed by a write carries every field
 * through.
 */
package com.galvotor.models.gen;

import android.content.ContentValues;
import android.database.Cursor;

public class BaseLead {

    private long mId;
    /**
     * mUserId and mExhibitorId are plain longs that default to 0; nothing here checks that they
     * refer to existing rows.
     */
    private long mUserId;
    private long mExhibitorId;
    private String mFirstName;
    private String mLastName;
    /**
     * mEmail and mPhone are stored exactly as given, with no format check or trimming in this
     * class.
     */
    private String mEmail;
    private String mPhone;

    public long getId() {
        return mId;
    }

    public void setId(long Id) {
        this.mId = Id;
    }

    public long getUserId() {
        return mUserId;
    }

    public void setUserId(long userId) {
        this.mUserId = userId;
    }

    public long getExhibitorId() {
        return mExhibitorId;
    }

    public void setExhibitorId(long exhibitorId) {
        this.mExhibitorId = exhibitorId;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public void setFirstName(String firstName) {
        this.mFirstName = firstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public void setLastName(String lastName) {
        this.mLastName = lastName;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        this.mEmail = email;
    }

    public String getPhone() {
        return mPhone;
    }

    public void setPhone(String phone) {
        this.mPhone = phone;
    }

    /**
     * Every key is present: null strings go in as explicit nulls, and a fresh object contributes 0
     * for _id, user_id and exhibitor_id.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("_id", this.mId);
        values.put("user_id", this.mUserId);
        values.put("exhibitor_id", this.mExhibitorId);
        values.put("first_name", this.mFirstName);
        values.put("last_name", this.mLastName);
        values.put("email", this.mEmail);
        values.put("phone", this.mPhone);
        return values;
    }

    /**
     * Reads only the cursor's current row; unknown columns are skipped, and absent columns keep
     * their earlier values.
     */
    public void initFromCursor(Cursor c) {
        for (String key : c.getColumnNames()) {
            int columnIndex = c.getColumnIndex(key);

            if (key.equals("_id")) {
                this.mId = c.getLong(columnIndex);
            } else if (key.equals("user_id")) {
                this.mUserId = c.getLong(columnIndex);
            } else if (key.equals("exhibitor_id")) {
                this.mExhibitorId = c.getLong(columnIndex);
            } else if (key.equals("first_name")) {
                this.mFirstName = c.getString(columnIndex);
            } else if (key.equals("last_name")) {
                this.mLastName = c.getString(columnIndex);
            } else if (key.equals("email")) {
                this.mEmail = c.getString(columnIndex);
            } else if (key.equals("phone")) {
                this.mPhone = c.getString(columnIndex);
            }
        }
    }
}
