/*
 * Describes the features table with its create, drop and delete statements and a projection map of
 * qualified, aliased columns. Every column except the auto-assigned _id may be null. Events
 * queries read its map_id column through EventsTable.V_COL_MAP_ID, so those queries must join this
 * table.
 */
package com.galvotor.db.gen;

import java.util.HashMap;

public class FeaturesTable {
    public static final String TABLE_NAME = "features";

    public static final String COL_ID = "_id";
    public static final String COL_NAME = "name";
    public static final String COL_DATA_SOURCE_ID = "data_source_id";
    public static final String COL_MAP_ID = "map_id";

    public static final String Q_COL_ID = "features._id";
    public static final String Q_COL_NAME = "features.name";
    public static final String Q_COL_DATA_SOURCE_ID = "features.data_source_id";
    public static final String Q_COL_MAP_ID = "features.map_id";

    /**
     * Only _id is constrained, so a row can be inserted without a name, data source id or map id.
     */
    public static final String CREATE_SQL = "CREATE TABLE " + TABLE_NAME + " (" +
            COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COL_NAME + " TEXT, " +
            COL_DATA_SOURCE_ID + " INTEGER, " +
            COL_MAP_ID + " INTEGER" +
            ");";

    public static final String DROP_SQL = "DROP TABLE IF EXISTS " + TABLE_NAME + ";";

    public static final String DELETE_SQL = "DELETE FROM " + TABLE_NAME + ";";

    public static final HashMap<String, String> PROJECTION_MAP = new HashMap<>();
    static {
        PROJECTION_MAP.put(COL_ID, Q_COL_ID + " AS " + COL_ID);
        PROJECTION_MAP.put(COL_NAME, Q_COL_NAME + " AS " + COL_NAME);
        PROJECTION_MAP.put(COL_DATA_SOURCE_ID, Q_COL_DATA_SOURCE_ID + " AS " + COL_DATA_SOURCE_ID);
        PROJECTION_MAP.put(COL_MAP_ID, Q_COL_MAP_ID + " AS " + COL_MAP_ID);
    }
}
