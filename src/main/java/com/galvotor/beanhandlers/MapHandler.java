/*
 * Replaces all maps. It emits a delete with no selection on the maps URI, then for each map an
 * insert of its row followed by FeatureHandler's delete-and-insert operations for that map's
 * features.
 */
package com.galvotor.beanhandlers;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.net.Uri;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.galvotor.api.dto.MapDTO;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;

import java.util.ArrayList;
import java.util.List;

public class MapHandler extends BaseHandler {
    public MapHandler(Config syncConfig) {
        super(syncConfig);
    }

    public ArrayList<ContentProviderOperation> parse(List<MapDTO> mapDTOs) {
        final ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

        final Uri uri = buildUri(ConferenceProvider.BASE_MAPS_URI);

        // delete all
        ContentProviderOperation.Builder opBuilder = ContentProviderOperation.newDelete(uri);
        ops.add(opBuilder.build());

        for (MapDTO dto : mapDTOs) {
            opBuilder = ContentProviderOperation.newInsert(uri);
            ContentValues values = getContentValues(dto);
            opBuilder.withValues(values);
            ops.add(opBuilder.build());

            FeatureHandler featureHandler = new FeatureHandler(getSyncConfig());
            // Feature operations come right after their map's insert, so each map's row and its
            // features stay grouped in the list.
            ops.addAll(featureHandler.parse(dto));
        }
        return ops;
    }

    public ContentValues getContentValues(MapDTO dto) {
        ContentValues values = new ContentValues();

        // A new Gson is built on each call with lower-case-with-underscores naming, so the stored
        // json uses snake_case keys; for example, a field named displayValue is written as
        // display_value.
        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

        values.put("_id", dto.id);
        values.put("name", dto.displayValue);
        values.put("updated_on", dto.updatedOn);
        values.put("facet", dto.facet);
        values.put("json", gson.toJson(dto));

        return values;
    }

}
