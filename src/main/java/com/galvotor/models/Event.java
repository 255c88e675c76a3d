/*
 * Connects event records to the conference content provider: DTOs become batched provider
 * operations, and queries become Event and EventParticipant objects. Reads go through a Cursor
 * that createFromCursor turns into one Event. findForEditing adds conference-timezone date and
 * time strings, the sorted participants and a location list to that Event. Writes and deletes are
 * gathered into one applyBatch per call, followed by a change notification on BASE_EVENTS_URI.
 * sync and syncMySchedule run network jobs only when the given server timestamp compares as newer
 * than the one recorded for that job class.
 */
package com.galvotor.models;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;

import com.galvotor.R;
import com.galvotor.api.dto.EventDTO;
import com.galvotor.beanhandlers.EventHandler;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.jobs.SyncEventsJob;
import com.galvotor.jobs.SyncJob;
import com.galvotor.jobs.SyncMyScheduleFromNetworkJob;
import com.galvotor.models.gen.BaseEvent;
import com.galvotor.util.CalendarHelper;
import com.galvotor.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class Event extends BaseEvent {
    /**
     * SQL ORDER BY clauses in the same order as the four labels from getSortDisplayOptions, so
     * entry i of this list goes with label i.
     */
    public static final ArrayList<String> SORT_OPTIONS;
    public static final String EVENT_ID = "event_id";
    public static final String INVITEE_ID = "invitee_id";
    public static final String INVITEE_NAME = "invitee_name";
    public static final String INVITEE_TYPE_ID = "invitee_type_id";
    public static final String DATE_FORMAT = "EEE, MMM dd, yyyy";
    public static final String TIME_FORMAT = "hh:mm a";
    private static final String TAG = Event.class.getSimpleName();

    static {
        SORT_OPTIONS = new ArrayList<String>();
        SORT_OPTIONS.add("UPPER( events.start) ASC, UPPER( items.display_value) ASC");
        SORT_OPTIONS.add("UPPER( items.display_value) ASC");
        // In SQLite the IS NULL test gives 0 or 1, so events with a track (0) sort ahead of those
        // without one (1), and ties fall back to the display value.
        SORT_OPTIONS.add("UPPER( tracks.name) IS NULL, tracks.name ASC, UPPER( items.display_value) ASC");
        SORT_OPTIONS.add("items.updated_on DESC, UPPER(items.display_value) ASC");
    }

    private String mStartDate;
    private String mStartTime;
    private String mFinishDate;
    private String mFinishTime;
    private List<EventParticipant> mParticipants;
    private List<String> mLocationNamesForEditing;

    /**
     * Keep this array the same length and order as SORT_OPTIONS: start, name, track, updated.
     */
    public static String[] getSortDisplayOptions(Config config) {
        return new String[]{config.t(R.string.event_start), config.t(R.string.event_name), config.t(R.string.track_one), config
            .t(R.string.item_updated)};
    }

    public Event() {
    }

    public String getPlainTextDescription() {
        // Html.fromHtml drops markup, so "<b>Hi</b>" becomes "Hi"; null or empty content skips
        // parsing and comes back unchanged.
        return !TextUtils.isEmpty(getContent()) ? Html.fromHtml(getContent()).toString() : getContent();
    }

    public List<EventParticipant> getParticipants() {
        return mParticipants;
    }

    public void setParticipants(List<EventParticipant> participants) {
        mParticipants = participants;
        // EventParticipant.sort reorders the caller's list in place by state priority, so the
        // stored list and the caller's list are the same sorted object.
        EventParticipant.sort(mParticipants);
    }

    public String getStartDate() {
        return mStartDate;
    }

    public void setStartDate(String startDate) {
        mStartDate = startDate;
    }

    public String getStartTime() {
        return mStartTime;
    }

    public void setStartTime(String startTime) {
        mStartTime = startTime;
    }

    public String getFinishDate() {
        return mFinishDate;
    }

    public void setFinishDate(String finishDate) {
        mFinishDate = finishDate;
    }

    public String getFinishTime() {
        return mFinishTime;
    }

    public void setFinishTime(String finishTime) {
        mFinishTime = finishTime;
    }

    /**
     * Joins names with ", " and adds no separator after the last one: "Ann", "Bo" gives "Ann, Bo";
     * a null or empty list gives "".
     */
    public String getParticipantNames() {
        String names = "";

        if (mParticipants != null && !mParticipants.isEmpty()) {
            for (int i = 0; i < mParticipants.size(); i++) {
                names += mParticipants.get(i).getName();

                if (i != mParticipants.size() - 1) {
                    names += ", ";
                }
            }
        }

        return names;
    }

    public void setLocationNamesForEditing(List<String> names) {
        // A fresh list is built on each call, with an empty string at index 0, so the feature name
        // at index i of names ends up at index i + 1.
        mLocationNamesForEditing = new ArrayList<String>();
        mLocationNamesForEditing.add("");
        mLocationNamesForEditing.addAll(names);
    }

    public List<String> getLocationNamesForEditing() {
        return mLocationNamesForEditing;
    }

    public static void createOrUpdate(Config config, EventDTO dto) throws Exception {
        List<EventDTO> dtos = new ArrayList<EventDTO>();
        dtos.add(dto);
        createOrUpdate(config, dtos);
    }

    /**
     * The handler turns the DTOs into provider operations that run as one batch; BASE_EVENTS_URI
     * observers are notified even when no operation was produced.
     */
    public static void createOrUpdate(Config config, List<EventDTO> dtos) throws Exception {
        EventHandler beanHandler = new EventHandler(config);
        ArrayList<ContentProviderOperation> ops = beanHandler.parse(dtos);
        ContentResolver contentResolver = config.getContext().getContentResolver();

        if (!ops.isEmpty()) {
            contentResolver.applyBatch("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", ops);
        }

        contentResolver.notifyChange(ConferenceProvider.BASE_EVENTS_URI, null, false);
    }

    public static Event findById(Config config, long id) {
        ContentResolver contentResolver = config.getContentResolver();
        Uri uri = ConferenceProvider.EVENT_DETAIL_URI;
        uri = ContentUris.withAppendedId(uri, id);
        uri = config.buildUri(uri);
        // The id is carried in the URI path, and the detail projection is used; the result is null
        // when the cursor has no rows.
        Cursor cursor = contentResolver.query(uri, ConferenceProvider.EVENT_DETAIL_PROJECTION, null, null, null);
        Event event = Event.createFromCursor(cursor);
        cursor.close();
        return event;
    }

    public static Event findForEditing(Config config, Long id) {
        // Unlike findById, this filters by a where clause on the detail URI and uses the simpler
        // projection.
        final String where = "events._id = ?";
        final String[] selectionArgs = { Long.toString(id) };
        Uri uri = config.buildUri(ConferenceProvider.EVENT_DETAIL_URI);
        ContentResolver contentResolver = config.getContentResolver();
        Cursor cursor = contentResolver.query(uri, ConferenceProvider.SIMPLE_EVENT_PROJECTION, where, selectionArgs, null);
        Event event = Event.createFromCursor(cursor);
        cursor.close();

        if (event != null) {
            Conference conference = config.getConference();
            String timezone = conference.getTimezone();
            // Start and finish are formatted in the conference timezone, not the device's; a 2:05
            // PM start gives a start time of "02:05 PM" under TIME_FORMAT.
            event.setStartDate(DateUtils.getFormattedTimestamp(event.getStart(), DATE_FORMAT, timezone));
            event.setStartTime(DateUtils.getFormattedTimestamp(event.getStart(), TIME_FORMAT, timezone));
            event.setFinishDate(DateUtils.getFormattedTimestamp(event.getFinish(), DATE_FORMAT, timezone));
            event.setFinishTime(DateUtils.getFormattedTimestamp(event.getFinish(), TIME_FORMAT, timezone));

            // Participants and location names are loaded only for a found event; a null event is
            // returned without them.
            event.setParticipants(findParticipants(config, id));
            event.setLocationNamesForEditing(Feature.getFeatureNames(config));
        }

        return event;
    }

    public static List<EventParticipant> findParticipants(Config config, Long id) {
        final String where = "items_roles_items.source_id = ? AND items_roles_items.source_type_id = ? AND "
                + "items_roles_items.role_id = ?";
        // The id is matched as source_id with the fixed source type and role values, and rows are
        // ordered by the info column, which later becomes each participant's state.
        final String[] selectionArgs = { String.valueOf(id), String.valueOf(4), String.valueOf(6000) };
        final String sortBy = "items_roles_items.info";
        ArrayList<EventParticipant> participants = new ArrayList<EventParticipant>();

        Uri uri = config.buildUri(ConferenceProvider.ITEMS_ROLES_ITEMS_URI);
        ContentResolver contentResolver = config.getContentResolver();
        Cursor cursor = contentResolver.query(uri, ConferenceProvider.ITEMS_ROLES_ITEMS_PROJECTION, where,
                selectionArgs, sortBy);

        // A null cursor gives an empty list instead of an error.
        if (cursor != null) {
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                ItemRoleItem iri = new ItemRoleItem();
                iri.initFromCursor(cursor);
                EventParticipant ep = EventParticipant.initFromItemRoleItem(iri);
                participants.add(ep);
            }

            cursor.close();
        }

        return participants;
    }

    public static Event createFromCursor(Cursor cursor) {
        Event result = null;

        // Every row overwrites result, so with several rows the last one wins, and with none the
        // method returns null.
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            result = new Event();
            result.initFromCursor(cursor);
        }

        return result;
    }

    public static void delete(Config config, List<Long> eventIds) throws Exception {
        // Operations for every id go into one list so a single applyBatch covers them all; an
        // empty id list touches nothing and sends no notification.
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

        for (Long eventId : eventIds) {
            ArrayList<ContentProviderOperation> deleteOps = Event.getDeleteOperations(config, eventId);
            ops.addAll(deleteOps);
        }

        if (!ops.isEmpty()) {
            ContentResolver contentResolver = config.getContentResolver();
            contentResolver.applyBatch("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", ops);
            contentResolver.notifyChange(ConferenceProvider.BASE_EVENTS_URI, null, false);
        }
    }

    public static ArrayList<ContentProviderOperation> getDeleteOperations(Config config, Long eventId) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        Uri uri = config.buildUri(ConferenceProvider.BASE_EVENTS_URI);
        // The events row is deleted first, then Item's delete operations for the same id with type
        // 4 run in the same batch.
        ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(uri);
        String where = "_id = ?";
        final String[] selectionArgs = { eventId.toString() };
        builder.withSelection(where, selectionArgs);
        ops.add(builder.build());

        ArrayList<ContentProviderOperation> cascadeOps = Item.getDeleteOperations(config, eventId, 4);
        ops.addAll(cascadeOps);

        return ops;
    }

    public static void sync(Config config, String lastUpdatedOn) throws Exception {
        String lastUpdated = ZSyncResult.getLastUpdatedRecordTime(config, SyncEventsJob.class);

        // Syncs only when DateUtils.compare returns exactly 1 for the given lastUpdatedOn against
        // the time recorded for SyncEventsJob.
        if (DateUtils.compare(lastUpdatedOn, lastUpdated) == 1) {
            // Fetches at most five pages, each built with the same lastUpdated; if page 2
            // downloads nothing, pages 3 to 5 are skipped.
            for (int pageNum = 1; pageNum <= 5; pageNum++) {
                SyncJob syncJob = new SyncEventsJob(config, pageNum, lastUpdated);
                syncJob.execute();

                if (syncJob.getDownloadCount() <= 0) {
                    // Stop paging once a page brings nothing new.
                    return;
                }
            }
        }
    }

    public static void syncMySchedule(Config config, String lastUpdatedOn) throws Exception {
        String lastUpdated = ZSyncResult.getLastUpdatedRecordTime(config, SyncMyScheduleFromNetworkJob.class);

        if (DateUtils.compare(lastUpdatedOn, lastUpdated) == 1) {
            SyncMyScheduleFromNetworkJob syncJob = new SyncMyScheduleFromNetworkJob(config);
            syncJob.execute();

            CalendarHelper helper = new CalendarHelper(config);

            // The device calendar is synced only after the network job has run, and only when the
            // helper reports it can sync.
            if (helper.isSyncable()) {
                helper.sync();
            }
        }
    }
}
