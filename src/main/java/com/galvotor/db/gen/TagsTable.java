/*
 * Defines the tags table, an id and a required name, together with its qualified names, statements
 * and projection map.
 */
package com.galvotor.db.gen;

import java.util.HashMap;

public class TagsTable {
    public static final String TABLE_NAME = "tags";

    public static final String COL_ID = "_id";
    public static final String COL_NAME = "name";


    public static final String Q_COL_ID = TABLE_NAME + "." + COL_ID;
    public static final String Q_COL_NAME = TABLE_NAME + "." + COL_NAME;


    /**
     * name is NOT NULL but not UNIQUE, so the same tag name can be stored in several rows under
     * different ids.
     */
    public static final String CREATE_SQL = "CREATE TABLE " + TABLE_NAME +
            " (" +
            COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COL_NAME + " TEXT NOT NULL" +
            ");";
    public static final String DELETE_SQL = "DELETE FROM " + TABLE_NAME + ";";
    public static final String DROP_SQL = "DROP TABLE IF EXISTS " + TABLE_NAME + ";";


    /**
     * Key name maps to tags.name AS name.
     */
    public static final HashMap<String, String> PROJECTION_MAP = new HashMap<String, String>();
    static {
        PROJECTION_MAP.put(TagsTable.COL_ID, TagsTable.Q_COL_ID + " AS " + TagsTable.COL_ID);
        PROJECTION_MAP.put(TagsTable.COL_NAME, TagsTable.Q_COL_NAME + " AS " + TagsTable.COL_NAME);

    }
}
