/*
 * Defines the comments table, which stores threaded comments as rows with a text path and the path
 * of their parent, plus ids for the author, the subject and an exhibitor. The projection map
 * combines the stored columns with values from three joined item aliases (items, author_items,
 * about_items) and a correlated subquery that counts replies. Queries must supply those joins
 * under those alias names for the mapped values to resolve. The subject line, body and update time
 * are read from the joined items row rather than from comments.
 */
package com.galvotor.db.gen;

import java.util.HashMap;

public class CommentsTable {
    public static final String TABLE_NAME = "comments";

    public static final String COL_ID = "_id";
    public static final String COL_PARENT = "parent";
    public static final String COL_PATH = "path";
    public static final String COL_AUTHOR_ID = "author_id";
    public static final String COL_ABOUT_ID = "about_id";
    public static final String COL_ABOUT_TYPE_ID = "about_type_id";
    public static final String COL_EXHIBITOR_ID = "exhibitor_id";
    public static final String COL_PARENT_ID = "parent_id";
    public static final String COL_STATUS = "status";

    public static final String Q_COL_ID = TABLE_NAME + "." + COL_ID;
    public static final String Q_COL_PARENT = TABLE_NAME + "." + COL_PARENT;
    public static final String Q_COL_PATH = TABLE_NAME + "." + COL_PATH;
    public static final String Q_COL_AUTHOR_ID = TABLE_NAME + "." + COL_AUTHOR_ID;
    public static final String Q_COL_ABOUT_ID = TABLE_NAME + "." + COL_ABOUT_ID;
    public static final String Q_COL_ABOUT_TYPE_ID = TABLE_NAME + "." + COL_ABOUT_TYPE_ID;
    public static final String Q_COL_EXHIBITOR_ID = TABLE_NAME + "." + COL_EXHIBITOR_ID;
    public static final String Q_COL_PARENT_ID = TABLE_NAME + "." + COL_PARENT_ID;
    public static final String Q_COL_STATUS = TABLE_NAME + "." + COL_STATUS;

    /**
     * These three values come from the row joined as items, so the comment's text and time are not
     * stored in this table.
     */
    public static final String V_COL_SUBJECT = "items.display_value";
    public static final String V_COL_CONTENT = "items.content";
    public static final String V_COL_UPDATED_ON = "items.updated_on";
    public static final String V_COL_AUTHOR_NAME = "author_items.display_value";
    public static final String V_COL_AUTHOR_ICON_URI = "author_items.icon_uri";
    public static final String V_COL_ABOUT_DISPLAY_VALUE = "about_items.display_value";
    // Counts the comments nested below this one
    public static final String V_COL_REPLIES = "(SELECT count(*) FROM " + TABLE_NAME  + " AS child_comments"
            + " WHERE child_comments." + COL_PARENT + " IS NOT NULL"
            + " AND (child_comments." + COL_PARENT + " = " + Q_COL_PATH
                + " OR child_comments." + COL_PARENT + " LIKE " + Q_COL_PATH + " || '.%'))";

    public static final String A_COL_SUBJECT = "subject";
    public static final String A_COL_CONTENT = "content";
    public static final String A_COL_UPDATED_ON = "updated_on";
    public static final String A_COL_AUTHOR_NAME = "author_name";
    public static final String A_COL_AUTHOR_ICON_URI = "author_icon_uri";
    public static final String A_COL_ABOUT_DISPLAY_VALUE = "about_display_value";
    /**
     * Worked example for the reply count: for a comment whose path is 1.4, child rows with parent
     * 1.4 or 1.4.7 are counted, but 1.40 is not, because the LIKE pattern requires a dot right
     * after the path. Rows whose parent is null are never counted.
     */
    public static final String A_COL_REPLIES = "replies";

    /**
     * The replies entry embeds a whole subquery, so every row that selects it runs a separate
     * count over comments. The other added entries are plain column reads from the joined aliases.
     */
    public static final HashMap<String, String> PROJECTION_MAP = new HashMap<String, String>();
    static {
        PROJECTION_MAP.put(COL_ID, Q_COL_ID + " AS " + COL_ID);
        PROJECTION_MAP.put(COL_PARENT, Q_COL_PARENT + " AS " + COL_PARENT);
        PROJECTION_MAP.put(COL_PATH, Q_COL_PATH + " AS " + COL_PATH);
        PROJECTION_MAP.put(COL_AUTHOR_ID, Q_COL_AUTHOR_ID + " AS " + COL_AUTHOR_ID);
        PROJECTION_MAP.put(COL_ABOUT_ID, Q_COL_ABOUT_ID + " AS " + COL_ABOUT_ID);
        PROJECTION_MAP.put(COL_ABOUT_TYPE_ID, Q_COL_ABOUT_TYPE_ID + " AS " + COL_ABOUT_TYPE_ID);
        PROJECTION_MAP.put(COL_EXHIBITOR_ID, Q_COL_EXHIBITOR_ID + " AS " + COL_EXHIBITOR_ID);
        PROJECTION_MAP.put(COL_PARENT_ID, Q_COL_PARENT_ID + " AS " + COL_PARENT_ID);
        PROJECTION_MAP.put(COL_STATUS, Q_COL_STATUS + " AS " + COL_STATUS);

        PROJECTION_MAP.put(A_COL_SUBJECT, V_COL_SUBJECT + " AS " + A_COL_SUBJECT);
        PROJECTION_MAP.put(A_COL_CONTENT, V_COL_CONTENT + " AS " + A_COL_CONTENT);
        PROJECTION_MAP.put(A_COL_UPDATED_ON, V_COL_UPDATED_ON + " AS " + A_COL_UPDATED_ON);
        PROJECTION_MAP.put(A_COL_AUTHOR_NAME, V_COL_AUTHOR_NAME + " AS " + A_COL_AUTHOR_NAME);
        PROJECTION_MAP.put(A_COL_AUTHOR_ICON_URI, V_COL_AUTHOR_ICON_URI + " AS " + A_COL_AUTHOR_ICON_URI);
        PROJECTION_MAP.put(A_COL_ABOUT_DISPLAY_VALUE, V_COL_ABOUT_DISPLAY_VALUE + " AS " + A_COL_ABOUT_DISPLAY_VALUE);
        PROJECTION_MAP.put(A_COL_REPLIES, V_COL_REPLIES + " AS " + A_COL_REPLIES);
    }

    /**
     * path is required, while parent and parent_id may be null. A row with a null parent is
     * skipped by the replies subquery, so it never adds to any count.
     */
    public static final String CREATE_SQL = "CREATE TABLE " + TABLE_NAME + " (" +
            COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COL_PARENT + " TEXT, " +
            COL_PATH + " TEXT NOT NULL, " +
            COL_AUTHOR_ID + " INTEGER NOT NULL, " +
            COL_ABOUT_ID + " INTEGER NOT NULL, " +
            COL_ABOUT_TYPE_ID + " INTEGER NOT NULL, " +
            COL_EXHIBITOR_ID + " INTEGER NOT NULL, " +
            COL_PARENT_ID + " INTEGER, " +
            COL_STATUS + " TEXT NOT NULL DEFAULT n" +
            ");";

    public static final String DROP_SQL = "DROP TABLE IF EXISTS " + TABLE_NAME + ";";

    /**
     * Clears every comment at once. No per-thread delete is defined here.
     */
    public static final String DELETE_SQL = "DELETE FROM " + TABLE_NAME + ";";
}
