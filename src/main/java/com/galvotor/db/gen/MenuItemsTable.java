/*
 * Holds the SQL text and column-name constants for menu_items, rows with a path, action_type,
 * label, i18n_key, level, an authentication_required flag and parameters_json text. CREATE_SQL,
 * DROP_SQL and DELETE_SQL are built once in static initializers, and PROJECTION_MAP maps each
 * column to its qualified "menu_items.col AS col" expression.
 */
package com.galvotor.db.gen;

import java.util.HashMap;

public class MenuItemsTable {
    public static final String TABLE_NAME = "menu_items";

    public static final String COL_ID = "_id";
    public static final String COL_PATH = "path";
    public static final String COL_ACTION_TYPE = "action_type";
    public static final String COL_LABEL = "label";
    public static final String COL_I18N_KEY = "i18n_key";
    public static final String COL_LEVEL = "level";
    public static final String COL_AUTHENTICATION_REQUIRED = "authentication_required";
    public static final String COL_PARAMETERS_JSON = "parameters_json";

    public static final String Q_COL_ID = "menu_items._id";
    public static final String Q_COL_PATH = "menu_items.path";
    public static final String Q_COL_ACTION_TYPE = "menu_items.action_type";
    public static final String Q_COL_LABEL = "menu_items.label";
    public static final String Q_COL_I18N_KEY = "menu_items.i18n_key";
    public static final String Q_COL_LEVEL = "menu_items.level";
    public static final String Q_COL_AUTHENTICATION_REQUIRED = "menu_items.authentication_required";
    public static final String Q_COL_PARAMETERS_JSON = "menu_items.parameters_json";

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
        // Every column is NOT NULL and none has a default, so an insert must supply all seven
        // values besides _id; leaving out parameters_json, for example, makes the insert fail.
        // authentication_required is declared BOOLEAN, which SQLite stores with numeric affinity,
        // so a flag written as true or false reads back as 1 or 0.
        CREATE_SQL =
                "CREATE TABLE " + TABLE_NAME +
                        " (_id INTEGER PRIMARY KEY AUTOINCREMENT" +
                        ", path TEXT NOT NULL" +
                        ", action_type TEXT NOT NULL" +
                        ", label TEXT NOT NULL" +
                        ", i18n_key TEXT NOT NULL" +
                        ", level INTEGER NOT NULL" +
                        ", authentication_required BOOLEAN NOT NULL" +
                        ", parameters_json TEXT NOT NULL" +
                        ");";
    }

    static {
        // Keys are the bare names a caller asks for and values are the select-list text, so level
        // maps to "menu_items.level AS level".
        PROJECTION_MAP = new HashMap<String, String>();
        PROJECTION_MAP.put(COL_ID, Q_COL_ID + " AS " + COL_ID);
        PROJECTION_MAP.put(COL_PATH, Q_COL_PATH + " AS " + COL_PATH);
        PROJECTION_MAP.put(COL_ACTION_TYPE, Q_COL_ACTION_TYPE + " AS " + COL_ACTION_TYPE);
        PROJECTION_MAP.put(COL_LABEL, Q_COL_LABEL + " AS " + COL_LABEL);
        PROJECTION_MAP.put(COL_I18N_KEY, Q_COL_I18N_KEY + " AS " + COL_I18N_KEY);
        PROJECTION_MAP.put(COL_LEVEL, Q_COL_LEVEL + " AS " + COL_LEVEL);
        PROJECTION_MAP.put(COL_AUTHENTICATION_REQUIRED, Q_COL_AUTHENTICATION_REQUIRED + " AS " + COL_AUTHENTICATION_REQUIRED);
        PROJECTION_MAP.put(COL_PARAMETERS_JSON, Q_COL_PARAMETERS_JSON + " AS " + COL_PARAMETERS_JSON);
    }
}
