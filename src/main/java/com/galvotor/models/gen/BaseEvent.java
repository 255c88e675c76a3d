/*
 * Holds one event row and converts it to and from database form, but the two directions cover
 * different columns. getContentValues writes twelve columns, from _id through attendee_state.
 * initFromCursor also recognizes thirteen more, such as title, content, the survey fields, track
 * and map_id. Those extra fields are filled only from a cursor that carries them or through their
 * setters, and this class never writes them back. As in the other models, cursor columns are
 * matched by exact name and unmatched ones are ignored.
 */
package com.galvotor.models.gen;

import android.content.ContentValues;
import android.database.Cursor;

public class BaseEvent {
    private long mId;
    private long mTrackId;
    private String mStart;
    private String mFinish;
    /**
     * A numeric location id and a location string are both kept, and each is written and read as
     * its own column.
     */
    private long mLocationId;
    private String mLocation;
    private String mHashTags;
    private long mSurveyId;
    private long mParentId;
    /**
     * An int rather than a boolean. getContentValues writes it unchanged and initFromCursor reads
     * it back with getInt, so any integer value, not just 0 or 1, survives a round trip.
     */
    private int mIsMeeting;
    private String mMeetingState;
    private String mAttendeeState;
    /**
     * Fields from here on are read by initFromCursor but not written by getContentValues.
     */
    private String mTitle;
    private String mContent;
    private String mIconUri;
    private String mUpdatedOn;
    /**
     * Unlike mIsMeeting this is a real boolean, rebuilt from an integer column where only 1 means
     * true.
     */
    private boolean mIsMyEvent;
    private String mSurveyTitle;
    private String mSurveyLinkText;
    private String mSurveyLinkUrl;
    private String mSurveyAppendUrlVariables;
    /**
     * A String, not a boolean, so it holds whatever text the survey_is_public column has, and no
     * flag test is applied.
     */
    private String mSurveyIsPublic;
    private String mTrack;
    private String mTrackColor;
    /**
     * Held as text, unlike the numeric track, location and survey ids.
     */
    private String mMapId;

    public long getId() {
        return mId;
    }

    public void setId(long Id) {
        mId = Id;
    }

    public long getTrackId() {
        return mTrackId;
    }

    public void setTrackId(long trackId) {
        mTrackId = trackId;
    }

    public String getStart() {
        return mStart;
    }

    public void setStart(String start) {
        mStart = start;
    }

    public String getFinish() {
        return mFinish;
    }

    public void setFinish(String finish) {
        mFinish = finish;
    }

    public long getLocationId() {
        return mLocationId;
    }

    public void setLocationId(long locationId) {
        mLocationId = locationId;
    }

    public String getLocation() {
        return mLocation;
    }

    public void setLocation(String location) {
        mLocation = location;
    }

    public String getHashTags() {
        return mHashTags;
    }

    public void setHashTags(String hashTags) {
        mHashTags = hashTags;
    }

    public long getSurveyId() {
        return mSurveyId;
    }

    public void setSurveyId(long surveyId) {
        mSurveyId = surveyId;
    }

    public long getParentId() {
        return mParentId;
    }

    public void setParentId(long parentId) {
        mParentId = parentId;
    }

    /**
     * Returns the raw int; callers decide which values mean a meeting.
     */
    public int getIsMeeting() {
        return mIsMeeting;
    }

    public void setIsMeeting(int isMeeting) {
        mIsMeeting = isMeeting;
    }

    public String getMeetingState() {
        return mMeetingState;
    }

    public void setMeetingState(String meetingState) {
        mMeetingState = meetingState;
    }

    public String getAttendeeState() {
        return mAttendeeState;
    }

    public void setAttendeeState(String attendeeState) {
        mAttendeeState = attendeeState;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public String getIconUri() {
        return mIconUri;
    }

    public void setIconUri(String iconUri) {
        mIconUri = iconUri;
    }

    public String getUpdatedOn() {
        return mUpdatedOn;
    }

    public void setUpdatedOn(String updatedOn) {
        mUpdatedOn = updatedOn;
    }

    public boolean isMyEvent() {
        return mIsMyEvent;
    }

    public void setIsMyEvent(boolean isMyEvent) {
        mIsMyEvent = isMyEvent;
    }

    public String getSurveyTitle() {
        return mSurveyTitle;
    }

    public void setSurveyTitle(String surveyTitle) {
        mSurveyTitle = surveyTitle;
    }

    public String getSurveyLinkText() {
        return mSurveyLinkText;
    }

    public void setSurveyLinkText(String surveyLinkText) {
        mSurveyLinkText = surveyLinkText;
    }

    public String getSurveyLinkUrl() {
        return mSurveyLinkUrl;
    }

    public void setSurveyLinkUrl(String surveyLinkUrl) {
        mSurveyLinkUrl = surveyLinkUrl;
    }

    public String getSurveyAppendUrlVariables() {
        return mSurveyAppendUrlVariables;
    }

    public void setSurveyAppendUrlVariables(String surveyAppendUrlVariables) {
        mSurveyAppendUrlVariables = surveyAppendUrlVariables;
    }

    public String getSurveyIsPublic() {
        return mSurveyIsPublic;
    }

    public void setSurveyIsPublic(String surveyIsPublic) {
        mSurveyIsPublic = surveyIsPublic;
    }

    public String getTrack() {
        return mTrack;
    }

    public void setTrack(String track) {
        mTrack = track;
    }

    public String getTrackColor() {
        return mTrackColor;
    }

    public void setTrackColor(String trackColor) {
        mTrackColor = trackColor;
    }

    public String getMapId() {
        return mMapId;
    }

    public void setMapId(String mapId) {
        mMapId = mapId;
    }

    /**
     * Creates a new map on each call. Null strings become null entries rather than being left out,
     * so an update through this map sets those columns to NULL, and ids that were never set go in
     * as 0. For example, an event with only mId 7 and mTitle set yields _id 7 and is_meeting 0. It
     * also yields null for start, finish, location, hash_tags and both state columns, and 0 for
     * the other ids. The title gets no entry at all.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("_id", mId);
        values.put("track_id", mTrackId);
        values.put("start", mStart);
        values.put("finish", mFinish);
        values.put("location_id", mLocationId);
        values.put("location", mLocation);
        values.put("hash_tags", mHashTags);
        values.put("survey_id", mSurveyId);
        values.put("parent_id", mParentId);
        values.put("is_meeting", mIsMeeting);
        values.put("meeting_state", mMeetingState);
        values.put("attendee_state", mAttendeeState);
        return values;
    }

    /**
     * Walks every column name of the cursor's current row, so the cursor must already be on a row.
     * Each name selects at most one field, so column order in the query does not matter. For
     * example, a row whose _id, title and is_my_event columns hold 5, a title string and 1 sets
     * mId to 5, mTitle to that string and mIsMyEvent to true. The other 22 fields stay as they
     * were.
     */
    public void initFromCursor(Cursor cur) {
        for (String colName : cur.getColumnNames()) {
            int idx = cur.getColumnIndex(colName);

            if (colName.equals("_id")) {
                mId = cur.getLong(idx);
            } else if (colName.equals("track_id")) {
                mTrackId = cur.getLong(idx);
            } else if (colName.equals("start")) {
                mStart = cur.getString(idx);
            } else if (colName.equals("finish")) {
                mFinish = cur.getString(idx);
            } else if (colName.equals("location_id")) {
                mLocationId = cur.getLong(idx);
            } else if (colName.equals("location")) {
                mLocation = cur.getString(idx);
            } else if (colName.equals("hash_tags")) {
                mHashTags = cur.getString(idx);
            } else if (colName.equals("survey_id")) {
                mSurveyId = cur.getLong(idx);
            } else if (colName.equals("parent_id")) {
                mParentId = cur.getLong(idx);
            } else if (colName.equals("is_meeting")) {
                // Copied as it is, with no conversion to true or false.
                mIsMeeting = cur.getInt(idx);
            } else if (colName.equals("meeting_state")) {
                mMeetingState = cur.getString(idx);
            } else if (colName.equals("attendee_state")) {
                mAttendeeState = cur.getString(idx);
            } else if (colName.equals("title")) {
                mTitle = cur.getString(idx);
            } else if (colName.equals("content")) {
                mContent = cur.getString(idx);
            } else if (colName.equals("icon_uri")) {
                mIconUri = cur.getString(idx);
            } else if (colName.equals("updated_on")) {
                mUpdatedOn = cur.getString(idx);
            } else if (colName.equals("is_my_event")) {
                // Any value other than 1, including 0 or 2, leaves the flag false.
                mIsMyEvent = (cur.getInt(idx) == 1);
            } else if (colName.equals("survey_title")) {
                mSurveyTitle = cur.getString(idx);
            } else if (colName.equals("survey_link_text")) {
                mSurveyLinkText = cur.getString(idx);
            } else if (colName.equals("survey_link_url")) {
                mSurveyLinkUrl = cur.getString(idx);
            } else if (colName.equals("survey_append_url_variables")) {
                mSurveyAppendUrlVariables = cur.getString(idx);
            } else if (colName.equals("survey_is_public")) {
                // Read as text, so a column holding the integer 1 or 0 arrives as that digit
                // string rather than as a flag.
                mSurveyIsPublic = cur.getString(idx);
            } else if (colName.equals("track")) {
                mTrack = cur.getString(idx);
            } else if (colName.equals("track_color")) {
                mTrackColor = cur.getString(idx);
            } else if (colName.equals("map_id")) {
                mMapId = cur.getString(idx);
            }
        }
    }
}
