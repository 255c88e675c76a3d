/*
 * Holds one exhibitor record as plain mutable fields and converts it to and from Android database
 * types. initFromCursor fills fields from the current row of a Cursor by matching column names,
 * while getContentValues builds a ContentValues from only five of those fields: _id, booth,
 * sponsorship_id, sponsor and exhibitor. The remaining fields, from name through contact_count,
 * can be filled from a cursor or through setters, but getContentValues never writes them back.
 * Getters and setters read and write the fields directly, with no validation or side effects, so
 * any value, including null strings, is accepted.
 */
package com.galvotor.models.gen;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Until a setter or initFromCursor assigns them, every id and count is 0, the flag is false and
 * every string is null.
 */
public class BaseExhibitor {

    /**
     * Maps to the "_id" column in both directions; getContentValues includes it even while it is
     * still 0, so a fresh object puts 0 under _id rather than leaving the key out.
     */
    private long mId;
    private String mBooth;
    private long mSponsorshipId;
    private int mSponsor;
    private int mExhibitor;
    /**
     * From here down, every field except the five written by getContentValues is filled only by
     * initFromCursor or a setter, so changing one of them does not change the values that method
     * returns.
     */
    private String mName;
    private String mContent;
    private String mIconUri;
    /**
     * Comes from is_my_exhibitor; only a stored integer of exactly 1 makes it true, so 0, 2 or -1
     * all give false.
     */
    private boolean mIsMyExhibitor;
    /**
     * Each address, phone, social and web field maps to a column with the same words in lower
     * snake case, for example mPostalCode to "postal_code" and mStreet2 to "street2".
     */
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
    /**
     * Both this and mContactCount are filled only from the sponsorship_name and contact_count
     * columns or their setters; the class never computes either one from other fields.
     */
    private String mSponsorshipName;
    private int mContactCount;

    public long getId() {
        return mId;
    }

    public void setId(long Id) {
        this.mId = Id;
    }

    public String getBooth() {
        return mBooth;
    }

    public void setBooth(String booth) {
        this.mBooth = booth;
    }

    public long getSponsorshipId() {
        return mSponsorshipId;
    }

    public void setSponsorshipId(long sponsorshipId) {
        this.mSponsorshipId = sponsorshipId;
    }

    public int getSponsor() {
        return mSponsor;
    }

    public void setSponsor(int sponsor) {
        this.mSponsor = sponsor;
    }

    public int getExhibitor() {
        return mExhibitor;
    }

    public void setExhibitor(int exhibitor) {
        this.mExhibitor = exhibitor;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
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

    public boolean isMyExhibitor() {
        return mIsMyExhibitor;
    }

    public void setIsMyExhibitor(boolean isMyExhibitor) {
        this.mIsMyExhibitor = isMyExhibitor;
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

    public String getSponsorshipName() {
        return mSponsorshipName;
    }

    public void setSponsorshipName(String sponsorshipName) {
        this.mSponsorshipName = sponsorshipName;
    }

    public int getContactCount() {
        return mContactCount;
    }

    public void setContactCount(int contactCount) {
        this.mContactCount = contactCount;
    }

    /**
     * Builds a new ContentValues with exactly five keys on every call. Example: an object loaded
     * from a row with booth "A12" and name "Hall" yields _id, booth "A12", sponsorship_id, sponsor
     * and exhibitor; name is not among them. A caller that passes the result to an update
     * therefore leaves the name column as it was.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("_id", this.mId);
        // A null mBooth is stored as an explicit null for "booth" rather than being omitted, so
        // the column is cleared when these values are written.
        values.put("booth", this.mBooth);
        values.put("sponsorship_id", this.mSponsorshipId);
        values.put("sponsor", this.mSponsor);
        values.put("exhibitor", this.mExhibitor);
        return values;
    }

    /**
     * Reads only the row the cursor currently points at, so the caller must move the cursor to a
     * valid row first. Column names are compared exactly and with case sensitivity. Columns that
     * match no known name are skipped, and fields whose column is absent keep their earlier
     * values. As a result, reusing one instance across cursors with different projections can mix
     * values from more than one row.
     */
    public void initFromCursor(Cursor c) {
        for (String key : c.getColumnNames()) {
            int columnIndex = c.getColumnIndex(key);

            if (key.equals("_id")) {
                this.mId = c.getLong(columnIndex);
            } else if (key.equals("booth")) {
                this.mBooth = c.getString(columnIndex);
            } else if (key.equals("sponsorship_id")) {
                this.mSponsorshipId = c.getLong(columnIndex);
            } else if (key.equals("sponsor")) {
                this.mSponsor = c.getInt(columnIndex);
            } else if (key.equals("exhibitor")) {
                this.mExhibitor = c.getInt(columnIndex);
            } else if (key.equals("name")) {
                this.mName = c.getString(columnIndex);
            } else if (key.equals("content")) {
                this.mContent = c.getString(columnIndex);
            } else if (key.equals("icon_uri")) {
                this.mIconUri = c.getString(columnIndex);
            } else if (key.equals("is_my_exhibitor")) {
                // The flag is true only when the integer equals 1; any other number leaves it
                // false.
                this.mIsMyExhibitor = c.getInt(columnIndex) == 1;
            } else if (key.equals("street")) {
                this.mStreet = c.getString(columnIndex);
            } else if (key.equals("street2")) {
                this.mStreet2 = c.getString(columnIndex);
            } else if (key.equals("city")) {
                this.mCity = c.getString(columnIndex);
            } else if (key.equals("state")) {
                this.mState = c.getString(columnIndex);
            } else if (key.equals("postal_code")) {
                this.mPostalCode = c.getString(columnIndex);
            } else if (key.equals("country_code")) {
                this.mCountryCode = c.getString(columnIndex);
            } else if (key.equals("country_name")) {
                this.mCountryName = c.getString(columnIndex);
            } else if (key.equals("work_number")) {
                this.mWorkNumber = c.getString(columnIndex);
            } else if (key.equals("cell_number")) {
                this.mCellNumber = c.getString(columnIndex);
            } else if (key.equals("fax_number")) {
                this.mFaxNumber = c.getString(columnIndex);
            } else if (key.equals("facebook")) {
                this.mFacebook = c.getString(columnIndex);
            } else if (key.equals("twitter")) {
                this.mTwitter = c.getString(columnIndex);
            } else if (key.equals("linkedin")) {
                this.mLinkedin = c.getString(columnIndex);
            } else if (key.equals("website")) {
                this.mWebsite = c.getString(columnIndex);
            } else if (key.equals("blog")) {
                this.mBlog = c.getString(columnIndex);
            } else if (key.equals("rss")) {
                this.mRss = c.getString(columnIndex);
            } else if (key.equals("sponsorship_name")) {
                this.mSponsorshipName = c.getString(columnIndex);
            } else if (key.equals("contact_count")) {
                this.mContactCount = c.getInt(columnIndex);
            }
        }
    }
}
