/*
 * Describes the feed_entries table with its create, drop and delete statements and a projection
 * map of qualified, aliased columns. The table holds one row per distinct uri, with a required
 * title and published text and an optional summary, content and stylesheet.
 */
package com.galvotor.db.gen;

import java.util.HashMap;

public class FeedEntriesTable {
    public static final String TABLE_NAME = "feed_entries";

    public static final String COL_ID = "_id";
    public static final String COL_URI = "uri";
    public static final String COL_TITLE = "title";
    public static final String COL_PUBLISHED = "published";
    public static final String COL_SUMMARY = "summary";
    public static final String COL_CONTENT = "content";
    public static final String COL_STYLESHEET = "stylesheet";

    public static final String Q_COL_ID = "feed_entries._id";
    public static final String Q_COL_URI = "feed_entries.uri";
    public static final String Q_COL_TITLE = "feed_entries.title";
    public static final String Q_COL_PUBLISHED = "feed_entries.published";
    public static final String Q_COL_SUMMARY = "feed_entries.summary";
    public static final String Q_COL_CONTENT = "feed_entries.content";
    public static final String Q_COL_STYLESHEET = "feed_entries.stylesheet";

    /**
     * UNIQUE on uri means that inserting a uri already stored breaks the constraint and fails,
     * unless the caller chooses another conflict action such as replace. uri, title and published
     * must be given on every insert.
     */
    public static final String CREATE_SQL = "CREATE TABLE " + TABLE_NAME + " (" +
            COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COL_URI + " TEXT NOT NULL UNIQUE, " +
            COL_TITLE + " TEXT NOT NULL, " +
            COL_PUBLISHED + " TEXT NOT NULL, " +
            COL_SUMMARY + " TEXT, " +
            COL_CONTENT + " TEXT, " +
            COL_STYLESHEET + " TEXT" +
            ");";

    public static final String DROP_SQL = "DROP TABLE IF EXISTS " + TABLE_NAME + ";";

    public static final String DELETE_SQL = "DELETE FROM " + TABLE_NAME + ";";

    /**
     * For example, the key published maps to "feed_entries.published AS published". This keeps the
     * plain name in the result when a joined table also has that column, as _id does in the other
     * tables here.
     */
    public static final HashMap<String, String> PROJECTION_MAP = new HashMap<>();
    static {
        PROJECTION_MAP.put(COL_ID, Q_COL_ID + " AS " + COL_ID);
        PROJECTION_MAP.put(COL_URI, Q_COL_URI + " AS " + COL_URI);
        PROJECTION_MAP.put(COL_TITLE, Q_COL_TITLE + " AS " + COL_TITLE);
        PROJECTION_MAP.put(COL_PUBLISHED, Q_COL_PUBLISHED + " AS " + COL_PUBLISHED);
        PROJECTION_MAP.put(COL_SUMMARY, Q_COL_SUMMARY + " AS " + COL_SUMMARY);
        PROJECTION_MAP.put(COL_CONTENT, Q_COL_CONTENT + " AS " + COL_CONTENT);
        PROJECTION_MAP.put(COL_STYLESHEET, Q_COL_STYLESHEET + " AS " + COL_STYLESHEET);
    }
}
