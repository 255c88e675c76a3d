/*
 * Holds one link between a message id and a user id, with no row id of its own, and converts it to
 * and from the message_id and user_id columns.
 */
package com.galvotor.models.gen;

import android.content.ContentValues;
import android.database.Cursor;

public class BaseMessageToUser {
    private long mMessageId;

    private long mUserId;

    public long getMessageId() {
        return mMessageId;
    }

    public void setMessageId(long messageId) {
        this.mMessageId = messageId;
    }

    public long getUserId() {
        return mUserId;
    }

    public void setUserId(long userId) {
        this.mUserId = userId;
    }

    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("message_id", mMessageId);
        values.put("user_id", mUserId);

        return values;
    }

    /**
     * Column names are matched exactly; any other column in the cursor is skipped, and a missing
     * one leaves its field unchanged.
     */
    public void initFromCursor(Cursor cursor) {
        for (String colName : cursor.getColumnNames()) {
            int colIndex = cursor.getColumnIndex(colName);

            if (colName.equals("message_id")) {
                mMessageId = cursor.getLong(colIndex);
            } else if (colName.equals("user_id")) {
                mUserId = cursor.getLong(colIndex);
            }
        }
    }
}
