/*
 * Holds one booth row and converts it between a database row and the object. initFromCursor reads
 * six known columns from the current row by name, but getContentValues writes only five of them.
 * The map id can be loaded yet is never written back through this class.
 */
package com.galvotor.models.gen;

import android.content.ContentValues;
import android.database.Cursor;

public class BaseBooth {

    private long mId;
    private long mFeatureId;
    private long mExhibitorId;
    private String mBoothName;
    private String mBuildingName;
    /**
     * Filled by initFromCursor from map_id, but getContentValues does not put it.
     */
    private long mMapId;

    public long getId() {
        return mId;
    }

    public void setId(long Id) {
        mId = Id;
    }

    public long getFeatureId() {
        return mFeatureId;
    }

    public void setFeatureId(long featureId) {
        mFeatureId = featureId;
    }

    public long getExhibitorId() {
        return mExhibitorId;
    }

    public void setExhibitorId(long exhibitorId) {
        mExhibitorId = exhibitorId;
    }

    public String getBoothName() {
        return mBoothName;
    }

    public void setBoothName(String boothName) {
        mBoothName = boothName;
    }

    public String getBuildingName() {
        return mBuildingName;
    }

    public void setBuildingName(String buildingName) {
        mBuildingName = buildingName;
    }

    public long getMapId() {
        return mMapId;
    }

    public void setMapId(long mapId) {
        mMapId = mapId;
    }

    /**
     * Puts five of the six fields. A booth read from a row with map_id 7 and written back produces
     * no map_id key, so an update made with these values leaves that column as it was.
     */
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("_id", mId);
        cv.put("feature_id", mFeatureId);
        cv.put("exhibitor_id", mExhibitorId);
        cv.put("booth_name", mBoothName);
        cv.put("building_name", mBuildingName);

        return cv;
    }

    /**
     * Works on the cursor's current row only. Unknown columns are ignored, and fields whose column
     * is missing keep their previous values.
     */
    public void initFromCursor(Cursor c) {
        String[] columns = c.getColumnNames();
        for (String column : columns) {
            int colIdx = c.getColumnIndex(column);
            if (column.equals("_id")) {
                mId = c.getLong(colIdx);
            }
            else if (column.equals("feature_id")) {
                mFeatureId = c.getLong(colIdx);
            }
            else if (column.equals("exhibitor_id")) {
                mExhibitorId = c.getLong(colIdx);
            }
            else if (column.equals("booth_name")) {
                mBoothName = c.getString(colIdx);
            }
            else if (column.equals("building_name")) {
                mBuildingName = c.getString(colIdx);
            }
            else if (column.equals("map_id")) {
                mMapId = c.getLong(colIdx);
            }
        }
    }
}
