/*
 * Describes the groups table with its create, drop and delete statements and a projection map of
 * qualified, aliased columns. Each row has a required integer position, a required name and an
 * optional color.
 */
package com.galvotor.db.gen;

import java.util.HashMap;

public class GroupsTable {
    public static final String TABLE_NAME = "groups";

    public static final String COL_ID = "_id";
    public static final String COL_POSITION = "position";
    public static final String COL_NAME = "name";
    public static final String COL_COLOR = "color";

    public static final String Q_COL_ID = "groups._id";
    public static final String Q_COL_POSITION = "groups.position";
    public static final String Q_COL_NAME = "groups.name";
    public static final String Q_COL_COLOR = "groups.color";

    /**
     * position and name must be given on every insert. Nothing here makes position unique, so two
     * groups may share the same one.
     */
    public static final String CREATE_SQL = "CREATE TABLE " + TABLE_NAME + " (" +
            COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COL_POSITION + " INTEGER NOT NULL, " +
            COL_NAME + " TEXT NOT NULL, " +
            COL_COLOR + " TEXT" +
            ");";

    public static final String DROP_SQL = "DROP TABLE IF EXISTS " + TABLE_NAME + ";";

    public static final String DELETE_SQL = "DELETE FROM " + TABLE_NAME + ";";

    /**
     * For example, the key color maps to "groups.color AS color".
     */
    public static final HashMap<String, String> PROJECTION_MAP = new HashMap<>();
    static {
        PROJECTION_MAP.put(COL_ID, Q_COL_ID + " AS " + COL_ID);
        PROJECTION_MAP.put(COL_POSITION, Q_COL_POSITION + " AS " + COL_POSITION);
        PROJECTION_MAP.put(COL_NAME, Q_COL_NAME + " AS " + COL_NAME);
        PROJECTION_MAP.put(COL_COLOR, Q_COL_COLOR + " AS " + COL_COLOR);
    }
}
