/*
 * Holds one check-in row and converts it between a database row and the object. getContentValues
 * writes eleven columns: ids, mode, location, timestamp text and three posting flags.
 * initFromCursor can also load location_name, user_title, user_icon_uri and event_id, which are
 * never written back. The flags go out as Boolean values and come back as integers, where only 1
 * means true.
 */
package com.galvotor.models.gen;

import android.content.ContentValues;
import android.database.Cursor;

public class BaseCheckIn {

    private long mId;
    private long mUserId;
    private String mUserFullName;
    private String mDisplayValue;
    private int mModeId;
    private String mUpdatedOn;
    private long mLocationId;
    private int mLocationTypeId;
    /**
     * These three flags are put as Boolean objects, which the platform stores as 1 or 0. That
     * matches the equals-1 test used when reading them back.
     */
    private boolean mPostToFacebook;
    private boolean mPostToTwitter;
    private boolean mPostToLinkedin;
    private String mLocationName;
    private String mUserTitle;
    private String mUserIconUri;
    /**
     * Unlike the other ids, this one is a String, read with getString, and it is not put by
     * getContentValues.
     */
    private String mEventId;

    public long getId() {
        return mId;
    }

    public void setId(long Id) {
        mId = Id;
    }

    public long getUserId() {
        return mUserId;
    }

    public void setUserId(long userId) {
        mUserId = userId;
    }

    public String getUserFullName() {
        return mUserFullName;
    }

    public void setUserFullName(String userFullName) {
        mUserFullName = userFullName;
    }

    public String getDisplayValue() {
        return mDisplayValue;
    }

    public void setDisplayValue(String displayValue) {
        mDisplayValue = displayValue;
    }

    public int getModeId() {
        return mModeId;
    }

    public void setModeId(int modeId) {
        mModeId = modeId;
    }

    public String getUpdatedOn() {
        return mUpdatedOn;
    }

    public void setUpdatedOn(String updatedOn) {
        mUpdatedOn = updatedOn;
    }

    public long getLocationId() {
        return mLocationId;
    }

    public void setLocationId(long locationId) {
        mLocationId = locationId;
    }

    public int getLocationTypeId() {
        return mLocationTypeId;
    }

    public void setLocationTypeId(int locationTypeId) {
        mLocationTypeId = locationTypeId;
    }

    /**
     * The flag getters are named postToFacebook, postToTwitter and postToLinkedin, without a get
     * or is prefix.
     */
    public boolean postToFacebook() {
        return mPostToFacebook;
    }

    public void setPostToFacebook(boolean postToFacebook) {
        mPostToFacebook = postToFacebook;
    }

    public boolean postToTwitter() {
        return mPostToTwitter;
    }

    public void setPostToTwitter(boolean postToTwitter) {
        mPostToTwitter = postToTwitter;
    }

    public boolean postToLinkedin() {
        return mPostToLinkedin;
    }

    public void setPostToLinkedin(boolean postToLinkedin) {
        mPostToLinkedin = postToLinkedin;
    }

    public String getLocationName() {
        return mLocationName;
    }

    public void setLocationName(String locationName) {
        mLocationName = locationName;
    }

    public String getUserTitle() {
        return mUserTitle;
    }

    public void setUserTitle(String userTitle) {
        mUserTitle = userTitle;
    }

    public String getUserIconUri() {
        return mUserIconUri;
    }

    public void setUserIconUri(String userIconUri) {
        mUserIconUri = userIconUri;
    }

    public String getEventId() {
        return mEventId;
    }

    public void setEventId(String eventId) {
        mEventId = eventId;
    }

    /**
     * Puts eleven of the fifteen fields, all under the same names initFromCursor reads. The four
     * display fields are left out, so calling setLocationName or setUserTitle has no effect on
     * what this map writes.
     */
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("_id", mId);
        cv.put("user_id", mUserId);
        cv.put("user_full_name", mUserFullName);
        cv.put("display_value", mDisplayValue);
        cv.put("mode_id", mModeId);
        cv.put("updated_on", mUpdatedOn);
        cv.put("location_id", mLocationId);
        cv.put("location_type_id", mLocationTypeId);
        cv.put("post_to_facebook", mPostToFacebook);
        cv.put("post_to_twitter", mPostToTwitter);
        cv.put("post_to_linkedin", mPostToLinkedin);

        return cv;
    }

    /**
     * The cursor must already be positioned on a row, because this method does not move it. Each
     * column is matched by exact name, and any column not listed here is skipped.
     */
    public void initFromCursor(Cursor c) {
        String[] columns = c.getColumnNames();
        for (String column : columns) {
            int colIdx = c.getColumnIndex(column);
            if (column.equals("_id")) {
                mId = c.getLong(colIdx);
            }
            else if (column.equals("user_id")) {
                mUserId = c.getLong(colIdx);
            }
            else if (column.equals("user_full_name")) {
                mUserFullName = c.getString(colIdx);
            }
            else if (column.equals("display_value")) {
                mDisplayValue = c.getString(colIdx);
            }
            else if (column.equals("mode_id")) {
                mModeId = c.getInt(colIdx);
            }
            else if (column.equals("updated_on")) {
                mUpdatedOn = c.getString(colIdx);
            }
            else if (column.equals("location_id")) {
                mLocationId = c.getLong(colIdx);
            }
            else if (column.equals("location_type_id")) {
                mLocationTypeId = c.getInt(colIdx);
            }
            else if (column.equals("post_to_facebook")) {
                // Only a stored 1 counts as true. A stored 0, 2 or -1 all give false.
                mPostToFacebook = c.getInt(colIdx) == 1;
            }
            else if (column.equals("post_to_twitter")) {
                mPostToTwitter = c.getInt(colIdx) == 1;
            }
            else if (column.equals("post_to_linkedin")) {
                mPostToLinkedin = c.getInt(colIdx) == 1;
            }
            else if (column.equals("location_name")) {
                // This field and the three after it are filled here, but getContentValues never
                // puts them.
                mLocationName = c.getString(colIdx);
            }
            else if (column.equals("user_title")) {
                mUserTitle = c.getString(colIdx);
            }
            else if (column.equals("user_icon_uri")) {
                mUserIconUri = c.getString(colIdx);
            }
            else if (column.equals("event_id")) {
                mEventId = c.getString(colIdx);
            }
        }
    }
}
