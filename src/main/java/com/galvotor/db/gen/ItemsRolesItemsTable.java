/*
 * Holds the SQL text and column-name constants for items_roles_items, a table that links a
 * (source_id, source_type_id) pair to a (target_id, target_type_id) pair under a role_id, with
 * optional info text. CREATE_SQL, DROP_SQL and DELETE_SQL are built once in static initializers,
 * and PROJECTION_MAP turns a requested column name into a select-list expression. The map also
 * offers display_value, content, icon_uri and is_mine read from items, so a query using those keys
 * must have items in its FROM clause.
 */
package com.galvotor.db.gen;

import java.util.HashMap;

public class ItemsRolesItemsTable {
    public static final String TABLE_NAME = "items_roles_items";

    public static final String COL_SOURCE_ID = "source_id";
    public static final String COL_SOURCE_TYPE_ID = "source_type_id";
    public static final String COL_ROLE_ID = "role_id";
    public static final String COL_INFO = "info";
    public static final String COL_TARGET_ID = "target_id";
    public static final String COL_TARGET_TYPE_ID = "target_type_id";

    /**
     * Qualified names keep each column unambiguous once this table is joined with items in one
     * FROM clause.
     */
    public static final String Q_COL_SOURCE_ID = "items_roles_items.source_id";
    public static final String Q_COL_SOURCE_TYPE_ID = "items_roles_items.source_type_id";
    public static final String Q_COL_ROLE_ID = "items_roles_items.role_id";
    public static final String Q_COL_INFO = "items_roles_items.info";
    public static final String Q_COL_TARGET_ID = "items_roles_items.target_id";
    public static final String Q_COL_TARGET_TYPE_ID = "items_roles_items.target_type_id";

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
        // All five id columns form the primary key, so a given source, role and target is stored
        // only once: a second insert of (1, 2, 3, 4, 5) conflicts even if its info differs. info
        // is the only nullable column.
        CREATE_SQL =
                "CREATE TABLE " + TABLE_NAME +
                        " (source_id INTEGER NOT NULL" +
                        ", source_type_id INTEGER NOT NULL" +
                        ", role_id INTEGER NOT NULL" +
                        ", info TEXT" +
                        ", target_id INTEGER NOT NULL" +
                        ", target_type_id INTEGER NOT NULL" +
                        ", PRIMARY KEY(source_id, source_type_id, role_id, target_id, target_type_id));";
    }

    /**
     * These aliases name columns that live in items, not in this table; the V_COL_* constants give
     * the qualified source of each.
     */
    public static final String A_COL_DISPLAY_VALUE = "display_value";
    public static final String A_COL_CONTENT = "content";
    public static final String A_COL_ICON_URI = "icon_uri";
    public static final String A_COL_IS_MINE = "is_mine";

    public static final String V_COL_DISPLAY_VALUE = "items.display_value";
    public static final String V_COL_CONTENT = "items.content";
    public static final String V_COL_ICON_URI = "items.icon_uri";
    public static final String V_COL_IS_MINE = "items.is_mine";

    static {
        PROJECTION_MAP = new HashMap<String, String>();
        // Each entry maps a requested name to "qualified AS name", so role_id becomes
        // "items_roles_items.role_id AS role_id" and the result column keeps its bare name.
        PROJECTION_MAP.put(COL_SOURCE_ID, Q_COL_SOURCE_ID + " AS " + COL_SOURCE_ID);
        PROJECTION_MAP.put(COL_SOURCE_TYPE_ID, Q_COL_SOURCE_TYPE_ID + " AS " + COL_SOURCE_TYPE_ID);
        PROJECTION_MAP.put(COL_ROLE_ID, Q_COL_ROLE_ID + " AS " + COL_ROLE_ID);
        PROJECTION_MAP.put(COL_INFO, Q_COL_INFO + " AS " + COL_INFO);
        PROJECTION_MAP.put(COL_TARGET_ID, Q_COL_TARGET_ID + " AS " + COL_TARGET_ID);
        PROJECTION_MAP.put(COL_TARGET_TYPE_ID, Q_COL_TARGET_TYPE_ID + " AS " + COL_TARGET_TYPE_ID);
        PROJECTION_MAP.put(A_COL_DISPLAY_VALUE, V_COL_DISPLAY_VALUE + " AS " + A_COL_DISPLAY_VALUE);
        PROJECTION_MAP.put(A_COL_CONTENT, V_COL_CONTENT + " AS " + A_COL_CONTENT);
        PROJECTION_MAP.put(A_COL_ICON_URI, V_COL_ICON_URI + " AS " + A_COL_ICON_URI);
        PROJECTION_MAP.put(A_COL_IS_MINE, V_COL_IS_MINE + " AS " + A_COL_IS_MINE);
    }
}
