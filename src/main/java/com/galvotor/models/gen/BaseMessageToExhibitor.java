/*
 * Holds one link between a message id and an exhibitor id and converts it to and from database
 * columns. There is no _id column, so the pair itself is the only data.
 */
package com.galvotor.models.gen;

import android.content.ContentValues;
import android.database.Cursor;

public class BaseMessageToExhibitor {
    private long mMessageId;

    private long mExhibitorId;

    public long getMessageId() {
        return mMessageId;
    }

    public void setMessageId(long messageId) {
        this.mMessageId = messageId;
    }

    public long getExhibitorId() {
        return mExhibitorId;
    }

    public void setExhibitorId(long exhibitorId) {
        this.mExhibitorId = exhibitorId;
    }

    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("message_id", mMessageId);
        values.put("exhibitor_id", mExhibitorId);

        return values;
    }

    /**
     * Reads the cursor's current row; a missing message_id or exhibitor_id column leaves that
     * field at its old value, which is 0 on a new object.
     */
    public void initFromCursor(Cursor cursor) {
        for (String colName : cursor.getColumnNames()) {
            int colIndex = cursor.getColumnIndex(colName);

            if (colName.equals("message_id")) {
                mMessageId = cursor.getLong(colIndex);
            } else if (colName.equals("exhibitor_id")) {
                mExhibitorId = cursor.getLong(colIndex);
            }
        }
    }
}
