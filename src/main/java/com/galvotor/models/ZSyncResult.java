/*
 * Records one row per sync run in the conference's sync-results table, keyed by sync type, with
 * the run's arguments stored as JSON, and reports when a given sync last saw updated records. An
 * instance built with a Config, an entity and args can be saved through the provider. The query
 * methods scope the URI with Config and read rows back with createFromCursor, which also rebuilds
 * the args map from its JSON. getLastUpdatedRecordTime is the value sync callers compare against
 * when deciding whether to fetch again, and export writes every row to a CSV file.
 */
package com.galvotor.models;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.models.gen.BaseSyncResult;
import com.galvotor.util.CSVWriter;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

public class ZSyncResult extends BaseSyncResult {

    /*  Fields
     -----------------------*/

    public static final String DEFAULT_LAST_UPDATED_TIME = "2002-01-01T00:00:00.000000Z";
    public static final String FIRST_SYNC_UPDATED_TIME = "2001-01-01T00:00:00.000000Z";
    public static final String PAGE_KEY = "page";
    public static final String UPDATED_KEY = "updated";

    private static final String TAG = "ZSyncResult";

    /**
     * The map sits alongside its JSON copy. The constructor sets both, but setArgs changes only
     * the map and leaves args_json as it was.
     */
    private HashMap<String, String> mArgs;

    public HashMap<String, String> getArgs() {
      return mArgs;
    }

    public void setArgs(HashMap<String, String> args) {
        mArgs = args;
    }

    /**
     * Only the three-argument constructor sets these. Instances made by the no-argument
     * constructor or by createFromCursor have a null config, so calling save on them throws
     * NullPointerException.
     */
    private Config mConfig;
    private ContentResolver mResolver;


    public ZSyncResult() {}

    public ZSyncResult(Config config, String entity, HashMap<String, String> args) {
        mConfig = config;
        mArgs = args;
        // The entity becomes sync_type. getMostRecentSyncResult queries by the job class's simple
        // name, so the entity must equal that name for the row to be found later.
        setSyncType(entity);
        setArgsJson(new Gson().toJson(args));
        mResolver = config.getContentResolver();
    }

    public void save() {
        // Inserts a row only when a conference id is set; otherwise it does nothing and gives no
        // error.
        if(mConfig.getConferenceId() != null) {
            ContentValues values = getContentValues();
            // An empty time is stored as SQL NULL, so getMostRecentSyncResult, which skips NULL
            // times, ignores this run.
            if (TextUtils.isEmpty(getLastUpdatedRecordTime())) {
                values.putNull("last_updated_record_time");
            } else {
                values.put("last_updated_record_time", getLastUpdatedRecordTime());
            }

            // An id of 0 marks an object that has not been saved yet, so removing it lets the
            // provider assign one. A nonzero id is sent along with the insert.
            if (values.getAsLong("_id") == 0) {
                // new row: let the database assign the id
                values.remove("_id");
            }

            Uri uri = ConferenceProvider.BASE_SYNC_RESULTS_URI;
            uri = mConfig.buildUri(uri);
            mResolver.insert(uri, values);
        }
    }

    /*  Class Methods
     -----------------------*/

    // get sync result for the last synced record (updated time descending, 1 record)
    public static ZSyncResult getMostRecentSyncResult(Config config, Class syncClass) {
        // Returns null when no conference id is set or when no row of this type has a time. The
        // limit parameter is added before config.buildUri scopes the URI to the conference.
        ZSyncResult result = null;
        if(config.getConferenceId() != null) {
        String entity = syncClass.getSimpleName();
        Context context = config.getContext();
        ContentResolver resolver = context.getContentResolver();
        Uri uri = ConferenceProvider.BASE_SYNC_RESULTS_URI;
        uri = uri.buildUpon()
            .appendQueryParameter("limit",
                Integer.toString(1))
            .build();
        uri = config.buildUri(uri);
        String selection = "sync_type = ? AND " +
            "last_updated_record_time IS NOT NULL";
        String[] selectionArgs = new String[]{
            entity
        };
        // Sorting the time strings as text follows their chronological order, because they share
        // one fixed-width ISO form. For example, "2002-01-01T00:00:00.000000Z" sorts after
        // "2001-01-01T00:00:00.000000Z".
        String sortBy = "last_updated_record_time DESC";
        Cursor cursor = resolver.query(
            uri, ConferenceProvider.BASE_SYNC_RESULTS_PROJECTION, selection, selectionArgs, sortBy
        );

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            result = ZSyncResult.createFromCursor(cursor);
            cursor.moveToNext();
        }
        cursor.close();
    }

        return result;
    }

    public static ZSyncResult createFromCursor(Cursor cursor) {
        ZSyncResult object = new ZSyncResult();
        object.initFromCursor(cursor);

        // The anonymous TypeToken subclass keeps the generic type, so Gson builds a HashMap of
        // strings. A null args_json leaves mArgs null.
        Type type = new TypeToken<HashMap<String, String>>() {}.getType();
        object.mArgs = new Gson().fromJson(object.getArgsJson(), type);

        return object;
    }

    /**
     * Returns null without a conference id. Otherwise it returns the newest stored time for the
     * class, or DEFAULT_LAST_UPDATED_TIME when no such run exists.
     */
    public static String getLastUpdatedRecordTime(Config config, Class syncClass) {
        String lastUpdated = null;
        if(config.getConferenceId() != null) {
            lastUpdated = DEFAULT_LAST_UPDATED_TIME;
            ZSyncResult lastSyncResult = ZSyncResult.getMostRecentSyncResult(config, syncClass);
            if(lastSyncResult != null) {
                lastUpdated = lastSyncResult.getLastUpdatedRecordTime();
            }
        }
        return lastUpdated;
    }
    /**
     * Writes all of the conference's sync-result rows to filePath as CSV: a header from the
     * cursor's column names, then one line per row. It returns false when there are no rows or an
     * IOException occurs.
     */
    public static boolean export(Config config, String filePath) {
        boolean success = false;
        File exportFile = new File(filePath);

        Context context = config.getContext();
        ContentResolver resolver = context.getContentResolver();
        Uri uri = config.buildUri(ConferenceProvider.BASE_SYNC_RESULTS_URI);

        Cursor curCSV = resolver.query(uri, ConferenceProvider.BASE_SYNC_RESULTS_PROJECTION, null, null, null);
        if(curCSV.getCount() != 0) {
            try {
                // createNewFile returns false for an existing file without failing, and the
                // FileWriter then overwrites that file's contents.
                exportFile.createNewFile();
                CSVWriter csvWrite = new CSVWriter(new FileWriter(exportFile));
                curCSV.moveToFirst();

                csvWrite.writeNext(curCSV.getColumnNames());
                while(!curCSV.isAfterLast()) {
                    ZSyncResult syncResult = new ZSyncResult();
                    syncResult.initFromCursor(curCSV);

                    // Values are written in a fixed order (id, type, args JSON, download count,
                    // start, finish, last time, exception), whatever order the header columns come
                    // in.
                    String arrStr[] = {String.valueOf(syncResult.getId()), syncResult.getSyncType(), syncResult.getArgsJson(), String.valueOf(syncResult.getDownloadCount()), syncResult.getStart(), syncResult.getFinish(), syncResult.getLastUpdatedRecordTime(), syncResult.getException()};
                    csvWrite.writeNext(arrStr);

                    curCSV.moveToNext();
                }
                csvWrite.close();
                curCSV.close();
                success = true;
            }
            catch (IOException e) {
                success = false;
            }
        } else success = false;

        return success;

    }

}
