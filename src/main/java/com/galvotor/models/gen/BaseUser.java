/*
 * Holds one user record as plain fields and moves it between a database row and Android
 * ContentValues. Values arrive through the setters or through initFromCursor, which reads every
 * recognised column of the cursor's current row by name. getContentValues goes the other way but
 * writes only the nine columns from _id through json, so the remaining fields, such as address,
 * social links and leaderboard numbers, leave the object only through their getters. Both
 * conversion methods depend on the literal column names, so a renamed column on either side stops
 * that field from being filled or stored.
 */
package com.galvotor.models.gen;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Mutable and unsynchronised: every setter accepts any value, including null, and nothing keeps
 * mFullName consistent with the first and last name fields.
 */
public class BaseUser {

    /**
     * Stays 0 until setId or a cursor with an _id column sets it, and getContentValues writes it
     * as _id even while it is still 0.
     */
    private long mId;
    private String mFirstName;
    private String mLastName;
    private String mSuffix;
    private String mSalutation;
    private String mPosition;
    private String mOrganization;
    private String mCurrentState;
    /**
     * Kept as an opaque string; nothing in this class parses it.
     */
    private String mJson;
    /**
     * Filled from full_name by initFromCursor but not written by getContentValues, and never
     * derived from the separate name parts.
     */
    private String mFullName;
    private String mBio;
    private String mIconUri;
    /**
     * Kept as the text the cursor returns; no date parsing happens here.
     */
    private String mUpdatedOn;
    /**
     * Filled from an integer column in which only 1 counts as true.
     */
    private boolean mIsContact;
    private String mStreet;
    private String mStreet2;
    private String mCity;
    private String mState;
    private String mPostalCode;
    private String mCountryCode;
    private String mCountryName;
    private String mWorkNumber;
    private String mCellNumber;
    private String mFaxNumber;
    private String mFacebook;
    private String mTwitter;
    private String mLinkedin;
    private String mWebsite;
    private String mBlog;
    private String mRss;
    private String mSpeakerType;
    private boolean mIsEmployee;
    private String mLeadEmail;
    private String mLeadPhone;
    private String mLeadFullName;
    /**
     * Both leaderboard fields are plain longs with no range check and default to 0.
     */
    private long mLeaderboardPoints;
    private long mLeaderboardRank;

    /**
     * Leaves every field at its Java default of 0, false or null until the setters or
     * initFromCursor fill it.
     */
    public BaseUser() {
        //empty constructor
    }

    public long getId() {
        return mId;
    }

    /**
     * Changes only the in-memory value; the next getContentValues call writes it under _id.
     */
    public void setId(long Id) {
        this.mId = Id;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public void setFirstName(String firstName) {
        this.mFirstName = firstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public void setLastName(String lastName) {
        this.mLastName = lastName;
    }

    public String getSuffix() {
        return mSuffix;
    }

    public void setSuffix(String suffix) {
        this.mSuffix = suffix;
    }

    public String getSalutation() {
        return mSalutation;
    }

    public void setSalutation(String salutation) {
        this.mSalutation = salutation;
    }

    public String getPosition() {
        return mPosition;
    }

    public void setPosition(String position) {
        this.mPosition = position;
    }

    public String getOrganization() {
        return mOrganization;
    }

    public void setOrganization(String organization) {
        this.mOrganization = organization;
    }

    public String getCurrentState() {
        return mCurrentState;
    }

    public void setCurrentState(String currentState) {
        this.mCurrentState = currentState;
    }

    public String getJson() {
        return mJson;
    }

    public void setJson(String json) {
        this.mJson = json;
    }

    public String getFullName() {
        return mFullName;
    }

    public void setFullName(String fullName) {
        this.mFullName = fullName;
    }

    public String getBio() {
        return mBio;
    }

    public void setBio(String bio) {
        this.mBio = bio;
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

    /**
     * Reports the flag as last set; after initFromCursor it is true only when is_contact held
     * exactly 1.
     */
    public boolean isContact() {
        return mIsContact;
    }

    public void setIsContact(boolean isContact) {
        this.mIsContact = isContact;
    }

    public String getStreet() {
        return mStreet;
    }

    public void setStreet(String street) {
        this.mStreet = street;
    }

    public String getStreet2() {
        return mStreet2;
    }

    public void setStreet2(String street2) {
        this.mStreet2 = street2;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String city) {
        this.mCity = city;
    }

    public String getState() {
        return mState;
    }

    public void setState(String state) {
        this.mState = state;
    }

    public String getPostalCode() {
        return mPostalCode;
    }

    public void setPostalCode(String postalCode) {
        this.mPostalCode = postalCode;
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public void setCountryCode(String countryCode) {
        this.mCountryCode = countryCode;
    }

    public String getCountryName() {
        return mCountryName;
    }

    public void setCountryName(String countryName) {
        this.mCountryName = countryName;
    }

    public String getWorkNumber() {
        return mWorkNumber;
    }

    public void setWorkNumber(String workNumber) {
        this.mWorkNumber = workNumber;
    }

    public String getCellNumber() {
        return mCellNumber;
    }

    public void setCellNumber(String cellNumber) {
        this.mCellNumber = cellNumber;
    }

    public String getFaxNumber() {
        return mFaxNumber;
    }

    public void setFaxNumber(String faxNumber) {
        this.mFaxNumber = faxNumber;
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

    public String getSpeakerType() {
        return mSpeakerType;
    }

    public void setSpeakerType(String speakerType) {
        this.mSpeakerType = speakerType;
    }

    /**
     * Same rule as isContact: after a cursor read it is true only for an is_employee value of 1.
     */
    public boolean isEmployee() {
        return mIsEmployee;
    }

    public void setIsEmployee(boolean isEmployee) {
        this.mIsEmployee = isEmployee;
    }

    public String getLeadEmail() {
        return mLeadEmail;
    }

    public void setLeadEmail(String leadEmail) {
        this.mLeadEmail = leadEmail;
    }

    public String getLeadPhone() {
        return mLeadPhone;
    }

    public void setLeadPhone(String leadPhone) {
        this.mLeadPhone = leadPhone;
    }

    public String getLeadFullName() {
        return mLeadFullName;
    }

    public void setLeadFullName(String leadFullName) {
        this.mLeadFullName = leadFullName;
    }

    public long getLeaderboardPoints() {
        return mLeaderboardPoints;
    }

    public void setLeaderboardPoints(long leaderboardPoints) {
        this.mLeaderboardPoints = leaderboardPoints;
    }

    public long getLeaderboardRank() {
        return mLeaderboardRank;
    }

    public void setLeaderboardRank(long leaderboardRank) {
        this.mLeaderboardRank = leaderboardRank;
    }

    /**
     * Builds a fresh ContentValues on each call with exactly nine keys, _id through json. Example:
     * a new BaseUser after setPosition("Editor") yields _id 0, position "Editor", and the seven
     * other keys present with null values, because put stores a key even when its value is null.
     */
    public ContentValues getContentValues() {
        final ContentValues values = new ContentValues();

        // _id is always present, so an insert with these values carries the id held here, which is
        // 0 if it was never set.
        values.put("_id", mId);
        values.put("first_name", mFirstName);
        values.put("last_name", mLastName);
        values.put("suffix", mSuffix);
        values.put("salutation", mSalutation);
        values.put("position", mPosition);
        values.put("organization", mOrganization);
        values.put("current_state", mCurrentState);
        values.put("json", mJson);

        return values;
    }

    /**
     * Reads the cursor's current row without moving the cursor, so the caller must already have
     * positioned it on a row. Unrecognised columns are skipped, and fields whose columns are
     * absent keep their earlier values; a cursor selecting only _id and first_name changes just
     * those two fields.
     */
    public void initFromCursor(Cursor cursor) {
        final String[] columnNames = cursor.getColumnNames();
        // Column order in the cursor does not matter, since each name is dispatched on its own.
        for (String columnName : columnNames) {
            final int index = cursor.getColumnIndex(columnName);
            // The chain is tested in order and stops at the first match, so each column sets at
            // most one field.
            if (columnName.equals("_id")) {
                mId = cursor.getLong(index);
            } else if (columnName.equals("first_name")) {
                mFirstName = cursor.getString(index);
            } else if (columnName.equals("last_name")) {
                mLastName = cursor.getString(index);
            } else if (columnName.equals("suffix")) {
                mSuffix = cursor.getString(index);
            } else if (columnName.equals("salutation")) {
                mSalutation = cursor.getString(index);
            } else if (columnName.equals("position")) {
                mPosition = cursor.getString(index);
            } else if (columnName.equals("organization")) {
                mOrganization = cursor.getString(index);
            } else if (columnName.equals("current_state")) {
                mCurrentState = cursor.getString(index);
            } else if (columnName.equals("json")) {
                // Copied as text without any check against the other fields.
                mJson = cursor.getString(index);
            } else if (columnName.equals("full_name")) {
                mFullName = cursor.getString(index);
            } else if (columnName.equals("bio")) {
                mBio = cursor.getString(index);
            } else if (columnName.equals("icon_uri")) {
                mIconUri = cursor.getString(index);
            } else if (columnName.equals("updated_on")) {
                mUpdatedOn = cursor.getString(index);
            } else if (columnName.equals("is_contact")) {
                // Only the value 1 gives true; 0, or any other integer such as 2, gives false.
                mIsContact = (cursor.getInt(index) == 1);
            } else if (columnName.equals("street")) {
                mStreet = cursor.getString(index);
            } else if (columnName.equals("street2")) {
                mStreet2 = cursor.getString(index);
            } else if (columnName.equals("city")) {
                mCity = cursor.getString(index);
            } else if (columnName.equals("state")) {
                mState = cursor.getString(index);
            } else if (columnName.equals("postal_code")) {
                mPostalCode = cursor.getString(index);
            } else if (columnName.equals("country_code")) {
                mCountryCode = cursor.getString(index);
            } else if (columnName.equals("country_name")) {
                mCountryName = cursor.getString(index);
            } else if (columnName.equals("work_number")) {
                mWorkNumber = cursor.getString(index);
            } else if (columnName.equals("cell_number")) {
                mCellNumber = cursor.getString(index);
            } else if (columnName.equals("fax_number")) {
                mFaxNumber = cursor.getString(index);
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
            } else if (columnName.equals("speaker_type")) {
                mSpeakerType = cursor.getString(index);
            } else if (columnName.equals("is_employee")) {
                // Same exact-1 test as is_contact.
                mIsEmployee = (cursor.getInt(index) == 1);
            } else if (columnName.equals("lead_email")) {
                mLeadEmail = cursor.getString(index);
            } else if (columnName.equals("lead_phone")) {
                mLeadPhone = cursor.getString(index);
            } else if (columnName.equals("lead_full_name")) {
                mLeadFullName = cursor.getString(index);
            } else if (columnName.equals("leaderboard_points")) {
                // Points and rank are read with getLong to match their long fields.
                mLeaderboardPoints = cursor.getLong(index);
            } else if (columnName.equals("leaderboard_rank")) {
                // Last recognised name; any other column falls through the whole chain and changes
                // nothing.
                mLeaderboardRank = cursor.getLong(index);
            }
        }
    }
}
