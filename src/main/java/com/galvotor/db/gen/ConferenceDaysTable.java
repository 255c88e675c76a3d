/*
 * Defines the conference_days table, which holds at most one row per conference and day string,
 * with its schema statements and a projection map. The map also exposes the conference's timezone,
 * read from a joined conferences table.
 */
package com.galvotor.db.gen;

import java.util.HashMap;

public class ConferenceDaysTable {
    public static final String TABLE_NAME = "conference_days";

    public static final String COL_ID = "_id";
    public static final String COL_CONFERENCE_ID = "conference_id";
    public static final String COL_DAY = "day";

    public static final String Q_COL_ID = TABLE_NAME + "." + COL_ID;
    public static final String Q_COL_CONFERENCE_ID = TABLE_NAME + "." + COL_CONFERENCE_ID;
    public static final String Q_COL_DAY = TABLE_NAME + "." + COL_DAY;

    /**
     * This only resolves when the query joins the table named conferences, presumably on
     * conference_id.
     */
    public static final String V_COL_TIMEZONE = "conferences.timezone";

    public static final String A_COL_TIMEZONE = "timezone";

    public static final HashMap<String, String> PROJECTION_MAP = new HashMap<String, String>();
    static {
        PROJECTION_MAP.put(COL_ID, Q_COL_ID + " AS " + COL_ID);
        PROJECTION_MAP.put(COL_CONFERENCE_ID, Q_COL_CONFERENCE_ID + " AS " + COL_CONFERENCE_ID);
        PROJECTION_MAP.put(COL_DAY, Q_COL_DAY + " AS " + COL_DAY);

        PROJECTION_MAP.put(A_COL_TIMEZONE, V_COL_TIMEZONE + " AS " + A_COL_TIMEZONE);
    }

    /**
     * The UNIQUE pair rejects a second row with the same conference_id and the same day text,
     * unless a conflict clause is given. Because day is compared as text, the same date written in
     * two different formats counts as two distinct days.
     */
    public static final String CREATE_SQL = "CREATE TABLE " + TABLE_NAME + " (" +
            COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COL_CONFERENCE_ID + " INTEGER NOT NULL, " +
            COL_DAY + " TEXT NOT NULL, " +
            "UNIQUE(" + COL_CONFERENCE_ID + ", " + COL_DAY + ")" +
            ");";

    public static final String DROP_SQL = "DROP TABLE IF EXISTS " + TABLE_NAME + ";";

    public static final String DELETE_SQL = "DELETE FROM " + TABLE_NAME + ";";
}
