/*
 * Holds one survey: a title, link text and URL, and two flags, with a getter and setter per field.
 * getContentValues writes all six fields under their column names for storage. initFromCursor
 * restores them from whichever of those columns the cursor's current row provides, so the two
 * methods share one column mapping and round-trip each field.
 */
package com.galvotor.models.gen;

import android.content.ContentValues;
import android.database.Cursor;

public class BaseSurvey {
    private long mId;
    private String mTitle;
    private String mLinkText;
    private String mLinkUrl;
    private boolean mAppendUrlVariables;
    private boolean mIsPublic;

    public long getId() {
        return mId;
    }

    public void setId(long Id) {
        mId = Id;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getLinkText() {
        return mLinkText;
    }

    public void setLinkText(String linkText) {
        mLinkText = linkText;
    }

    public String getLinkUrl() {
        return mLinkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        mLinkUrl = linkUrl;
    }

    public boolean appendUrlVariables() {
        return mAppendUrlVariables;
    }

    public void setAppendUrlVariables(boolean appendUrlVariables) {
        mAppendUrlVariables = appendUrlVariables;
    }

    public boolean isPublic() {
        return mIsPublic;
    }

    public void setIsPublic(boolean isPublic) {
        mIsPublic = isPublic;
    }


    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();

        values.put("_id", mId);
        values.put("title", mTitle);
        values.put("link_text", mLinkText);
        values.put("link_url", mLinkUrl);
        // Flags are put as Boolean objects; SQLite keeps them as 1 or 0, which is what the == 1
        // tests in initFromCursor expect.
        values.put("append_url_variables", mAppendUrlVariables);
        values.put("is_public", mIsPublic);

        return values;
    }

    /**
     * Requires the cursor to be positioned on a row. Unknown columns are skipped and absent ones
     * leave their fields unchanged, so a reused instance can mix values from two rows.
     */
    public void initFromCursor(Cursor cursor) {
        for (String column : cursor.getColumnNames()) {
            int index = cursor.getColumnIndex(column);

            if (column.equals("_id")) {
                mId = cursor.getLong(index);
            } else if (column.equals("title")) {
                mTitle = cursor.getString(index);
            } else if (column.equals("link_text")) {
                mLinkText = cursor.getString(index);
            } else if (column.equals("link_url")) {
                mLinkUrl = cursor.getString(index);
            } else if (column.equals("append_url_variables")) {
                mAppendUrlVariables = (cursor.getInt(index) == 1) ? true : false;
            } else if (column.equals("is_public")) {
                mIsPublic = (cursor.getInt(index) == 1) ? true : false;
            }
        }
    }
}
