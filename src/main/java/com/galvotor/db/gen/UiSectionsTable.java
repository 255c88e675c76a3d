/*
 * Defines the ui_sections table with its column names, qualified names, create, clear and drop
 * statements, and projection map, all derived from TABLE_NAME and the COL_ constants.
 */
package com.galvotor.db.gen;

import java.util.HashMap;

public class UiSectionsTable {
    public static final String TABLE_NAME = "ui_sections";

    public static final String COL_ID = "_id";
    public static final String COL_TITLE = "title";
    public static final String COL_TYPE = "type";
    public static final String COL_POSITION = "position";
    public static final String COL_PARENT_ID = "parent_id";
    public static final String COL_PARAMETERS_JSON = "parameters_json";


    public static final String Q_COL_ID = TABLE_NAME + "." + COL_ID;
    public static final String Q_COL_TITLE = TABLE_NAME + "." + COL_TITLE;
    public static final String Q_COL_TYPE = TABLE_NAME + "." + COL_TYPE;
    public static final String Q_COL_POSITION = TABLE_NAME + "." + COL_POSITION;
    public static final String Q_COL_PARENT_ID = TABLE_NAME + "." + COL_PARENT_ID;
    public static final String Q_COL_PARAMETERS_JSON = TABLE_NAME + "." + COL_PARAMETERS_JSON;


    /**
     * title, type and position are required. parent_id is a plain nullable INTEGER with no FOREIGN
     * KEY clause, so SQLite does not check that it matches any existing _id. parameters_json is
     * optional TEXT whose content is not validated here.
     */
    public static final String CREATE_SQL = "CREATE TABLE " + TABLE_NAME +
            " (" +
            COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COL_TITLE + " TEXT NOT NULL, " +
            COL_TYPE + " TEXT NOT NULL, " +
            COL_POSITION + " INTEGER NOT NULL, " +
            COL_PARENT_ID + " INTEGER, " +
            COL_PARAMETERS_JSON + " TEXT" +
            ");";
    /**
     * Clears every row but keeps the table; AUTOINCREMENT ids removed this way are not reused.
     */
    public static final String DELETE_SQL = "DELETE FROM " + TABLE_NAME + ";";
    public static final String DROP_SQL = "DROP TABLE IF EXISTS " + TABLE_NAME + ";";


    /**
     * Key parameters_json, for example, maps to ui_sections.parameters_json AS parameters_json.
     */
    public static final HashMap<String, String> PROJECTION_MAP = new HashMap<String, String>();
    static {
        PROJECTION_MAP.put(UiSectionsTable.COL_ID, UiSectionsTable.Q_COL_ID + " AS " + UiSectionsTable.COL_ID);
        PROJECTION_MAP.put(UiSectionsTable.COL_TITLE, UiSectionsTable.Q_COL_TITLE + " AS " + UiSectionsTable.COL_TITLE);
        PROJECTION_MAP.put(UiSectionsTable.COL_TYPE, UiSectionsTable.Q_COL_TYPE + " AS " + UiSectionsTable.COL_TYPE);
        PROJECTION_MAP.put(UiSectionsTable.COL_POSITION, UiSectionsTable.Q_COL_POSITION + " AS " + UiSectionsTable.COL_POSITION);
        PROJECTION_MAP.put(UiSectionsTable.COL_PARENT_ID, UiSectionsTable.Q_COL_PARENT_ID + " AS " + UiSectionsTable.COL_PARENT_ID);
        PROJECTION_MAP.put(UiSectionsTable.COL_PARAMETERS_JSON, UiSectionsTable.Q_COL_PARAMETERS_JSON + " AS " + UiSectionsTable.COL_PARAMETERS_JSON);

    }
}
