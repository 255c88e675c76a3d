/*
 * Builds feature insert operations from two sources. A plain list of feature DTOs becomes one
 * insert per named feature, reusing the data source and map ids of any stored feature with the
 * same id. A map DTO first yields a delete of every feature row for that map. That is followed by
 * one insert per feature parsed from each data source's feature collection JSON, named from the
 * feature's properties.
 */
package com.galvotor.beanhandlers;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.galvotor.api.Galvotor;
import com.galvotor.api.dto.DataSourceDTO;
import com.galvotor.api.dto.FeatureCollectionDTO;
import com.galvotor.api.dto.FeatureDTO;
import com.galvotor.api.dto.FeaturePropertiesDTO;
import com.galvotor.api.dto.MapDTO;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.models.Feature;

import java.util.ArrayList;
import java.util.List;

public class FeatureHandler extends BaseHandler {

    public FeatureHandler(Config syncConfig) {
        super(syncConfig);
    }

    public ArrayList<ContentProviderOperation> parse(List<FeatureDTO> featureDTOs) {
        final ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

        final Uri uri = buildUri(ConferenceProvider.BASE_FEATURES_URI);

        for (FeatureDTO dto : featureDTOs) {
            // Features with a null or empty name get no insert at all.
            if (TextUtils.isEmpty(dto.name)) {
                continue;
            }

            ContentProviderOperation.Builder opBuilder = ContentProviderOperation.newInsert(uri);
            ContentValues values = getContentValues(dto);
            opBuilder.withValues(values);
            ops.add(opBuilder.build());
        }

        return ops;
    }

    public ContentValues getContentValues(FeatureDTO dto) {
        ContentValues values = new ContentValues();
        values.put("_id", dto.id);
        values.put("name", dto.name);

        // Keep data_source_id and map_id from the existing feature record, if any
        Feature feature = Feature.findById(getSyncConfig(), dto.id);
        // When no stored feature exists, the two columns are left out of the values rather than
        // set to null.
        if (feature != null) {
            values.put("data_source_id", feature.getDataSourceId());
            values.put("map_id", feature.getMapId());
        }

        return values;
    }

    public ArrayList<ContentProviderOperation> parse(MapDTO mapDTO) {
        final ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

        final Uri uri = buildUri(ConferenceProvider.BASE_FEATURES_URI);

        // The delete comes before the inserts, so when the list is applied in order it clears the
        // map's old features without removing the new ones.
        ContentProviderOperation.Builder opBuilder = ContentProviderOperation.newDelete(uri);
        opBuilder.withSelection("features.map_id = ?", new String[]{String.valueOf(mapDTO.id)});
        ops.add(opBuilder.build());

        for (DataSourceDTO dataSource : mapDTO.dataSources) {
            String json = dataSource.featuresJson;

            // A data source with null or empty featuresJson contributes nothing. JSON that parses
            // to null, or that has no features list, is skipped too.
            if (!TextUtils.isEmpty(json)) {
                // Gson comes from the Galvotor API object for this config rather than being built
                // locally.
                Galvotor galvotorApi = Galvotor.getInstance(getSyncConfig());
                Gson gson = galvotorApi.getGsonInstance();
                FeatureCollectionDTO featureCollection =
                        gson.fromJson(json, FeatureCollectionDTO.class);
                if (featureCollection != null && featureCollection.features != null) {
                    for (FeatureDTO feature : featureCollection.features) {
                        opBuilder = ContentProviderOperation.newInsert(uri);
                        ContentValues values = getContentValues(mapDTO, feature, dataSource);
                        opBuilder.withValues(values);
                        ops.add(opBuilder.build());
                    }
                }
            }
        }

        return ops;
    }

    public ContentValues getContentValues(MapDTO map, FeatureDTO featureDTO, DataSourceDTO dataSource) {
        ContentValues values = new ContentValues();

        // A feature without properties gets no _id from them and ends up with a null name.
        if (featureDTO.properties != null) values.put("_id", featureDTO.properties.id);
        // Here data_source_id and map_id come from the DTOs, unlike the list overload, which
        // copies them from the stored row.
        values.put("data_source_id", dataSource.id);
        values.put("map_id", map.id);

        FeaturePropertiesDTO properties = featureDTO.properties;
        String name = null;
        // Name precedence is displayValue, then boothName, then the feature's own name. For
        // example, an empty displayValue and a boothName of "B12" give the name "B12".
        if (properties != null) {
            if (!TextUtils.isEmpty(properties.displayValue)) {
                name = properties.displayValue;
            } else if (!TextUtils.isEmpty(properties.boothName)) {
                name = properties.boothName;
            } else if (!TextUtils.isEmpty(featureDTO.name)) {
                name = featureDTO.name;
            }
        }
        // An explicit null is stored when no candidate is non-empty, which includes the case where
        // properties is null.
        if (!TextUtils.isEmpty(name)) values.put("name", name);
        else values.putNull("name");

        return values;
    }
}
