/*
 * Holds the SQL text and column-name constants for the maps table, whose rows carry a name, an
 * optional facet, a JSON payload stored as text and an update stamp. Static initializers build the
 * create, drop and delete statements, and PROJECTION_MAP resolves each column to its "maps.col AS
 * col" form.
 */
package com.galvotor.db.gen;

import java.util.HashMap;

public class MapsTable {
    public static final String TABLE_NAME = "maps";

    public static final String COL_ID = "_id";
    public static final String COL_NAME = "name";
    public static final String COL_FACET = "facet";
    public static final String COL_JSON = "json";
    public static final String COL_UPDATED_ON = "updated_on";

    public static final String Q_COL_ID = "maps._id";
    public static final String Q_COL_NAME = "maps.name";
    public static final String Q_COL_FACET = "maps.facet";
    public static final String Q_COL_JSON = "maps.json";
    public static final String Q_COL_UPDATED_ON = "maps.updated_on";

    public static final HashMap<String, String> PROJECTION_MAP;

    public static final String DROP_SQL;

    static {
        DROP_SQL = "DROP TABLE IF EXISTS " + TABLE_NAME + ";";
    }

    public static final String DELETE_SQL;

    static {
        DELETE_SQL = "DELETE FROM " + TABLE_NAME + ";";
    }

    public static final String CREATE_SQL;

    static {
        // name and updated_on are required. json is TEXT, so SQLite stores the document as a
        // string and does not check that it parses. updated_on is also TEXT, so sorting by it
        // compares characters rather than times.
        CREATE_SQL =
                "CREATE TABLE " + TABLE_NAME +
                        " (_id INTEGER PRIMARY KEY AUTOINCREMENT" +
                        ", name TEXT NOT NULL" +
                        ", facet TEXT" +
                        ", json TEXT" +
                        ", updated_on TEXT NOT NULL);";
    }

    static {
        PROJECTION_MAP = new HashMap<String, String>();
        PROJECTION_MAP.put(COL_ID, Q_COL_ID + " AS " + COL_ID);
        PROJECTION_MAP.put(COL_NAME, Q_COL_NAME + " AS " + COL_NAME);
        PROJECTION_MAP.put(COL_FACET, Q_COL_FACET + " AS " + COL_FACET);
        PROJECTION_MAP.put(COL_JSON, Q_COL_JSON + " AS " + COL_JSON);
        PROJECTION_MAP.put(COL_UPDATED_ON, Q_COL_UPDATED_ON + " AS " + COL_UPDATED_ON);
    }
}
