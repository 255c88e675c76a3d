/*
 * Defines the surveys table with its column names, qualified names, create, clear and drop
 * statements, and projection map, all built from TABLE_NAME and the COL_ constants.
 */
package com.galvotor.db.gen;

import java.util.HashMap;

public class SurveysTable {
    public static final String TABLE_NAME = "surveys";

    public static final String COL_ID = "_id";
    public static final String COL_TITLE = "title";
    public static final String COL_LINK_TEXT = "link_text";
    public static final String COL_LINK_URL = "link_url";
    public static final String COL_APPEND_URL_VARIABLES = "append_url_variables";
    public static final String COL_IS_PUBLIC = "is_public";


    public static final String Q_COL_ID = TABLE_NAME + "." + COL_ID;
    public static final String Q_COL_TITLE = TABLE_NAME + "." + COL_TITLE;
    public static final String Q_COL_LINK_TEXT = TABLE_NAME + "." + COL_LINK_TEXT;
    public static final String Q_COL_LINK_URL = TABLE_NAME + "." + COL_LINK_URL;
    public static final String Q_COL_APPEND_URL_VARIABLES = TABLE_NAME + "." + COL_APPEND_URL_VARIABLES;
    public static final String Q_COL_IS_PUBLIC = TABLE_NAME + "." + COL_IS_PUBLIC;


    /**
     * title, link_text and link_url are required. The two BOOLEAN columns have different defaults:
     * an insert that omits them gets append_url_variables = 1 and is_public = 0. An explicit NULL
     * for either is rejected by NOT NULL rather than replaced by the default.
     */
    public static final String CREATE_SQL = "CREATE TABLE " + TABLE_NAME +
            " (" +
            COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COL_TITLE + " TEXT NOT NULL, " +
            COL_LINK_TEXT + " TEXT NOT NULL, " +
            COL_LINK_URL + " TEXT NOT NULL, " +
            COL_APPEND_URL_VARIABLES + " BOOLEAN NOT NULL DEFAULT 1, " +
            COL_IS_PUBLIC + " BOOLEAN NOT NULL DEFAULT 0" +
            ");";
    /**
     * Without a WHERE clause this removes every survey but leaves the schema in place; changing
     * the schema takes DROP_SQL followed by CREATE_SQL.
     */
    public static final String DELETE_SQL = "DELETE FROM " + TABLE_NAME + ";";
    public static final String DROP_SQL = "DROP TABLE IF EXISTS " + TABLE_NAME + ";";


    /**
     * Key link_url, for example, maps to surveys.link_url AS link_url.
     */
    public static final HashMap<String, String> PROJECTION_MAP = new HashMap<String, String>();
    static {
        PROJECTION_MAP.put(SurveysTable.COL_ID, SurveysTable.Q_COL_ID + " AS " + SurveysTable.COL_ID);
        PROJECTION_MAP.put(SurveysTable.COL_TITLE, SurveysTable.Q_COL_TITLE + " AS " + SurveysTable.COL_TITLE);
        PROJECTION_MAP.put(SurveysTable.COL_LINK_TEXT, SurveysTable.Q_COL_LINK_TEXT + " AS " + SurveysTable.COL_LINK_TEXT);
        PROJECTION_MAP.put(SurveysTable.COL_LINK_URL, SurveysTable.Q_COL_LINK_URL + " AS " + SurveysTable.COL_LINK_URL);
        PROJECTION_MAP.put(SurveysTable.COL_APPEND_URL_VARIABLES, SurveysTable.Q_COL_APPEND_URL_VARIABLES + " AS " + SurveysTable.COL_APPEND_URL_VARIABLES);
        PROJECTION_MAP.put(SurveysTable.COL_IS_PUBLIC, SurveysTable.Q_COL_IS_PUBLIC + " AS " + SurveysTable.COL_IS_PUBLIC);

    }
}
