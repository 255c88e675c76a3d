/*
 * Names the web_links table, its columns bare and qualified, and the SQL to create, drop and empty
 * it, plus a PROJECTION_MAP filled once in the static block. Each row holds link and email TEXT
 * values for one owner, identified by the z_id and z_type_id pair. UsersTable reads several of
 * these columns through its web_links. virtual columns.
 */
package com.galvotor.db.gen;

import java.util.HashMap;

public class WebLinksTable {

	public static final String TABLE_NAME = "web_links";

	public static final String COL_ID = "_id";
	public static final String COL_Z_ID = "z_id";
	public static final String COL_Z_TYPE_ID = "z_type_id";
	public static final String COL_FACEBOOK = "facebook";
	public static final String COL_TWITTER = "twitter";
	public static final String COL_LINKEDIN = "linkedin";
	public static final String COL_WEBSITE = "website";
	public static final String COL_BLOG = "blog";
	public static final String COL_RSS = "rss";
	public static final String COL_EMAIL = "email";

	/**
	 * Qualified names keep _id apart from users._id when the two tables are joined.
	 */
	public static final String Q_COL_ID = TABLE_NAME + "." + COL_ID;
	public static final String Q_COL_Z_ID = TABLE_NAME + "." + COL_Z_ID;
	public static final String Q_COL_Z_TYPE_ID = TABLE_NAME + "." + COL_Z_TYPE_ID;
	public static final String Q_COL_FACEBOOK = TABLE_NAME + "." + COL_FACEBOOK;
	public static final String Q_COL_TWITTER = TABLE_NAME + "." + COL_TWITTER;
	public static final String Q_COL_LINKEDIN = TABLE_NAME + "." + COL_LINKEDIN;
	public static final String Q_COL_WEBSITE = TABLE_NAME + "." + COL_WEBSITE;
	public static final String Q_COL_BLOG = TABLE_NAME + "." + COL_BLOG;
	public static final String Q_COL_RSS = TABLE_NAME + "." + COL_RSS;
	public static final String Q_COL_EMAIL = TABLE_NAME + "." + COL_EMAIL;

	public static final HashMap<String, String> PROJECTION_MAP;

	/**
	 * UNIQUE(z_id, z_type_id) allows only one row per pair, so a second plain insert for the same
	 * pair fails with a constraint error; both columns are NOT NULL.
	 */
	public static final String CREATE_SQL = "CREATE TABLE web_links (" +
		"_id INTEGER PRIMARY KEY AUTOINCREMENT, z_id INTEGER NOT NULL, " +
		"z_type_id INTEGER NOT NULL, facebook TEXT, twitter TEXT, " +
		"linkedin TEXT, website TEXT, blog TEXT, rss TEXT, email TEXT, " +
		"UNIQUE(z_id, z_type_id)" +
		");";

	public static final String DROP_SQL = "DROP TABLE IF EXISTS web_links;";

	public static final String DELETE_SQL = "DELETE FROM web_links;";

	static {
		PROJECTION_MAP = new HashMap<String, String>();

		// Each key maps to its qualified column aliased back to the bare name, e.g. rss ->
		// "web_links.rss AS rss".
		PROJECTION_MAP.put(COL_ID, Q_COL_ID + " AS " + COL_ID);
		PROJECTION_MAP.put(COL_Z_ID, Q_COL_Z_ID + " AS " + COL_Z_ID);
		PROJECTION_MAP.put(COL_Z_TYPE_ID, Q_COL_Z_TYPE_ID + " AS " + COL_Z_TYPE_ID);
		PROJECTION_MAP.put(COL_FACEBOOK, Q_COL_FACEBOOK + " AS " + COL_FACEBOOK);
		PROJECTION_MAP.put(COL_TWITTER, Q_COL_TWITTER + " AS " + COL_TWITTER);
		PROJECTION_MAP.put(COL_LINKEDIN, Q_COL_LINKEDIN + " AS " + COL_LINKEDIN);
		PROJECTION_MAP.put(COL_WEBSITE, Q_COL_WEBSITE + " AS " + COL_WEBSITE);
		PROJECTION_MAP.put(COL_BLOG, Q_COL_BLOG + " AS " + COL_BLOG);
		PROJECTION_MAP.put(COL_RSS, Q_COL_RSS + " AS " + COL_RSS);
		PROJECTION_MAP.put(COL_EMAIL, Q_COL_EMAIL + " AS " + COL_EMAIL);
	}
}
