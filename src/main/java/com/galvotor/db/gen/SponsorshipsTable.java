/*
 * Defines the sponsorships table, a list of names each with a required position, together with its
 * qualified names, statements and projection map.
 */
package com.galvotor.db.gen;

import java.util.HashMap;

public class SponsorshipsTable {
    public static final String TABLE_NAME = "sponsorships";

    public static final String COL_ID = "_id";
    public static final String COL_NAME = "name";
    public static final String COL_POSITION = "position";


    public static final String Q_COL_ID = TABLE_NAME + "." + COL_ID;
    public static final String Q_COL_NAME = TABLE_NAME + "." + COL_NAME;
    public static final String Q_COL_POSITION = TABLE_NAME + "." + COL_POSITION;


    /**
     * name and position are both NOT NULL with no default, so an insert missing either one fails.
     * position has no UNIQUE constraint, so equal positions may occur.
     */
    public static final String CREATE_SQL = "CREATE TABLE " + TABLE_NAME +
            " (" +
            COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COL_NAME + " TEXT NOT NULL, " +
            COL_POSITION + " INTEGER NOT NULL" +
            ");";
    public static final String DELETE_SQL = "DELETE FROM " + TABLE_NAME + ";";
    public static final String DROP_SQL = "DROP TABLE IF EXISTS " + TABLE_NAME + ";";


    /**
     * Key name, for example, maps to sponsorships.name AS name.
     */
    public static final HashMap<String, String> PROJECTION_MAP = new HashMap<String, String>();
    static {
        PROJECTION_MAP.put(SponsorshipsTable.COL_ID, SponsorshipsTable.Q_COL_ID + " AS " + SponsorshipsTable.COL_ID);
        PROJECTION_MAP.put(SponsorshipsTable.COL_NAME, SponsorshipsTable.Q_COL_NAME + " AS " + SponsorshipsTable.COL_NAME);
        PROJECTION_MAP.put(SponsorshipsTable.COL_POSITION, SponsorshipsTable.Q_COL_POSITION + " AS " + SponsorshipsTable.COL_POSITION);

    }
}
