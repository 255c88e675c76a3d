/*
 * Holds one row of RPX authentication data as plain fields with getters and setters, and converts
 * between those fields and Android storage types. getContentValues packs five of the fields into a
 * ContentValues keyed by column name for writing. initFromCursor fills fields from whichever known
 * columns the current cursor row carries. The provider name, provider descriptive name, rpx
 * provider id and linked flag are filled only by initFromCursor or by their setters, since
 * getContentValues never writes them.
 */
package com.galvotor.models.gen;

import android.content.ContentValues;
import android.database.Cursor;

public class BaseRpxAuth {
    /**
     * Defaults to 0 until it is set or read, and getContentValues puts it under _id as-is, so an
     * unset instance writes an _id of 0.
     */
    private long mId;
    private String mIdentifier;
    private long mProviderId;
    private long mUserId;
    private String mUsername;
    private long mRpxProviderId;
    private String mProviderName;
    private String mProviderDescriptiveName;
    private boolean mIsLinked;

    public long getId() {
        return mId;
    }

    public void setId(long Id) {
        mId = Id;
    }

    public String getIdentifier() {
        return mIdentifier;
    }

    public void setIdentifier(String identifier) {
        mIdentifier = identifier;
    }

    public long getProviderId() {
        return mProviderId;
    }

    public void setProviderId(long providerId) {
        mProviderId = providerId;
    }

    public long getUserId() {
        return mUserId;
    }

    public void setUserId(long userId) {
        mUserId = userId;
    }

    public String getUsername() {
        return mUsername;
    }

    public void setUsername(String username) {
        mUsername = username;
    }

    public long getRpxProviderId() {
        return mRpxProviderId;
    }

    public void setRpxProviderId(long rpxProviderId) {
        mRpxProviderId = rpxProviderId;
    }

    public String getProviderName() {
        return mProviderName;
    }

    public void setProviderName(String providerName) {
        mProviderName = providerName;
    }

    public String getProviderDescriptiveName() {
        return mProviderDescriptiveName;
    }

    public void setProviderDescriptiveName(String providerDescriptiveName) {
        mProviderDescriptiveName = providerDescriptiveName;
    }

    public boolean isLinked() {
        return mIsLinked;
    }

    public void setIsLinked(boolean isLinked) {
        mIsLinked = isLinked;
    }


    /**
     * Writes only _id, identifier, provider_id, user_id and username. An object read from a cursor
     * and written back carries none of its rpx_provider_id, provider_name,
     * provider_descriptive_name or is_linked values.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();

        values.put("_id", mId);
        values.put("identifier", mIdentifier);
        values.put("provider_id", mProviderId);
        values.put("user_id", mUserId);
        values.put("username", mUsername);

        return values;
    }

    /**
     * Reads from the row the cursor currently points at, so the caller must move the cursor onto a
     * row first. Columns the cursor lacks leave their fields unchanged, and unknown column names
     * are skipped.
     */
    public void initFromCursor(Cursor cursor) {
        for (String column : cursor.getColumnNames()) {
            // The index is looked up by name, so a name listed twice resolves to the same index on
            // both passes.
            int index = cursor.getColumnIndex(column);

            if (column.equals("_id")) {
                mId = cursor.getLong(index);
            } else if (column.equals("identifier")) {
                mIdentifier = cursor.getString(index);
            } else if (column.equals("provider_id")) {
                mProviderId = cursor.getLong(index);
            } else if (column.equals("user_id")) {
                mUserId = cursor.getLong(index);
            } else if (column.equals("username")) {
                mUsername = cursor.getString(index);
            } else if (column.equals("rpx_provider_id")) {
                mRpxProviderId = cursor.getLong(index);
            } else if (column.equals("provider_name")) {
                mProviderName = cursor.getString(index);
            } else if (column.equals("provider_descriptive_name")) {
                mProviderDescriptiveName = cursor.getString(index);
            } else if (column.equals("is_linked")) {
                // Only a stored value of exactly 1 gives true; 0, 2 or -1 all give false.
                mIsLinked = (cursor.getInt(index) == 1) ? true : false;
            }
        }
    }
}
