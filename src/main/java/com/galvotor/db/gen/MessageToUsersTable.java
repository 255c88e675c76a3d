/*
 * Holds the SQL text and column-name constants for message_to_users, which pairs a message_id with
 * a user_id, with static create, drop and delete statements and a PROJECTION_MAP of qualified
 * "message_to_users.col AS col" expressions.
 */
package com.galvotor.db.gen;

import java.util.HashMap;

public class MessageToUsersTable {
    public static final String TABLE_NAME = "message_to_users";

    public static final String COL_MESSAGE_ID = "message_id";
    public static final String COL_USER_ID = "user_id";

    public static final String Q_COL_MESSAGE_ID = "message_to_users.message_id";
    public static final String Q_COL_USER_ID = "message_to_users.user_id";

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
        // Both columns together form the primary key, so a message_id may list many user_ids, but
        // inserting the pair (4, 8) twice conflicts.
        CREATE_SQL =
                "CREATE TABLE " + TABLE_NAME +
                        " (message_id INTEGER NOT NULL" +
                        ", user_id INTEGER NOT NULL" +
                        ", PRIMARY KEY (message_id, user_id));";
    }

    static {
        PROJECTION_MAP = new HashMap<String, String>();
        PROJECTION_MAP.put(COL_MESSAGE_ID, Q_COL_MESSAGE_ID + " AS " + COL_MESSAGE_ID);
        PROJECTION_MAP.put(COL_USER_ID, Q_COL_USER_ID + " AS " + COL_USER_ID);
    }
}
