/*
 * Holds the table and column names for feed_entries and returns the SQL that creates, drops and
 * empties it; each Q_COL_ constant prefixes its column with the table name so it stays unambiguous
 * in joins.
 */
package com.galvotor.db;

/**
 * Database interface to feed_entries table.
 */
public class FeedEntriesTable {
	public static final String TABLE_NAME = "feed_entries";
	
	public static final String COL_ID = "_id";
	public static final String Q_COL_ID = TABLE_NAME + "." + COL_ID;
	
	public static final String COL_URI = "uri";
	public static final String Q_COL_URI = TABLE_NAME + "." + COL_URI;
	
	public static final String COL_TITLE = "title";
	public static final String Q_COL_TITLE = TABLE_NAME + "." + COL_TITLE;

	public static final String COL_PUBLISHED = "published";
	public static final String Q_COL_PUBLISHED = TABLE_NAME + "." + COL_PUBLISHED;

	public static final String COL_SUMMARY = "summary";
	public static final String Q_COL_SUMMARY = TABLE_NAME + "." + COL_SUMMARY;

	public static final String COL_CONTENT = "content";
	public static final String Q_COL_CONTENT = TABLE_NAME + "." + COL_CONTENT;

	public static final String COL_STYLESHEET = "stylesheet";
	public static final String Q_COL_STYLESHEET = TABLE_NAME + "." + COL_STYLESHEET;
	
	/**
	 * uri is UNIQUE and NOT NULL, so inserting a second entry with the same uri fails a
	 * constraint; title and published are also required.
	 */
	public static String getCreateSql() {
		return "CREATE TABLE feed_entries(" +
				   COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
				   COL_URI + " TEXT UNIQUE NOT NULL, " +
				   COL_TITLE + " TEXT NOT NULL, " +
				   COL_PUBLISHED + " TEXT NOT NULL, " +
				   COL_SUMMARY + " TEXT, " +
				   COL_CONTENT + " TEXT, " +
				   COL_STYLESHEET + " TEXT" +
			   ");";
	}

	public static String getDropSql() {
	   return "DROP TABLE IF EXISTS feed_entries";
	}
	
	/**
	 * Removes all rows but keeps the table; with AUTOINCREMENT, new ids keep counting up rather
	 * than restarting.
	 */
	public static String getDeleteSql() {
		return "DELETE FROM feed_entries";
	}
}
