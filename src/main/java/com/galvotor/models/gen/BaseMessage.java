/*
 * Holds one message row and converts it to and from database columns. The row holds the sender id
 * and sender type id, subject, body, state id, update time and sync state as text, plus from and
 * to display texts. getContentValues writes eight columns, while initFromCursor also accepts
 * from_text and to_text. Those two therefore travel only from a query result into the object and
 * are never written back by this class.
 */
package com.galvotor.models.gen;

import android.content.ContentValues;
import android.database.Cursor;

public class BaseMessage {
    private long mId;

    private long mFromId;

    private int mFromTypeId;

    private String mSubject;

    private String mBody;

    private long mStateId;

    private String mUpdatedOn;

    private String mSyncState;

    /**
     * Filled only by initFromCursor or its setter; getContentValues leaves it and mToText out, so
     * setting either has no effect on what is stored.
     */
    private String mFromText;

    private String mToText;

    public long getId() {
        return mId;
    }

    public void setId(long Id) {
        this.mId = Id;
    }

    public long getFromId() {
        return mFromId;
    }

    public void setFromId(long fromId) {
        this.mFromId = fromId;
    }

    public int getFromTypeId() {
        return mFromTypeId;
    }

    public void setFromTypeId(int fromTypeId) {
        this.mFromTypeId = fromTypeId;
    }

    public String getSubject() {
        return mSubject;
    }

    public void setSubject(String subject) {
        this.mSubject = subject;
    }

    public String getBody() {
        return mBody;
    }

    public void setBody(String body) {
        this.mBody = body;
    }

    public long getStateId() {
        return mStateId;
    }

    public void setStateId(long stateId) {
        this.mStateId = stateId;
    }

    public String getUpdatedOn() {
        return mUpdatedOn;
    }

    public void setUpdatedOn(String updatedOn) {
        this.mUpdatedOn = updatedOn;
    }

    public String getSyncState() {
        return mSyncState;
    }

    public void setSyncState(String syncState) {
        this.mSyncState = syncState;
    }

    public String getFromText() {
        return mFromText;
    }

    public void setFromText(String fromText) {
        this.mFromText = fromText;
    }

    public String getToText() {
        return mToText;
    }

    public void setToText(String toText) {
        this.mToText = toText;
    }

    /**
     * Builds a fresh ContentValues on each call, so callers may add or remove keys without
     * touching the object; a new message with no id set yields _id = 0.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("_id", mId);
        values.put("from_id", mFromId);
        values.put("from_type_id", mFromTypeId);
        values.put("subject", mSubject);
        values.put("body", mBody);
        values.put("state_id", mStateId);
        values.put("updated_on", mUpdatedOn);
        values.put("sync_state", mSyncState);

        return values;
    }

    /**
     * Loops over the cursor's own column list rather than a fixed list, so it works with queries
     * that select a subset or join extra columns; names not matched below are ignored.
     */
    public void initFromCursor(Cursor cursor) {
        for (String colName : cursor.getColumnNames()) {
            int colIndex = cursor.getColumnIndex(colName);

            if (colName.equals("_id")) {
                mId = cursor.getLong(colIndex);
            } else if (colName.equals("from_id")) {
                mFromId = cursor.getLong(colIndex);
            } else if (colName.equals("from_type_id")) {
                mFromTypeId = cursor.getInt(colIndex);
            } else if (colName.equals("subject")) {
                mSubject = cursor.getString(colIndex);
            } else if (colName.equals("body")) {
                mBody = cursor.getString(colIndex);
            } else if (colName.equals("state_id")) {
                mStateId = cursor.getLong(colIndex);
            } else if (colName.equals("updated_on")) {
                mUpdatedOn = cursor.getString(colIndex);
            } else if (colName.equals("sync_state")) {
                mSyncState = cursor.getString(colIndex);
            } else if (colName.equals("from_text")) {
                mFromText = cursor.getString(colIndex);
            } else if (colName.equals("to_text")) {
                mToText = cursor.getString(colIndex);
            }
        }
    }
}
