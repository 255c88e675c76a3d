/*
 * Holds one phone row and converts it to and from database columns. The row holds work, cell and
 * fax numbers as text, together with z_id and z_type_id values. getContentValues and
 * initFromCursor use the same six column names, so renaming a column means editing both methods.
 */
package com.galvotor.models.gen;

import android.content.ContentValues;
import android.database.Cursor;

public class BasePhone {
    private long mId;

    private long mZId;

    private int mZTypeId;

    /**
     * Numbers are kept as strings, so formatting characters and leading zeros survive unchanged.
     */
    private String mWorkNumber;

    private String mCellNumber;

    private String mFaxNumber;

    public long getId() {
        return mId;
    }

    public void setId(long Id) {
        this.mId = Id;
    }

    public long getZId() {
        return mZId;
    }

    public void setZId(long zId) {
        this.mZId = zId;
    }

    public int getZTypeId() {
        return mZTypeId;
    }

    public void setZTypeId(int zTypeId) {
        this.mZTypeId = zTypeId;
    }

    public String getWorkNumber() {
        return mWorkNumber;
    }

    public void setWorkNumber(String workNumber) {
        this.mWorkNumber = workNumber;
    }

    public String getCellNumber() {
        return mCellNumber;
    }

    public void setCellNumber(String cellNumber) {
        this.mCellNumber = cellNumber;
    }

    public String getFaxNumber() {
        return mFaxNumber;
    }

    public void setFaxNumber(String faxNumber) {
        this.mFaxNumber = faxNumber;
    }

    /**
     * Null numbers are put as null values rather than omitted, so an update built from these
     * values writes null into those columns.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("_id", mId);
        values.put("z_id", mZId);
        values.put("z_type_id", mZTypeId);
        values.put("work_number", mWorkNumber);
        values.put("cell_number", mCellNumber);
        values.put("fax_number", mFaxNumber);

        return values;
    }

    /**
     * Reads the row the cursor is on; z_type_id goes through getInt while z_id uses getLong,
     * matching the field types.
     */
    public void initFromCursor(Cursor cursor) {
        for (String colName : cursor.getColumnNames()) {
            int colIndex = cursor.getColumnIndex(colName);

            if (colName.equals("_id")) {
                mId = cursor.getLong(colIndex);
            } else if (colName.equals("z_id")) {
                mZId = cursor.getLong(colIndex);
            } else if (colName.equals("z_type_id")) {
                mZTypeId = cursor.getInt(colIndex);
            } else if (colName.equals("work_number")) {
                mWorkNumber = cursor.getString(colIndex);
            } else if (colName.equals("cell_number")) {
                mCellNumber = cursor.getString(colIndex);
            } else if (colName.equals("fax_number")) {
                mFaxNumber = cursor.getString(colIndex);
            }
        }
    }
}
