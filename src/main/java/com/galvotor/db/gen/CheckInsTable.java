/*
 * Defines the check_ins table: its column names, their qualified forms, the schema statements and
 * a projection map. Besides the stored columns, the map exposes four computed columns read from
 * item rows joined under the aliases user_items and event_items. Any query that selects those
 * names must join the items data under exactly those aliases. Each requested key maps to an
 * "expression AS name" string, so result cursors carry the plain names whether a value is stored
 * or computed.
 */
package com.galvotor.db.gen;

import java.util.HashMap;

public class CheckInsTable {
    public static final String TABLE_NAME = "check_ins";

    public static final String COL_ID = "_id";
    public static final String COL_USER_ID = "user_id";
    public static final String COL_USER_FULL_NAME = "user_full_name";
    public static final String COL_DISPLAY_VALUE = "display_value";
    public static final String COL_MODE_ID = "mode_id";
    public static final String COL_UPDATED_ON = "updated_on";
    public static final String COL_LOCATION_ID = "location_id";
    public static final String COL_LOCATION_TYPE_ID = "location_type_id";
    public static final String COL_POST_TO_FACEBOOK = "post_to_facebook";
    public static final String COL_POST_TO_TWITTER = "post_to_twitter";
    public static final String COL_POST_TO_LINKEDIN = "post_to_linkedin";

    public static final String Q_COL_ID = TABLE_NAME + "." + COL_ID;
    public static final String Q_COL_USER_ID = TABLE_NAME + "." + COL_USER_ID;
    public static final String Q_COL_USER_FULL_NAME = TABLE_NAME + "." + COL_USER_FULL_NAME;
    public static final String Q_COL_DISPLAY_VALUE = TABLE_NAME + "." + COL_DISPLAY_VALUE;
    public static final String Q_COL_MODE_ID = TABLE_NAME + "." + COL_MODE_ID;
    public static final String Q_COL_UPDATED_ON = TABLE_NAME + "." + COL_UPDATED_ON;
    public static final String Q_COL_LOCATION_ID = TABLE_NAME + "." + COL_LOCATION_ID;
    public static final String Q_COL_LOCATION_TYPE_ID = TABLE_NAME + "." + COL_LOCATION_TYPE_ID;
    public static final String Q_COL_POST_TO_FACEBOOK = TABLE_NAME + "." + COL_POST_TO_FACEBOOK;
    public static final String Q_COL_POST_TO_TWITTER = TABLE_NAME + "." + COL_POST_TO_TWITTER;
    public static final String Q_COL_POST_TO_LINKEDIN = TABLE_NAME + "." + COL_POST_TO_LINKEDIN;

    // Location name is only resolved for event locations (type 4)
    public static final String V_COL_LOCATION_NAME = "CASE "
            + Q_COL_LOCATION_TYPE_ID + " WHEN 4"
                + " THEN event_items.display_value ELSE '' END";
    /**
     * Both user values read from the row joined as user_items, so a single join supplies the title
     * and the icon.
     */
    public static final String V_COL_USER_TITLE = "user_items.display_value";
    public static final String V_COL_USER_ICON_URI = "user_items.icon_uri";
    /**
     * Unlike the location name, this value is not guarded by the location type, so it comes
     * straight from whatever row the event_items join supplies, or null under an outer join with
     * no match.
     */
    public static final String V_COL_EVENT_ID = "event_items.z_id";

    public static final String A_COL_LOCATION_NAME = "location_name";
    public static final String A_COL_USER_TITLE = "user_title";
    public static final String A_COL_USER_ICON_URI = "user_icon_uri";
    public static final String A_COL_EVENT_ID = "event_id";

    /**
     * Keys are the names callers ask for, and values are the SQL expressions placed in the SELECT.
     * For example, a request for location_name becomes the CASE expression followed by AS
     * location_name, which yields '' for a check-in whose location_type_id is 2 and the event
     * item's display_value when it is 4.
     */
    public static final HashMap<String, String> PROJECTION_MAP = new HashMap<String, String>();
    static {
        PROJECTION_MAP.put(COL_ID, Q_COL_ID + " AS " + COL_ID);
        PROJECTION_MAP.put(COL_USER_ID, Q_COL_USER_ID + " AS " + COL_USER_ID);
        PROJECTION_MAP.put(COL_USER_FULL_NAME, Q_COL_USER_FULL_NAME + " AS " + COL_USER_FULL_NAME);
        PROJECTION_MAP.put(COL_DISPLAY_VALUE, Q_COL_DISPLAY_VALUE + " AS " + COL_DISPLAY_VALUE);
        PROJECTION_MAP.put(COL_MODE_ID, Q_COL_MODE_ID + " AS " + COL_MODE_ID);
        PROJECTION_MAP.put(COL_UPDATED_ON, Q_COL_UPDATED_ON + " AS " + COL_UPDATED_ON);
        PROJECTION_MAP.put(COL_LOCATION_ID, Q_COL_LOCATION_ID + " AS " + COL_LOCATION_ID);
        PROJECTION_MAP.put(COL_LOCATION_TYPE_ID, Q_COL_LOCATION_TYPE_ID + " AS " + COL_LOCATION_TYPE_ID);
        PROJECTION_MAP.put(COL_POST_TO_FACEBOOK, Q_COL_POST_TO_FACEBOOK + " AS " + COL_POST_TO_FACEBOOK);
        PROJECTION_MAP.put(COL_POST_TO_TWITTER, Q_COL_POST_TO_TWITTER + " AS " + COL_POST_TO_TWITTER);
        PROJECTION_MAP.put(COL_POST_TO_LINKEDIN, Q_COL_POST_TO_LINKEDIN + " AS " + COL_POST_TO_LINKEDIN);

        PROJECTION_MAP.put(A_COL_LOCATION_NAME, V_COL_LOCATION_NAME + " AS " + A_COL_LOCATION_NAME);
        PROJECTION_MAP.put(A_COL_USER_TITLE, V_COL_USER_TITLE + " AS " + A_COL_USER_TITLE);
        PROJECTION_MAP.put(A_COL_USER_ICON_URI, V_COL_USER_ICON_URI + " AS " + A_COL_USER_ICON_URI);
        PROJECTION_MAP.put(A_COL_EVENT_ID, V_COL_EVENT_ID + " AS " + A_COL_EVENT_ID);
    }

    /**
     * user_id and user_full_name are the only nullable columns. The three post_to flags are
     * declared BOOLEAN, which SQLite stores as numbers (usually 0 or 1), and updated_on is kept as
     * text, so any ordering on it is by string comparison.
     */
    public static final String CREATE_SQL = "CREATE TABLE " + TABLE_NAME + " (" +
            COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COL_USER_ID + " INTEGER, " +
            COL_USER_FULL_NAME + " TEXT, " +
            COL_DISPLAY_VALUE + " TEXT NOT NULL, " +
            COL_MODE_ID + " INTEGER NOT NULL, " +
            COL_UPDATED_ON + " TEXT NOT NULL, " +
            COL_LOCATION_ID + " INTEGER NOT NULL, " +
            COL_LOCATION_TYPE_ID + " INTEGER NOT NULL, " +
            COL_POST_TO_FACEBOOK + " BOOLEAN NOT NULL, " +
            COL_POST_TO_TWITTER + " BOOLEAN NOT NULL, " +
            COL_POST_TO_LINKEDIN + " BOOLEAN NOT NULL" +
            ");";

    public static final String DROP_SQL = "DROP TABLE IF EXISTS " + TABLE_NAME + ";";

    /**
     * Removes every row but keeps the table. SQLite does not reset the AUTOINCREMENT counter here,
     * so new rows continue numbering after the highest _id used before.
     */
    public static final String DELETE_SQL = "DELETE FROM " + TABLE_NAME + ";";
}
