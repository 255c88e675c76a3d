/*
 * Holds one collateral row and converts it between a database row and the object. getContentValues
 * puts all eleven fields under column names that exactly match those initFromCursor reads, so a
 * full row survives a read and write unchanged. initFromCursor walks the cursor's own columns, so
 * a narrower query only overwrites the fields it selects.
 */
package com.galvotor.models.gen;

import android.content.ContentValues;
import android.database.Cursor;

public class BaseCollateral {

    private long mId;
    private long mOwnerId;
    /**
     * Read with getInt and put as an int, while the owner id beside it is a long.
     */
    private int mOwnerTypeId;
    private String mName;
    private String mMediaType;
    private String mMimeType;
    private String mUri;
    private String mValue;
    private String mThumbnail;
    /**
     * Kept as raw text. Nothing here parses or checks it, so any string is stored and returned as
     * given.
     */
    private String mMetaJson;
    private String mType;

    public long getId() {
        return mId;
    }

    public void setId(long Id) {
        mId = Id;
    }

    public long getOwnerId() {
        return mOwnerId;
    }

    public void setOwnerId(long ownerId) {
        mOwnerId = ownerId;
    }

    public int getOwnerTypeId() {
        return mOwnerTypeId;
    }

    public void setOwnerTypeId(int ownerTypeId) {
        mOwnerTypeId = ownerTypeId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getMediaType() {
        return mMediaType;
    }

    public void setMediaType(String mediaType) {
        mMediaType = mediaType;
    }

    public String getMimeType() {
        return mMimeType;
    }

    public void setMimeType(String mimeType) {
        mMimeType = mimeType;
    }

    public String getUri() {
        return mUri;
    }

    public void setUri(String uri) {
        mUri = uri;
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String value) {
        mValue = value;
    }

    public String getThumbnail() {
        return mThumbnail;
    }

    public void setThumbnail(String thumbnail) {
        mThumbnail = thumbnail;
    }

    public String getMetaJson() {
        return mMetaJson;
    }

    public void setMetaJson(String metaJson) {
        mMetaJson = metaJson;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    /**
     * A new map is made on each call with all eleven keys, _id included. Null text fields are put
     * as null, so the matching columns are written as NULL rather than skipped.
     */
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("_id", mId);
        cv.put("owner_id", mOwnerId);
        cv.put("owner_type_id", mOwnerTypeId);
        cv.put("name", mName);
        cv.put("media_type", mMediaType);
        cv.put("mime_type", mMimeType);
        cv.put("uri", mUri);
        cv.put("value", mValue);
        cv.put("thumbnail", mThumbnail);
        cv.put("meta_json", mMetaJson);
        cv.put("type", mType);

        return cv;
    }

    /**
     * Reads the cursor's current row and never moves it. For a row holding only _id and uri, those
     * two fields change and the other nine keep their earlier values.
     */
    public void initFromCursor(Cursor c) {
        String[] columns = c.getColumnNames();
        for (String column : columns) {
            int colIdx = c.getColumnIndex(column);
            if (column.equals("_id")) {
                mId = c.getLong(colIdx);
            }
            else if (column.equals("owner_id")) {
                mOwnerId = c.getLong(colIdx);
            }
            else if (column.equals("owner_type_id")) {
                mOwnerTypeId = c.getInt(colIdx);
            }
            else if (column.equals("name")) {
                // The names, values and types are matched as bare column names. Any column in the
                // result set with exactly that name is copied in, whichever table it came from.
                mName = c.getString(colIdx);
            }
            else if (column.equals("media_type")) {
                mMediaType = c.getString(colIdx);
            }
            else if (column.equals("mime_type")) {
                mMimeType = c.getString(colIdx);
            }
            else if (column.equals("uri")) {
                mUri = c.getString(colIdx);
            }
            else if (column.equals("value")) {
                mValue = c.getString(colIdx);
            }
            else if (column.equals("thumbnail")) {
                mThumbnail = c.getString(colIdx);
            }
            else if (column.equals("meta_json")) {
                mMetaJson = c.getString(colIdx);
            }
            else if (column.equals("type")) {
                mType = c.getString(colIdx);
            }
        }
    }
}
