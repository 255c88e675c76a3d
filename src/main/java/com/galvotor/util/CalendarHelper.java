/*
 * Mirrors the conference schedule into the platform calendar provider, in a read-only calendar
 * owned by the configured account, with every request marked as coming from a sync adapter.
 * getCalendarId finds or creates that calendar once and caches its id for all later inserts and
 * deletes. A full sync deletes every event in the calendar and re-inserts each schedule row; a
 * single-event sync deletes the rows whose _sync_id equals the app's event id and inserts them
 * again. Meeting events also get attendee rows that point at the provider's new event id.
 */
package com.galvotor.util;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Attendees;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;

import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.models.Event;
import com.galvotor.models.EventParticipant;

import java.util.List;

public class CalendarHelper {
    private static final String TAG = "CalendarHelper";

    public static final String[] CALENDAR_PROJECTION = new String[] {
            Calendars._ID
    };

    private Config mConfig;
    /**
     * Holds -1 until getCalendarId has looked up or created the calendar.
     */
    private long mCalendarId = -1;

    public CalendarHelper(Config config) {
        mConfig = config;
    }

    public void setSyncFlag(boolean syncState) {
        mConfig.setCalendarSyncFlag(syncState);
    }

    public boolean isSyncable() {
        return mConfig.getCalendarSyncFlag();
    }

    public void sync() {
        syncEvents();
    }

    public void syncEvents() {
        // Clearing first keeps repeated syncs from duplicating rows.
        clearCalendar();
        addEvents();
    }

    public void clearCalendar() {
        // Matches every event in this calendar, not only ones that still exist in the schedule.
        String selection = "calendar_id = ?";
        String[] selectionArgs = new String[] {String.valueOf(getCalendarId())};

        Uri uri = getEventsUri();

        ContentResolver cr = mConfig.getContentResolver();
        cr.delete(uri, selection, selectionArgs);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void addEvents() {
        ContentResolver cr = mConfig.getContentResolver();
        Uri scheduleUri = mConfig.buildUri(ConferenceProvider.SCHEDULE_URI);
        // With no selection, every schedule row is copied.
        Cursor cursor = cr.query(scheduleUri, ConferenceProvider.SESSIONS_PROJECTION, null, null, null);
        while (cursor.moveToNext()) {
            Event event = new Event();
            event.initFromCursor(cursor);
            addEvent(event);
        }
        cursor.close();
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void addEvent(long eventId) {
        ContentResolver cr = mConfig.getContentResolver();
        Uri scheduleUri = mConfig.buildUri(ConferenceProvider.SCHEDULE_URI);
        // Filters on the app's event id, so normally a single row comes back and is inserted.
        String selection = "events._id = ?";
        String[] selectionArgs = new String[] { String.valueOf(eventId)};

        Cursor cursor = cr.query(scheduleUri, ConferenceProvider.SESSIONS_PROJECTION, selection, selectionArgs, null);
        while (cursor.moveToNext()) {
            Event event = new Event();
            event.initFromCursor(cursor);
            addEvent(event);
        }
        cursor.close();
    }

    /**
     * Times are read as GMT in the "yyyy-MM-ddTHH:mm:ssZ" form with no fractional seconds.
     */
    public void addEvent(Event event) {
        ContentResolver cr = mConfig.getContentResolver();
        ContentValues cv = new ContentValues();
        cv.put(Events.DTSTART, DateUtils.getTimeMillisWithoutFraction(event.getStart()));
        cv.put(Events.DTEND, DateUtils.getTimeMillisWithoutFraction(event.getFinish()));
        cv.put(Events.TITLE, event.getTitle());
        cv.put(Events.DESCRIPTION, event.getPlainTextDescription());
        cv.put(Events.EVENT_LOCATION, event.getLocation());
        cv.put(Events.CALENDAR_ID, getCalendarId());
        cv.put(Events.EVENT_TIMEZONE, "GMT");
        cv.put(Events.HAS_ATTENDEE_DATA, 1);
        // Stores the app's event id so removeEvent can find this row again.
        cv.put(Events._SYNC_ID, event.getId());

        // These two columns exist only from API 16. They let the calendar app hand the event id
        // back to this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            cv.put(Events.CUSTOM_APP_PACKAGE, "com.galvotor.slaagc2015");
            cv.put(Events.CUSTOM_APP_URI, String.valueOf(event.getId()));
        }

        Uri eventUri = cr.insert(getEventsUri(), cv);
        // The insert URI ends with the new row id, for example ".../events/42" gives 42, which
        // links each attendee row to its event.
        long eventId = Long.parseLong(eventUri.getLastPathSegment());
        if (event.getIsMeeting() == 1) {
            List<EventParticipant> participants = Event.findParticipants(mConfig, event.getId());
            for (EventParticipant participant : participants) {
                ContentValues cv1 = new ContentValues();
                cv1.put(Attendees.ATTENDEE_NAME, participant.getName());
                cv1.put(Attendees.ATTENDEE_STATUS, participant.getCalendarAttendeeStatus());
                cv1.put(Attendees.ATTENDEE_RELATIONSHIP, participant.getCalendarAttendeeRelationship());
                cv1.put(Attendees.ATTENDEE_TYPE, 1);
                cv1.put(Attendees.ATTENDEE_EMAIL, participant.getName());
                cv1.put(Attendees.EVENT_ID, eventId);

                cr.insert(getAttendeesUri(), cv1);
            }
        }
    }

    public void syncEvent(long eventId) {
        // Delete then add, so the calendar holds the current copy of that one event.
        removeEvent(eventId);
        addEvent(eventId);
    }

    public void removeEvent(long eventId) {
        // _sync_id is the app's event id, as written in addEvent.
        String selection = "calendar_id = ? AND _sync_id = ?";
        String[] selectionArgs = new String[] {String.valueOf(getCalendarId()), String.valueOf(eventId)};

        Uri uri = getEventsUri();

        ContentResolver cr = mConfig.getContentResolver();
        cr.delete(uri, selection, selectionArgs);
    }

    public long getCalendarId() {
        // After the first call, no provider query is made. The first call may also insert a new
        // calendar.
        if (mCalendarId != -1) return mCalendarId;

        long calId = findCalendar();
        if (calId == -1) calId = createCalendar();
        mCalendarId = calId;
        return mCalendarId;
    }

    public long createCalendar() {
        ContentResolver cr = mConfig.getContentResolver();
        Uri uri = getCalendarsUri();

        ContentValues cv = new ContentValues();
        cv.put(Calendars.ACCOUNT_NAME, mConfig.getAccount().name);
        cv.put(Calendars.ACCOUNT_TYPE, mConfig.getAccount().type);
        cv.put(Calendars.NAME, mConfig.getConference().getName());
        cv.put(Calendars.CALENDAR_DISPLAY_NAME, mConfig.getConference().getName());
        cv.put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_READ);
        cv.put(Calendars.SYNC_EVENTS, 1);
        cv.put(Calendars.VISIBLE, 1);
        cv.put(Calendars.MAX_REMINDERS, 0);
        cv.put(Calendars.CALENDAR_TIME_ZONE, "GMT");
        // Tags the calendar with the conference id so findCalendar can match it on later runs.
        cv.put(Calendars._SYNC_ID, mConfig.getConferenceId());

        Uri insertUri = cr.insert(uri, cv);
        // Returns the id taken from the last segment of the inserted calendar's URI.
        return Long.parseLong(insertUri.getLastPathSegment());
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public long findCalendar() {
        long calendarId = -1;

        ContentResolver cr = mConfig.getContentResolver();
        Uri uri = getCalendarsUri();

        String selection = "((" + Calendars.ACCOUNT_NAME + " = ?) AND (" + Calendars.ACCOUNT_TYPE + " = ?) AND (" + Calendars._SYNC_ID + " = ?))";
        // Requires a non-null conference id, since toString is called on it.
        String[] selectionArgs = new String[] { mConfig.getAccount().name, mConfig.getAccount().type, mConfig.getConferenceId().toString()};

        Cursor cursor = cr.query(uri, CALENDAR_PROJECTION, selection, selectionArgs, null);
        // If more than one calendar matches, the id of the last row read wins; with no match it
        // stays -1.
        while (cursor.moveToNext()) {
            calendarId = cursor.getLong(cursor.getColumnIndex(Calendars._ID));
        }
        cursor.close();

        return calendarId;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public Uri getCalendarsUri() {
        Uri uri = Calendars.CONTENT_URI;
        return asSyncAdapter(uri, mConfig.getAccount().name, mConfig.getAccount().type);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public Uri getEventsUri() {
        Uri uri = Events.CONTENT_URI;
        return asSyncAdapter(uri, mConfig.getAccount().name, mConfig.getAccount().type);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public Uri getAttendeesUri() {
        Uri uri = Attendees.CONTENT_URI;
        return asSyncAdapter(uri, mConfig.getAccount().name, mConfig.getAccount().type);
    }

    /**
     * Adds the sync-adapter flag plus the account name and type, which the provider requires with
     * that flag. This lets the code create the calendar and write sync-only columns such as
     * _SYNC_ID.
     */
    public static Uri asSyncAdapter(Uri uri, String account, String accountType) {
        return uri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(Calendars.ACCOUNT_NAME, account)
                .appendQueryParameter(Calendars.ACCOUNT_TYPE, accountType)
                .build();
    }
}
