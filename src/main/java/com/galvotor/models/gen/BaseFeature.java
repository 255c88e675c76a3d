/*
 * Holds one feature row: an id, a name and two foreign ids. getContentValues writes all four
 * fields under _id, name, data_source_id and map_id, and initFromCursor reads the same four names
 * from the cursor's current row, so values read from a cursor and then written back come out
 * unchanged.
 */
package com.galvotor.models.gen;

import android.content.ContentValues;
import android.database.Cursor;

public class BaseFeature {

    private long mId;
    private String mName;
    private long mDataSourceId;
    private long mMapId;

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

    public long getDataSourceId() {
        return mDataSourceId;
    }

    public void setDataSourceId(long dataSourceId) {
        this.mDataSourceId = dataSourceId;
    }

    public long getMapId() {
        return mMapId;
    }

    public void setMapId(long mapId) {
        this.mMapId = mapId;
    }

    /**
     * Every key is always present; a fresh object gives 0 for each id and an explicit null for
     * name.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("_id", this.mId);
        values.put("name", this.mName);
        values.put("data_source_id", this.mDataSourceId);
        values.put("map_id", this.mMapId);
        return values;
    }

    /**
     * The cursor must sit on a row; columns other than the four names are ignored, and a field
     * whose column is missing keeps its earlier value.
     */
    public void initFromCursor(Cursor c) {
        for (String key : c.getColumnNames()) {
            int columnIndex = c.getColumnIndex(key);

            if (key.equals("_id")) {
                this.mId = c.getLong(columnIndex);
            } else if (key.equals("name")) {
                this.mName = c.getString(columnIndex);
            } else if (key.equals("data_source_id")) {
                this.mDataSourceId = c.getLong(columnIndex);
            } else if (key.equals("map_id")) {
                this.mMapId = c.getLong(columnIndex);
            }
        }
    }
}
