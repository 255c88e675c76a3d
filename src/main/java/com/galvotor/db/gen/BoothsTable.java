/*
 * Describes the booths table as string constants: bare column names, table-qualified names for use
 * in joins, the create, drop and delete statements, and a projection map. The map turns a
 * requested column name into a qualified SELECT expression with an alias. One of its entries,
 * map_id, comes from a joined features table rather than from booths itself.
 */
package com.galvotor.db.gen;

import java.util.HashMap;

public class BoothsTable {
    public static final String TABLE_NAME = "booths";

    public static final String COL_ID = "_id";
    public static final String COL_FEATURE_ID = "feature_id";
    public static final String COL_EXHIBITOR_ID = "exhibitor_id";
    public static final String COL_BOOTH_NAME = "booth_name";
    public static final String COL_BUILDING_NAME = "building_name";

    public static final String Q_COL_ID = TABLE_NAME + "." + COL_ID;
    public static final String Q_COL_FEATURE_ID = TABLE_NAME + "." + COL_FEATURE_ID;
    public static final String Q_COL_EXHIBITOR_ID = TABLE_NAME + "." + COL_EXHIBITOR_ID;
    public static final String Q_COL_BOOTH_NAME = TABLE_NAME + "." + COL_BOOTH_NAME;
    public static final String Q_COL_BUILDING_NAME = TABLE_NAME + "." + COL_BUILDING_NAME;

    /**
     * This only resolves when the query joins a table named features. Without that join, selecting
     * map_id fails.
     */
    public static final String V_COL_MAP_ID = "features.map_id";

    public static final String A_COL_MAP_ID = "map_id";

    public static final HashMap<String, String> PROJECTION_MAP = new HashMap<String, String>();
    static {
        PROJECTION_MAP.put(COL_ID, Q_COL_ID + " AS " + COL_ID);
        PROJECTION_MAP.put(COL_FEATURE_ID, Q_COL_FEATURE_ID + " AS " + COL_FEATURE_ID);
        PROJECTION_MAP.put(COL_EXHIBITOR_ID, Q_COL_EXHIBITOR_ID + " AS " + COL_EXHIBITOR_ID);
        PROJECTION_MAP.put(COL_BOOTH_NAME, Q_COL_BOOTH_NAME + " AS " + COL_BOOTH_NAME);
        PROJECTION_MAP.put(COL_BUILDING_NAME, Q_COL_BUILDING_NAME + " AS " + COL_BUILDING_NAME);

        PROJECTION_MAP.put(A_COL_MAP_ID, V_COL_MAP_ID + " AS " + A_COL_MAP_ID);
    }

    /**
     * feature_id, exhibitor_id and booth_name are required, and building_name may be null.
     * AUTOINCREMENT keeps SQLite from reusing _id values of deleted rows.
     */
    public static final String CREATE_SQL = "CREATE TABLE " + TABLE_NAME + " (" +
            COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COL_FEATURE_ID + " INTEGER NOT NULL, " +
            COL_EXHIBITOR_ID + " INTEGER NOT NULL, " +
            COL_BOOTH_NAME + " TEXT NOT NULL, " +
            COL_BUILDING_NAME + " TEXT" +
            ");";

    public static final String DROP_SQL = "DROP TABLE IF EXISTS " + TABLE_NAME + ";";

    public static final String DELETE_SQL = "DELETE FROM " + TABLE_NAME + ";";
}
