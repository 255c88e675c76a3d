/*
 * Stores meeting records from API DTOs in the conference content provider and starts an
 * incremental meetings sync. createOrUpdate turns the DTOs into provider operations through
 * MeetingHandler, applies them as one batch, and then notifies observers of the events URI. sync
 * compares a supplied server timestamp with the time stored for SyncMeetingsJob. When the server
 * time is newer, it runs the job and then, if enabled, a calendar sync. The static block fills the
 * state ranking, the SQL sort clauses and the list of selectable states.
 */
package com.galvotor.models;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;

import com.galvotor.api.dto.MeetingDTO;
import com.galvotor.beanhandlers.MeetingHandler;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.jobs.SyncMeetingsJob;
import com.galvotor.util.CalendarHelper;
import com.galvotor.util.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Meeting {
    /**
     * Raw SQL ORDER BY fragments, filled in the static block: start time first, then display
     * value.
     */
    public static final ArrayList<String> SORT_OPTIONS = new ArrayList<>();
    /**
     * Holds only confirmed and declined, so organizer and pending cannot be picked even though
     * they have priorities.
     */
    public static final ArrayList<String> STATE_OPTIONS;

    private static final String TAG = "Meeting";
    /**
     * Ranks each state from 1 for organizer up to 4 for pending.
     */
    public static final HashMap<String, Integer> STATE_PRIORITIES;

    public static final String STATE_ORGANIZER = "organizer";
    public static final String STATE_CONFIRMED = "confirmed";
    public static final String STATE_DECLINED = "declined";
    public static final String STATE_PENDING = "pending";

    public static void createOrUpdate(Config config, List<MeetingDTO> dtos) throws Exception {
        // TODO: handle exceptions
        // TODO: need to handle deletions

        Context context = config.getContext();
        MeetingHandler handler = new MeetingHandler(config);
        ArrayList<ContentProviderOperation> operations = handler.parse(dtos);

        ContentResolver resolver = context.getContentResolver();

        // An empty batch is not applied, but the change notification below still fires.
        if (!operations.isEmpty()) {
            resolver.applyBatch("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", operations);
        }

        // Notifies the events URI, so views observing events refresh after meetings change.
        resolver.notifyChange(ConferenceProvider.BASE_EVENTS_URI, null, false);
    }

    /**
     * Wraps the single DTO in a one-element list so it goes through the same batch path.
     */
    public static void createOrUpdate(Config config, MeetingDTO dto) throws Exception {
        List<MeetingDTO> dtos = new ArrayList<>();
        dtos.add(dto);
        createOrUpdate(config, dtos);
    }

    public static void sync(Config config, String BOXESLastUpdatedRecordTime) throws Exception {
        String lastUpdatedRecordTime = ZSyncResult.getLastUpdatedRecordTime(config, SyncMeetingsJob.class);

        // The job runs only when DateUtils.compare returns exactly 1; any other result leaves
        // local data as it is.
        if (DateUtils.compare(BOXESLastUpdatedRecordTime, lastUpdatedRecordTime) == 1) {
            // Runs page 1 once; unlike Note and Poster, there is no loop over further pages.
            SyncMeetingsJob syncJob = new SyncMeetingsJob(config, 1, lastUpdatedRecordTime);
            syncJob.execute();

            // First check if we even have sync enabled.
            CalendarHelper helper = new CalendarHelper(config);
            // Calendar sync happens only after the meetings job has run, so it sees the freshly
            // stored meetings.
            if (helper.isSyncable()) {
                helper.sync();
            }
        }
    }

    static {
        STATE_PRIORITIES = new HashMap<>();

        STATE_PRIORITIES.put(STATE_ORGANIZER, 1);
        STATE_PRIORITIES.put(STATE_CONFIRMED, 2);
        STATE_PRIORITIES.put(STATE_DECLINED, 3);
        STATE_PRIORITIES.put(STATE_PENDING, 4);

        SORT_OPTIONS.add("UPPER( events.start) ASC");
        SORT_OPTIONS.add("UPPER( items.display_value) ASC");

        STATE_OPTIONS = new ArrayList<>();
        STATE_OPTIONS.add(STATE_CONFIRMED);
        STATE_OPTIONS.add(STATE_DECLINED);
    }

}
