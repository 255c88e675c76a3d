/*
 * Loads a sorted list of EventParticipant entries in the background. Built with an event ID, it
 * reads that event's stored participants. Given a list of participants instead, it builds fresh
 * entries from the items table, matched by each input's ID and type, and keeps the state each
 * input carried. With neither source, the result is an empty list. deliverResult stores the list
 * and onStartLoading re-delivers it. A reload follows only when content changed, the held list is
 * null or a configuration change is reported.
 */
package com.galvotor.loaders;

import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.AsyncTaskLoader;

import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.models.Event;
import com.galvotor.models.EventParticipant;
import com.galvotor.models.Item;
import com.galvotor.util.InterestingConfigChanges;

import java.util.ArrayList;
import java.util.List;

public class EventParticipantListLoader extends AsyncTaskLoader<List<EventParticipant>> {
    private static final String TAG = "EventParticipantListLoader";

    private List<EventParticipant> mParticipants;
    private Config mConfig;
    final InterestingConfigChanges mLastConfig = new InterestingConfigChanges();

    /**
     * If both are set, loadInBackground uses mEventId and ignores mInputParticipants.
     */
    private Long mEventId;
    private List<EventParticipant> mInputParticipants;

    public EventParticipantListLoader(Config config) {
        super(config.getContext());
        mConfig = config;

        mParticipants = new ArrayList<EventParticipant>();
    }

    /**
     * The caller's list is stored by reference and read only when loadInBackground runs, so
     * changes made to it before then are seen.
     */
    public EventParticipantListLoader(Config config,
                                      List<EventParticipant> participants) {
        this(config);
        mInputParticipants = participants;
    }

    public EventParticipantListLoader(Config config, Long eventId) {
        this(config);
        mEventId = eventId;
    }

    @Override
    public List<EventParticipant> loadInBackground() {
        List<EventParticipant> participants = new ArrayList<EventParticipant>();

        if (mEventId != null) {
            participants = Event.findParticipants(mConfig, mEventId);
        } else if (mInputParticipants != null && !mInputParticipants.isEmpty()) {
            Uri uri = mConfig.buildUri(ConferenceProvider.BASE_ITEMS_URI);

            for (EventParticipant inputParticipant : mInputParticipants) {
                // Each input is matched on ID and type together; for example, ID 7 with type 3
                // matches only the item row of type 3.
                String selection = "items.z_id = ? AND items.z_type_id = ?";
                String[] selectionArgs = new String[]{String.valueOf(inputParticipant.getId()),
                        String.valueOf(inputParticipant.getTypeId())};
                Cursor cursor = mConfig.getContentResolver().query(uri,
                        ConferenceProvider.BASE_ITEMS_PROJECTION,
                        selection,
                        selectionArgs,
                        null);
                // A null cursor skips that input without adding anything.
                if (cursor != null) {
                    // Every matching row becomes its own participant. An input with no row is
                    // dropped, and one with several rows appears several times. The state always
                    // comes from the input participant.
                    for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                        EventParticipant participant = new EventParticipant();
                        Item item = new Item();
                        item.initFromCursor(cursor);
                        participant.setId(item.getZId());
                        participant.setIconUri(item.getIconUri());
                        participant.setName(item.getDisplayValue());
                        participant.setTypeId(item.getZTypeId());
                        participant.setState(inputParticipant.getState());
                        participants.add(participant);
                    }
                    cursor.close();
                }
            }
        }

        // Sorting applies to both sources, including the list read for an event.
        EventParticipant.sort(participants);

        return participants;
    }

    @Override
    public void deliverResult(List<EventParticipant> participants) {
        if (isReset()) {
            return;
        }

        // Cached even while stopped, so the next start re-delivers it.
        mParticipants = participants;

        if (isStarted()) {
            super.deliverResult(mParticipants);
        }
    }

    @Override
    protected void onStartLoading() {
        if (mParticipants != null) {
            deliverResult(mParticipants);
        }

        // This is called on every start, outside the condition, so short-circuit evaluation never
        // skips it.
        boolean configChange =  mLastConfig.applyNewConfig(getContext().getResources());

        if (takeContentChanged() || mParticipants == null || configChange) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        // Cancels any in-flight load; the held list is kept.
        cancelLoad();
    }

    @Override
    public void onCanceled(List<EventParticipant> participants) {
        super.onCanceled(participants);
    }

    @Override
    protected void onReset() {
        super.onReset();

        onStopLoading();
    }
}
