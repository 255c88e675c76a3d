/*
 * Holds the SQL text and column-name constants for the leaderboard table of user_id, points and
 * rank rows. Static initializers build the create, drop and delete statements once, and
 * PROJECTION_MAP gives the qualified "leaderboard.col AS col" expression for each column.
 */
package com.galvotor.db.gen;

import java.util.HashMap;

public class LeaderboardTable {
    public static final String TABLE_NAME = "leaderboard";

    public static final String COL_ID = "_id";
    public static final String COL_USER_ID = "user_id";
    public static final String COL_POINTS = "points";
    public static final String COL_RANK = "rank";

    public static final String Q_COL_ID = "leaderboard._id";
    public static final String Q_COL_USER_ID = "leaderboard.user_id";
    public static final String Q_COL_POINTS = "leaderboard.points";
    public static final String Q_COL_RANK = "leaderboard.rank";

    public static final HashMap<String, String> PROJECTION_MAP;

    public static final String DROP_SQL;

    static {
        DROP_SQL = "DROP TABLE IF EXISTS " + TABLE_NAME + ";";
    }

    public static final String DELETE_SQL;

    static {
        DELETE_SQL = "DELETE FROM " + TABLE_NAME + ";";
    }

    public static final String CREATE_SQL;

    static {
        // Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, SQLite assigns it and does not reuse a
        // value, even after DELETE_SQL empties the table. user_id and rank carry no uniqueness
        // rule, so equal values in several rows are accepted.
        CREATE_SQL =
                "CREATE TABLE " + TABLE_NAME +
                        " (_id INTEGER PRIMARY KEY AUTOINCREMENT" +
                        ", user_id INTEGER NOT NULL" +
                        ", points INTEGER NOT NULL" +
                        ", rank INTEGER NOT NULL);";
    }

    static {
        PROJECTION_MAP = new HashMap<String, String>();
        PROJECTION_MAP.put(COL_ID, Q_COL_ID + " AS " + COL_ID);
        PROJECTION_MAP.put(COL_USER_ID, Q_COL_USER_ID + " AS " + COL_USER_ID);
        PROJECTION_MAP.put(COL_POINTS, Q_COL_POINTS + " AS " + COL_POINTS);
        PROJECTION_MAP.put(COL_RANK, Q_COL_RANK + " AS " + COL_RANK);
    }
}
