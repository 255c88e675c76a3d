/*
 * Holds one conference day row and moves it between object and database form. getContentValues
 * writes _id, conference_id and day, and initFromCursor fills fields from whichever of the four
 * known columns the current cursor row carries.
 */
package com.galvotor.models.gen;

import android.content.ContentValues;
import android.database.Cursor;

public class BaseConferenceDay {
    private long mId;
    private long mConferenceId;
    private String mDay;
    private String mTimezone;

    public long getId() {
        return mId;
    }

    public void setId(long Id) {
        mId = Id;
    }

    public long getConferenceId() {
        return mConferenceId;
    }

    public void setConferenceId(long conferenceId) {
        mConferenceId = conferenceId;
    }

    public String getDay() {
        return mDay;
    }

    public void setDay(String day) {
        mDay = day;
    }

    public String getTimezone() {
        return mTimezone;
    }

    public void setTimezone(String timezone) {
        mTimezone = timezone;
    }

    /**
     * timezone has no entry here, so it is filled only by initFromCursor or setTimezone, and a row
     * written from this map gets no timezone value from it.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("_id", mId);
        values.put("conference_id", mConferenceId);
        values.put("day", mDay);
        return values;
    }

    /**
     * Same name-driven matching as the other models: unrecognized columns are ignored, and fields
     * whose column is absent keep their values.
     */
    public void initFromCursor(Cursor cur) {
        for (String colName : cur.getColumnNames()) {
            int idx = cur.getColumnIndex(colName);

            if (colName.equals("_id")) {
                mId = cur.getLong(idx);
            } else if (colName.equals("conference_id")) {
                mConferenceId = cur.getLong(idx);
            } else if (colName.equals("day")) {
                mDay = cur.getString(idx);
            } else if (colName.equals("timezone")) {
                mTimezone = cur.getString(idx);
            }
        }
    }
}
