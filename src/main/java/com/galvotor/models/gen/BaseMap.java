/*
 * Holds one map row (an id plus four text fields, with updated_on kept as a string rather than a
 * parsed date) and maps it to and from database column names. getContentValues and initFromCursor
 * use the same five column keys, so a new column needs a field, accessors and a branch in both
 * methods.
 */
package com.galvotor.models.gen;

import android.content.ContentValues;
import android.database.Cursor;

public class BaseMap {
    private long mId;

    private String mName;

    private String mFacet;

    private String mJson;

    private String mUpdatedOn;

    public long getId() {
        return mId;
    }

    public void setId(long Id) {
        this.mId = Id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getFacet() {
        return mFacet;
    }

    public void setFacet(String facet) {
        this.mFacet = facet;
    }

    public String getJson() {
        return mJson;
    }

    public void setJson(String json) {
        this.mJson = json;
    }

    public String getUpdatedOn() {
        return mUpdatedOn;
    }

    public void setUpdatedOn(String updatedOn) {
        this.mUpdatedOn = updatedOn;
    }

    /**
     * Always includes _id, so a fresh object with no id set writes _id = 0; null strings are put
     * as null values rather than skipped.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("_id", mId);
        values.put("name", mName);
        values.put("facet", mFacet);
        values.put("json", mJson);
        values.put("updated_on", mUpdatedOn);

        return values;
    }

    /**
     * Matching uses String.equals on the exact column name, so an aliased or differently cased
     * column in the query is ignored.
     */
    public void initFromCursor(Cursor cursor) {
        for (String colName : cursor.getColumnNames()) {
            int colIndex = cursor.getColumnIndex(colName);

            if (colName.equals("_id")) {
                mId = cursor.getLong(colIndex);
            } else if (colName.equals("name")) {
                mName = cursor.getString(colIndex);
            } else if (colName.equals("facet")) {
                mFacet = cursor.getString(colIndex);
            } else if (colName.equals("json")) {
                mJson = cursor.getString(colIndex);
            } else if (colName.equals("updated_on")) {
                mUpdatedOn = cursor.getString(colIndex);
            }
        }
    }
}
