/*
 * Holds one conference row as plain fields and converts it to and from database form.
 * getContentValues copies every field into a ContentValues keyed by snake_case column names.
 * initFromCursor does the reverse by walking the cursor's column names and assigning each
 * recognized one to its field. Both methods use the same nineteen column names, so the columns one
 * writes are the columns the other can read. Boolean flags go out as booleans and come back from
 * integer columns, where only 1 counts as true.
 */
package com.galvotor.models.gen;

import android.content.ContentValues;
import android.database.Cursor;

public class BaseConference {
    private long mId;
    private String mName;
    private String mSubdomain;
    /**
     * Start and finish are kept as the raw strings from the row; nothing here parses or checks
     * them, so their format is whatever was stored.
     */
    private String mStart;
    private String mFinish;
    private String mTimezone;
    private String mCurrentState;
    private String mIconUri;
    /**
     * The five flags from here down to mIsParent start as false on a new instance, are written as
     * Boolean values and are rebuilt in initFromCursor from integer columns.
     */
    private boolean mEmsActivated;
    private boolean mIsPublic;
    private boolean mIsOpen;
    private boolean mIsOauth;
    private boolean mIsParent;
    private String mUpdatedOn;
    private String mHashTags;
    private String mHost;
    private String mLoginHelpLink;
    private String mGaTrackingId;
    /**
     * Stays 0 until set or read, because Java starts long fields at 0, and getContentValues writes
     * that 0 as parent_id too.
     */
    private long mParentId;

    public long getId() {
        return mId;
    }

    public void setId(long Id) {
        mId = Id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getSubdomain() {
        return mSubdomain;
    }

    public void setSubdomain(String subdomain) {
        mSubdomain = subdomain;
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

    public String getTimezone() {
        return mTimezone;
    }

    public void setTimezone(String timezone) {
        mTimezone = timezone;
    }

    public String getCurrentState() {
        return mCurrentState;
    }

    public void setCurrentState(String currentState) {
        mCurrentState = currentState;
    }

    public String getIconUri() {
        return mIconUri;
    }

    public void setIconUri(String iconUri) {
        mIconUri = iconUri;
    }

    public boolean emsActivated() {
        return mEmsActivated;
    }

    public void setEmsActivated(boolean emsActivated) {
        mEmsActivated = emsActivated;
    }

    public boolean isPublic() {
        return mIsPublic;
    }

    public void setIsPublic(boolean isPublic) {
        mIsPublic = isPublic;
    }

    public boolean isOpen() {
        return mIsOpen;
    }

    public void setIsOpen(boolean isOpen) {
        mIsOpen = isOpen;
    }

    public boolean isOauth() {
        return mIsOauth;
    }

    public void setIsOauth(boolean isOauth) {
        mIsOauth = isOauth;
    }

    public boolean isParent() {
        return mIsParent;
    }

    public void setIsParent(boolean isParent) {
        mIsParent = isParent;
    }

    public String getUpdatedOn() {
        return mUpdatedOn;
    }

    public void setUpdatedOn(String updatedOn) {
        mUpdatedOn = updatedOn;
    }

    public String getHashTags() {
        return mHashTags;
    }

    public void setHashTags(String hashTags) {
        mHashTags = hashTags;
    }

    public String getHost() {
        return mHost;
    }

    public void setHost(String host) {
        mHost = host;
    }

    public String getLoginHelpLink() {
        return mLoginHelpLink;
    }

    public void setLoginHelpLink(String loginHelpLink) {
        mLoginHelpLink = loginHelpLink;
    }

    public String getGaTrackingId() {
        return mGaTrackingId;
    }

    public void setGaTrackingId(String gaTrackingId) {
        mGaTrackingId = gaTrackingId;
    }

    public long getParentId() {
        return mParentId;
    }

    public void setParentId(long parentId) {
        mParentId = parentId;
    }

    /**
     * Builds a new map on each call with one entry per field, so callers may change the map
     * without changing this object. Null string fields are put as null entries rather than left
     * out, so an update with this map sets those columns to NULL. _id is always included, even
     * while it is still 0.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("_id", mId);
        values.put("name", mName);
        values.put("subdomain", mSubdomain);
        values.put("start", mStart);
        values.put("finish", mFinish);
        values.put("timezone", mTimezone);
        values.put("current_state", mCurrentState);
        values.put("icon_uri", mIconUri);
        // SQLite stores Boolean values as 1 or 0, which is the form initFromCursor tests for.
        values.put("ems_activated", mEmsActivated);
        values.put("is_public", mIsPublic);
        values.put("is_open", mIsOpen);
        values.put("is_oauth", mIsOauth);
        values.put("is_parent", mIsParent);
        values.put("updated_on", mUpdatedOn);
        values.put("hash_tags", mHashTags);
        values.put("host", mHost);
        values.put("login_help_link", mLoginHelpLink);
        values.put("ga_tracking_id", mGaTrackingId);
        values.put("parent_id", mParentId);
        return values;
    }

    /**
     * Reads the cursor's current row, so the caller must move the cursor onto a row first. Columns
     * are matched by exact, case-sensitive name, unknown columns are skipped, and fields with no
     * matching column keep their present values. For example, a cursor selecting only _id and name
     * changes mId and mName and leaves the other seventeen fields as they were. How a null column
     * value turns into a long or int is up to the Cursor implementation.
     */
    public void initFromCursor(Cursor cur) {
        for (String colName : cur.getColumnNames()) {
            // Looking the index up by name makes the result independent of the order of columns in
            // the query.
            int idx = cur.getColumnIndex(colName);

            if (colName.equals("_id")) {
                mId = cur.getLong(idx);
            } else if (colName.equals("name")) {
                mName = cur.getString(idx);
            } else if (colName.equals("subdomain")) {
                mSubdomain = cur.getString(idx);
            } else if (colName.equals("start")) {
                mStart = cur.getString(idx);
            } else if (colName.equals("finish")) {
                mFinish = cur.getString(idx);
            } else if (colName.equals("timezone")) {
                mTimezone = cur.getString(idx);
            } else if (colName.equals("current_state")) {
                mCurrentState = cur.getString(idx);
            } else if (colName.equals("icon_uri")) {
                mIconUri = cur.getString(idx);
            } else if (colName.equals("ems_activated")) {
                // Only an exact 1 gives true: a stored 0 gives false, and so would 2 or -1.
                mEmsActivated = (cur.getInt(idx) == 1);
            } else if (colName.equals("is_public")) {
                mIsPublic = (cur.getInt(idx) == 1);
            } else if (colName.equals("is_open")) {
                mIsOpen = (cur.getInt(idx) == 1);
            } else if (colName.equals("is_oauth")) {
                mIsOauth = (cur.getInt(idx) == 1);
            } else if (colName.equals("is_parent")) {
                mIsParent = (cur.getInt(idx) == 1);
            } else if (colName.equals("updated_on")) {
                mUpdatedOn = cur.getString(idx);
            } else if (colName.equals("hash_tags")) {
                mHashTags = cur.getString(idx);
            } else if (colName.equals("host")) {
                mHost = cur.getString(idx);
            } else if (colName.equals("login_help_link")) {
                mLoginHelpLink = cur.getString(idx);
            } else if (colName.equals("ga_tracking_id")) {
                mGaTrackingId = cur.getString(idx);
            } else if (colName.equals("parent_id")) {
                mParentId = cur.getLong(idx);
            }
        }
    }
}
