/*
 * Records one sync run as plain fields: a type, an arguments string, a download count, start and
 * finish values, the time of the last updated record and an exception text. getContentValues
 * writes all eight fields under their column names. initFromCursor reads back any of those columns
 * on the cursor's current row, so the two methods share one column mapping. The times are kept as
 * strings here and are never parsed or compared.
 */
package com.galvotor.models.gen;

import android.content.ContentValues;
import android.database.Cursor;

public class BaseSyncResult {
    private long mId;
    private String mSyncType;
    /**
     * Held as raw text; no JSON parsing happens in this class.
     */
    private String mArgsJson;
    /**
     * An int, so it is read with getInt and written as an Integer, and it cannot hold counts past
     * Integer.MAX_VALUE.
     */
    private int mDownloadCount;
    private String mStart;
    private String mFinish;
    private String mLastUpdatedRecordTime;
    /**
     * Kept as text rather than a Throwable; when it is null, getContentValues puts a null value
     * under exception.
     */
    private String mException;

    public long getId() {
        return mId;
    }

    public void setId(long Id) {
        mId = Id;
    }

    public String getSyncType() {
        return mSyncType;
    }

    public void setSyncType(String syncType) {
        mSyncType = syncType;
    }

    public String getArgsJson() {
        return mArgsJson;
    }

    public void setArgsJson(String argsJson) {
        mArgsJson = argsJson;
    }

    public int getDownloadCount() {
        return mDownloadCount;
    }

    public void setDownloadCount(int downloadCount) {
        mDownloadCount = downloadCount;
    }

    public String getStart() {
        return mStart;
    }

    public void setStart(String start) {
        mStart = start;
    }

    public String getFinish() {
        return mFinish;
    }

    public void setFinish(String finish) {
        mFinish = finish;
    }

    public String getLastUpdatedRecordTime() {
        return mLastUpdatedRecordTime;
    }

    public void setLastUpdatedRecordTime(String lastUpdatedRecordTime) {
        mLastUpdatedRecordTime = lastUpdatedRecordTime;
    }

    public String getException() {
        return mException;
    }

    public void setException(String exception) {
        mException = exception;
    }


    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();

        values.put("_id", mId);
        values.put("sync_type", mSyncType);
        values.put("args_json", mArgsJson);
        values.put("download_count", mDownloadCount);
        values.put("start", mStart);
        values.put("finish", mFinish);
        values.put("last_updated_record_time", mLastUpdatedRecordTime);
        values.put("exception", mException);

        return values;
    }

    /**
     * The cursor must point at a row. Absent columns leave the matching fields unchanged, and
     * unknown ones are ignored.
     */
    public void initFromCursor(Cursor cursor) {
        for (String column : cursor.getColumnNames()) {
            int index = cursor.getColumnIndex(column);

            if (column.equals("_id")) {
                mId = cursor.getLong(index);
            } else if (column.equals("sync_type")) {
                mSyncType = cursor.getString(index);
            } else if (column.equals("args_json")) {
                mArgsJson = cursor.getString(index);
            } else if (column.equals("download_count")) {
                mDownloadCount = cursor.getInt(index);
            } else if (column.equals("start")) {
                mStart = cursor.getString(index);
            } else if (column.equals("finish")) {
                mFinish = cursor.getString(index);
            } else if (column.equals("last_updated_record_time")) {
                mLastUpdatedRecordTime = cursor.getString(index);
            } else if (column.equals("exception")) {
                mException = cursor.getString(index);
            }
        }
    }
}
