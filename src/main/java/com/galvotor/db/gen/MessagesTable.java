/*
 * Holds the SQL text and column-name constants for messages, rows with a (from_id, from_type_id)
 * pair, subject, body, state_id, an update stamp and sync_state. Besides the create, drop and
 * delete statements built in static initializers, PROJECTION_MAP offers two computed columns.
 * from_text picks a display name according to from_type_id, and to_text concatenates display names
 * from the to_* aliases. Both refer to aliases such as from_user_items and to_exhibitor_items, so
 * a query using them must define those aliases in its joins.
 */
package com.galvotor.db.gen;

import java.util.HashMap;

public class MessagesTable {
    public static final String TABLE_NAME = "messages";

    public static final String COL_ID = "_id";
    public static final String COL_FROM_ID = "from_id";
    public static final String COL_FROM_TYPE_ID = "from_type_id";
    public static final String COL_SUBJECT = "subject";
    public static final String COL_BODY = "body";
    public static final String COL_STATE_ID = "state_id";
    public static final String COL_UPDATED_ON = "updated_on";
    public static final String COL_SYNC_STATE = "sync_state";

    public static final String Q_COL_ID = "messages._id";
    public static final String Q_COL_FROM_ID = "messages.from_id";
    public static final String Q_COL_FROM_TYPE_ID = "messages.from_type_id";
    public static final String Q_COL_SUBJECT = "messages.subject";
    public static final String Q_COL_BODY = "messages.body";
    public static final String Q_COL_STATE_ID = "messages.state_id";
    public static final String Q_COL_UPDATED_ON = "messages.updated_on";
    public static final String Q_COL_SYNC_STATE = "messages.sync_state";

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
        // Only subject, body and sync_state accept NULL; _id is assigned by SQLite through
        // AUTOINCREMENT and is not reused.
        CREATE_SQL =
                "CREATE TABLE " + TABLE_NAME +
                        " (_id INTEGER PRIMARY KEY AUTOINCREMENT" +
                        ", from_id INTEGER NOT NULL" +
                        ", from_type_id INTEGER NOT NULL" +
                        ", subject TEXT" +
                        ", body TEXT" +
                        ", state_id INTEGER NOT NULL" +
                        ", updated_on TEXT NOT NULL" +
                        ", sync_state TEXT);";
    }

    public static final String A_COL_FROM_TEXT = "from_text";
    public static final String A_COL_TO_TEXT = "to_text";

    /**
     * The CASE chooses by from_type_id: 2 takes from_user_items.display_value, 3 takes
     * from_exhibitor_items.display_value, and any other value gives 'Unknown'. When the chosen
     * alias has a NULL display_value, the result is NULL, not 'Unknown'.
     */
    public static final String V_COL_FROM_TEXT = "CASE " +
                                                 Q_COL_FROM_TYPE_ID +
                                                 " WHEN 2 THEN from_user_items.display_value " +
                                                 "WHEN 3 THEN from_exhibitor_items.display_value " +
                                                 "ELSE 'Unknown' END";
    /**
     * For each joined row, coalesce takes the exhibitor name, then the user name, then 'Unknown',
     * and group_concat joins the results with commas, for example "A,B,Unknown". Because
     * group_concat is an aggregate, the query must group by message; without GROUP BY, all rows
     * collapse into one.
     */
    public static final String V_COL_TO_TEXT = "group_concat(coalesce(to_exhibitor_items.display_value, to_user_items.display_value, 'Unknown'), ',')";

    static {
        PROJECTION_MAP = new HashMap<String, String>();
        PROJECTION_MAP.put(COL_ID, Q_COL_ID + " AS " + COL_ID);
        PROJECTION_MAP.put(COL_FROM_ID, Q_COL_FROM_ID + " AS " + COL_FROM_ID);
        PROJECTION_MAP.put(COL_FROM_TYPE_ID, Q_COL_FROM_TYPE_ID + " AS " + COL_FROM_TYPE_ID);
        PROJECTION_MAP.put(COL_SUBJECT, Q_COL_SUBJECT + " AS " + COL_SUBJECT);
        PROJECTION_MAP.put(COL_BODY, Q_COL_BODY + " AS " + COL_BODY);
        PROJECTION_MAP.put(COL_STATE_ID, Q_COL_STATE_ID + " AS " + COL_STATE_ID);
        PROJECTION_MAP.put(COL_UPDATED_ON, Q_COL_UPDATED_ON + " AS " + COL_UPDATED_ON);
        PROJECTION_MAP.put(COL_SYNC_STATE, Q_COL_SYNC_STATE + " AS " + COL_SYNC_STATE);
        PROJECTION_MAP.put(A_COL_FROM_TEXT, V_COL_FROM_TEXT + " AS " + A_COL_FROM_TEXT);
        PROJECTION_MAP.put(A_COL_TO_TEXT, V_COL_TO_TEXT + " AS " + A_COL_TO_TEXT);
    }
}
