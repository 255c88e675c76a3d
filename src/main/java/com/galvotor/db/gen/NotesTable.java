/*
 * Holds the SQL text and column-name constants for notes, rows of content text with an update
 * stamp that are attached to an (about_id, about_type_id) pair. Static initializers build the
 * create, drop and delete statements. PROJECTION_MAP maps each column to its qualified form and
 * adds about_name, read from items.display_value, which resolves only when the query joins items.
 */
package com.galvotor.db.gen;

import java.util.HashMap;

public class NotesTable {
    public static final String TABLE_NAME = "notes";

    public static final String COL_ID = "_id";
    public static final String COL_UPDATED_ON = "updated_on";
    public static final String COL_CONTENT = "content";
    public static final String COL_ABOUT_ID = "about_id";
    public static final String COL_ABOUT_TYPE_ID = "about_type_id";

    public static final String Q_COL_ID = "notes._id";
    public static final String Q_COL_UPDATED_ON = "notes.updated_on";
    public static final String Q_COL_CONTENT = "notes.content";
    public static final String Q_COL_ABOUT_ID = "notes.about_id";
    public static final String Q_COL_ABOUT_TYPE_ID = "notes.about_type_id";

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
        // UNIQUE on the about pair allows one note per pair: a second insert for (12, 2)
        // conflicts, so a later note for the same pair has to update or replace the existing row.
        CREATE_SQL =
                "CREATE TABLE " + TABLE_NAME +
                        " (_id INTEGER PRIMARY KEY AUTOINCREMENT" +
                        ", updated_on TEXT NOT NULL" +
                        ", content TEXT" +
                        ", about_id INTEGER NOT NULL" +
                        ", about_type_id INTEGER NOT NULL" +
                        ", UNIQUE(about_id, about_type_id));";
    }

    public static final String A_COL_ABOUT_NAME = "about_name";

    /**
     * The name comes from items, not from notes; which items row matches depends on the join
     * condition the query supplies.
     */
    public static final String V_COL_ABOUT_NAME = "items.display_value";

    static {
        PROJECTION_MAP = new HashMap<String, String>();
        PROJECTION_MAP.put(COL_ID, Q_COL_ID + " AS " + COL_ID);
        PROJECTION_MAP.put(COL_UPDATED_ON, Q_COL_UPDATED_ON + " AS " + COL_UPDATED_ON);
        PROJECTION_MAP.put(COL_CONTENT, Q_COL_CONTENT + " AS " + COL_CONTENT);
        PROJECTION_MAP.put(COL_ABOUT_ID, Q_COL_ABOUT_ID + " AS " + COL_ABOUT_ID);
        PROJECTION_MAP.put(COL_ABOUT_TYPE_ID, Q_COL_ABOUT_TYPE_ID + " AS " + COL_ABOUT_TYPE_ID);
        PROJECTION_MAP.put(A_COL_ABOUT_NAME, V_COL_ABOUT_NAME + " AS " + A_COL_ABOUT_NAME);
    }
}
