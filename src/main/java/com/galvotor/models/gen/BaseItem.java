/*
 * Holds one item row and converts it to and from database types. Identity is held in two places:
 * mZId and mZTypeId under z_id and z_type_id, and mId under _id. getContentValues writes nine
 * fields but leaves out _id, while initFromCursor also reads _id, so an id loaded from a cursor is
 * not carried into the values. The display, sort and search strings are set independently; nothing
 * here derives one from another.
 */
package com.galvotor.models.gen;

import android.content.ContentValues;
import android.database.Cursor;

public class BaseItem {

    private long mZId;
    private int mZTypeId;
    private String mDisplayValue;
    private String mSortValue;
    private String mSearchValue;
    private String mContent;
    private String mIconUri;
    private String mUpdatedOn;
    /**
     * True only when the is_mine column holds exactly 1.
     */
    private boolean mIsMine;
    /**
     * Filled only from the "_id" column or setId, and never written by getContentValues.
     */
    private long mId;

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

    public String getDisplayValue() {
        return mDisplayValue;
    }

    public void setDisplayValue(String displayValue) {
        this.mDisplayValue = displayValue;
    }

    public String getSortValue() {
        return mSortValue;
    }

    public void setSortValue(String sortValue) {
        this.mSortValue = sortValue;
    }

    public String getSearchValue() {
        return mSearchValue;
    }

    public void setSearchValue(String searchValue) {
        this.mSearchValue = searchValue;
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

    public String getUpdatedOn() {
        return mUpdatedOn;
    }

    public void setUpdatedOn(String updatedOn) {
        this.mUpdatedOn = updatedOn;
    }

    public boolean isMine() {
        return mIsMine;
    }

    public void setIsMine(boolean isMine) {
        this.mIsMine = isMine;
    }

    public long getId() {
        return mId;
    }

    public void setId(long Id) {
        this.mId = Id;
    }

    /**
     * Example: an item with mId 42 and mZId 7 produces values with z_id 7 and no _id key, so 42 is
     * not part of what gets written.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("z_id", this.mZId);
        values.put("z_type_id", this.mZTypeId);
        values.put("display_value", this.mDisplayValue);
        values.put("sort_value", this.mSortValue);
        values.put("search_value", this.mSearchValue);
        values.put("content", this.mContent);
        values.put("icon_uri", this.mIconUri);
        values.put("updated_on", this.mUpdatedOn);
        // Stored as a Boolean object, while initFromCursor reads the column back through getInt
        // compared with 1.
        values.put("is_mine", this.mIsMine);
        return values;
    }

    /**
     * Reads the cursor's current row, so the cursor must already be on a valid row. Unknown
     * columns are ignored, and fields whose columns are absent keep their previous values.
     */
    public void initFromCursor(Cursor c) {
        for (String key : c.getColumnNames()) {
            int columnIndex = c.getColumnIndex(key);

            if (key.equals("z_id")) {
                this.mZId = c.getLong(columnIndex);
            } else if (key.equals("z_type_id")) {
                this.mZTypeId = c.getInt(columnIndex);
            } else if (key.equals("display_value")) {
                this.mDisplayValue = c.getString(columnIndex);
            } else if (key.equals("sort_value")) {
                this.mSortValue = c.getString(columnIndex);
            } else if (key.equals("search_value")) {
                this.mSearchValue = c.getString(columnIndex);
            } else if (key.equals("content")) {
                this.mContent = c.getString(columnIndex);
            } else if (key.equals("icon_uri")) {
                this.mIconUri = c.getString(columnIndex);
            } else if (key.equals("updated_on")) {
                this.mUpdatedOn = c.getString(columnIndex);
            } else if (key.equals("is_mine")) {
                this.mIsMine = c.getInt(columnIndex) == 1;
            } else if (key.equals("_id")) {
                this.mId = c.getLong(columnIndex);
            }
        }
    }
}
