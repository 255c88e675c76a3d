/*
 * Holds one leaderboard row as four plain fields and converts it to and from the database form.
 * getContentValues writes every field under its column name, and initFromCursor reads them back by
 * matching those names, so the two methods must keep the same four column strings.
 */
package com.galvotor.models.gen;

import android.content.ContentValues;
import android.database.Cursor;

public class BaseLeaderboard {
    private long mId;

    private long mUserId;

    private long mPoints;

    private int mRank;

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

    public long getPoints() {
        return mPoints;
    }

    public void setPoints(long points) {
        this.mPoints = points;
    }

    public int getRank() {
        return mRank;
    }

    public void setRank(int rank) {
        this.mRank = rank;
    }

    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("_id", mId);
        values.put("user_id", mUserId);
        values.put("points", mPoints);
        values.put("rank", mRank);

        return values;
    }

    /**
     * Reads from the row the cursor is already on and neither moves nor closes it. Columns with
     * other names are skipped, and a field whose column is absent keeps its current value, so a
     * reused instance can mix old and new data.
     */
    public void initFromCursor(Cursor cursor) {
        for (String colName : cursor.getColumnNames()) {
            int colIndex = cursor.getColumnIndex(colName);

            if (colName.equals("_id")) {
                mId = cursor.getLong(colIndex);
            } else if (colName.equals("user_id")) {
                mUserId = cursor.getLong(colIndex);
            } else if (colName.equals("points")) {
                mPoints = cursor.getLong(colIndex);
            } else if (colName.equals("rank")) {
                mRank = cursor.getInt(colIndex);
            }
        }
    }
}
