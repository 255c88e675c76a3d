/*
 * Holds the SQL text and column-name constants for items_tags, which links a (z_id, z_type_id)
 * pair to a tag_id. Static initializers build CREATE_SQL, DROP_SQL and DELETE_SQL, and
 * PROJECTION_MAP maps each bare column name to its "items_tags.col AS col" form.
 */
package com.galvotor.db.gen;

import java.util.HashMap;

public class ItemsTagsTable {
    public static final String TABLE_NAME = "items_tags";

    public static final String COL_Z_ID = "z_id";
    public static final String COL_Z_TYPE_ID = "z_type_id";
    public static final String COL_TAG_ID = "tag_id";

    public static final String Q_COL_Z_ID = "items_tags.z_id";
    public static final String Q_COL_Z_TYPE_ID = "items_tags.z_type_id";
    public static final String Q_COL_TAG_ID = "items_tags.tag_id";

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
        // The three-column primary key lets one pair hold many tags but each tag only once, so
        // inserting (5, 1, 9) a second time conflicts.
        CREATE_SQL =
                "CREATE TABLE " + TABLE_NAME +
                        " (z_id INTEGER NOT NULL" +
                        ", z_type_id INTEGER NOT NULL" +
                        ", tag_id INTEGER NOT NULL" +
                        ", PRIMARY KEY(z_id, z_type_id, tag_id));";
    }

    static {
        PROJECTION_MAP = new HashMap<String, String>();
        PROJECTION_MAP.put(COL_Z_ID, Q_COL_Z_ID + " AS " + COL_Z_ID);
        PROJECTION_MAP.put(COL_Z_TYPE_ID, Q_COL_Z_TYPE_ID + " AS " + COL_Z_TYPE_ID);
        PROJECTION_MAP.put(COL_TAG_ID, Q_COL_TAG_ID + " AS " + COL_TAG_ID);
    }
}
