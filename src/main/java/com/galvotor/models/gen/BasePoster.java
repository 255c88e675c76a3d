/*
 * Holds one poster row and converts it to and from database columns. The row holds institution,
 * group names, location id and text, title, update time, content, icon URI, an is-my-poster flag
 * and a map id. The two directions are not symmetric: getContentValues writes only _id,
 * institution, group_names, location_id and location, while initFromCursor reads all eleven
 * columns. Title, update time, content, icon, flag and map id are therefore filled only from a
 * query or by setters, and values built by getContentValues do not set those columns.
 */
package com.galvotor.models.gen;

import android.content.ContentValues;
import android.database.Cursor;

public class BasePoster {
    private long mId;

    private String mInstitution;

    private String mGroupNames;

    private long mLocationId;

    private String mLocation;

    private String mTitle;

    private String mUpdatedOn;

    private String mContent;

    private String mIconUri;

    private boolean mIsMyPoster;

    /**
     * A string, unlike the long locationId, so it is stored and compared as text.
     */
    private String mMapId;

    public long getId() {
        return mId;
    }

    public void setId(long Id) {
        this.mId = Id;
    }

    public String getInstitution() {
        return mInstitution;
    }

    public void setInstitution(String institution) {
        this.mInstitution = institution;
    }

    public String getGroupNames() {
        return mGroupNames;
    }

    public void setGroupNames(String groupNames) {
        this.mGroupNames = groupNames;
    }

    public long getLocationId() {
        return mLocationId;
    }

    public void setLocationId(long locationId) {
        this.mLocationId = locationId;
    }

    public String getLocation() {
        return mLocation;
    }

    public void setLocation(String location) {
        this.mLocation = location;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getUpdatedOn() {
        return mUpdatedOn;
    }

    public void setUpdatedOn(String updatedOn) {
        this.mUpdatedOn = updatedOn;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    public String getIconUri() {
        return mIconUri;
    }

    public void setIconUri(String iconUri) {
        this.mIconUri = iconUri;
    }

    public boolean isMyPoster() {
        return mIsMyPoster;
    }

    public void setIsMyPoster(boolean isMyPoster) {
        this.mIsMyPoster = isMyPoster;
    }

    public String getMapId() {
        return mMapId;
    }

    public void setMapId(String mapId) {
        this.mMapId = mapId;
    }

    /**
     * Five keys only. For example, a poster with id 7 and a title set yields _id = 7 plus the
     * institution, group and location keys, and no title key.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("_id", mId);
        values.put("institution", mInstitution);
        values.put("group_names", mGroupNames);
        values.put("location_id", mLocationId);
        values.put("location", mLocation);

        return values;
    }

    /**
     * Reads all eleven known columns from the current row without moving the cursor; absent
     * columns leave their fields unchanged.
     */
    public void initFromCursor(Cursor cursor) {
        for (String colName : cursor.getColumnNames()) {
            int colIndex = cursor.getColumnIndex(colName);

            if (colName.equals("_id")) {
                mId = cursor.getLong(colIndex);
            } else if (colName.equals("institution")) {
                mInstitution = cursor.getString(colIndex);
            } else if (colName.equals("group_names")) {
                mGroupNames = cursor.getString(colIndex);
            } else if (colName.equals("location_id")) {
                mLocationId = cursor.getLong(colIndex);
            } else if (colName.equals("location")) {
                mLocation = cursor.getString(colIndex);
            } else if (colName.equals("title")) {
                mTitle = cursor.getString(colIndex);
            } else if (colName.equals("updated_on")) {
                mUpdatedOn = cursor.getString(colIndex);
            } else if (colName.equals("content")) {
                mContent = cursor.getString(colIndex);
            } else if (colName.equals("icon_uri")) {
                mIconUri = cursor.getString(colIndex);
            } else if (colName.equals("is_my_poster")) {
                // True only for a stored 1; any other integer gives false.
                mIsMyPoster = (cursor.getInt(colIndex) == 1);
            } else if (colName.equals("map_id")) {
                mMapId = cursor.getString(colIndex);
            }
        }
    }
}
