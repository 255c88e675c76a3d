/*
 * Holds one action row as plain fields and converts it both ways between a database row and the
 * object. getContentValues copies every field into a new ContentValues keyed by column name.
 * initFromCursor fills fields from whichever of those columns the current cursor row carries,
 * matched by exact name. Both methods use the same eight column names, so an object read from a
 * full row and written back yields the same keys.
 */
package com.galvotor.models.gen;

import android.content.ContentValues;
import android.database.Cursor;

public class BaseAction {

    /**
     * Stays 0 until it is set or loaded, and getContentValues always puts it under _id, so a fresh
     * object writes an _id of 0.
     */
    private long mId;
    private String mActionType;
    private long mConferenceId;
    private long mFromId;
    private long mTargetId;
    private String mActionTime;
    private String mSource;
    private String mSyncState;

    public long getId() {
        return mId;
    }

    public void setId(long Id) {
        mId = Id;
    }

    public String getActionType() {
        return mActionType;
    }

    public void setActionType(String actionType) {
        mActionType = actionType;
    }

    public long getConferenceId() {
        return mConferenceId;
    }

    public void setConferenceId(long conferenceId) {
        mConferenceId = conferenceId;
    }

    public long getFromId() {
        return mFromId;
    }

    public void setFromId(long fromId) {
        mFromId = fromId;
    }

    public long getTargetId() {
        return mTargetId;
    }

    public void setTargetId(long targetId) {
        mTargetId = targetId;
    }

    public String getActionTime() {
        return mActionTime;
    }

    public void setActionTime(String actionTime) {
        mActionTime = actionTime;
    }

    public String getSource() {
        return mSource;
    }

    public void setSource(String source) {
        mSource = source;
    }

    public String getSyncState() {
        return mSyncState;
    }

    public void setSyncState(String syncState) {
        mSyncState = syncState;
    }

    /**
     * Builds a new map on each call, so setter calls made afterwards do not change a map already
     * returned. String fields that are still null are put as null values, so the column is written
     * as NULL rather than left out.
     */
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("_id", mId);
        cv.put("action_type", mActionType);
        cv.put("conference_id", mConferenceId);
        cv.put("from_id", mFromId);
        cv.put("target_id", mTargetId);
        cv.put("action_time", mActionTime);
        cv.put("source", mSource);
        cv.put("sync_state", mSyncState);

        return cv;
    }

    /**
     * Reads only the row the cursor is on now, and the caller must move it there first. Columns
     * with other names are skipped. Fields whose column is absent keep their old values, so a
     * query selecting only _id and source changes just those two fields.
     */
    public void initFromCursor(Cursor c) {
        String[] columns = c.getColumnNames();
        for (String column : columns) {
            int colIdx = c.getColumnIndex(column);
            if (column.equals("_id")) {
                mId = c.getLong(colIdx);
            }
            else if (column.equals("action_type")) {
                mActionType = c.getString(colIdx);
            }
            else if (column.equals("conference_id")) {
                mConferenceId = c.getLong(colIdx);
            }
            else if (column.equals("from_id")) {
                mFromId = c.getLong(colIdx);
            }
            else if (column.equals("target_id")) {
                mTargetId = c.getLong(colIdx);
            }
            else if (column.equals("action_time")) {
                mActionTime = c.getString(colIdx);
            }
            else if (column.equals("source")) {
                mSource = c.getString(colIdx);
            }
            else if (column.equals("sync_state")) {
                mSyncState = c.getString(colIdx);
            }
        }
    }
}
