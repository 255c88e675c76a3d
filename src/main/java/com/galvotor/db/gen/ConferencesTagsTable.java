/*
 * Describes the conferences_tags link table with its create, drop and delete statements and a
 * projection map of qualified, aliased columns. The table has no _id column and holds one row per
 * combination of conference id, tag id and item key id.
 */
package com.galvotor.db.gen;

import java.util.HashMap;

public class ConferencesTagsTable {
    public static final String TABLE_NAME = "conferences_tags";

    public static final String COL_CONFERENCE_ID = "conference_id";
    public static final String COL_TAG_ID = "tag_id";
    public static final String COL_ITEM_KEY_ID = "item_key_id";

    public static final String Q_COL_CONFERENCE_ID = "conferences_tags.conference_id";
    public static final String Q_COL_TAG_ID = "conferences_tags.tag_id";
    public static final String Q_COL_ITEM_KEY_ID = "conferences_tags.item_key_id";

    /**
     * The three-column primary key rejects a second row with the same conference_id, tag_id and
     * item_key_id. Rows that share only two of those values are allowed, and none of the three may
     * be null.
     */
    public static final String CREATE_SQL = "CREATE TABLE " + TABLE_NAME + " (" +
            COL_CONFERENCE_ID + " INTEGER NOT NULL, " +
            COL_TAG_ID + " INTEGER NOT NULL, " +
            COL_ITEM_KEY_ID + " INTEGER NOT NULL, " +
            "PRIMARY KEY(" + COL_CONFERENCE_ID + ", " + COL_TAG_ID + ", " + COL_ITEM_KEY_ID + ")" +
            ");";

    public static final String DROP_SQL = "DROP TABLE IF EXISTS " + TABLE_NAME + ";";

    public static final String DELETE_SQL = "DELETE FROM " + TABLE_NAME + ";";

    public static final HashMap<String, String> PROJECTION_MAP = new HashMap<>();
    static {
        PROJECTION_MAP.put(COL_CONFERENCE_ID, Q_COL_CONFERENCE_ID + " AS " + COL_CONFERENCE_ID);
        PROJECTION_MAP.put(COL_TAG_ID, Q_COL_TAG_ID + " AS " + COL_TAG_ID);
        PROJECTION_MAP.put(COL_ITEM_KEY_ID, Q_COL_ITEM_KEY_ID + " AS " + COL_ITEM_KEY_ID);
    }
}
