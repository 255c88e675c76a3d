/*
 * Finds, stores, deletes and pages through sync for notes in the conference provider. Both finders
 * query the notes URI and pass the cursor to createFromCursor, which always returns a Note, even
 * an empty one. createOrUpdate and delete apply ContentProviderOperation batches and notify the
 * base notes URI. sync fetches up to five pages and stops at the first page that downloads
 * nothing. SORT_OPTIONS and getSortDisplayOptions list their entries in the same order, so a
 * chosen label index picks the matching SQL clause.
 */
package com.galvotor.models;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.galvotor.R;
import com.galvotor.api.dto.NoteDTO;
import com.galvotor.beanhandlers.NoteHandler;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.jobs.SyncJob;
import com.galvotor.jobs.SyncNotesJob;
import com.galvotor.models.gen.BaseNote;
import com.galvotor.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class Note extends BaseNote {
    private static final String TAG = "Note";
    public static final ArrayList<String> SORT_OPTIONS = new ArrayList<>();

    /**
     * Index 0 is the content label and index 1 the updated label, matching the SORT_OPTIONS
     * positions.
     */
    public static String[] getSortDisplayOptions(Config config) {
        return new String[]{config.t(R.string.note_content),
                            config.t(R.string.item_updated)};
    }

    public static Note findById(Config config, long id) {
        ContentResolver resolver = config.getContentResolver();
        String selection = "notes._id = ?";
        String[] selectionArgs = {Long.toString(id)};

        Uri uri = config.buildUri(ConferenceProvider.NOTES_URI);

        Cursor cursor = resolver.query(uri, ConferenceProvider.NOTES_PROJECTION, selection, selectionArgs, null);
        Note note = createFromCursor(cursor);
        cursor.close();
        return note;
    }

    /**
     * For example, aboutId 42 and aboutTypeId 3 bind the arguments "42" and "3".
     */
    public static Note findByAboutIdAndAboutTypeId(Config config, long aboutId, int aboutTypeId) {
        ContentResolver resolver = config.getContentResolver();
        String selection = "notes.about_id = ? AND notes.about_type_id = ?";
        String[] selectionArgs = {String.valueOf(aboutId), String.valueOf(aboutTypeId)};

        Uri uri = config.buildUri(ConferenceProvider.NOTES_URI);

        Cursor cursor = resolver.query(uri, ConferenceProvider.NOTES_PROJECTION, selection, selectionArgs, null);
        Note note = createFromCursor(cursor);
        cursor.close();
        return note;
    }

    /**
     * Positions the cursor itself and feeds every row into the same Note, so the last row is
     * applied last. With no rows, a Note that was never initialised is returned, not null.
     */
    public static Note createFromCursor(Cursor cursor) {
        Note note = new Note();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            note.initFromCursor(cursor);
            cursor.moveToNext();
        }
        return note;
    }

    public static void createOrUpdate(Config config, NoteDTO dto) throws Exception {
        List<NoteDTO> dtos = new ArrayList<>();
        dtos.add(dto);
        createOrUpdate(config, dtos);
    }

    public static void createOrUpdate(Config config, List<NoteDTO> dtos) throws Exception {
        NoteHandler handler = new NoteHandler(config);
        ArrayList<ContentProviderOperation> operations = handler.parse(dtos);

        ContentResolver resolver = config.getContext().getContentResolver();

        if (!operations.isEmpty()) {
            resolver.applyBatch("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", operations);
        }
        resolver.notifyChange(ConferenceProvider.BASE_NOTES_URI, null, false);
    }

    public static void delete(Config config, List<Long> ids) throws Exception {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();

        for (Long id : ids) {
            operations.addAll(getDeleteOperations(config, id));
        }

        // With no ids there is no batch and no notification.
        if (!operations.isEmpty()) {
            config.getContentResolver()
                    .applyBatch("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", operations);
            config.getContentResolver().notifyChange(ConferenceProvider.BASE_NOTES_URI, null, false);
        }
    }

    /**
     * Delegates to the list version; one id always yields one operation, so the notification
     * always fires.
     */
    public static void delete(Config config, long id) throws Exception {
        List<Long> ids = new ArrayList<>();
        ids.add(id);
        delete(config, ids);
    }

    /**
     * Removes only the note row; notes have no link rows to clean up.
     */
    public static ArrayList<ContentProviderOperation> getDeleteOperations(Config config, Long id) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();

        Uri uri = config.buildUri(ConferenceProvider.BASE_NOTES_URI);
        ContentProviderOperation.Builder operation = ContentProviderOperation.newDelete(uri);
        String selection = "_id = ?";
        String[] selectionArgs = {id.toString()};
        operation.withSelection(selection, selectionArgs);
        operations.add(operation.build());
        return operations;
    }

    public static void sync(Config config, String itemLastUpdatedRecordTime) throws Exception {
        String lastUpdatedRecordTime = ZSyncResult.getLastUpdatedRecordTime(config, SyncNotesJob.class);

        if (DateUtils.compare(itemLastUpdatedRecordTime, lastUpdatedRecordTime) == 1) {
            int tries = 5;
            // Pages 1 to 5 all use the same stored timestamp. If pages 1 and 2 download rows and
            // page 3 downloads none, the job runs three times.
            for (int i = 1; i <= tries; i++) {
                SyncJob syncJob = new SyncNotesJob(config, i, lastUpdatedRecordTime);
                syncJob.execute();
                int downloaded = syncJob.getDownloadCount();
                // A zero or negative count ends paging early.
                if (downloaded <= 0) {
                    break;
                }
            }
        }
    }

    /**
     * Produces text such as "<pretty time>, about: <name>".
     */
    public String getMetaData() {
        return getPrettyUpdatedOn() + ", " + "about: " + getAboutName();
    }

    public String getPrettyUpdatedOn() {
        return DateUtils.prettyTime(getUpdatedOn());
    }

    static {
        SORT_OPTIONS.add("UPPER(notes.content) ASC");

        // Newest first, with content order breaking ties between notes updated at the same time.
        SORT_OPTIONS.add("notes.updated_on DESC, " +
                         "UPPER(notes.content) ASC");
    }
}
