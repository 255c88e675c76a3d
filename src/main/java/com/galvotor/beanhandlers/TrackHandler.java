/*
 * Turns an event's track into at most one insert on the conference tracks URI produced by
 * buildUri. Nothing is deleted first, so each event that carries the same track adds another
 * insert for it.
 */
package com.galvotor.beanhandlers;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.net.Uri;
import android.text.TextUtils;

import com.galvotor.api.dto.EventDTO;
import com.galvotor.api.dto.TrackDTO;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;

import java.util.ArrayList;

public class TrackHandler extends BaseHandler {

    public TrackHandler(Config syncConfig) {
        super(syncConfig);
    }

    public ArrayList<ContentProviderOperation> parse(EventDTO event) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        Uri uri = buildUri(ConferenceProvider.BASE_TRACKS_URI);

        // Insert the track of the event.
        TrackDTO track = event.track;
        // An event without a track yields an empty list.
        if (track != null) {
            ContentProviderOperation.Builder insertBuilder = ContentProviderOperation.newInsert(uri);
            ContentValues cv = getContentValues(track);
            insertBuilder.withValues(cv);
            operations.add(insertBuilder.build());
        }
        return operations;
    }

    public ContentValues getContentValues(TrackDTO track) {
        ContentValues values = new ContentValues();
        // Returns null for a null track; parse never reaches this case, because it checks for null
        // first.
        if (track == null) {
            values = null;
        } else {
            values.put("_id", track.id);
            values.put("name", track.name);
            values.put("position", track.position);
            String color = track.color;
            // A null or empty color falls back to grey, so a non-null track always gets a color
            // value; a track with color "" stores "#CCCCCC".
            if (TextUtils.isEmpty(color)) {
                color = "#CCCCCC";
            }
            values.put("color", color);
        }
        return values;
    }
}
