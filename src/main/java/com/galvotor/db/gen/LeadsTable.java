/*
 * Holds the SQL text and column-name constants for the leads table, where each row ties a user_id
 * and an exhibitor_id to optional first and last name, email and phone. CREATE_SQL, DROP_SQL and
 * DELETE_SQL come from static initializers, and PROJECTION_MAP maps every column to its "leads.col
 * AS col" select expression.
 */
package com.galvotor.db.gen;

import java.util.HashMap;

public class LeadsTable {
    public static final String TABLE_NAME = "leads";

    public static final String COL_ID = "_id";
    public static final String COL_USER_ID = "user_id";
    public static final String COL_EXHIBITOR_ID = "exhibitor_id";
    public static final String COL_FIRST_NAME = "first_name";
    public static final String COL_LAST_NAME = "last_name";
    public static final String COL_EMAIL = "email";
    public static final String COL_PHONE = "phone";

    public static final String Q_COL_ID = "leads._id";
    public static final String Q_COL_USER_ID = "leads.user_id";
    public static final String Q_COL_EXHIBITOR_ID = "leads.exhibitor_id";
    public static final String Q_COL_FIRST_NAME = "leads.first_name";
    public static final String Q_COL_LAST_NAME = "leads.last_name";
    public static final String Q_COL_EMAIL = "leads.email";
    public static final String Q_COL_PHONE = "leads.phone";

    public static final HashMap<String, String> PROJECTION_MAP;

    public static final String DROP_SQL;

    static {
        // IF EXISTS lets the drop run on a database where the table was never made. CREATE_SQL has
        // no such guard and fails when the table already exists, so recreating the table means
        // running DROP_SQL first.
        DROP_SQL = "DROP TABLE IF EXISTS " + TABLE_NAME + ";";
    }

    public static final String DELETE_SQL;

    static {
        DELETE_SQL = "DELETE FROM " + TABLE_NAME + ";";
    }

    public static final String CREATE_SQL;

    static {
        // Only the two ids are required; the four contact columns accept NULL, so a row with no
        // name, email or phone is valid.
        CREATE_SQL =
                "CREATE TABLE " + TABLE_NAME +
                        " (_id INTEGER PRIMARY KEY AUTOINCREMENT" +
                        ", user_id INTEGER NOT NULL" +
                        ", exhibitor_id INTEGER NOT NULL" +
                        ", first_name TEXT" +
                        ", last_name TEXT" +
                        ", email TEXT" +
                        ", phone TEXT);";
    }

    static {
        PROJECTION_MAP = new HashMap<String, String>();
        PROJECTION_MAP.put(COL_ID, Q_COL_ID + " AS " + COL_ID);
        PROJECTION_MAP.put(COL_USER_ID, Q_COL_USER_ID + " AS " + COL_USER_ID);
        PROJECTION_MAP.put(COL_EXHIBITOR_ID, Q_COL_EXHIBITOR_ID + " AS " + COL_EXHIBITOR_ID);
        PROJECTION_MAP.put(COL_FIRST_NAME, Q_COL_FIRST_NAME + " AS " + COL_FIRST_NAME);
        PROJECTION_MAP.put(COL_LAST_NAME, Q_COL_LAST_NAME + " AS " + COL_LAST_NAME);
        PROJECTION_MAP.put(COL_EMAIL, Q_COL_EMAIL + " AS " + COL_EMAIL);
        PROJECTION_MAP.put(COL_PHONE, Q_COL_PHONE + " AS " + COL_PHONE);
    }
}
