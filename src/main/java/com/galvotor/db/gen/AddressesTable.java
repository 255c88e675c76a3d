/*
 * Defines the addresses table: its name, bare and table-qualified column names, the statements
 * that create, drop and empty it, and a projection map. BaseConferenceDatabase runs its
 * CREATE_SQL, DROP_SQL and DELETE_SQL alongside its own inline statements for the other tables.
 */
package com.galvotor.db.gen;

import java.util.HashMap;

public class AddressesTable {
    public static final String TABLE_NAME  = "addresses";

    public static final String COL_ID                   = "_id";
    public static final String Q_COL_ID                 = TABLE_NAME+"."+COL_ID;
    /**
     * z_id and z_type_id together name the row an address belongs to; both are required, and the
     * UNIQUE clause below lets each pair occur only once.
     */
    public static final String COL_Z_ID                 = "z_id";
    public static final String Q_COL_Z_ID               = TABLE_NAME+"."+COL_Z_ID;
    public static final String COL_Z_TYPE_ID            = "z_type_id";
    public static final String Q_COL_Z_TYPE_ID          = TABLE_NAME+"."+COL_Z_TYPE_ID;
    /**
     * Every address part from here on is nullable TEXT, so a row may hold the owner pair and
     * nothing else.
     */
    public static final String COL_STREET               = "street";
    public static final String Q_COL_STREET             = TABLE_NAME+"."+COL_STREET;
    public static final String COL_STREET2              = "street2";
    public static final String Q_COL_STREET2            = TABLE_NAME+"."+COL_STREET2;
    public static final String COL_CITY                 = "city";
    public static final String Q_COL_CITY               = TABLE_NAME+"."+COL_CITY;
    public static final String COL_STATE                = "state";
    public static final String Q_COL_STATE              = TABLE_NAME+"."+COL_STATE;
    public static final String COL_POSTAL_CODE          = "postal_code";
    public static final String Q_COL_POSTAL_CODE        = TABLE_NAME+"."+COL_POSTAL_CODE;
    public static final String COL_COUNTRY_CODE         = "country_code";
    public static final String Q_COL_COUNTRY_CODE       = TABLE_NAME+"."+COL_COUNTRY_CODE;
    public static final String COL_COUNTRY_NAME         = "country_name";
    public static final String Q_COL_COUNTRY_NAME       = TABLE_NAME+"."+COL_COUNTRY_NAME;

    /**
     * UNIQUE(z_id, z_type_id) gives each owner at most one address: inserting a second row with,
     * say, z_id 5 and z_type_id 3 fails with a constraint error unless the insert uses a conflict
     * strategy such as replace.
     */
    public static final String CREATE_SQL =
        "CREATE TABLE "+TABLE_NAME+" (" +
            COL_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COL_Z_ID+" INTEGER NOT NULL, " +
            COL_Z_TYPE_ID+" INTEGER NOT NULL, " +
            COL_STREET+" TEXT, " +
            COL_STREET2+" TEXT, " +
            COL_CITY+" TEXT, " +
            COL_STATE+" TEXT, " +
            COL_POSTAL_CODE+" TEXT, " +
            COL_COUNTRY_CODE+" TEXT, " +
            COL_COUNTRY_NAME+" TEXT, " +
            "UNIQUE("+COL_Z_ID+", "+COL_Z_TYPE_ID+")" +
        ");";

    public static final String DROP_SQL =
        "DROP TABLE IF EXISTS "+TABLE_NAME+";";

    /**
     * Removes every row but keeps the table and its constraint; SQLite's AUTOINCREMENT counter is
     * not reset by it, so new _id values continue past the old highest one.
     */
    public static final String DELETE_SQL =
        "DELETE FROM "+TABLE_NAME+";";

    /**
     * Maps each bare name to "addresses.col AS col", e.g. COL_CITY to "addresses.city AS city",
     * for joins with tables such as web_links or phones that also have _id, z_id and z_type_id.
     */
    public static final HashMap<String, String> PROJECTION_MAP = new HashMap<String, String>();
    static {
        PROJECTION_MAP.put(COL_ID, Q_COL_ID+" AS "+COL_ID);
        PROJECTION_MAP.put(COL_Z_ID, Q_COL_Z_ID+" AS "+COL_Z_ID);
        PROJECTION_MAP.put(COL_Z_TYPE_ID, Q_COL_Z_TYPE_ID+" AS "+COL_Z_TYPE_ID);
        PROJECTION_MAP.put(COL_STREET, Q_COL_STREET+" AS "+COL_STREET);
        PROJECTION_MAP.put(COL_STREET2, Q_COL_STREET2+" AS "+COL_STREET2);
        PROJECTION_MAP.put(COL_CITY, Q_COL_CITY+" AS "+COL_CITY);
        PROJECTION_MAP.put(COL_STATE, Q_COL_STATE+" AS "+COL_STATE);
        PROJECTION_MAP.put(COL_POSTAL_CODE, Q_COL_POSTAL_CODE+" AS "+COL_POSTAL_CODE);
        PROJECTION_MAP.put(COL_COUNTRY_CODE, Q_COL_COUNTRY_CODE+" AS "+COL_COUNTRY_CODE);
        PROJECTION_MAP.put(COL_COUNTRY_NAME, Q_COL_COUNTRY_NAME+" AS "+COL_COUNTRY_NAME);
    }
}
