/*
 * Names the users table and holds the SQL to create, drop, empty and read it. Its nine real
 * columns appear both bare and qualified with the table name. The V_COL_ expressions read values
 * from other tables (web_links, items, phones, addresses, leaderboard, leads, exhibitor_items,
 * event_speaker_items_roles_items), so a query must join those tables for the expressions to
 * resolve. The static block builds PROJECTION_MAP from these strings once, when the class is first
 * initialized, mapping each name a caller may request to an "expression AS name" select term.
 */
package com.galvotor.db.gen;

import java.util.HashMap;

public class UsersTable {

    public static final String TABLE_NAME = "users";

    public static final String COL_FIRST_NAME = "first_name";
    public static final String COL_LAST_NAME = "last_name";
    public static final String COL_ORGANIZATION = "organization";
    public static final String COL_CURRENT_STATE = "current_state";
    public static final String COL_SUFFIX = "suffix";
    public static final String COL_SALUTATION = "salutation";
    public static final String COL_POSITION = "position";
    /**
     * SQLite primary key from CREATE_SQL; web_links also has an _id column, so joined queries need
     * Q_COL_ID to stay unambiguous.
     */
    public static final String COL_ID = "_id";
    public static final String COL_JSON = "json";

    // virtual columns
    public static final String V_COL_RSS = "web_links." + WebLinksTable.COL_RSS;
    /**
     * Each virtual column is a table.column expression outside users and works only in a query
     * that joins the prefixed table; the web_links ones reuse WebLinksTable compile-time
     * constants, so the concatenation is folded at compile time.
     */
    public static final String V_COL_LINKEDIN = "web_links." + WebLinksTable.COL_LINKEDIN;
    public static final String V_COL_UPDATED_ON = "items.updated_on";
    public static final String V_COL_CELL_NUMBER = "phones.cell_number";
    public static final String V_COL_LEADERBOARD_POINTS = "leaderboard.points";
    public static final String V_COL_IS_CONTACT = "items.is_mine";
    public static final String V_COL_BLOG = "web_links." + WebLinksTable.COL_BLOG;
    public static final String V_COL_FAX_NUMBER = "phones.fax_number";
    public static final String V_COL_STREET = "addresses.street";
    public static final String V_COL_COUNTRY_CODE = "addresses.country_code";
    public static final String V_COL_SPEAKER_TYPE = "event_speaker_items_roles_items.info";
    public static final String V_COL_STREET2 = "addresses.street2";
    public static final String V_COL_COUNTRY_NAME = "addresses.country_name";
    public static final String V_COL_FACEBOOK = "web_links." + WebLinksTable.COL_FACEBOOK;
    public static final String V_COL_CITY = "addresses.city";
    public static final String V_COL_TWITTER = "web_links." + WebLinksTable.COL_TWITTER;
    public static final String V_COL_BIO = "items.content";
    public static final String V_COL_STATE = "addresses.state";
    public static final String V_COL_POSTAL_CODE = "addresses.postal_code";
    public static final String V_COL_WEBSITE = "web_links." + WebLinksTable.COL_WEBSITE;
    public static final String V_COL_LEADERBOARD_RANK = "leaderboard.rank";
    /**
     * Yields 1 when the user's organization equals exhibitor_items.display_value and 0 otherwise,
     * e.g. "X" against "X" gives 1; a NULL on either side makes the comparison not true, so the
     * ELSE branch gives 0 rather than NULL.
     */
    public static final String V_COL_IS_EMPLOYEE = "CASE" +
        " WHEN users.organization = exhibitor_items.display_value THEN 1 ELSE 0 END";
    public static final String V_COL_ICON_URI = "items.icon_uri";
    public static final String V_COL_WORK_NUMBER = "phones.work_number";
    public static final String V_COL_FULL_NAME = "items.display_value";
    public static final String V_COL_LEAD_PHONE = "leads.phone";
    public static final String V_COL_LEAD_EMAIL = "leads.email";
    /**
     * Joins the two names with one space through the || operator, e.g. "A" and "B" give "A B"; if
     * either part is NULL the whole result is NULL.
     */
    public static final String V_COL_LEAD_FULL_NAME = "leads.first_name" + " || ' ' || " +
        "leads.last_name";

    // qualified columns
    public static final String Q_COL_LAST_NAME = TABLE_NAME + "." + COL_LAST_NAME;
    /**
     * Qualified forms such as users.last_name keep a column unambiguous once other tables with the
     * same column names are joined.
     */
    public static final String Q_COL_CURRENT_STATE = TABLE_NAME + "." + COL_CURRENT_STATE;
    public static final String Q_COL_ID = TABLE_NAME + "." + COL_ID;
    public static final String Q_COL_SUFFIX = TABLE_NAME + "." + COL_SUFFIX;
    public static final String Q_COL_SALUTATION = TABLE_NAME + "." + COL_SALUTATION;
    public static final String Q_COL_FIRST_NAME = TABLE_NAME + "." + COL_FIRST_NAME;
    public static final String Q_COL_POSITION = TABLE_NAME + "." + COL_POSITION;
    public static final String Q_COL_ORGANIZATION = TABLE_NAME + "." + COL_ORGANIZATION;
    public static final String Q_COL_JSON = TABLE_NAME + "." + COL_JSON;

    // projection map
    public static final HashMap<String, String> PROJECTION_MAP;

    // aliases for virtual columns
    public static final String A_COL_RSS = "rss";
    /**
     * Aliases are both the result column names for the virtual columns and their PROJECTION_MAP
     * keys; some differ from the source column, e.g. items.display_value becomes full_name and
     * items.is_mine becomes is_contact.
     */
    public static final String A_COL_LINKEDIN = "linkedin";
    public static final String A_COL_UPDATED_ON = "updated_on";
    public static final String A_COL_CELL_NUMBER = "cell_number";
    public static final String A_COL_LEADERBOARD_POINTS = "leaderboard_points";
    public static final String A_COL_IS_CONTACT = "is_contact";
    public static final String A_COL_BLOG = "blog";
    public static final String A_COL_FAX_NUMBER = "fax_number";
    public static final String A_COL_STREET = "street";
    public static final String A_COL_COUNTRY_CODE = "country_code";
    public static final String A_COL_SPEAKER_TYPE = "speaker_type";
    public static final String A_COL_STREET2 = "street2";
    public static final String A_COL_COUNTRY_NAME = "country_name";
    public static final String A_COL_FACEBOOK = "facebook";
    public static final String A_COL_CITY = "city";
    public static final String A_COL_TWITTER = "twitter";
    public static final String A_COL_BIO = "bio";
    public static final String A_COL_STATE = "state";
    public static final String A_COL_POSTAL_CODE = "postal_code";
    public static final String A_COL_WEBSITE = "website";
    public static final String A_COL_LEADERBOARD_RANK = "leaderboard_rank";
    public static final String A_COL_IS_EMPLOYEE = "is_employee";
    public static final String A_COL_ICON_URI = "icon_uri";
    public static final String A_COL_WORK_NUMBER = "work_number";
    public static final String A_COL_FULL_NAME = "full_name";
    public static final String A_COL_LEAD_PHONE = "lead_phone";
    public static final String A_COL_LEAD_EMAIL = "lead_email";
    public static final String A_COL_LEAD_FULL_NAME = "lead_full_name";

    /**
     * AUTOINCREMENT makes SQLite hand out ids that are never reused after deletes; first_name and
     * last_name are NOT NULL, so an insert missing either fails, while the other columns accept
     * NULL.
     */
    public static final String CREATE_SQL = "CREATE TABLE users (" +
		"_id INTEGER PRIMARY KEY AUTOINCREMENT, first_name TEXT NOT NULL, " +
		"last_name TEXT NOT NULL, suffix TEXT, salutation TEXT, position TEXT, " +
		"organization TEXT, current_state TEXT, json TEXT" +
		");";

    /**
     * IF EXISTS turns dropping an absent table into a no-op instead of an error.
     */
    public static final String DROP_SQL = "DROP TABLE IF EXISTS users;";

    /**
     * Removes every row but keeps the table; SQLite keeps the AUTOINCREMENT counter, so new ids
     * continue after the old ones.
     */
    public static final String DELETE_SQL = "DELETE FROM users;";

    static {
        PROJECTION_MAP = new HashMap<String, String>();

        // real columns
        PROJECTION_MAP.put(COL_ID, Q_COL_ID + " AS " + COL_ID);
        // Real columns map the bare name to the qualified column aliased back to it, e.g.
        // first_name -> "users.first_name AS first_name", so the cursor keeps the plain name.
        PROJECTION_MAP.put(COL_FIRST_NAME, Q_COL_FIRST_NAME + " AS " + COL_FIRST_NAME);
        PROJECTION_MAP.put(COL_LAST_NAME, Q_COL_LAST_NAME + " AS " + COL_LAST_NAME);
        PROJECTION_MAP.put(COL_SUFFIX, Q_COL_SUFFIX + " AS " + COL_SUFFIX);
        PROJECTION_MAP.put(COL_SALUTATION, Q_COL_SALUTATION + " AS " + COL_SALUTATION);
        PROJECTION_MAP.put(COL_POSITION, Q_COL_POSITION + " AS " + COL_POSITION);
        PROJECTION_MAP.put(COL_ORGANIZATION, Q_COL_ORGANIZATION + " AS " + COL_ORGANIZATION);
        PROJECTION_MAP.put(COL_CURRENT_STATE, Q_COL_CURRENT_STATE + " AS " + COL_CURRENT_STATE);
        PROJECTION_MAP.put(COL_JSON, Q_COL_JSON + " AS " + COL_JSON);

        // virtual columns
        PROJECTION_MAP.put(A_COL_FULL_NAME, V_COL_FULL_NAME + " AS " + A_COL_FULL_NAME);
        // Virtual entries are keyed by alias, e.g. bio -> "items.content AS bio"; all 37 keys put
        // here are distinct, so no entry replaces another.
        PROJECTION_MAP.put(A_COL_BIO, V_COL_BIO + " AS " + A_COL_BIO);
        PROJECTION_MAP.put(A_COL_ICON_URI, V_COL_ICON_URI + " AS " + A_COL_ICON_URI);
        PROJECTION_MAP.put(A_COL_UPDATED_ON, V_COL_UPDATED_ON + " AS " + A_COL_UPDATED_ON);
        PROJECTION_MAP.put(A_COL_IS_CONTACT, V_COL_IS_CONTACT + " AS " + A_COL_IS_CONTACT);
        PROJECTION_MAP.put(A_COL_STREET, V_COL_STREET + " AS " + A_COL_STREET);
        PROJECTION_MAP.put(A_COL_STREET2, V_COL_STREET2 + " AS " + A_COL_STREET2);
        PROJECTION_MAP.put(A_COL_CITY, V_COL_CITY + " AS " + A_COL_CITY);
        PROJECTION_MAP.put(A_COL_STATE, V_COL_STATE + " AS " + A_COL_STATE);
        PROJECTION_MAP.put(A_COL_POSTAL_CODE, V_COL_POSTAL_CODE + " AS " + A_COL_POSTAL_CODE);
        PROJECTION_MAP.put(A_COL_COUNTRY_CODE, V_COL_COUNTRY_CODE + " AS " + A_COL_COUNTRY_CODE);
        PROJECTION_MAP.put(A_COL_COUNTRY_NAME, V_COL_COUNTRY_NAME + " AS " + A_COL_COUNTRY_NAME);
        PROJECTION_MAP.put(A_COL_WORK_NUMBER, V_COL_WORK_NUMBER + " AS " + A_COL_WORK_NUMBER);
        PROJECTION_MAP.put(A_COL_CELL_NUMBER, V_COL_CELL_NUMBER + " AS " + A_COL_CELL_NUMBER);
        PROJECTION_MAP.put(A_COL_FAX_NUMBER, V_COL_FAX_NUMBER + " AS " + A_COL_FAX_NUMBER);
        // Keyed by WebLinksTable column names, which equal the matching A_COL_ aliases, e.g.
        // facebook -> "web_links.facebook AS facebook".
        PROJECTION_MAP.put(WebLinksTable.COL_FACEBOOK, V_COL_FACEBOOK + " AS " + WebLinksTable.COL_FACEBOOK);
        PROJECTION_MAP.put(WebLinksTable.COL_TWITTER, V_COL_TWITTER + " AS " + WebLinksTable.COL_TWITTER);
        PROJECTION_MAP.put(WebLinksTable.COL_LINKEDIN, V_COL_LINKEDIN + " AS " + WebLinksTable.COL_LINKEDIN);
        PROJECTION_MAP.put(WebLinksTable.COL_WEBSITE, V_COL_WEBSITE + " AS " + WebLinksTable.COL_WEBSITE);
        PROJECTION_MAP.put(WebLinksTable.COL_BLOG, V_COL_BLOG + " AS " + WebLinksTable.COL_BLOG);
        PROJECTION_MAP.put(WebLinksTable.COL_RSS, V_COL_RSS + " AS " + WebLinksTable.COL_RSS);
        PROJECTION_MAP.put(A_COL_SPEAKER_TYPE, V_COL_SPEAKER_TYPE + " AS " + A_COL_SPEAKER_TYPE);
        PROJECTION_MAP.put(A_COL_IS_EMPLOYEE, V_COL_IS_EMPLOYEE + " AS " + A_COL_IS_EMPLOYEE);
        PROJECTION_MAP.put(A_COL_LEAD_EMAIL, V_COL_LEAD_EMAIL + " AS " + A_COL_LEAD_EMAIL);
        PROJECTION_MAP.put(A_COL_LEAD_PHONE, V_COL_LEAD_PHONE + " AS " + A_COL_LEAD_PHONE);
        // The literal key has the same value as A_COL_LEAD_FULL_NAME; aliasing the concatenation
        // lets the cursor expose it under that name.
        PROJECTION_MAP.put("lead_full_name", V_COL_LEAD_FULL_NAME + " AS lead_full_name");
        PROJECTION_MAP.put(A_COL_LEADERBOARD_POINTS, V_COL_LEADERBOARD_POINTS + " AS " + A_COL_LEADERBOARD_POINTS);
        PROJECTION_MAP.put(A_COL_LEADERBOARD_RANK, V_COL_LEADERBOARD_RANK + " AS " + A_COL_LEADERBOARD_RANK);
    }
}
