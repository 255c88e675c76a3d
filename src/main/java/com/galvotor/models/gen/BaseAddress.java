/*
 * Holds one address row as plain fields and converts it between a database row and the object.
 * getContentValues puts all ten fields under their column names. initFromCursor walks the cursor's
 * own column list and copies each recognised column into its field. The two methods share one set
 * of column names, so a full row read in and written back gives the same keys, and a partial row
 * only overwrites the fields it names.
 */
package com.galvotor.models.gen;

import android.content.ContentValues;
import android.database.Cursor;

public class BaseAddress {

    private long mId;
    private long mZId;
    private int mZTypeId;
    private String mStreet;
    private String mStreet2;
    private String mCity;
    private String mState;
    private String mPostalCode;
    private String mCountryCode;
    private String mCountryName;

    public long getId() {
        return mId;
    }

    public void setId(long Id) {
        mId = Id;
    }

    public long getZId() {
        return mZId;
    }

    public void setZId(long zId) {
        mZId = zId;
    }

    public int getZTypeId() {
        return mZTypeId;
    }

    public void setZTypeId(int zTypeId) {
        mZTypeId = zTypeId;
    }

    public String getStreet() {
        return mStreet;
    }

    public void setStreet(String street) {
        mStreet = street;
    }

    public String getStreet2() {
        return mStreet2;
    }

    public void setStreet2(String street2) {
        mStreet2 = street2;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String city) {
        mCity = city;
    }

    public String getState() {
        return mState;
    }

    public void setState(String state) {
        mState = state;
    }

    public String getPostalCode() {
        return mPostalCode;
    }

    public void setPostalCode(String postalCode) {
        mPostalCode = postalCode;
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public void setCountryCode(String countryCode) {
        mCountryCode = countryCode;
    }

    public String getCountryName() {
        return mCountryName;
    }

    public void setCountryName(String countryName) {
        mCountryName = countryName;
    }

    /**
     * Every call returns a new map with all ten keys, _id included. A new, unfilled address
     * therefore writes _id 0, z_id 0, z_type_id 0 and NULL for each of the seven text columns.
     */
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("_id", mId);
        cv.put("z_id", mZId);
        cv.put("z_type_id", mZTypeId);
        cv.put("street", mStreet);
        cv.put("street2", mStreet2);
        cv.put("city", mCity);
        cv.put("state", mState);
        cv.put("postal_code", mPostalCode);
        cv.put("country_code", mCountryCode);
        cv.put("country_name", mCountryName);

        return cv;
    }

    /**
     * Does not move the cursor, so it must already sit on a row. A row holding only city and
     * postal_code sets those two fields and leaves the other eight as they were.
     */
    public void initFromCursor(Cursor c) {
        String[] columns = c.getColumnNames();
        for (String column : columns) {
            // The index is looked up by name for each column. If two columns share a name, both
            // passes get the same index and assign the same value.
            int colIdx = c.getColumnIndex(column);
            if (column.equals("_id")) {
                mId = c.getLong(colIdx);
            }
            else if (column.equals("z_id")) {
                mZId = c.getLong(colIdx);
            }
            else if (column.equals("z_type_id")) {
                mZTypeId = c.getInt(colIdx);
            }
            else if (column.equals("street")) {
                mStreet = c.getString(colIdx);
            }
            else if (column.equals("street2")) {
                mStreet2 = c.getString(colIdx);
            }
            else if (column.equals("city")) {
                mCity = c.getString(colIdx);
            }
            else if (column.equals("state")) {
                mState = c.getString(colIdx);
            }
            else if (column.equals("postal_code")) {
                mPostalCode = c.getString(colIdx);
            }
            else if (column.equals("country_code")) {
                mCountryCode = c.getString(colIdx);
            }
            else if (column.equals("country_name")) {
                mCountryName = c.getString(colIdx);
            }
        }
    }
}
