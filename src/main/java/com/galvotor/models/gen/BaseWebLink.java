/*
 * Stores a set of web and social links together with an id, mZId and mZTypeId, and converts them
 * to and from database rows. getContentValues and initFromCursor use the same ten column names, so
 * a row written from getContentValues carries every field under the name that initFromCursor reads
 * it back from.
 */
package com.galvotor.models.gen;

import android.content.ContentValues;
import android.database.Cursor;

public class BaseWebLink {

    private long mId;
    private long mZId;
    /**
     * Read with getInt and written as an Integer, so it stays within int range.
     */
    private int mZTypeId;
    private String mFacebook;
    private String mTwitter;
    private String mLinkedin;
    private String mWebsite;
    private String mBlog;
    private String mRss;
    private String mEmail;

    /**
     * All ids start at 0 and all links at null until they are set.
     */
    public BaseWebLink() {
        //empty constructor
    }

    public long getId() {
        return mId;
    }

    public void setId(long Id) {
        this.mId = Id;
    }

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

    public String getFacebook() {
        return mFacebook;
    }

    public void setFacebook(String facebook) {
        this.mFacebook = facebook;
    }

    public String getTwitter() {
        return mTwitter;
    }

    public void setTwitter(String twitter) {
        this.mTwitter = twitter;
    }

    public String getLinkedin() {
        return mLinkedin;
    }

    public void setLinkedin(String linkedin) {
        this.mLinkedin = linkedin;
    }

    public String getWebsite() {
        return mWebsite;
    }

    public void setWebsite(String website) {
        this.mWebsite = website;
    }

    public String getBlog() {
        return mBlog;
    }

    public void setBlog(String blog) {
        this.mBlog = blog;
    }

    public String getRss() {
        return mRss;
    }

    public void setRss(String rss) {
        this.mRss = rss;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        this.mEmail = email;
    }

    /**
     * Writes all ten fields on each call, and a null link is still stored under its key, so an
     * update with these values sets that column to NULL. Example: setZId(7) on a new object gives
     * _id 0, z_id 7, z_type_id 0 and seven null link keys.
     */
    public ContentValues getContentValues() {
        final ContentValues values = new ContentValues();

        values.put("_id", mId);
        values.put("z_id", mZId);
        values.put("z_type_id", mZTypeId);
        values.put("facebook", mFacebook);
        values.put("twitter", mTwitter);
        values.put("linkedin", mLinkedin);
        values.put("website", mWebsite);
        values.put("blog", mBlog);
        values.put("rss", mRss);
        values.put("email", mEmail);

        return values;
    }

    /**
     * Reads only the cursor's current row, which the caller must already have selected. Names not
     * listed below are skipped, and absent columns leave their fields as they were.
     */
    public void initFromCursor(Cursor cursor) {
        final String[] columnNames = cursor.getColumnNames();
        for (String columnName : columnNames) {
            final int index = cursor.getColumnIndex(columnName);
            if (columnName.equals("_id")) {
                mId = cursor.getLong(index);
            } else if (columnName.equals("z_id")) {
                mZId = cursor.getLong(index);
            } else if (columnName.equals("z_type_id")) {
                // Read as int to match mZTypeId.
                mZTypeId = cursor.getInt(index);
            } else if (columnName.equals("facebook")) {
                mFacebook = cursor.getString(index);
            } else if (columnName.equals("twitter")) {
                mTwitter = cursor.getString(index);
            } else if (columnName.equals("linkedin")) {
                mLinkedin = cursor.getString(index);
            } else if (columnName.equals("website")) {
                mWebsite = cursor.getString(index);
            } else if (columnName.equals("blog")) {
                mBlog = cursor.getString(index);
            } else if (columnName.equals("rss")) {
                mRss = cursor.getString(index);
            } else if (columnName.equals("email")) {
                // email is the last recognised name; any other column matches nothing and is
                // ignored.
                mEmail = cursor.getString(index);
            }
        }
    }
}
