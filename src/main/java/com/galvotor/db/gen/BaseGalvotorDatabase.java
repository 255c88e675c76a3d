/*
 * Manages the app's SQLite schema through Android's SQLiteOpenHelper, using the CREATE_SQL,
 * DROP_SQL and DELETE_SQL strings of the thirteen table classes it lists. The helper framework
 * calls onCreate on a fresh database and onUpgrade when the version number changes. An upgrade
 * drops those tables and builds them again, so stored rows do not survive it. resetDatabase only
 * empties the same tables and leaves the schema in place. Each batch of statements runs inside one
 * transaction, so if one statement throws, the statements before it in that batch are rolled back
 * too.
 */
package com.galvotor.db.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BaseGalvotorDatabase extends SQLiteOpenHelper {
    public BaseGalvotorDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The old tables are dropped before onCreate runs, whatever oldVersion was, so every
        // version change discards all local data instead of migrating it.
        dropDatabase(db);
        onCreate(db);
    }

    /**
     * Removes all rows from every table while keeping the schema.
     */
    public void resetDatabase() {
        SQLiteDatabase db = getWritableDatabase();
        deleteDatabase(db);

        // The handle from getWritableDatabase is closed once the tables are emptied; a later call
        // to getWritableDatabase on this helper opens a new one.
        db.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.beginTransaction();

        try {
            db.execSQL(TagsTable.CREATE_SQL);
            db.execSQL(ItemsTagsTable.CREATE_SQL);
            db.execSQL(ItemsTable.CREATE_SQL);
            db.execSQL(UsersTable.CREATE_SQL);
            db.execSQL(WebLinksTable.CREATE_SQL);
            db.execSQL(AddressesTable.CREATE_SQL);
            db.execSQL(PhonesTable.CREATE_SQL);
            db.execSQL(ConferenceDaysTable.CREATE_SQL);
            db.execSQL(ConferencesTable.CREATE_SQL);
            db.execSQL(ConferencesTagsTable.CREATE_SQL);
            db.execSQL(ActionsTable.CREATE_SQL);
            db.execSQL(RpxAuthsTable.CREATE_SQL);
            db.execSQL(RpxProvidersTable.CREATE_SQL);

            // Without this mark, endTransaction rolls back. An exception from any execSQL above
            // therefore leaves none of the listed tables created.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void dropDatabase(SQLiteDatabase db) {
        db.beginTransaction();

        try {
            db.execSQL(TagsTable.DROP_SQL);
            db.execSQL(ItemsTagsTable.DROP_SQL);
            db.execSQL(ItemsTable.DROP_SQL);
            db.execSQL(UsersTable.DROP_SQL);
            db.execSQL(WebLinksTable.DROP_SQL);
            db.execSQL(AddressesTable.DROP_SQL);
            db.execSQL(PhonesTable.DROP_SQL);
            db.execSQL(ConferenceDaysTable.DROP_SQL);
            db.execSQL(ConferencesTable.DROP_SQL);
            db.execSQL(ConferencesTagsTable.DROP_SQL);
            db.execSQL(ActionsTable.DROP_SQL);
            db.execSQL(RpxAuthsTable.DROP_SQL);
            db.execSQL(RpxProvidersTable.DROP_SQL);

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Empties the tables with DELETE statements in one transaction. The caller keeps ownership of
     * db, and it is not closed here.
     */
    public void deleteDatabase(SQLiteDatabase db) {
        db.beginTransaction();

        try {
            db.execSQL(TagsTable.DELETE_SQL);
            db.execSQL(ItemsTagsTable.DELETE_SQL);
            db.execSQL(ItemsTable.DELETE_SQL);
            db.execSQL(UsersTable.DELETE_SQL);
            db.execSQL(WebLinksTable.DELETE_SQL);
            db.execSQL(AddressesTable.DELETE_SQL);
            db.execSQL(PhonesTable.DELETE_SQL);
            db.execSQL(ConferenceDaysTable.DELETE_SQL);
            db.execSQL(ConferencesTable.DELETE_SQL);
            db.execSQL(ConferencesTagsTable.DELETE_SQL);
            db.execSQL(ActionsTable.DELETE_SQL);
            db.execSQL(RpxAuthsTable.DELETE_SQL);
            db.execSQL(RpxProvidersTable.DELETE_SQL);

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
