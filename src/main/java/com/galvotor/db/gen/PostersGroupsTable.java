/*
 * Defines the posters_groups table, which pairs a poster id with a group id, together with its
 * qualified names, statements and projection map.
 */
package com.galvotor.db.gen;

import java.util.HashMap;

public class PostersGroupsTable {
    public static final String TABLE_NAME = "posters_groups";

    public static final String COL_POSTER_ID = "poster_id";
    public static final String COL_GROUP_ID = "group_id";


    public static final String Q_COL_POSTER_ID = TABLE_NAME + "." + COL_POSTER_ID;
    public static final String Q_COL_GROUP_ID = TABLE_NAME + "." + COL_GROUP_ID;


    /**
     * There is no _id column. The composite primary key lets each (poster_id, group_id) pair occur
     * once, so adding the same pairing twice fails under the default conflict handling.
     */
    public static final String CREATE_SQL = "CREATE TABLE " + TABLE_NAME +
            " (" +
            COL_POSTER_ID + " INTEGER NOT NULL, " +
            COL_GROUP_ID + " INTEGER NOT NULL, " +
            "PRIMARY KEY(" + COL_POSTER_ID + ", " + COL_GROUP_ID + ")" +
            ");";
    public static final String DELETE_SQL = "DELETE FROM " + TABLE_NAME + ";";
    public static final String DROP_SQL = "DROP TABLE IF EXISTS " + TABLE_NAME + ";";


    /**
     * There is no _id key here because the table has no such column.
     */
    public static final HashMap<String, String> PROJECTION_MAP = new HashMap<String, String>();
    static {
        PROJECTION_MAP.put(PostersGroupsTable.COL_POSTER_ID, PostersGroupsTable.Q_COL_POSTER_ID + " AS " + PostersGroupsTable.COL_POSTER_ID);
        PROJECTION_MAP.put(PostersGroupsTable.COL_GROUP_ID, PostersGroupsTable.Q_COL_GROUP_ID + " AS " + PostersGroupsTable.COL_GROUP_ID);

    }
}
