/*
 * Expands each event DTO into the operations for the event row and its related data. For every
 * event, parse appends in order the event insert, tag ops from ItemTagHandler, speaker ops, track
 * ops and the generic item ops from EventItemHandler. Each of these handlers is built from the
 * same config. The constructor also reads the conference timezone from the config.
 */
package com.galvotor.beanhandlers;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.net.Uri;

import com.galvotor.api.dto.EventDTO;
import com.galvotor.api.dto.LocationDTO;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;

import java.util.ArrayList;
import java.util.List;

public class EventHandler extends BaseHandler {

    private String mTimezone;

    public EventHandler(Config syncConfig) {
        super(syncConfig);

        // getConference() must return non-null when the handler is constructed.
        mTimezone = syncConfig.getConference().getTimezone();
    }

    public ArrayList<ContentProviderOperation> parse(List<EventDTO> eventDTOs) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        Uri uri = buildUri(ConferenceProvider.BASE_EVENTS_URI);

        // eventDTOs must be non-null; an empty list yields no ops.
        for (EventDTO eventDTO : eventDTOs) {
            ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(uri);
            builder.withValues(getContentValues(eventDTO));
            ops.add(builder.build());

            ItemTagHandler itemTagsHandler = new ItemTagHandler(getSyncConfig());
            // Tags are attached with type id 4, the same z_type_id that EventItemHandler writes
            // for the event's item row.
            ops.addAll(itemTagsHandler.parse(eventDTO.id, 4, eventDTO.tags));

            SpeakerHandler speakerHandler = new SpeakerHandler(getSyncConfig());
            ops.addAll(speakerHandler.parse(eventDTO));

            TrackHandler trackHandler = new TrackHandler(getSyncConfig());
            ops.addAll(trackHandler.parse(eventDTO));

            EventItemHandler eventItemHandler = new EventItemHandler(getSyncConfig());
            ops.addAll(eventItemHandler.parse(eventDTO));
        }

        return ops;
    }

    public ContentValues getContentValues(EventDTO eventDTO) {
        ContentValues values = new ContentValues();
        values.put("_id", eventDTO.id);
        values.put("start", eventDTO.start);
        values.put("finish", eventDTO.finish);

        LocationDTO location = eventDTO.location;

        // A missing location stores NULL in both location columns instead of failing.
        if (location != null) {
            values.put("location", location.name);
            values.put("location_id", location.id);
        } else {
            values.putNull("location");
            values.putNull("location_id");
        }

        if (eventDTO.track == null) {
            values.putNull("track_id");
        } else {
            values.put("track_id", eventDTO.track.id);
        }

        values.put("survey_id", eventDTO.surveyId);
        // Every row written by this handler is marked as not a meeting.
        values.put("is_meeting", false);
        values.put("parent_id", eventDTO.parentId);
        values.put("hash_tags", eventDTO.hashtags);

        return values;
    }
}
