/*
 * Defines the sync_results table with its column names, qualified names, create, clear and drop
 * statements, and projection map. Each row needs sync_type, start and finish when it is inserted;
 * the other columns may stay NULL.
 */
package com.galvotor.db.gen;

import java.util.HashMap;

public class SyncResultsTable {
    public static final String TABLE_NAME = "sync_results";

    public static final String COL_ID = "_id";
    public static final String COL_SYNC_TYPE = "sync_type";
    public static final String COL_ARGS_JSON = "args_json";
    public static final String COL_DOWNLOAD_COUNT = "download_count";
    public static final String COL_START = "start";
    public static final String COL_FINISH = "finish";
    public static final String COL_LAST_UPDATED_RECORD_TIME = "last_updated_record_time";
    public static final String COL_EXCEPTION = "exception";


    public static final String Q_COL_ID = TABLE_NAME + "." + COL_ID;
    public static final String Q_COL_SYNC_TYPE = TABLE_NAME + "." + COL_SYNC_TYPE;
    public static final String Q_COL_ARGS_JSON = TABLE_NAME + "." + COL_ARGS_JSON;
    public static final String Q_COL_DOWNLOAD_COUNT = TABLE_NAME + "." + COL_DOWNLOAD_COUNT;
    public static final String Q_COL_START = TABLE_NAME + "." + COL_START;
    public static final String Q_COL_FINISH = TABLE_NAME + "." + COL_FINISH;
    public static final String Q_COL_LAST_UPDATED_RECORD_TIME = TABLE_NAME + "." + COL_LAST_UPDATED_RECORD_TIME;
    public static final String Q_COL_EXCEPTION = TABLE_NAME + "." + COL_EXCEPTION;


    /**
     * Because start and finish are NOT NULL, a row can only be inserted once both values are
     * known. args_json, download_count, last_updated_record_time and exception may be NULL. The
     * time columns are TEXT, so ordering them compares strings, which matches time order only when
     * every value uses one fixed-width format.
     */
    public static final String CREATE_SQL = "CREATE TABLE " + TABLE_NAME +
            " (" +
            COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COL_SYNC_TYPE + " TEXT NOT NULL, " +
            COL_ARGS_JSON + " TEXT, " +
            COL_DOWNLOAD_COUNT + " INTEGER, " +
            COL_START + " TEXT NOT NULL, " +
            COL_FINISH + " TEXT NOT NULL, " +
            COL_LAST_UPDATED_RECORD_TIME + " TEXT, " +
            COL_EXCEPTION + " TEXT" +
            ");";
    /**
     * Removes every row but keeps the table; new AUTOINCREMENT ids continue after the highest one
     * used.
     */
    public static final String DELETE_SQL = "DELETE FROM " + TABLE_NAME + ";";
    public static final String DROP_SQL = "DROP TABLE IF EXISTS " + TABLE_NAME + ";";


    /**
     * Key download_count, for example, maps to sync_results.download_count AS download_count. The
     * static block fills the map once, at class initialization.
     */
    public static final HashMap<String, String> PROJECTION_MAP = new HashMap<String, String>();
    static {
        PROJECTION_MAP.put(SyncResultsTable.COL_ID, SyncResultsTable.Q_COL_ID + " AS " + SyncResultsTable.COL_ID);
        PROJECTION_MAP.put(SyncResultsTable.COL_SYNC_TYPE, SyncResultsTable.Q_COL_SYNC_TYPE + " AS " + SyncResultsTable.COL_SYNC_TYPE);
        PROJECTION_MAP.put(SyncResultsTable.COL_ARGS_JSON, SyncResultsTable.Q_COL_ARGS_JSON + " AS " + SyncResultsTable.COL_ARGS_JSON);
        PROJECTION_MAP.put(SyncResultsTable.COL_DOWNLOAD_COUNT, SyncResultsTable.Q_COL_DOWNLOAD_COUNT + " AS " + SyncResultsTable.COL_DOWNLOAD_COUNT);
        PROJECTION_MAP.put(SyncResultsTable.COL_START, SyncResultsTable.Q_COL_START + " AS " + SyncResultsTable.COL_START);
        PROJECTION_MAP.put(SyncResultsTable.COL_FINISH, SyncResultsTable.Q_COL_FINISH + " AS " + SyncResultsTable.COL_FINISH);
        PROJECTION_MAP.put(SyncResultsTable.COL_LAST_UPDATED_RECORD_TIME, SyncResultsTable.Q_COL_LAST_UPDATED_RECORD_TIME + " AS " + SyncResultsTable.COL_LAST_UPDATED_RECORD_TIME);
        PROJECTION_MAP.put(SyncResultsTable.COL_EXCEPTION, SyncResultsTable.Q_COL_EXCEPTION + " AS " + SyncResultsTable.COL_EXCEPTION);

    }
}
