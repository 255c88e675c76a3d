/*
 * Holds the SQL text and column-name constants for the items table, whose rows are keyed by the
 * pair (z_id, z_type_id) and carry display, sort and search text, content, an icon URI, an update
 * stamp and an is_mine flag. Static initializers build CREATE_SQL, DROP_SQL and DELETE_SQL once.
 * PROJECTION_MAP turns each requested column name into a qualified select expression, and it adds
 * _id drawn from the SQLite rowid.
 */
package com.galvotor.db.gen;

import java.util.HashMap;

public class ItemsTable {
    public static final String TABLE_NAME = "items";

    public static final String COL_Z_ID = "z_id";
    public static final String COL_Z_TYPE_ID = "z_type_id";
    public static final String COL_DISPLAY_VALUE = "display_value";
    public static final String COL_SORT_VALUE = "sort_value";
    public static final String COL_SEARCH_VALUE = "search_value";
    public static final String COL_CONTENT = "content";
    public static final String COL_ICON_URI = "icon_uri";
    public static final String COL_UPDATED_ON = "updated_on";
    public static final String COL_IS_MINE = "is_mine";

    public static final String Q_COL_Z_ID = "items.z_id";
    public static final String Q_COL_Z_TYPE_ID = "items.z_type_id";
    public static final String Q_COL_DISPLAY_VALUE = "items.display_value";
    public static final String Q_COL_SORT_VALUE = "items.sort_value";
    public static final String Q_COL_SEARCH_VALUE = "items.search_value";
    public static final String Q_COL_CONTENT = "items.content";
    public static final String Q_COL_ICON_URI = "items.icon_uri";
    public static final String Q_COL_UPDATED_ON = "items.updated_on";
    public static final String Q_COL_IS_MINE = "items.is_mine";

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
        // UNIQUE rejects a second row with the same z_id and z_type_id, so (7, 3) can be stored
        // only once, while the same z_id under another z_type_id is allowed. display_value and
        // search_value must be given on insert, and is_mine falls back to 0 when it is omitted.
        CREATE_SQL =
                "CREATE TABLE " + TABLE_NAME +
                        " (z_id INTEGER NOT NULL" +
                        ", z_type_id INTEGER NOT NULL" +
                        ", display_value TEXT NOT NULL" +
                        ", sort_value TEXT" +
                        ", search_value TEXT NOT NULL" +
                        ", content TEXT" +
                        ", icon_uri TEXT" +
                        ", updated_on TEXT" +
                        ", is_mine BOOLEAN NOT NULL DEFAULT 0" +
                        ", UNIQUE(z_id, z_type_id));";
    }

    /**
     * The table declares no _id column, so _id is served from the rowid that SQLite gives this
     * table; A_COL_ID is the alias and V_COL_ID is the source.
     */
    public static final String A_COL_ID = "_id";

    public static final String V_COL_ID = "rowid";

    static {
        PROJECTION_MAP = new HashMap<String, String>();
        PROJECTION_MAP.put(COL_Z_ID, Q_COL_Z_ID + " AS " + COL_Z_ID);
        PROJECTION_MAP.put(COL_Z_TYPE_ID, Q_COL_Z_TYPE_ID + " AS " + COL_Z_TYPE_ID);
        PROJECTION_MAP.put(COL_DISPLAY_VALUE, Q_COL_DISPLAY_VALUE + " AS " + COL_DISPLAY_VALUE);
        PROJECTION_MAP.put(COL_SORT_VALUE, Q_COL_SORT_VALUE + " AS " + COL_SORT_VALUE);
        PROJECTION_MAP.put(COL_SEARCH_VALUE, Q_COL_SEARCH_VALUE + " AS " + COL_SEARCH_VALUE);
        PROJECTION_MAP.put(COL_CONTENT, Q_COL_CONTENT + " AS " + COL_CONTENT);
        PROJECTION_MAP.put(COL_ICON_URI, Q_COL_ICON_URI + " AS " + COL_ICON_URI);
        PROJECTION_MAP.put(COL_UPDATED_ON, Q_COL_UPDATED_ON + " AS " + COL_UPDATED_ON);
        PROJECTION_MAP.put(COL_IS_MINE, Q_COL_IS_MINE + " AS " + COL_IS_MINE);
        PROJECTION_MAP.put(A_COL_ID, V_COL_ID + " AS " + A_COL_ID);
    }
}
