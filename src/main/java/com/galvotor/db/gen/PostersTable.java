/*
 * Defines the posters table and a projection map that mixes its own columns with columns of the
 * items and features tables. Own columns use the usual COL_ and Q_COL_ pairs. The V_COL_ strings
 * name columns in those other tables, and the A_COL_ strings are the aliases they are returned
 * under. A query that asks for any A_COL_ key must have items or features in its FROM clause, or
 * SQLite rejects the unknown column.
 */
package com.galvotor.db.gen;

import java.util.HashMap;

public class PostersTable {
    public static final String TABLE_NAME = "posters";

    /**
     * These values are already qualified with items or features. They are not columns of posters
     * and are absent from CREATE_SQL.
     */
    public static final String V_COL_TITLE = "items.display_value";
    public static final String V_COL_UPDATED_ON = "items.updated_on";
    public static final String V_COL_CONTENT = "items.content";
    public static final String V_COL_ICON_URI = "items.icon_uri";
    public static final String V_COL_MAP_ID = "features.map_id";
    public static final String V_COL_IS_MY_POSTER = "items.is_mine";

    public static final String COL_ID = "_id";
    public static final String COL_INSTITUTION = "institution";
    public static final String COL_GROUP_NAMES = "group_names";
    public static final String COL_LOCATION_ID = "location_id";
    public static final String COL_LOCATION = "location";


    public static final String Q_COL_ID = TABLE_NAME + "." + COL_ID;
    public static final String Q_COL_INSTITUTION = TABLE_NAME + "." + COL_INSTITUTION;
    public static final String Q_COL_GROUP_NAMES = TABLE_NAME + "." + COL_GROUP_NAMES;
    public static final String Q_COL_LOCATION_ID = TABLE_NAME + "." + COL_LOCATION_ID;
    public static final String Q_COL_LOCATION = TABLE_NAME + "." + COL_LOCATION;


    /**
     * Result column names for the V_COL_ values; title, for example, is read from
     * items.display_value.
     */
    public static final String A_COL_TITLE = "title";
    public static final String A_COL_UPDATED_ON = "updated_on";
    public static final String A_COL_CONTENT = "content";
    public static final String A_COL_ICON_URI = "icon_uri";
    public static final String A_COL_MAP_ID = "map_id";
    public static final String A_COL_IS_MY_POSTER = "is_my_poster";


    /**
     * Only this table's own columns are created here. Every column other than _id may be NULL, and
     * location_id is an INTEGER stored alongside the free-text location.
     */
    public static final String CREATE_SQL = "CREATE TABLE " + TABLE_NAME +
            " (" +
            COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COL_INSTITUTION + " TEXT, " +
            COL_GROUP_NAMES + " TEXT, " +
            COL_LOCATION_ID + " INTEGER, " +
            COL_LOCATION + " TEXT" +
            ");";
    public static final String DELETE_SQL = "DELETE FROM " + TABLE_NAME + ";";
    public static final String DROP_SQL = "DROP TABLE IF EXISTS " + TABLE_NAME + ";";


    public static final HashMap<String, String> PROJECTION_MAP = new HashMap<String, String>();
    static {
        PROJECTION_MAP.put(PostersTable.COL_ID, PostersTable.Q_COL_ID + " AS " + PostersTable.COL_ID);
        PROJECTION_MAP.put(PostersTable.COL_INSTITUTION, PostersTable.Q_COL_INSTITUTION + " AS " + PostersTable.COL_INSTITUTION);
        PROJECTION_MAP.put(PostersTable.COL_GROUP_NAMES, PostersTable.Q_COL_GROUP_NAMES + " AS " + PostersTable.COL_GROUP_NAMES);
        PROJECTION_MAP.put(PostersTable.COL_LOCATION_ID, PostersTable.Q_COL_LOCATION_ID + " AS " + PostersTable.COL_LOCATION_ID);
        PROJECTION_MAP.put(PostersTable.COL_LOCATION, PostersTable.Q_COL_LOCATION + " AS " + PostersTable.COL_LOCATION);
        // Joined columns are keyed by their alias, e.g. key title maps to items.display_value AS
        // title, so callers request title without naming the table that stores it.
        PROJECTION_MAP.put(PostersTable.A_COL_TITLE, PostersTable.V_COL_TITLE + " AS " + PostersTable.A_COL_TITLE);
        PROJECTION_MAP.put(PostersTable.A_COL_UPDATED_ON, PostersTable.V_COL_UPDATED_ON + " AS " + PostersTable.A_COL_UPDATED_ON);
        PROJECTION_MAP.put(PostersTable.A_COL_CONTENT, PostersTable.V_COL_CONTENT + " AS " + PostersTable.A_COL_CONTENT);
        PROJECTION_MAP.put(PostersTable.A_COL_ICON_URI, PostersTable.V_COL_ICON_URI + " AS " + PostersTable.A_COL_ICON_URI);
        PROJECTION_MAP.put(PostersTable.A_COL_IS_MY_POSTER, PostersTable.V_COL_IS_MY_POSTER + " AS " + PostersTable.A_COL_IS_MY_POSTER);
        PROJECTION_MAP.put(PostersTable.A_COL_MAP_ID, PostersTable.V_COL_MAP_ID + " AS " + PostersTable.A_COL_MAP_ID);

    }
}
