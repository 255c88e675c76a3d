/*
 * Holds one comment row and converts it between a database row and the object. getContentValues
 * writes nine columns: the ids, the two parent fields, path and status. initFromCursor can
 * additionally load subject, content, updated_on, author_name, author_icon_uri,
 * about_display_value and replies. Those seven are read-only as far as this class is concerned,
 * since setting them changes nothing that getContentValues returns.
 */
package com.galvotor.models.gen;

import android.content.ContentValues;
import android.database.Cursor;

public class BaseComment {

    private long mId;
    /**
     * The text parent and the long parentId are separate columns, parent and parent_id. Each is
     * read and written on its own, and setting one never changes the other.
     */
    private String mParent;
    private String mPath;
    private long mAuthorId;
    private long mAboutId;
    private int mAboutTypeId;
    private long mExhibitorId;
    private long mParentId;
    private String mStatus;
    private String mSubject;
    private String mContent;
    private String mUpdatedOn;
    private String mAuthorName;
    private String mAuthorIconUri;
    private String mAboutDisplayValue;
    /**
     * Loaded with getInt from replies and not written back.
     */
    private int mReplies;

    public long getId() {
        return mId;
    }

    public void setId(long Id) {
        mId = Id;
    }

    public String getParent() {
        return mParent;
    }

    public void setParent(String parent) {
        mParent = parent;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public long getAuthorId() {
        return mAuthorId;
    }

    public void setAuthorId(long authorId) {
        mAuthorId = authorId;
    }

    public long getAboutId() {
        return mAboutId;
    }

    public void setAboutId(long aboutId) {
        mAboutId = aboutId;
    }

    public int getAboutTypeId() {
        return mAboutTypeId;
    }

    public void setAboutTypeId(int aboutTypeId) {
        mAboutTypeId = aboutTypeId;
    }

    public long getExhibitorId() {
        return mExhibitorId;
    }

    public void setExhibitorId(long exhibitorId) {
        mExhibitorId = exhibitorId;
    }

    public long getParentId() {
        return mParentId;
    }

    public void setParentId(long parentId) {
        mParentId = parentId;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public String getSubject() {
        return mSubject;
    }

    public void setSubject(String subject) {
        mSubject = subject;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public String getUpdatedOn() {
        return mUpdatedOn;
    }

    public void setUpdatedOn(String updatedOn) {
        mUpdatedOn = updatedOn;
    }

    public String getAuthorName() {
        return mAuthorName;
    }

    public void setAuthorName(String authorName) {
        mAuthorName = authorName;
    }

    public String getAuthorIconUri() {
        return mAuthorIconUri;
    }

    public void setAuthorIconUri(String authorIconUri) {
        mAuthorIconUri = authorIconUri;
    }

    public String getAboutDisplayValue() {
        return mAboutDisplayValue;
    }

    public void setAboutDisplayValue(String aboutDisplayValue) {
        mAboutDisplayValue = aboutDisplayValue;
    }

    public int getReplies() {
        return mReplies;
    }

    public void setReplies(int replies) {
        mReplies = replies;
    }

    /**
     * Puts nine of the sixteen fields. For example, after setSubject and setContent the returned
     * map still has no subject or content key, so an insert with it leaves those columns at their
     * table defaults.
     */
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("_id", mId);
        cv.put("parent", mParent);
        cv.put("path", mPath);
        cv.put("author_id", mAuthorId);
        cv.put("about_id", mAboutId);
        cv.put("about_type_id", mAboutTypeId);
        cv.put("exhibitor_id", mExhibitorId);
        cv.put("parent_id", mParentId);
        cv.put("status", mStatus);

        return cv;
    }

    /**
     * The cursor must already be on a row. Unknown columns are ignored, and fields whose column is
     * absent keep their previous values.
     */
    public void initFromCursor(Cursor c) {
        String[] columns = c.getColumnNames();
        for (String column : columns) {
            // The index is looked up by name each time. If two columns share a name, both passes
            // read the same index and assign the same value.
            int colIdx = c.getColumnIndex(column);
            if (column.equals("_id")) {
                mId = c.getLong(colIdx);
            }
            else if (column.equals("parent")) {
                mParent = c.getString(colIdx);
            }
            else if (column.equals("path")) {
                mPath = c.getString(colIdx);
            }
            else if (column.equals("author_id")) {
                mAuthorId = c.getLong(colIdx);
            }
            else if (column.equals("about_id")) {
                mAboutId = c.getLong(colIdx);
            }
            else if (column.equals("about_type_id")) {
                mAboutTypeId = c.getInt(colIdx);
            }
            else if (column.equals("exhibitor_id")) {
                mExhibitorId = c.getLong(colIdx);
            }
            else if (column.equals("parent_id")) {
                mParentId = c.getLong(colIdx);
            }
            else if (column.equals("status")) {
                mStatus = c.getString(colIdx);
            }
            else if (column.equals("subject")) {
                // From here down, each field is filled only by this method; getContentValues never
                // puts any of them.
                mSubject = c.getString(colIdx);
            }
            else if (column.equals("content")) {
                mContent = c.getString(colIdx);
            }
            else if (column.equals("updated_on")) {
                mUpdatedOn = c.getString(colIdx);
            }
            else if (column.equals("author_name")) {
                mAuthorName = c.getString(colIdx);
            }
            else if (column.equals("author_icon_uri")) {
                mAuthorIconUri = c.getString(colIdx);
            }
            else if (column.equals("about_display_value")) {
                mAboutDisplayValue = c.getString(colIdx);
            }
            else if (column.equals("replies")) {
                mReplies = c.getInt(colIdx);
            }
        }
    }
}
