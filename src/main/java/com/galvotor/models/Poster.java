/*
 * Handles poster detail lookup, batch writes, cascading deletes and two sync paths against the
 * conference provider. findById appends the id to the detail URI, and createFromCursor returns
 * null when no row comes back. A delete removes the poster row, its poster-group link rows and its
 * item rows. sync pages SyncPostersJob up to five times. syncMyPosters runs one network job that
 * is gated by its own stored timestamp. SORT_OPTIONS and getSortDisplayOptions line up by
 * position.
 */
package com.galvotor.models;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;

import com.galvotor.R;
import com.galvotor.api.dto.PosterDTO;
import com.galvotor.api.utils.StringUtils;
import com.galvotor.beanhandlers.PosterHandler;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.jobs.SyncJob;
import com.galvotor.jobs.SyncMyPostersFromNetworkJob;
import com.galvotor.jobs.SyncPostersJob;
import com.galvotor.models.gen.BasePoster;
import com.galvotor.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class Poster extends BasePoster {
    private static final String TAG = "Poster";
    public static final ArrayList<String> SORT_OPTIONS = new ArrayList<>();

    /**
     * The order is title, company, updated, which maps to the display value, institution and
     * updated clauses in SORT_OPTIONS.
     */
    public static String[] getSortDisplayOptions(Config config) {
        return new String[]{config.t(R.string.poster_title),
                            config.t(R.string.poster_company_one),
                            config.t(R.string.item_updated)};
    }

    public static Poster findById(Config config, long id) {
        ContentResolver resolver = config.getContentResolver();
        // The id goes into the path, for example id 15 gives ".../15", so the query needs no
        // selection.
        Uri uri = ContentUris.withAppendedId(ConferenceProvider.POSTER_DETAIL_URI, id);
        uri = config.buildUri(uri);

        Cursor cursor = resolver.query(uri, ConferenceProvider.POSTER_DETAIL_PROJECTION, null, null, null);
        Poster poster = createFromCursor(cursor);
        cursor.close();
        return poster;
    }

    /**
     * A new Poster is built for each row, so the last row wins. With no rows the result is null,
     * unlike Note.createFromCursor.
     */
    public static Poster createFromCursor(Cursor cursor) {
        Poster poster = null;
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            poster = new Poster();
            poster.initFromCursor(cursor);
            cursor.moveToNext();
        }
        return poster;
    }

    /**
     * Joins group names and location with " - ", for example "Group A - Hall 2".
     */
    public String getGroupAndLocation() {
        List<String> members = new ArrayList<>();
        members.add(getGroupNames());
        members.add(getLocation());
        return StringUtils.join(members, " - ");
    }

    public static void createOrUpdate(Config config, PosterDTO dto) throws Exception {
        List<PosterDTO> dtos = new ArrayList<>();
        dtos.add(dto);
        createOrUpdate(config, dtos);
    }

    /**
     * Parses the DTOs into one batch, applies it only when non-empty, and always notifies the
     * posters URI.
     */
    public static void createOrUpdate(Config config, List<PosterDTO> dtos) throws Exception {
        PosterHandler handler = new PosterHandler(config);
        ArrayList<ContentProviderOperation> operations = handler.parse(dtos);

        ContentResolver resolver = config.getContext().getContentResolver();

        if (!operations.isEmpty()) {
            resolver.applyBatch("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", operations);
        }
        resolver.notifyChange(ConferenceProvider.BASE_POSTERS_URI, null, false);
    }

    public static void delete(Config config, List<Long> ids) throws Exception {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();

        for (Long id : ids) {
            operations.addAll(getDeleteOperations(config, id));
        }

        // An empty id list applies nothing and sends no notification.
        if (!operations.isEmpty()) {
            config.getContentResolver()
                    .applyBatch("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", operations);
            config.getContentResolver().notifyChange(ConferenceProvider.BASE_POSTERS_URI, null, false);
        }
    }

    /**
     * Builds the per-poster cascade: the poster row, then its group links, then the shared item
     * rows.
     */
    public static ArrayList<ContentProviderOperation> getDeleteOperations(Config config, Long id) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();

        Uri uri = config.buildUri(ConferenceProvider.BASE_POSTERS_URI);
        ContentProviderOperation.Builder operation = ContentProviderOperation.newDelete(uri);
        String selection = "_id = ?";
        String[] selectionArgs = {id.toString()};
        operation.withSelection(selection, selectionArgs);
        operations.add(operation.build());

        operation = ContentProviderOperation.newDelete(config.buildUri(ConferenceProvider.BASE_POSTERS_GROUPS_URI));
        selection = "poster_id = ?";
        String[] selectionArgs2 = {id.toString()};
        operation.withSelection(selection, selectionArgs2);
        operations.add(operation.build());

        // 7 is the item type of posters
        operations.addAll(Item.getDeleteOperations(config, id, 7));

        return operations;
    }

    public static void sync(Config config, String itemLastUpdatedRecordTime) throws Exception {
        String lastUpdatedRecordTime = ZSyncResult.getLastUpdatedRecordTime(config, SyncPostersJob.class);

        if (DateUtils.compare(itemLastUpdatedRecordTime, lastUpdatedRecordTime) == 1) {
            int tries = 5;
            // Pages 1 to 5 all use the same stored timestamp; paging stops at the first page that
            // downloads zero or fewer records.
            for (int i = 1; i <= tries; i++) {
                SyncJob syncJob = new SyncPostersJob(config, i, lastUpdatedRecordTime);
                syncJob.execute();
                int downloaded = syncJob.getDownloadCount();
                if (downloaded <= 0) {
                    break;
                }
            }
        }
    }

    /**
     * Reads the stored time keyed by SyncMyPostersFromNetworkJob, separate from the time used by
     * sync, and runs the job once without a page number.
     */
    public static void syncMyPosters(Config config, String itemLastUpdatedRecordTime) throws Exception {
        String lastUpdatedRecordTime = ZSyncResult.getLastUpdatedRecordTime(config, SyncMyPostersFromNetworkJob.class);

        if (DateUtils.compare(itemLastUpdatedRecordTime, lastUpdatedRecordTime) == 1) {
            SyncMyPostersFromNetworkJob syncJob = new SyncMyPostersFromNetworkJob(config);
            syncJob.execute();
        }
    }

    static {
        SORT_OPTIONS.add("UPPER(items.display_value) ASC");

        // Pairs with the company label; the institution column is what gets sorted.
        SORT_OPTIONS.add("UPPER(posters.institution) ASC");

        // Newest first, with display value breaking ties.
        SORT_OPTIONS.add("items.updated_on DESC, " +
                         "UPPER(items.display_value) ASC");
    }
}
