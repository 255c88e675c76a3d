/*
 * Defines the collateral table as constants: column names, table-qualified names, the create, drop
 * and delete statements, and a projection map. Each of the eleven map entries is a stored column
 * aliased back to its own name, so unlike the tables built on joins, no computed or joined values
 * are exposed here. The owner columns point at another row by id and type id, and they are the
 * only link to other data that the schema declares.
 */
package com.galvotor.db.gen;

import java.util.HashMap;

public class CollateralTable {
    public static final String TABLE_NAME = "collateral";

    public static final String COL_ID = "_id";
    /**
     * Both owner columns are nullable in CREATE_SQL, so a collateral row can exist with no owner
     * set.
     */
    public static final String COL_OWNER_ID = "owner_id";
    public static final String COL_OWNER_TYPE_ID = "owner_type_id";
    public static final String COL_NAME = "name";
    public static final String COL_MEDIA_TYPE = "media_type";
    public static final String COL_MIME_TYPE = "mime_type";
    public static final String COL_URI = "uri";
    public static final String COL_VALUE = "value";
    public static final String COL_THUMBNAIL = "thumbnail";
    public static final String COL_META_JSON = "meta_json";
    public static final String COL_TYPE = "type";

    public static final String Q_COL_ID = TABLE_NAME + "." + COL_ID;
    public static final String Q_COL_OWNER_ID = TABLE_NAME + "." + COL_OWNER_ID;
    public static final String Q_COL_OWNER_TYPE_ID = TABLE_NAME + "." + COL_OWNER_TYPE_ID;
    public static final String Q_COL_NAME = TABLE_NAME + "." + COL_NAME;
    public static final String Q_COL_MEDIA_TYPE = TABLE_NAME + "." + COL_MEDIA_TYPE;
    public static final String Q_COL_MIME_TYPE = TABLE_NAME + "." + COL_MIME_TYPE;
    public static final String Q_COL_URI = TABLE_NAME + "." + COL_URI;
    public static final String Q_COL_VALUE = TABLE_NAME + "." + COL_VALUE;
    public static final String Q_COL_THUMBNAIL = TABLE_NAME + "." + COL_THUMBNAIL;
    public static final String Q_COL_META_JSON = TABLE_NAME + "." + COL_META_JSON;
    public static final String Q_COL_TYPE = TABLE_NAME + "." + COL_TYPE;

    /**
     * Qualifying the value side keeps generic columns such as name, type and value unambiguous
     * when collateral is joined with another table that uses the same names.
     */
    public static final HashMap<String, String> PROJECTION_MAP = new HashMap<String, String>();
    static {
        PROJECTION_MAP.put(COL_ID, Q_COL_ID + " AS " + COL_ID);
        PROJECTION_MAP.put(COL_OWNER_ID, Q_COL_OWNER_ID + " AS " + COL_OWNER_ID);
        PROJECTION_MAP.put(COL_OWNER_TYPE_ID, Q_COL_OWNER_TYPE_ID + " AS " + COL_OWNER_TYPE_ID);
        PROJECTION_MAP.put(COL_NAME, Q_COL_NAME + " AS " + COL_NAME);
        PROJECTION_MAP.put(COL_MEDIA_TYPE, Q_COL_MEDIA_TYPE + " AS " + COL_MEDIA_TYPE);
        PROJECTION_MAP.put(COL_MIME_TYPE, Q_COL_MIME_TYPE + " AS " + COL_MIME_TYPE);
        PROJECTION_MAP.put(COL_URI, Q_COL_URI + " AS " + COL_URI);
        PROJECTION_MAP.put(COL_VALUE, Q_COL_VALUE + " AS " + COL_VALUE);
        PROJECTION_MAP.put(COL_THUMBNAIL, Q_COL_THUMBNAIL + " AS " + COL_THUMBNAIL);
        PROJECTION_MAP.put(COL_META_JSON, Q_COL_META_JSON + " AS " + COL_META_JSON);
        PROJECTION_MAP.put(COL_TYPE, Q_COL_TYPE + " AS " + COL_TYPE);
    }

    /**
     * name, value and type are required, and the remaining descriptive columns are optional text.
     * meta_json is declared as plain TEXT, so SQLite does not check its content as JSON on insert.
     */
    public static final String CREATE_SQL = "CREATE TABLE " + TABLE_NAME + " (" +
            COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COL_OWNER_ID + " INTEGER, " +
            COL_OWNER_TYPE_ID + " INTEGER, " +
            COL_NAME + " TEXT NOT NULL, " +
            COL_MEDIA_TYPE + " TEXT, " +
            COL_MIME_TYPE + " TEXT, " +
            COL_URI + " TEXT, " +
            COL_VALUE + " TEXT NOT NULL, " +
            COL_THUMBNAIL + " TEXT, " +
            COL_META_JSON + " TEXT, " +
            COL_TYPE + " TEXT NOT NULL" +
            ");";

    /**
     * IF EXISTS lets the drop run without an error on a database where this table was never
     * created.
     */
    public static final String DROP_SQL = "DROP TABLE IF EXISTS " + TABLE_NAME + ";";

    public static final String DELETE_SQL = "DELETE FROM " + TABLE_NAME + ";";

}
