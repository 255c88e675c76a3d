/*
 * Describes the conferences table for SQL code: bare and table-qualified column names, the
 * statements that create, drop and empty the table, and a projection map that turns a requested
 * column name into a qualified expression aliased back to that name. The Q_COL_ strings are
 * written out as literals rather than built from TABLE_NAME and the COL_ constants. Renaming a
 * column therefore means editing its COL_ and Q_COL_ constants together, and CREATE_SQL and the
 * map then follow from them.
 */
package com.galvotor.db.gen;

import java.util.HashMap;

public class ConferencesTable {
    /**
     * Every statement below is built from this name. The Q_COL_ strings repeat it as a literal
     * prefix, so they must be edited along with it.
     */
    public static final String TABLE_NAME = "conferences";

    /**
     * _id is the row key, and CREATE_SQL makes it an auto-assigned integer primary key.
     */
    public static final String COL_ID = "_id";
    public static final String COL_NAME = "name";
    public static final String COL_SUBDOMAIN = "subdomain";
    public static final String COL_START = "start";
    public static final String COL_FINISH = "finish";
    public static final String COL_TIMEZONE = "timezone";
    public static final String COL_CURRENT_STATE = "current_state";
    public static final String COL_ICON_URI = "icon_uri";
    public static final String COL_EMS_ACTIVATED = "ems_activated";
    public static final String COL_IS_PUBLIC = "is_public";
    public static final String COL_IS_OPEN = "is_open";
    public static final String COL_IS_OAUTH = "is_oauth";
    public static final String COL_IS_PARENT = "is_parent";
    public static final String COL_UPDATED_ON = "updated_on";
    public static final String COL_HASH_TAGS = "hash_tags";
    public static final String COL_HOST = "host";
    public static final String COL_LOGIN_HELP_LINK = "login_help_link";
    public static final String COL_GA_TRACKING_ID = "ga_tracking_id";
    public static final String COL_PARENT_ID = "parent_id";

    /**
     * Qualified names are needed when this table is joined with another table that has a column of
     * the same name. The events table, for example, also has _id, start, finish, hash_tags and
     * parent_id, so an unqualified name would be ambiguous there.
     */
    public static final String Q_COL_ID = "conferences._id";
    public static final String Q_COL_NAME = "conferences.name";
    public static final String Q_COL_SUBDOMAIN = "conferences.subdomain";
    public static final String Q_COL_START = "conferences.start";
    public static final String Q_COL_FINISH = "conferences.finish";
    public static final String Q_COL_TIMEZONE = "conferences.timezone";
    public static final String Q_COL_CURRENT_STATE = "conferences.current_state";
    public static final String Q_COL_ICON_URI = "conferences.icon_uri";
    public static final String Q_COL_EMS_ACTIVATED = "conferences.ems_activated";
    public static final String Q_COL_IS_PUBLIC = "conferences.is_public";
    public static final String Q_COL_IS_OPEN = "conferences.is_open";
    public static final String Q_COL_IS_OAUTH = "conferences.is_oauth";
    public static final String Q_COL_IS_PARENT = "conferences.is_parent";
    public static final String Q_COL_UPDATED_ON = "conferences.updated_on";
    public static final String Q_COL_HASH_TAGS = "conferences.hash_tags";
    public static final String Q_COL_HOST = "conferences.host";
    public static final String Q_COL_LOGIN_HELP_LINK = "conferences.login_help_link";
    public static final String Q_COL_GA_TRACKING_ID = "conferences.ga_tracking_id";
    public static final String Q_COL_PARENT_ID = "conferences.parent_id";

    /**
     * Each column marked NOT NULL must be given on every insert, or the insert fails. start,
     * finish, hash_tags, host, login_help_link, ga_tracking_id and parent_id may be left null. The
     * last column has no trailing comma before the closing parenthesis, so a column appended at
     * the end needs a comma added to the one before it.
     */
    public static final String CREATE_SQL = "CREATE TABLE " + TABLE_NAME + " (" +
            COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COL_NAME + " TEXT NOT NULL, " +
            COL_SUBDOMAIN + " TEXT NOT NULL, " +
            COL_START + " TEXT, " +
            COL_FINISH + " TEXT, " +
            COL_TIMEZONE + " TEXT NOT NULL, " +
            COL_CURRENT_STATE + " TEXT NOT NULL, " +
            COL_ICON_URI + " TEXT NOT NULL, " +
            COL_EMS_ACTIVATED + " BOOLEAN NOT NULL, " +
            COL_IS_PUBLIC + " BOOLEAN NOT NULL, " +
            COL_IS_OPEN + " BOOLEAN NOT NULL, " +
            COL_IS_OAUTH + " BOOLEAN NOT NULL, " +
            COL_IS_PARENT + " BOOLEAN NOT NULL, " +
            COL_UPDATED_ON + " TEXT NOT NULL, " +
            COL_HASH_TAGS + " TEXT, " +
            COL_HOST + " TEXT, " +
            COL_LOGIN_HELP_LINK + " TEXT, " +
            COL_GA_TRACKING_ID + " TEXT, " +
            COL_PARENT_ID + " INTEGER" +
            ");";

    /**
     * IF EXISTS lets this run without an error on a database where the table was never created.
     */
    public static final String DROP_SQL = "DROP TABLE IF EXISTS " + TABLE_NAME + ";";

    /**
     * Removes every row but keeps the table and its schema, unlike DROP_SQL.
     */
    public static final String DELETE_SQL = "DELETE FROM " + TABLE_NAME + ";";

    /**
     * Keys are the bare column names a caller asks for, and values are the text to put in the
     * select list. For example, the key start maps to "conferences.start AS start", so the result
     * column keeps the plain name even when a joined table also has a start column. The static
     * block below fills the map once, when the class is first loaded.
     */
    public static final HashMap<String, String> PROJECTION_MAP = new HashMap<>();
    static {
        PROJECTION_MAP.put(COL_ID, Q_COL_ID + " AS " + COL_ID);
        PROJECTION_MAP.put(COL_NAME, Q_COL_NAME + " AS " + COL_NAME);
        PROJECTION_MAP.put(COL_SUBDOMAIN, Q_COL_SUBDOMAIN + " AS " + COL_SUBDOMAIN);
        PROJECTION_MAP.put(COL_START, Q_COL_START + " AS " + COL_START);
        PROJECTION_MAP.put(COL_FINISH, Q_COL_FINISH + " AS " + COL_FINISH);
        PROJECTION_MAP.put(COL_TIMEZONE, Q_COL_TIMEZONE + " AS " + COL_TIMEZONE);
        PROJECTION_MAP.put(COL_CURRENT_STATE, Q_COL_CURRENT_STATE + " AS " + COL_CURRENT_STATE);
        PROJECTION_MAP.put(COL_ICON_URI, Q_COL_ICON_URI + " AS " + COL_ICON_URI);
        PROJECTION_MAP.put(COL_EMS_ACTIVATED, Q_COL_EMS_ACTIVATED + " AS " + COL_EMS_ACTIVATED);
        PROJECTION_MAP.put(COL_IS_PUBLIC, Q_COL_IS_PUBLIC + " AS " + COL_IS_PUBLIC);
        PROJECTION_MAP.put(COL_IS_OPEN, Q_COL_IS_OPEN + " AS " + COL_IS_OPEN);
        PROJECTION_MAP.put(COL_IS_OAUTH, Q_COL_IS_OAUTH + " AS " + COL_IS_OAUTH);
        PROJECTION_MAP.put(COL_IS_PARENT, Q_COL_IS_PARENT + " AS " + COL_IS_PARENT);
        PROJECTION_MAP.put(COL_UPDATED_ON, Q_COL_UPDATED_ON + " AS " + COL_UPDATED_ON);
        PROJECTION_MAP.put(COL_HASH_TAGS, Q_COL_HASH_TAGS + " AS " + COL_HASH_TAGS);
        PROJECTION_MAP.put(COL_HOST, Q_COL_HOST + " AS " + COL_HOST);
        PROJECTION_MAP.put(COL_LOGIN_HELP_LINK, Q_COL_LOGIN_HELP_LINK + " AS " + COL_LOGIN_HELP_LINK);
        PROJECTION_MAP.put(COL_GA_TRACKING_ID, Q_COL_GA_TRACKING_ID + " AS " + COL_GA_TRACKING_ID);
        PROJECTION_MAP.put(COL_PARENT_ID, Q_COL_PARENT_ID + " AS " + COL_PARENT_ID);
    }
}
