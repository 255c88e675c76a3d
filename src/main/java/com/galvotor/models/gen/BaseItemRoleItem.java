/*
 * Holds one row that links a source to a target through a role. Each side is identified by an id
 * plus an int type id, and a free-text info field sits alongside. getContentValues writes only the
 * six link columns (source_id, source_type_id, role_id, info, target_id and target_type_id).
 * display_value, content, icon_uri and is_mine are read by initFromCursor but never written, so
 * they come only from a cursor or from setters.
 */
package com.galvotor.models.gen;

import android.content.ContentValues;
import android.database.Cursor;

public class BaseItemRoleItem {

    /**
     * The source and the target are each stored as an id plus a separate int type id; both halves
     * are always written, and setting one without the other is not checked.
     */
    private long mSourceId;
    private int mSourceTypeId;
    private long mRoleId;
    private String mInfo;
    private long mTargetId;
    private int mTargetTypeId;
    /**
     * The fields from here down are absent from getContentValues, so changing them through setters
     * does not affect what that method returns.
     */
    private String mDisplayValue;
    private String mContent;
    private String mIconUri;
    private boolean mIsMine;

    public long getSourceId() {
        return mSourceId;
    }

    public void setSourceId(long sourceId) {
        this.mSourceId = sourceId;
    }

    public int getSourceTypeId() {
        return mSourceTypeId;
    }

    public void setSourceTypeId(int sourceTypeId) {
        this.mSourceTypeId = sourceTypeId;
    }

    public long getRoleId() {
        return mRoleId;
    }

    public void setRoleId(long roleId) {
        this.mRoleId = roleId;
    }

    public String getInfo() {
        return mInfo;
    }

    public void setInfo(String info) {
        this.mInfo = info;
    }

    public long getTargetId() {
        return mTargetId;
    }

    public void setTargetId(long targetId) {
        this.mTargetId = targetId;
    }

    public int getTargetTypeId() {
        return mTargetTypeId;
    }

    public void setTargetTypeId(int targetTypeId) {
        this.mTargetTypeId = targetTypeId;
    }

    public String getDisplayValue() {
        return mDisplayValue;
    }

    public void setDisplayValue(String displayValue) {
        this.mDisplayValue = displayValue;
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

    public boolean isMine() {
        return mIsMine;
    }

    public void setIsMine(boolean isMine) {
        this.mIsMine = isMine;
    }

    /**
     * Example: source 5 with type 1, role 3, info null and target 9 with type 2 gives six keys,
     * with info as an explicit null and no display_value, content, icon_uri or is_mine key.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("source_id", this.mSourceId);
        values.put("source_type_id", this.mSourceTypeId);
        values.put("role_id", this.mRoleId);
        values.put("info", this.mInfo);
        values.put("target_id", this.mTargetId);
        values.put("target_type_id", this.mTargetTypeId);
        return values;
    }

    /**
     * The cursor must be on a row; columns matching no known name are skipped, and fields whose
     * columns are absent keep their earlier values.
     */
    public void initFromCursor(Cursor c) {
        for (String key : c.getColumnNames()) {
            int columnIndex = c.getColumnIndex(key);

            if (key.equals("source_id")) {
                this.mSourceId = c.getLong(columnIndex);
            } else if (key.equals("source_type_id")) {
                this.mSourceTypeId = c.getInt(columnIndex);
            } else if (key.equals("role_id")) {
                this.mRoleId = c.getLong(columnIndex);
            } else if (key.equals("info")) {
                this.mInfo = c.getString(columnIndex);
            } else if (key.equals("target_id")) {
                this.mTargetId = c.getLong(columnIndex);
            } else if (key.equals("target_type_id")) {
                this.mTargetTypeId = c.getInt(columnIndex);
            } else if (key.equals("display_value")) {
                this.mDisplayValue = c.getString(columnIndex);
            } else if (key.equals("content")) {
                this.mContent = c.getString(columnIndex);
            } else if (key.equals("icon_uri")) {
                this.mIconUri = c.getString(columnIndex);
            } else if (key.equals("is_mine")) {
                // Only an integer of exactly 1 gives true; every other value gives false.
                this.mIsMine = c.getInt(columnIndex) == 1;
            }
        }
    }
}
