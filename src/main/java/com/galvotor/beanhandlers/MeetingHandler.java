/*
 * Turns a list of meeting DTOs into content-provider operations that store each meeting as an
 * event row, followed by the operations for its participants and for its item row. parse walks the
 * list in order. For each meeting it appends an insert built by getContentValues, then whatever
 * ParticipantHandler and MeetingItemHandler return for that same meeting, so a meeting's event
 * insert comes before its related rows in the batch. The meeting id is stored negated, and the
 * other two handlers negate it in the same way.
 */
package com.galvotor.beanhandlers;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.net.Uri;

import com.galvotor.api.dto.LocationDTO;
import com.galvotor.api.dto.MeetingDTO;
import com.galvotor.api.dto.MeetingParticipantDTO;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.db.GalvotorDatabase;

import java.util.ArrayList;
import java.util.List;

public class MeetingHandler extends BaseHandler {
    private String mTimezone;

    public MeetingHandler(Config syncConfig) {
        super(syncConfig);

        mTimezone = syncConfig.getConference().getTimezone();
    }

    public ArrayList<ContentProviderOperation> parse(List<MeetingDTO> meetings) {
        ArrayList<ContentProviderOperation> operations =
                new ArrayList<ContentProviderOperation>();

        // The events URI is built once and reused for every insert in the batch.
        Uri uri = buildUri(ConferenceProvider.BASE_EVENTS_URI);

        for (MeetingDTO meeting : meetings) {
            ContentProviderOperation.Builder builder =
                    ContentProviderOperation.newInsert(uri);
            builder.withValues(getContentValues(meeting));
            operations.add(builder.build());

            // New participant and item handlers are created per meeting from the same sync config;
            // their operations are appended right after that meeting's event insert.
            ParticipantHandler handler = new ParticipantHandler(getSyncConfig());
            operations.addAll(handler.parse(meeting));

            MeetingItemHandler meetingItemHandler = new MeetingItemHandler(getSyncConfig());
            operations.addAll(meetingItemHandler.parse(meeting));
        }

        return operations;
    }

    public ContentValues getContentValues(MeetingDTO meeting) {
        ContentValues values = new ContentValues();

        // The id is negated, e.g. meeting 15 becomes event row -15. ParticipantHandler and
        // MeetingItemHandler negate it too, so the rows for one meeting share that key.
        values.put("_id", -meeting.id);
        values.put("start", meeting.start);
        values.put("finish", meeting.finish);

        LocationDTO location = meeting.location;
        // Without a location, both columns are written as explicit nulls rather than left out of
        // the values.
        if (location != null) {
            values.put("location", location.name);
            values.put("location_id", location.id);
        }
        else {
            values.putNull("location");
            values.putNull("location_id");
        }

        values.put("is_meeting", true);
        values.putNull("track_id");
        values.put("meeting_state", meeting.state);

        // set the attendee_state so we can find out if this meeting is in the user's
        // "my meeting" list

        long userId = getSyncConfig().getUserId();

        // attendee_state is set only for a participant whose type maps to 2 in TYPES and whose id
        // equals the synced user's id. If none matches, the column is not put at all; if several
        // match, the last one wins.
        for (MeetingParticipantDTO participant : meeting.participants) {
            if (GalvotorDatabase.TYPES.get(participant.type) == 2 &&
                    participant.id == userId) {
                values.put("attendee_state", participant.state);
            }
        }

        return values;
    }

}
