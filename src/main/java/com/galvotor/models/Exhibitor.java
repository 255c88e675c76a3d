/*
 * Connects exhibitor records to the conference content provider in the same pattern used for
 * events. DTOs are parsed by ExhibitorHandler into operations applied as one batch. Lookups turn a
 * Cursor into an Exhibitor, and deletes add Item cleanup operations. sync pages through
 * SyncExhibitorsJob while syncMyExhibitors runs one network job, each only when the given server
 * time compares as newer than the recorded one. Two sort lists serve the plain and sponsor
 * listings.
 */
package com.galvotor.models;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;

import com.galvotor.R;
import com.galvotor.api.dto.ExhibitorDTO;
import com.galvotor.beanhandlers.ExhibitorHandler;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.jobs.SyncExhibitorsJob;
import com.galvotor.jobs.SyncJob;
import com.galvotor.jobs.SyncMyExhibitorsFromNetworkJob;
import com.galvotor.models.gen.BaseExhibitor;
import com.galvotor.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class Exhibitor extends BaseExhibitor {
    /**
     * ORDER BY clauses in the same order as the three labels from getSortDisplayOptions: name,
     * booth, updated.
     */
    public static final ArrayList<String> SORT_OPTIONS;
    /**
     * Same clauses as SORT_OPTIONS with sponsorship position placed first, matching the four
     * labels from getSponsorSortDisplayOptions.
     */
    public static final ArrayList<String> SPONSOR_SORT_OPTIONS;
    private static final String TAG = Exhibitor.class.getSimpleName();

    static {
        SORT_OPTIONS = new ArrayList<String>();
        SORT_OPTIONS.add("UPPER(items.sort_value) ASC");
        // UPPER(booth) IS NULL gives 0 for exhibitors with a booth, so they sort ahead of those
        // without one; ties fall back to the sort value.
        SORT_OPTIONS.add("UPPER(exhibitors.booth) IS NULL, exhibitors.booth ASC, UPPER(items.sort_value) ASC");
        SORT_OPTIONS.add("items.updated_on DESC, UPPER(items.sort_value) ASC");

        SPONSOR_SORT_OPTIONS = new ArrayList<String>();
        SPONSOR_SORT_OPTIONS.add("sponsorships.position ASC, UPPER(items.sort_value) ASC");
        SPONSOR_SORT_OPTIONS.add("UPPER(items.sort_value) ASC");
        SPONSOR_SORT_OPTIONS.add("UPPER(exhibitors.booth) IS NULL, exhibitors.booth ASC, UPPER(items.sort_value) ASC");
        SPONSOR_SORT_OPTIONS.add("items.updated_on DESC, UPPER(items.sort_value) ASC");

    }

    public Exhibitor() {
        super();
    }

    public static String[] getSortDisplayOptions(Config config) {
        return new String[]{config.t(R.string.company_name), config.t(R.string.booth_one), config.t(R.string.item_updated)};
    }

    public static String[] getSponsorSortDisplayOptions(Config config) {
        return new String[]{config.t(R.string.sponsorship_one), config.t(R.string.company_name), config.t(R.string
                .booth_one), config.t(R.string.item_updated)};
    }

    public static Exhibitor findById(Config config, long id) {
        ContentResolver contentResolver = config.getContentResolver();
        Uri uri = ConferenceProvider.EXHIBITOR_DETAIL_URI;
        uri = ContentUris.withAppendedId(uri, id);
        uri = config.buildUri(uri);
        // The id is carried in the URI path; the result is null when no row comes back.
        Cursor cursor = contentResolver.query(uri, ConferenceProvider.EXHIBITOR_DETAIL_PROJECTION, null, null, null);
        Exhibitor exhibitor = Exhibitor.createFromCursor(cursor);
        cursor.close();
        return exhibitor;
    }

    public static Exhibitor createFromCursor(Cursor cursor) {
        Exhibitor result = null;

        // Every row replaces result, so the last row wins; an empty cursor yields null.
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            result = new Exhibitor();
            result.initFromCursor(cursor);
        }

        return result;
    }

    public static void createOrUpdate(Config config, ExhibitorDTO dto) throws Exception {
        List<ExhibitorDTO> dtos = new ArrayList<ExhibitorDTO>();
        dtos.add(dto);
        createOrUpdate(config, dtos);
    }

    /**
     * All DTOs become one batch of operations; the exhibitors URI is notified even when nothing
     * was applied.
     */
    public static void createOrUpdate(Config config, List<ExhibitorDTO> dtos) throws Exception {
        ExhibitorHandler beanHandler = new ExhibitorHandler(config);
        ArrayList<ContentProviderOperation> ops = beanHandler.parse(dtos);
        ContentResolver contentResolver = config.getContext().getContentResolver();

        if (!ops.isEmpty()) {
            contentResolver.applyBatch("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", ops);
        }

        contentResolver.notifyChange(ConferenceProvider.BASE_EXHIBITORS_URI, null, false);
    }

    public static void delete(Config config, List<Long> exhibitorIds) throws Exception {
        // Operations for all ids go into a single batch; an empty id list runs nothing and sends
        // no notification.
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

        for (Long exhibitorId : exhibitorIds) {
            ArrayList<ContentProviderOperation> deleteOps = Exhibitor.getDeleteOperations(config, exhibitorId);
            ops.addAll(deleteOps);
        }

        if (!ops.isEmpty()) {
            ContentResolver contentResolver = config.getContentResolver();
            contentResolver.applyBatch("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", ops);
            contentResolver.notifyChange(ConferenceProvider.BASE_EXHIBITORS_URI, null, false);
        }
    }

    public static ArrayList<ContentProviderOperation> getDeleteOperations(Config config, Long exhibitorId) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        Uri uri = config.buildUri(ConferenceProvider.BASE_EXHIBITORS_URI);
        ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(uri);
        String where = "_id = ?";
        final String[] selectionArgs = { exhibitorId.toString() };
        builder.withSelection(where, selectionArgs);
        ops.add(builder.build());

        // The exhibitor row's delete is followed by Item's delete operations for the same id with
        // type 3, all in one batch.
        ArrayList<ContentProviderOperation> cascadeOps = Item.getDeleteOperations(config, exhibitorId, 3);
        ops.addAll(cascadeOps);

        return ops;
    }

    public static void sync(Config config, String lastUpdatedOn) throws Exception {
        String lastUpdated = ZSyncResult.getLastUpdatedRecordTime(config, SyncExhibitorsJob.class);

        // Runs only when DateUtils.compare returns exactly 1 for the given time against the one
        // recorded for SyncExhibitorsJob.
        if (DateUtils.compare(lastUpdatedOn, lastUpdated) == 1) {
            // Fetches up to five pages with the same lastUpdated, and stops at the first page that
            // downloads nothing.
            for (int pageNum = 1; pageNum <= 5; pageNum++) {
                SyncJob syncJob = new SyncExhibitorsJob(config, pageNum, lastUpdated);
                syncJob.execute();

                if (syncJob.getDownloadCount() <= 0) {
                    // Stop paging once a page brings nothing new.
                    return;
                }
            }
        }
    }

    public static void syncMyExhibitors(Config config, String lastUpdatedOn) throws Exception {
        String lastUpdated = ZSyncResult.getLastUpdatedRecordTime(config, SyncMyExhibitorsFromNetworkJob.class);

        // This check uses the time recorded for SyncMyExhibitorsFromNetworkJob, which is tracked
        // apart from the full exhibitor sync.
        if (DateUtils.compare(lastUpdatedOn, lastUpdated) == 1) {
            SyncMyExhibitorsFromNetworkJob syncJob = new SyncMyExhibitorsFromNetworkJob(config);
            syncJob.execute();
        }
    }
}
