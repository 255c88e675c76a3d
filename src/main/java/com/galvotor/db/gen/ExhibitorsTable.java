/*
 * Describes the exhibitors table and the joined columns its queries can return. The table itself
 * holds an id, a booth, a nullable sponsorship id and two required integer columns. The name,
 * content, address, phone, web link and sponsorship name come from the items, addresses, phones,
 * web_links and sponsorships tables, through V_COL_ names aliased by A_COL_ names. The contact
 * count comes from a subquery. A query that requests any of these outside columns must join the
 * table they come from.
 */
package com.galvotor.db.gen;

import java.util.HashMap;

public class ExhibitorsTable {
    public static final String TABLE_NAME = "exhibitors";

    public static final String COL_ID = "_id";
    public static final String COL_BOOTH = "booth";
    public static final String COL_SPONSORSHIP_ID = "sponsorship_id";
    public static final String COL_SPONSOR = "sponsor";
    public static final String COL_EXHIBITOR = "exhibitor";

    /**
     * Qualified names keep _id unambiguous when this table is joined with items or others that
     * have their own _id.
     */
    public static final String Q_COL_ID = "exhibitors._id";
    public static final String Q_COL_BOOTH = "exhibitors.booth";
    public static final String Q_COL_SPONSORSHIP_ID = "exhibitors.sponsorship_id";
    public static final String Q_COL_SPONSOR = "exhibitors.sponsor";
    public static final String Q_COL_EXHIBITOR = "exhibitors.exhibitor";

    /**
     * These outside columns are qualified by their own table. name is read from
     * items.display_value, and is_my_exhibitor is read from items.is_mine.
     */
    public static final String V_COL_NAME = "items.display_value";
    public static final String V_COL_CONTENT = "items.content";
    public static final String V_COL_ICON_URI = "items.icon_uri";
    public static final String V_COL_IS_MY_EXHIBITOR = "items.is_mine";
    public static final String V_COL_STREET = "addresses.street";
    public static final String V_COL_STREET2 = "addresses.street2";
    public static final String V_COL_CITY = "addresses.city";
    public static final String V_COL_STATE = "addresses.state";
    public static final String V_COL_POSTAL_CODE = "addresses.postal_code";
    public static final String V_COL_COUNTRY_CODE = "addresses.country_code";
    public static final String V_COL_COUNTRY_NAME = "addresses.country_name";
    public static final String V_COL_WORK_NUMBER = "phones.work_number";
    public static final String V_COL_CELL_NUMBER = "phones.cell_number";
    public static final String V_COL_FAX_NUMBER = "phones.fax_number";
    public static final String V_COL_FACEBOOK = "web_links.facebook";
    public static final String V_COL_TWITTER = "web_links.twitter";
    public static final String V_COL_LINKEDIN = "web_links.linkedin";
    public static final String V_COL_WEBSITE = "web_links.website";
    public static final String V_COL_BLOG = "web_links.blog";
    public static final String V_COL_RSS = "web_links.rss";
    public static final String V_COL_SPONSORSHIP_NAME = "sponsorships.name";
    /**
     * This correlated subquery runs once per exhibitor row. It counts the items_roles_items rows
     * whose source_id equals that row's exhibitors._id and whose source_type_id and role_id match
     * the fixed values written here. Because it uses count(*), an exhibitor with no matching rows
     * gets 0 rather than null; one with _id 7 and two matching rows gets 2. It refers to Q_COL_ID,
     * so the outer query must refer to the table as exhibitors, not through another alias.
     */
    public static final String V_COL_CONTACT_COUNT = "(SELECT count(*) FROM items_roles_items " +
            "WHERE items_roles_items.source_id = " + Q_COL_ID + " AND " +
            "items_roles_items.source_type_id = 3 AND " +
            "items_roles_items.role_id = 3001)";

    /**
     * These are the aliases the outside columns are returned under. The static block writes them
     * as literals, so a rename must also be made there.
     */
    public static final String A_COL_NAME = "name";
    public static final String A_COL_CONTENT = "content";
    public static final String A_COL_ICON_URI = "icon_uri";
    public static final String A_COL_IS_MY_EXHIBITOR = "is_my_exhibitor";
    public static final String A_COL_STREET = "street";
    public static final String A_COL_STREET2 = "street2";
    public static final String A_COL_CITY = "city";
    public static final String A_COL_STATE = "state";
    public static final String A_COL_POSTAL_CODE = "postal_code";
    public static final String A_COL_COUNTRY_CODE = "country_code";
    public static final String A_COL_COUNTRY_NAME = "country_name";
    public static final String A_COL_WORK_NUMBER = "work_number";
    public static final String A_COL_CELL_NUMBER = "cell_number";
    public static final String A_COL_FAX_NUMBER = "fax_number";
    public static final String A_COL_FACEBOOK = "facebook";
    public static final String A_COL_TWITTER = "twitter";
    public static final String A_COL_LINKEDIN = "linkedin";
    public static final String A_COL_WEBSITE = "website";
    public static final String A_COL_BLOG = "blog";
    public static final String A_COL_RSS = "rss";
    public static final String A_COL_SPONSORSHIP_NAME = "sponsorship_name";
    public static final String A_COL_CONTACT_COUNT = "contact_count";

    /**
     * sponsor and exhibitor must be given on every insert, while booth and sponsorship_id may be
     * null.
     */
    public static final String CREATE_SQL = "CREATE TABLE " + TABLE_NAME + " (" +
            COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COL_BOOTH + " TEXT, " +
            COL_SPONSORSHIP_ID + " INTEGER, " +
            COL_SPONSOR + " INTEGER NOT NULL, " +
            COL_EXHIBITOR + " INTEGER NOT NULL" +
            ");";

    public static final String DROP_SQL = "DROP TABLE IF EXISTS " + TABLE_NAME + ";";

    public static final String DELETE_SQL = "DELETE FROM " + TABLE_NAME + ";";

    /**
     * Each key is a name a caller may request, and each value is its select-list text. For
     * example, booth maps to "exhibitors.booth AS booth" and city maps to "addresses.city AS
     * city".
     */
    public static final HashMap<String, String> PROJECTION_MAP = new HashMap<>();
    static {
        PROJECTION_MAP.put(COL_ID, Q_COL_ID + " AS " + COL_ID);
        PROJECTION_MAP.put(COL_BOOTH, Q_COL_BOOTH + " AS " + COL_BOOTH);
        PROJECTION_MAP.put(COL_SPONSORSHIP_ID, Q_COL_SPONSORSHIP_ID + " AS " + COL_SPONSORSHIP_ID);
        PROJECTION_MAP.put(COL_SPONSOR, Q_COL_SPONSOR + " AS " + COL_SPONSOR);
        PROJECTION_MAP.put(COL_EXHIBITOR, Q_COL_EXHIBITOR + " AS " + COL_EXHIBITOR);
        PROJECTION_MAP.put("name", V_COL_NAME + " AS name");
        PROJECTION_MAP.put("content", V_COL_CONTENT + " AS content");
        PROJECTION_MAP.put("icon_uri", V_COL_ICON_URI + " AS icon_uri");
        PROJECTION_MAP.put("is_my_exhibitor", V_COL_IS_MY_EXHIBITOR + " AS is_my_exhibitor");
        PROJECTION_MAP.put("street", V_COL_STREET + " AS street");
        PROJECTION_MAP.put("street2", V_COL_STREET2 + " AS street2");
        PROJECTION_MAP.put("city", V_COL_CITY + " AS city");
        PROJECTION_MAP.put("state", V_COL_STATE + " AS state");
        PROJECTION_MAP.put("postal_code", V_COL_POSTAL_CODE + " AS postal_code");
        PROJECTION_MAP.put("country_code", V_COL_COUNTRY_CODE + " AS country_code");
        PROJECTION_MAP.put("country_name", V_COL_COUNTRY_NAME + " AS country_name");
        PROJECTION_MAP.put("work_number", V_COL_WORK_NUMBER + " AS work_number");
        PROJECTION_MAP.put("cell_number", V_COL_CELL_NUMBER + " AS cell_number");
        PROJECTION_MAP.put("fax_number", V_COL_FAX_NUMBER + " AS fax_number");
        PROJECTION_MAP.put("facebook", V_COL_FACEBOOK + " AS facebook");
        PROJECTION_MAP.put("twitter", V_COL_TWITTER + " AS twitter");
        PROJECTION_MAP.put("linkedin", V_COL_LINKEDIN + " AS linkedin");
        PROJECTION_MAP.put("website", V_COL_WEBSITE + " AS website");
        PROJECTION_MAP.put("blog", V_COL_BLOG + " AS blog");
        PROJECTION_MAP.put("rss", V_COL_RSS + " AS rss");
        PROJECTION_MAP.put("sponsorship_name", V_COL_SPONSORSHIP_NAME + " AS sponsorship_name");
        // The value embeds the whole subquery, so requesting contact_count places it in the select
        // list under the alias contact_count.
        PROJECTION_MAP.put("contact_count", V_COL_CONTACT_COUNT + " AS contact_count");
    }
}
