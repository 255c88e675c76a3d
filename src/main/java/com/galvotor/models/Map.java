/*
 * Loads, stores and deletes map rows and their features through the conference provider. Two
 * methods are exposed to WebView JavaScript with @JavascriptInterface, so page script can read the
 * map's JSON and the tile URI. findById queries one row and passes the cursor to createFromCursor.
 * createOrUpdate and delete apply operation batches and notify the maps URI. sync compares the
 * server update time with the last maps sync and starts the tile and map jobs.
 */
package com.galvotor.models;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.webkit.JavascriptInterface;

import com.galvotor.api.dto.MapDTO;
import com.galvotor.beanhandlers.MapHandler;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.jobs.SyncMapTilesJob;
import com.galvotor.jobs.SyncMapsJob;
import com.galvotor.models.gen.BaseMap;
import com.galvotor.util.DateUtils;
import com.galvotor.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Map extends BaseMap {
    private static final String TAG = "Map";

    /**
     * A single ORDER BY clause that groups maps by facet.
     */
    public static final List<String> SORT_OPTIONS = new ArrayList<String>();

    public static final String TILE_MAP_DATA_SOURCE = "TileMapDataSource";
    public static final String MAP_BUZZ_MAP_DATA_SOURCE = "MapBuzzMapDataSource";
    public static final String EXHIBITOR_MAP_DATA_SOURCE = "ExhibitorMapDataSource";

    static {
        SORT_OPTIONS.add("maps.facet ASC");
    }


    /**
     * Turns a facet code into a display heading; for example, "CONFERENCE_EVENTS" becomes "Venue
     * Maps". Any unlisted code returns null. facet must be non-null, since equals is called on it.
     */
    public static String getFriendlyFacetName(String facet) {
        String name;
        if (facet.equals("PERSONAL")) {
            name = "Personal Maps";
        } else if (facet.equals("PERSONAL_EVENTS")) {
            name = "Personal Event Maps";
        } else if (facet.equals("CONFERENCE_EVENTS")) {
            name = "Venue Maps";
        } else if (facet.equals("CONFERENCE_LOCAL_GUIDE")) {
            name = "Local Guides";
        } else if (facet.equals("CONFERENCE_ATTENDEE")) {
            name = "Attendee Maps";
        } else if (facet.equals("CONFERENCE_EXHIBITOR")) {
            name = "Exhibition Hall Maps";
        } else if (facet.equals("CONFERENCE_BOOTH")) {
            name = "Booth Maps";
        } else {
            name = null;
        }
        return name;
    }

    /**
     * Callable from JavaScript. Returns the inherited JSON unchanged and logs it at verbose level
     * on each call.
     */
    @Override
    @JavascriptInterface
    public String getJson() {
        String json = super.getJson();

        Log.v(TAG, "JSON = " + json);

        return json;
    }



    /**
     * Gives JavaScript the tile provider URI as a string, not passed through config.buildUri.
     */
    @JavascriptInterface
    public String getBaseUri() {
        return ConferenceProvider.TILES_URI.toString();
    }

    /**
     * Appends mapId to the maps URI before buildUri and queries that single row. Returns null when
     * no row matches. The cursor is closed here, after reading.
     */
    public static Map findById(Config config, long mapId) {
        ContentResolver resolver = config.getContentResolver();

        Uri uri = ContentUris.withAppendedId(ConferenceProvider.BASE_MAPS_URI, mapId);
        uri = config.buildUri(uri);

        Cursor c = resolver.query(uri,
                ConferenceProvider.BASE_MAPS_PROJECTION, null, null, null);

        Map m = createFromCursor(c);

        c.close();

        return m;
    }

    /**
     * Reads only the first row; an empty cursor gives null, not an empty Map.
     */
    public static Map createFromCursor(Cursor c) {
        Map m = null;

        if (c.getCount() > 0) {
            c.moveToFirst();

            m = new Map();
            m.initFromCursor(c);
        }

        return m;
    }

    /**
     * Failures of these two kinds are caught and not rethrown, so the notification is sent only
     * after a successful batch.
     */
    public static void createOrUpdate(Config config, List<MapDTO> mapDTOList) {
        MapHandler mapHandler = new MapHandler(config);
        ArrayList<ContentProviderOperation> ops = mapHandler.parse(mapDTOList);
        try {
            ContentResolver resolver = config.getContext().getContentResolver();
            resolver.applyBatch("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", ops);
            resolver.notifyChange(ConferenceProvider.BASE_MAPS_URI, null, false);
        } catch (RemoteException e) {
        } catch (OperationApplicationException e) {}
    }

    public static void delete(Config config, List<Long> mapIds) throws Exception {
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        for (Long mapId : mapIds) {
            ops.addAll(getDeleteOperations(config, mapId));
        }

        if (!ops.isEmpty()) {
            config.getContentResolver().applyBatch("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", ops);
            config.getContentResolver().notifyChange(ConferenceProvider.BASE_MAPS_URI, null, false);
        }
    }

    /**
     * Two deletes per map: the map row by _id, and every feature whose map_id matches. delete
     * gathers these for all ids into one batch.
     */
    public static ArrayList<ContentProviderOperation> getDeleteOperations(Config config, Long mapId) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        ContentProviderOperation.Builder op;

        Uri baseContentUri = config.buildUri(ConferenceProvider.BASE_MAPS_URI);
        op = ContentProviderOperation.newDelete(baseContentUri);
        op.withSelection("_id = ?", new String[]{mapId.toString()});
        ops.add(op.build());

        baseContentUri = config.buildUri(ConferenceProvider.BASE_FEATURES_URI);
        op = ContentProviderOperation.newDelete(baseContentUri);
        op.withSelection("map_id = ?", new String[]{mapId.toString()});
        ops.add(op.build());

        return ops;
    }

    /**
     * When updatedOn is later than the time stored for SyncMapsJob, tiles are synced before maps.
     */
    public static void sync(Config config, String updatedOn) throws Exception {
        String lastSyncTime = ZSyncResult.getLastUpdatedRecordTime(config, SyncMapsJob.class);
        int compareResult = DateUtils.compare(updatedOn, lastSyncTime);

        // 1: updatedOn is later than the last synced record
        if (compareResult == 1) {
            (new SyncMapTilesJob(config, true)).execute();
            (new SyncMapsJob(config, 1)).execute();
        }
    }
}
