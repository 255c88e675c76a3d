/*
 * Holds the SQL names and statements for the notifications table: bare column names,
 * table-qualified names, create, clear and drop statements, and a projection map built from them.
 * Every derived string is concatenated from TABLE_NAME and the COL_ constants, so renaming one
 * constant changes every statement and alias that uses it. When rebuilding, DROP_SQL must run
 * before CREATE_SQL, because CREATE_SQL has no IF NOT EXISTS and fails on an existing table.
 */
package com.galvotor.db.gen;

import java.util.HashMap;

public class NotificationsTable {
    public static final String TABLE_NAME = "notifications";

    public static final String COL_ID = "_id";
    public static final String COL_NOTIFICATION_TYPE = "notification_type";
    public static final String COL_TARGET_IDS_JSON = "target_ids_json";
    public static final String COL_ACTION_TYPE = "action_type";
    public static final String COL_ACTION_TIME = "action_time";
    public static final String COL_SOURCE = "source";


    /**
     * Qualified names such as notifications._id select this table's column in a query that joins
     * other tables where the bare name, like _id, is also present.
     */
    public static final String Q_COL_ID = TABLE_NAME + "." + COL_ID;
    public static final String Q_COL_NOTIFICATION_TYPE = TABLE_NAME + "." + COL_NOTIFICATION_TYPE;
    public static final String Q_COL_TARGET_IDS_JSON = TABLE_NAME + "." + COL_TARGET_IDS_JSON;
    public static final String Q_COL_ACTION_TYPE = TABLE_NAME + "." + COL_ACTION_TYPE;
    public static final String Q_COL_ACTION_TIME = TABLE_NAME + "." + COL_ACTION_TIME;
    public static final String Q_COL_SOURCE = TABLE_NAME + "." + COL_SOURCE;


    /**
     * Only notification_type, action_type and action_time must be given on insert; target_ids_json
     * and source may be NULL. action_time is TEXT, so sorting on it compares strings.
     */
    public static final String CREATE_SQL = "CREATE TABLE " + TABLE_NAME +
            " (" +
            COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COL_NOTIFICATION_TYPE + " TEXT NOT NULL, " +
            COL_TARGET_IDS_JSON + " TEXT, " +
            COL_ACTION_TYPE + " TEXT NOT NULL, " +
            COL_ACTION_TIME + " TEXT NOT NULL, " +
            COL_SOURCE + " TEXT" +
            ");";
    /**
     * Removes every row but keeps the table; with AUTOINCREMENT, SQLite does not hand out the
     * removed ids again, so new rows continue after the highest id ever used.
     */
    public static final String DELETE_SQL = "DELETE FROM " + TABLE_NAME + ";";
    public static final String DROP_SQL = "DROP TABLE IF EXISTS " + TABLE_NAME + ";";


    /**
     * Keys are bare column names and values are select-list terms that qualify the column and
     * alias it back, e.g. key _id gives notifications._id AS _id, so result columns keep bare
     * names. The static block fills it once, when the class is initialized.
     */
    public static final HashMap<String, String> PROJECTION_MAP = new HashMap<String, String>();
    static {
        PROJECTION_MAP.put(NotificationsTable.COL_ID, NotificationsTable.Q_COL_ID + " AS " + NotificationsTable.COL_ID);
        PROJECTION_MAP.put(NotificationsTable.COL_NOTIFICATION_TYPE, NotificationsTable.Q_COL_NOTIFICATION_TYPE + " AS " + NotificationsTable.COL_NOTIFICATION_TYPE);
        PROJECTION_MAP.put(NotificationsTable.COL_TARGET_IDS_JSON, NotificationsTable.Q_COL_TARGET_IDS_JSON + " AS " + NotificationsTable.COL_TARGET_IDS_JSON);
        PROJECTION_MAP.put(NotificationsTable.COL_ACTION_TYPE, NotificationsTable.Q_COL_ACTION_TYPE + " AS " + NotificationsTable.COL_ACTION_TYPE);
        PROJECTION_MAP.put(NotificationsTable.COL_ACTION_TIME, NotificationsTable.Q_COL_ACTION_TIME + " AS " + NotificationsTable.COL_ACTION_TIME);
        PROJECTION_MAP.put(NotificationsTable.COL_SOURCE, NotificationsTable.Q_COL_SOURCE + " AS " + NotificationsTable.COL_SOURCE);

    }
}
