/*
 * Defines the rpx_auths table and a projection map that also exposes columns of rpx_providers and
 * a computed linked flag. Own columns use the COL_ and Q_COL_ pairs, while the V_COL_ values are
 * expressions over rpx_providers or rpx_auths returned under the A_COL_ aliases. A query asking
 * for the provider columns must have rpx_providers in its FROM clause.
 */
package com.galvotor.db.gen;

import java.util.HashMap;

public class RpxAuthsTable {
    public static final String TABLE_NAME = "rpx_auths";

    public static final String V_COL_RPX_PROVIDER_ID = "rpx_providers._id";
    public static final String V_COL_PROVIDER_NAME = "rpx_providers.name";
    public static final String V_COL_PROVIDER_DESCRIPTIVE_NAME = "rpx_providers.descriptive_name";
    /**
     * Gives 1 when the result row's rpx_auths.user_id is non-NULL and 0 otherwise. user_id is NOT
     * NULL in the table itself, so a NULL here comes from a result row in which an outer join
     * matched no rpx_auths row.
     */
    public static final String V_COL_IS_LINKED = "CASE WHEN rpx_auths.user_id IS NULL THEN 0 ELSE 1 END";

    public static final String COL_ID = "_id";
    public static final String COL_IDENTIFIER = "identifier";
    public static final String COL_PROVIDER_ID = "provider_id";
    public static final String COL_USER_ID = "user_id";
    public static final String COL_USERNAME = "username";


    public static final String Q_COL_ID = TABLE_NAME + "." + COL_ID;
    public static final String Q_COL_IDENTIFIER = TABLE_NAME + "." + COL_IDENTIFIER;
    public static final String Q_COL_PROVIDER_ID = TABLE_NAME + "." + COL_PROVIDER_ID;
    public static final String Q_COL_USER_ID = TABLE_NAME + "." + COL_USER_ID;
    public static final String Q_COL_USERNAME = TABLE_NAME + "." + COL_USERNAME;


    public static final String A_COL_RPX_PROVIDER_ID = "rpx_provider_id";
    public static final String A_COL_PROVIDER_NAME = "provider_name";
    public static final String A_COL_PROVIDER_DESCRIPTIVE_NAME = "provider_descriptive_name";
    public static final String A_COL_IS_LINKED = "is_linked";


    /**
     * provider_id is UNIQUE across the whole table, so only one row per provider can exist
     * whatever its user_id, and a second insert for the same provider fails without a conflict
     * clause. username is the only optional column.
     */
    public static final String CREATE_SQL = "CREATE TABLE " + TABLE_NAME +
            " (" +
            COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COL_IDENTIFIER + " TEXT NOT NULL, " +
            COL_PROVIDER_ID + " INTEGER NOT NULL UNIQUE, " +
            COL_USER_ID + " INTEGER NOT NULL, " +
            COL_USERNAME + " TEXT" +
            ");";
    public static final String DELETE_SQL = "DELETE FROM " + TABLE_NAME + ";";
    public static final String DROP_SQL = "DROP TABLE IF EXISTS " + TABLE_NAME + ";";


    public static final HashMap<String, String> PROJECTION_MAP = new HashMap<String, String>();
    static {
        PROJECTION_MAP.put(RpxAuthsTable.COL_ID, RpxAuthsTable.Q_COL_ID + " AS " + RpxAuthsTable.COL_ID);
        PROJECTION_MAP.put(RpxAuthsTable.COL_IDENTIFIER, RpxAuthsTable.Q_COL_IDENTIFIER + " AS " + RpxAuthsTable.COL_IDENTIFIER);
        PROJECTION_MAP.put(RpxAuthsTable.COL_PROVIDER_ID, RpxAuthsTable.Q_COL_PROVIDER_ID + " AS " + RpxAuthsTable.COL_PROVIDER_ID);
        PROJECTION_MAP.put(RpxAuthsTable.COL_USER_ID, RpxAuthsTable.Q_COL_USER_ID + " AS " + RpxAuthsTable.COL_USER_ID);
        PROJECTION_MAP.put(RpxAuthsTable.COL_USERNAME, RpxAuthsTable.Q_COL_USERNAME + " AS " + RpxAuthsTable.COL_USERNAME);
        PROJECTION_MAP.put(RpxAuthsTable.A_COL_RPX_PROVIDER_ID, RpxAuthsTable.V_COL_RPX_PROVIDER_ID + " AS " + RpxAuthsTable.A_COL_RPX_PROVIDER_ID);
        PROJECTION_MAP.put(RpxAuthsTable.A_COL_PROVIDER_NAME, RpxAuthsTable.V_COL_PROVIDER_NAME + " AS " + RpxAuthsTable.A_COL_PROVIDER_NAME);
        PROJECTION_MAP.put(RpxAuthsTable.A_COL_PROVIDER_DESCRIPTIVE_NAME, RpxAuthsTable.V_COL_PROVIDER_DESCRIPTIVE_NAME + " AS " + RpxAuthsTable.A_COL_PROVIDER_DESCRIPTIVE_NAME);
        // The CASE expression is not a stored column, so the is_linked alias is what lets a result
        // reader find it by name.
        PROJECTION_MAP.put(RpxAuthsTable.A_COL_IS_LINKED, RpxAuthsTable.V_COL_IS_LINKED + " AS " + RpxAuthsTable.A_COL_IS_LINKED);

    }
}
