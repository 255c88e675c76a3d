/*
 * Holds one feed entry: a numeric id and six text fields (uri, title, published, summary, content
 * and stylesheet). getContentValues puts every field under a key of the same lower-case name, and
 * initFromCursor reads those same seven names from the cursor's current row, so a read followed by
 * a write carries every field through unchanged.
 */
package com.galvotor.models.gen;

import android.content.ContentValues;
import android.database.Cursor;

public class BaseFeedEntry {

    private long mId;
    private String mUri;
    private String mTitle;
    /**
     * Kept as the raw string from the published column; nothing here parses it as a date, so its
     * format is whatever was stored.
     */
    private String mPublished;
    private String mSummary;
    private String mContent;
    private String mStylesheet;

    public long getId() {
        return mId;
    }

    public void setId(long Id) {
        this.mId = Id;
    }

    public String getUri() {
        return mUri;
    }

    public void setUri(String uri) {
        this.mUri = uri;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getPublished() {
        return mPublished;
    }

    public void setPublished(String published) {
        this.mPublished = published;
    }

    public String getSummary() {
        return mSummary;
    }

    public void setSummary(String summary) {
        this.mSummary = summary;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    public String getStylesheet() {
        return mStylesheet;
    }

    public void setStylesheet(String stylesheet) {
        this.mStylesheet = stylesheet;
    }

    /**
     * All seven keys are present even when a field is null; a null string is stored as an explicit
     * null, so using the result for an update clears that column instead of leaving it alone.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("_id", this.mId);
        values.put("uri", this.mUri);
        values.put("title", this.mTitle);
        values.put("published", this.mPublished);
        values.put("summary", this.mSummary);
        values.put("content", this.mContent);
        values.put("stylesheet", this.mStylesheet);
        return values;
    }

    /**
     * The cursor must be positioned on a row before this is called; unknown columns are ignored,
     * and missing ones leave their fields unchanged.
     */
    public void initFromCursor(Cursor c) {
        for (String key : c.getColumnNames()) {
            int columnIndex = c.getColumnIndex(key);

            if (key.equals("_id")) {
                this.mId = c.getLong(columnIndex);
            } else if (key.equals("uri")) {
                this.mUri = c.getString(columnIndex);
            } else if (key.equals("title")) {
                this.mTitle = c.getString(columnIndex);
            } else if (key.equals("published")) {
                this.mPublished = c.getString(columnIndex);
            } else if (key.equals("summary")) {
                this.mSummary = c.getString(columnIndex);
            } else if (key.equals("content")) {
                this.mContent = c.getString(columnIndex);
            } else if (key.equals("stylesheet")) {
                this.mStylesheet = c.getString(columnIndex);
            }
        }
    }
}
