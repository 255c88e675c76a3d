/*
 * Converts poster DTOs into operations. Each poster gets an insert on the posters URI, followed by
 * its dependent operations in a fixed order: item tags with type id 7, group links, event links
 * and finally the item row. All helpers receive the same sync config. The poster id is used
 * unnegated throughout, unlike meeting ids.
 */
package com.galvotor.beanhandlers;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.net.Uri;

import com.galvotor.api.dto.LocationDTO;
import com.galvotor.api.dto.PosterDTO;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;

import java.util.ArrayList;
import java.util.List;

public class PosterHandler extends BaseHandler {
    public PosterHandler(Config syncConfig) {
        super(syncConfig);
    }

    public ArrayList<ContentProviderOperation> parse(List<PosterDTO> posters) {
        ArrayList<ContentProviderOperation> operations =
                new ArrayList<ContentProviderOperation>();

        Uri uri = buildUri(ConferenceProvider.BASE_POSTERS_URI);

        for (PosterDTO poster : posters) {
            ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(uri);
            builder.withValues(getContentValues(poster));
            operations.add(builder.build());

            // insert the item tags, too

            ItemTagHandler itemTagHandler = new ItemTagHandler(getSyncConfig());
            // Type id 7 is the same value PosterItemHandler writes as z_type_id for posters.
            operations.addAll(itemTagHandler.parse(poster.id,
                    7, poster.tags));

            // Group links are rebuilt before the event links and the item row for the same poster.
            PosterGroupHandler groupHandler = new PosterGroupHandler(getSyncConfig());
            operations.addAll(groupHandler.parse(poster));

            PosterEventHandler eventHandler = new PosterEventHandler(getSyncConfig());
            operations.addAll(eventHandler.parse(poster));

            PosterItemHandler posterItemHandler = new PosterItemHandler(getSyncConfig());
            operations.addAll(posterItemHandler.parse(poster));
        }

        return operations;
    }

    public ContentValues getContentValues(PosterDTO poster) {
        ContentValues values = new ContentValues();

        values.put("_id", poster.id);
        values.put("institution", poster.institution);
        // group_names is a display string derived from the poster by
        // GroupHandler.getGroupDisplayValue.
        values.put("group_names", GroupHandler.getGroupDisplayValue(poster));

        LocationDTO location = poster.location;
        // Without a location, both columns are written as explicit nulls rather than left out.
        if (location != null) {
            values.put("location", location.name);
            values.put("location_id", location.id);
        } else {
            values.putNull("location");
            values.putNull("location_id");
        }

        return values;
    }
}
