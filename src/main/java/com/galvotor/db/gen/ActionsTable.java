/*
 * Defines the actions table's name, bare and table-qualified column names, its CREATE, DROP and
 * DELETE statements and a projection map, all as constants built when the class loads.
 */
package com.galvotor.db.gen;

import java.util.HashMap;

public class ActionsTable {
    public static final String TABLE_NAME  = "actions";

    /**
     * Each Q_ constant prefixes the bare column with the table name, e.g. Q_COL_FROM_ID is
     * "actions.from_id", which keeps a column unambiguous when a query joins tables that share a
     * name such as _id.
     */
    public static final String COL_ID                   = "_id";
    public static final String Q_COL_ID                 = TABLE_NAME+"."+COL_ID;
    public static final String COL_ACTION_TYPE          = "action_type";
    public static final String Q_COL_ACTION_TYPE        = TABLE_NAME+"."+COL_ACTION_TYPE;
    public static final String COL_CONFERENCE_ID        = "conference_id";
    public static final String Q_COL_CONFERENCE_ID      = TABLE_NAME+"."+COL_CONFERENCE_ID;
    public static final String COL_FROM_ID              = "from_id";
    public static final String Q_COL_FROM_ID            = TABLE_NAME+"."+COL_FROM_ID;
    public static final String COL_TARGET_ID            = "target_id";
    public static final String Q_COL_TARGET_ID          = TABLE_NAME+"."+COL_TARGET_ID;
    public static final String COL_ACTION_TIME          = "action_time";
    public static final String Q_COL_ACTION_TIME        = TABLE_NAME+"."+COL_ACTION_TIME;
    public static final String COL_SOURCE               = "source";
    public static final String Q_COL_SOURCE             = TABLE_NAME+"."+COL_SOURCE;
    public static final String COL_SYNC_STATE     = "sync_state";
    public static final String Q_COL_SYNC_STATE   = TABLE_NAME+"."+COL_SYNC_STATE;

    /**
     * action_type, from_id, target_id and action_time must be set on every insert, while
     * conference_id, source and sync_state may be null. action_time is TEXT, so SQLite orders it
     * as a string.
     */
    public static final String CREATE_SQL =
        "CREATE TABLE "+TABLE_NAME+" (" +
            COL_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COL_ACTION_TYPE+" TEXT NOT NULL, " +
            COL_CONFERENCE_ID+" INTEGER, " +
            COL_FROM_ID+" INTEGER NOT NULL, " +
            COL_TARGET_ID+" INTEGER NOT NULL, " +
            COL_ACTION_TIME+" TEXT NOT NULL, " +
            COL_SOURCE+" TEXT, " +
            COL_SYNC_STATE+" TEXT" +
        ");";

    /**
     * IF EXISTS lets this run without error when the table is absent, whereas DELETE_SQL below
     * empties the rows but keeps the table.
     */
    public static final String DROP_SQL =
        "DROP TABLE IF EXISTS "+TABLE_NAME+";";

    public static final String DELETE_SQL =
        "DELETE FROM "+TABLE_NAME+";";

    /**
     * Maps each bare column name to "actions.col AS col", e.g. COL_ID to "actions._id AS _id", so
     * a joined query selects the qualified column while the cursor still exposes it under the bare
     * name.
     */
    public static final HashMap<String, String> PROJECTION_MAP = new HashMap<String, String>();
    static {
        PROJECTION_MAP.put(COL_ID, Q_COL_ID+" AS "+COL_ID);
        PROJECTION_MAP.put(COL_ACTION_TYPE, Q_COL_ACTION_TYPE+" AS "+COL_ACTION_TYPE);
        PROJECTION_MAP.put(COL_CONFERENCE_ID, Q_COL_CONFERENCE_ID+" AS "+COL_CONFERENCE_ID);
        PROJECTION_MAP.put(COL_FROM_ID, Q_COL_FROM_ID+" AS "+COL_FROM_ID);
        PROJECTION_MAP.put(COL_TARGET_ID, Q_COL_TARGET_ID+" AS "+COL_TARGET_ID);
        PROJECTION_MAP.put(COL_ACTION_TIME, Q_COL_ACTION_TIME+" AS "+COL_ACTION_TIME);
        PROJECTION_MAP.put(COL_SOURCE, Q_COL_SOURCE+" AS "+COL_SOURCE);
        PROJECTION_MAP.put(COL_SYNC_STATE, Q_COL_SYNC_STATE+" AS "+COL_SYNC_STATE);
    }
}
