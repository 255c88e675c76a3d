/*
 * Defines the users_clients table, which pairs an integer user id with a text client id, together
 * with its qualified names, statements and projection map.
 */
package com.galvotor.db.gen;

import java.util.HashMap;

public class UsersClientsTable {
    public static final String TABLE_NAME = "users_clients";

    public static final String COL_USER_ID = "user_id";
    public static final String COL_CLIENT_ID = "client_id";


    public static final String Q_COL_USER_ID = TABLE_NAME + "." + COL_USER_ID;
    public static final String Q_COL_CLIENT_ID = TABLE_NAME + "." + COL_CLIENT_ID;


    /**
     * The composite primary key lets each (user_id, client_id) pair appear once, while one user
     * may have several clients and one client several users. Unlike user_id, client_id is TEXT.
     */
    public static final String CREATE_SQL = "CREATE TABLE " + TABLE_NAME +
            " (" +
            COL_USER_ID + " INTEGER NOT NULL, " +
            COL_CLIENT_ID + " TEXT NOT NULL, " +
            "PRIMARY KEY(" + COL_USER_ID + ", " + COL_CLIENT_ID + ")" +
            ");";
    public static final String DELETE_SQL = "DELETE FROM " + TABLE_NAME + ";";
    public static final String DROP_SQL = "DROP TABLE IF EXISTS " + TABLE_NAME + ";";


    /**
     * There is no _id key because the table has no _id column.
     */
    public static final HashMap<String, String> PROJECTION_MAP = new HashMap<String, String>();
    static {
        PROJECTION_MAP.put(UsersClientsTable.COL_USER_ID, UsersClientsTable.Q_COL_USER_ID + " AS " + UsersClientsTable.COL_USER_ID);
        PROJECTION_MAP.put(UsersClientsTable.COL_CLIENT_ID, UsersClientsTable.Q_COL_CLIENT_ID + " AS " + UsersClientsTable.COL_CLIENT_ID);

    }
}
