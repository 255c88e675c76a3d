/*
 * Holds the SQL text and column-name constants for message_to_exhibitors, which pairs a message_id
 * with an exhibitor_id, plus a PROJECTION_MAP giving each column its qualified
 * "message_to_exhibitors.col AS col" form.
 */
package com.galvotor.db.gen;

import java.util.HashMap;

public class MessageToExhibitorsTable {
    public static final String TABLE_NAME = "message_to_exhibitors";

    public static final String COL_MESSAGE_ID = "message_id";
    public static final String COL_EXHIBITOR_ID = "exhibitor_id";

    public static final String Q_COL_MESSAGE_ID = "message_to_exhibitors.message_id";
    public static final String Q_COL_EXHIBITOR_ID = "message_to_exhibitors.exhibitor_id";

    public static final HashMap<String, String> PROJECTION_MAP;

    public static final String DROP_SQL;

    static {
        DROP_SQL = "DROP TABLE IF EXISTS " + TABLE_NAME + ";";
    }

    public static final String DELETE_SQL;

    static {
        DELETE_SQL = "DELETE FROM " + TABLE_NAME + ";";
    }

    public static final String CREATE_SQL;

    static {
        // The pair is the primary key, so one message_id can appear with many exhibitor_ids but
        // lists each only once; adding (4, 8) a second time conflicts.
        CREATE_SQL =
                "CREATE TABLE " + TABLE_NAME +
                        " (message_id INTEGER NOT NULL" +
                        ", exhibitor_id INTEGER NOT NULL" +
                        ", PRIMARY KEY (message_id, exhibitor_id));";
    }

    static {
        PROJECTION_MAP = new HashMap<String, String>();
        PROJECTION_MAP.put(COL_MESSAGE_ID, Q_COL_MESSAGE_ID + " AS " + COL_MESSAGE_ID);
        PROJECTION_MAP.put(COL_EXHIBITOR_ID, Q_COL_EXHIBITOR_ID + " AS " + COL_EXHIBITOR_ID);
    }
}
