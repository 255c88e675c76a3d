/*
 * Defines the rpx_providers table with its column names, qualified names, create, clear and drop
 * statements, and projection map. Its qualified names match the V_COL_ strings in RpxAuthsTable,
 * whose projection reads rpx_providers._id, name and descriptive_name.
 */
package com.galvotor.db.gen;

import java.util.HashMap;

public class RpxProvidersTable {
    public static final String TABLE_NAME = "rpx_providers";

    public static final String COL_ID = "_id";
    public static final String COL_NAME = "name";
    public static final String COL_DESCRIPTIVE_NAME = "descriptive_name";
    public static final String COL_ENABLED_FOR_SHARING = "enabled_for_sharing";
    public static final String COL_ENABLED_FOR_SIGNUP = "enabled_for_signup";
    public static final String COL_POSITION = "position";


    public static final String Q_COL_ID = TABLE_NAME + "." + COL_ID;
    public static final String Q_COL_NAME = TABLE_NAME + "." + COL_NAME;
    public static final String Q_COL_DESCRIPTIVE_NAME = TABLE_NAME + "." + COL_DESCRIPTIVE_NAME;
    public static final String Q_COL_ENABLED_FOR_SHARING = TABLE_NAME + "." + COL_ENABLED_FOR_SHARING;
    public static final String Q_COL_ENABLED_FOR_SIGNUP = TABLE_NAME + "." + COL_ENABLED_FOR_SIGNUP;
    public static final String Q_COL_POSITION = TABLE_NAME + "." + COL_POSITION;


    /**
     * SQLite has no separate boolean storage, so the BOOLEAN columns hold numbers. DEFAULT 0 fills
     * them when an insert omits them, leaving a new provider off for sharing and signup unless
     * set. position is required and has no default, so every insert must supply it, and no
     * constraint makes it unique.
     */
    public static final String CREATE_SQL = "CREATE TABLE " + TABLE_NAME +
            " (" +
            COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COL_NAME + " TEXT NOT NULL, " +
            COL_DESCRIPTIVE_NAME + " TEXT NOT NULL, " +
            COL_ENABLED_FOR_SHARING + " BOOLEAN NOT NULL DEFAULT 0, " +
            COL_ENABLED_FOR_SIGNUP + " BOOLEAN NOT NULL DEFAULT 0, " +
            COL_POSITION + " INTEGER NOT NULL" +
            ");";
    /**
     * Clears the rows without dropping the table; AUTOINCREMENT ids are not reused afterward.
     */
    public static final String DELETE_SQL = "DELETE FROM " + TABLE_NAME + ";";
    public static final String DROP_SQL = "DROP TABLE IF EXISTS " + TABLE_NAME + ";";


    /**
     * Maps each bare name to its qualified alias, e.g. position to rpx_providers.position AS
     * position.
     */
    public static final HashMap<String, String> PROJECTION_MAP = new HashMap<String, String>();
    static {
        PROJECTION_MAP.put(RpxProvidersTable.COL_ID, RpxProvidersTable.Q_COL_ID + " AS " + RpxProvidersTable.COL_ID);
        PROJECTION_MAP.put(RpxProvidersTable.COL_NAME, RpxProvidersTable.Q_COL_NAME + " AS " + RpxProvidersTable.COL_NAME);
        PROJECTION_MAP.put(RpxProvidersTable.COL_DESCRIPTIVE_NAME, RpxProvidersTable.Q_COL_DESCRIPTIVE_NAME + " AS " + RpxProvidersTable.COL_DESCRIPTIVE_NAME);
        PROJECTION_MAP.put(RpxProvidersTable.COL_ENABLED_FOR_SHARING, RpxProvidersTable.Q_COL_ENABLED_FOR_SHARING + " AS " + RpxProvidersTable.COL_ENABLED_FOR_SHARING);
        PROJECTION_MAP.put(RpxProvidersTable.COL_ENABLED_FOR_SIGNUP, RpxProvidersTable.Q_COL_ENABLED_FOR_SIGNUP + " AS " + RpxProvidersTable.COL_ENABLED_FOR_SIGNUP);
        PROJECTION_MAP.put(RpxProvidersTable.COL_POSITION, RpxProvidersTable.Q_COL_POSITION + " AS " + RpxProvidersTable.COL_POSITION);

    }
}
