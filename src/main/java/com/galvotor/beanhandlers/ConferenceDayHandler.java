/*
 * Rebuilds the conference_days rows for one conference. parse deletes every day row with that
 * conference id, then inserts one row per entry in the DTO's days list. It writes to the
 * GalvotorProvider URI directly, without scoping it through buildUri.
 */
package com.galvotor.beanhandlers;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.net.Uri;

import com.galvotor.api.dto.ConferenceDTO;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.GalvotorProvider;

import java.util.ArrayList;

public class ConferenceDayHandler extends BaseHandler {

    public ConferenceDayHandler(Config config) {
        super(config);
    }

    // parse the days into conference_days records

    public ArrayList<ContentProviderOperation> parse(ConferenceDTO conferenceDTO) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        Uri uri = GalvotorProvider.BASE_CONFERENCE_DAYS_URI;

        // Delete any existing conference days for this one.

        ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(uri);
        // The selection is qualified with the table name, so the column is matched as
        // conference_days.conference_id.
        builder.withSelection("conference_days.conference_id = ?", new String[] { String.valueOf(conferenceDTO.id) });
        ops.add(builder.build());

        // Add the ones for this conference.

        for (String day : conferenceDTO.days) {
            builder = ContentProviderOperation.newInsert(uri);
            ContentValues values = getContentValues(conferenceDTO, day);
            builder.withValues(values);
            ops.add(builder.build());
        }

        return ops;
    }

    public ContentValues getContentValues(ConferenceDTO conferenceDTO, String day) {
        ContentValues values = new ContentValues();
        values.put("conference_id", conferenceDTO.id);
        values.put("day", day);

        return values;
    }
}
