/*
 * Holds one notification row (type, target ids as a JSON string, action type, action time and
 * source, all as text) and converts it to and from database columns. getContentValues and
 * initFromCursor cover the same six columns, so a write followed by a read of that row restores
 * every field.
 */
package com.galvotor.models.gen;

import android.content.ContentValues;
import android.database.Cursor;

public class BaseNotification {
    private long mId;

    private String mNotificationType;

    /**
     * Kept as raw JSON text; this class neither parses nor validates it.
     */
    private String mTargetIdsJson;

    private String mActionType;

    /**
     * Stored as a string, not a date type, so ordering or comparing action times depends on the
     * text format used when it was set.
     */
    private String mActionTime;

    private String mSource;

    public long getId() {
        return mId;
    }

    public void setId(long Id) {
        this.mId = Id;
    }

    public String getNotificationType() {
        return mNotificationType;
    }

    public void setNotificationType(String notificationType) {
        this.mNotificationType = notificationType;
    }

    public String getTargetIdsJson() {
        return mTargetIdsJson;
    }

    public void setTargetIdsJson(String targetIdsJson) {
        this.mTargetIdsJson = targetIdsJson;
    }

    public String getActionType() {
        return mActionType;
    }

    public void setActionType(String actionType) {
        this.mActionType = actionType;
    }

    public String getActionTime() {
        return mActionTime;
    }

    public void setActionTime(String actionTime) {
        this.mActionTime = actionTime;
    }

    public String getSource() {
        return mSource;
    }

    public void setSource(String source) {
        this.mSource = source;
    }

    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("_id", mId);
        values.put("notification_type", mNotificationType);
        values.put("target_ids_json", mTargetIdsJson);
        values.put("action_type", mActionType);
        values.put("action_time", mActionTime);
        values.put("source", mSource);

        return values;
    }

    /**
     * Matches column names exactly and ignores the rest; a column absent from the cursor leaves
     * its field as it was.
     */
    public void initFromCursor(Cursor cursor) {
        for (String colName : cursor.getColumnNames()) {
            int colIndex = cursor.getColumnIndex(colName);

            if (colName.equals("_id")) {
                mId = cursor.getLong(colIndex);
            } else if (colName.equals("notification_type")) {
                mNotificationType = cursor.getString(colIndex);
            } else if (colName.equals("target_ids_json")) {
                mTargetIdsJson = cursor.getString(colIndex);
            } else if (colName.equals("action_type")) {
                mActionType = cursor.getString(colIndex);
            } else if (colName.equals("action_time")) {
                mActionTime = cursor.getString(colIndex);
            } else if (colName.equals("source")) {
                mSource = cursor.getString(colIndex);
            }
        }
    }
}
