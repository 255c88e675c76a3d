/*
 * Defines the phones table's column names, qualified names, create, clear and drop statements, and
 * projection map, all derived from TABLE_NAME and the COL_ constants. Each row holds up to three
 * numbers for one (z_id, z_type_id) pair.
 */
package com.galvotor.db.gen;

import java.util.HashMap;

public class PhonesTable {
    public static final String TABLE_NAME = "phones";

    public static final String COL_ID = "_id";
    public static final String COL_Z_ID = "z_id";
    public static final String COL_Z_TYPE_ID = "z_type_id";
    public static final String COL_WORK_NUMBER = "work_number";
    public static final String COL_CELL_NUMBER = "cell_number";
    public static final String COL_FAX_NUMBER = "fax_number";


    public static final String Q_COL_ID = TABLE_NAME + "." + COL_ID;
    public static final String Q_COL_Z_ID = TABLE_NAME + "." + COL_Z_ID;
    public static final String Q_COL_Z_TYPE_ID = TABLE_NAME + "." + COL_Z_TYPE_ID;
    public static final String Q_COL_WORK_NUMBER = TABLE_NAME + "." + COL_WORK_NUMBER;
    public static final String Q_COL_CELL_NUMBER = TABLE_NAME + "." + COL_CELL_NUMBER;
    public static final String Q_COL_FAX_NUMBER = TABLE_NAME + "." + COL_FAX_NUMBER;


    /**
     * The table-level UNIQUE(z_id, z_type_id) allows at most one row per pair. Inserting the same
     * pair twice, e.g. z_id 5 with z_type_id 2, fails under SQLite's default conflict handling
     * unless the statement names another conflict clause. All three number columns may be NULL.
     */
    public static final String CREATE_SQL = "CREATE TABLE " + TABLE_NAME +
            " (" +
            COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COL_Z_ID + " INTEGER NOT NULL, " +
            COL_Z_TYPE_ID + " INTEGER NOT NULL, " +
            COL_WORK_NUMBER + " TEXT, " +
            COL_CELL_NUMBER + " TEXT, " +
            COL_FAX_NUMBER + " TEXT, " +
            "UNIQUE(" + COL_Z_ID + ", " + COL_Z_TYPE_ID + ")" +
            ");";
    public static final String DELETE_SQL = "DELETE FROM " + TABLE_NAME + ";";
    /**
     * IF EXISTS makes dropping a missing table a no-op, so this can run before CREATE_SQL on a
     * fresh database.
     */
    public static final String DROP_SQL = "DROP TABLE IF EXISTS " + TABLE_NAME + ";";


    /**
     * Maps each bare column name to its qualified, aliased form, e.g. work_number to
     * phones.work_number AS work_number. The static block fills it once, when the class is
     * initialized.
     */
    public static final HashMap<String, String> PROJECTION_MAP = new HashMap<String, String>();
    static {
        PROJECTION_MAP.put(PhonesTable.COL_ID, PhonesTable.Q_COL_ID + " AS " + PhonesTable.COL_ID);
        PROJECTION_MAP.put(PhonesTable.COL_Z_ID, PhonesTable.Q_COL_Z_ID + " AS " + PhonesTable.COL_Z_ID);
        PROJECTION_MAP.put(PhonesTable.COL_Z_TYPE_ID, PhonesTable.Q_COL_Z_TYPE_ID + " AS " + PhonesTable.COL_Z_TYPE_ID);
        PROJECTION_MAP.put(PhonesTable.COL_WORK_NUMBER, PhonesTable.Q_COL_WORK_NUMBER + " AS " + PhonesTable.COL_WORK_NUMBER);
        PROJECTION_MAP.put(PhonesTable.COL_CELL_NUMBER, PhonesTable.Q_COL_CELL_NUMBER + " AS " + PhonesTable.COL_CELL_NUMBER);
        PROJECTION_MAP.put(PhonesTable.COL_FAX_NUMBER, PhonesTable.Q_COL_FAX_NUMBER + " AS " + PhonesTable.COL_FAX_NUMBER);

    }
}
