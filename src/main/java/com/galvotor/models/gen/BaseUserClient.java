/*
 * Pairs a numeric user id with a string client id and converts that pair to ContentValues and back
 * from a cursor row under the column names user_id and client_id.
 */
package com.galvotor.models.gen;

import android.content.ContentValues;
import android.database.Cursor;

public class BaseUserClient {

    private long mUserId;
    private String mClientId;

    public BaseUserClient() {
        //empty constructor
    }

    public long getUserId() {
        return mUserId;
    }

    public void setUserId(long userId) {
        this.mUserId = userId;
    }

    public String getClientId() {
        return mClientId;
    }

    public void setClientId(String clientId) {
        this.mClientId = clientId;
    }

    /**
     * Both keys are always written, with user_id as 0 if it was never set.
     */
    public ContentValues getContentValues() {
        final ContentValues values = new ContentValues();

        values.put("user_id", mUserId);
        values.put("client_id", mClientId);

        return values;
    }

    /**
     * Reads the current row without moving the cursor; other columns are ignored, and a missing
     * column leaves its field unchanged.
     */
    public void initFromCursor(Cursor cursor) {
        final String[] columnNames = cursor.getColumnNames();
        for (String columnName : columnNames) {
            final int index = cursor.getColumnIndex(columnName);
            if (columnName.equals("user_id")) {
                mUserId = cursor.getLong(index);
            } else if (columnName.equals("client_id")) {
                mClientId = cursor.getString(index);
            }
        }
    }
}
