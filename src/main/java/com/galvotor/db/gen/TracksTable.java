/*
 * Defines the tracks table with its column names, qualified names, create, clear and drop
 * statements, and projection map.
 */
package com.galvotor.db.gen;

import java.util.HashMap;

public class TracksTable {
    public static final String TABLE_NAME = "tracks";

    public static final String COL_ID = "_id";
    public static final String COL_POSITION = "position";
    public static final String COL_NAME = "name";
    public static final String COL_COLOR = "color";


    public static final String Q_COL_ID = TABLE_NAME + "." + COL_ID;
    public static final String Q_COL_POSITION = TABLE_NAME + "." + COL_POSITION;
    public static final String Q_COL_NAME = TABLE_NAME + "." + COL_NAME;
    public static final String Q_COL_COLOR = TABLE_NAME + "." + COL_COLOR;


    /**
     * position and name are required, and color is optional TEXT with no format check. No
     * constraint makes position unique, so two tracks may share one.
     */
    public static final String CREATE_SQL = "CREATE TABLE " + TABLE_NAME +
            " (" +
            COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COL_POSITION + " INTEGER NOT NULL, " +
            COL_NAME + " TEXT NOT NULL, " +
            COL_COLOR + " TEXT" +
            ");";
    public static final String DELETE_SQL = "DELETE FROM " + TABLE_NAME + ";";
    public static final String DROP_SQL = "DROP TABLE IF EXISTS " + TABLE_NAME + ";";


    /**
     * Key color, for example, maps to tracks.color AS color. In a query joined to another table
     * that also has a name column, the qualified alias still returns this table's value as name.
     */
    public static final HashMap<String, String> PROJECTION_MAP = new HashMap<String, String>();
    static {
        PROJECTION_MAP.put(TracksTable.COL_ID, TracksTable.Q_COL_ID + " AS " + TracksTable.COL_ID);
        PROJECTION_MAP.put(TracksTable.COL_POSITION, TracksTable.Q_COL_POSITION + " AS " + TracksTable.COL_POSITION);
        PROJECTION_MAP.put(TracksTable.COL_NAME, TracksTable.Q_COL_NAME + " AS " + TracksTable.COL_NAME);
        PROJECTION_MAP.put(TracksTable.COL_COLOR, TracksTable.Q_COL_COLOR + " AS " + TracksTable.COL_COLOR);

    }
}
