/*
 * Manages the feature records that serve as location names for events. Features are written from
 * DTOs in one batch, read back as Feature objects or as a name list ordered by name, deleted by
 * id, and synced from one page of SyncLocationsJob. The sync runs only when the given server time
 * compares as newer than the recorded one.
 */
package com.galvotor.models;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

import com.galvotor.api.dto.FeatureDTO;
import com.galvotor.beanhandlers.FeatureHandler;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.jobs.SyncJob;
import com.galvotor.jobs.SyncLocationsJob;
import com.galvotor.models.gen.BaseFeature;
import com.galvotor.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class Feature extends BaseFeature {
    private static final String TAG = Feature.class.getSimpleName();

    public Feature() {
    }

    /**
     * Declares no exception, unlike the other writers: RemoteException and
     * OperationApplicationException are caught here, so the notify is skipped whenever the batch
     * throws.
     */
    public static void createOrUpdate(Config syncConfig, List<FeatureDTO> dtos) {
        FeatureHandler handler = new FeatureHandler(syncConfig);
        ArrayList<ContentProviderOperation> ops = handler.parse(dtos);

        try {
            syncConfig.getContext().getContentResolver()
                    .applyBatch("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", ops);
            syncConfig.getContext().getContentResolver().notifyChange(ConferenceProvider.BASE_FEATURES_URI, null,
                    false);
        } catch (RemoteException e) {
            // Ignored
        } catch (OperationApplicationException e) {
        }
    }

    public static List<String> getFeatureNames(Config config) {
        List<String> names = new ArrayList<String>();
        Uri uri = config.buildUri(ConferenceProvider.BASE_FEATURES_URI);
        ContentResolver contentResolver = config.getContentResolver();
        // Sorted by name; Event.findForEditing puts this list after a blank first entry.
        Cursor cursor = contentResolver.query(uri, ConferenceProvider.BASE_FEATURES_PROJECTION, null, null, "name");

        // A null cursor yields an empty list.
        if (cursor != null) {
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex("name"));
                names.add(name);
            }

            cursor.close();
        }

        return names;
    }

    public static Feature findById(Config config, Long id) {
        // The id is compared as text against UPPER(_id), and a limit=1 query parameter goes to the
        // provider along with the name ordering.
        final String where = "UPPER(_id) = ?";
        String[] selectionArgs = { id.toString() };
        Uri uri = config.buildUri(ConferenceProvider.BASE_FEATURES_URI);
        uri = uri.buildUpon().appendQueryParameter("limit", "1").build();
        ContentResolver contentResolver = config.getContentResolver();
        Cursor cursor = contentResolver.query(uri, ConferenceProvider.BASE_FEATURES_PROJECTION, where, selectionArgs,
                "name");
        return Feature.createFromCursor(cursor);
    }

    public static Feature createFromCursor(Cursor cursor) {
        Feature result = null;

        // This version closes the cursor itself, so callers must not use it afterward; a null
        // cursor or one with no rows gives null, and with several rows the last one wins.
        if (cursor != null) {
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                result = new Feature();
                result.initFromCursor(cursor);
            }

            cursor.close();
        }

        return result;
    }

    public static void delete(Config config, List<Long> ids) throws Exception {
        // All deletes share one batch and one notification; nothing runs for an empty list.
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

        for (Long id : ids) {
            ArrayList<ContentProviderOperation> deleteOps = Feature.getDeleteOperations(config, id);
            ops.addAll(deleteOps);
        }

        if (!ops.isEmpty()) {
            ContentResolver contentResolver = config.getContentResolver();
            contentResolver.applyBatch("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", ops);
            contentResolver.notifyChange(ConferenceProvider.BASE_FEATURES_URI, null, false);
        }
    }

    public static ArrayList<ContentProviderOperation> getDeleteOperations(Config config, Long id) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        Uri uri = config.buildUri(ConferenceProvider.BASE_FEATURES_URI);
        // Only the features row is removed; no Item cleanup operations are added here.
        ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(uri);
        final String where = "_id = ?";
        final String[] selectionArgs = new String[] { id.toString() };
        builder.withSelection(where, selectionArgs);
        ops.add(builder.build());

        return ops;
    }

    public static void sync(Config config, String lastUpdatedOn) throws Exception {
        String lastUpdated = ZSyncResult.getLastUpdatedRecordTime(config, SyncLocationsJob.class);

        // Unlike the event and exhibitor syncs, only page 1 is fetched, with no paging loop.
        if (DateUtils.compare(lastUpdatedOn, lastUpdated) == 1) {
            SyncJob syncJob = new SyncLocationsJob(config, 1, lastUpdated);
            syncJob.execute();
        }
    }
}
