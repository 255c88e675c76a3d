/*
 * An in-memory content provider that tests register under the calendar authority, so they can read
 * back whatever the app writes there. The first path segment of each URI names a SQLite table,
 * created on first use with only an _id column. insert adds each column it has not seen with ALTER
 * TABLE before writing the row, and mColumns remembers every table and column pair already added.
 * A query or delete that fails in SQLite gets an empty cursor or 0 rows instead of the exception.
 * All tables share the one database made in onCreate, so onCreate has to run before any other
 * call.
 */
package com.galvotor.services;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.HashSet;
import java.util.Set;

/**
 * The device's calendar (CalendarContract) for the host: each path (calendars, events,
 * attendees) is a table that takes whatever columns are written to it.
 */
public class DeviceCalendar extends ContentProvider {
    private SQLiteDatabase mDb;
    /**
     * Holds each "table.column" pair already added, so a column is added to a table only once; it
     * lasts exactly as long as the in-memory database does.
     */
    private final Set<String> mColumns = new HashSet<String>();

    @Override
    public boolean onCreate() {
        // A null factory gives an in-memory database, so every table and row is gone once this
        // provider is.
        mDb = SQLiteDatabase.create(null);
        return true;
    }

    private String table(Uri uri) {
        // CalendarContract.Events.CONTENT_URI, for example, gives "events".
        String table = uri.getPathSegments().get(0);
        // Every method goes through here, so even a query that comes before any insert finds its
        // table; the AUTOINCREMENT key supplies the id that insert returns.
        mDb.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT)");
        return table;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = table(uri);
        for (String column : values.keySet()) {
            if (mColumns.add(table + "." + column)) {
                // The column has no declared type, so SQLite keeps each value with whatever type
                // it was written with.
                mDb.execSQL("ALTER TABLE " + table + " ADD COLUMN " + column);
            }
        }
        // The new row id is appended to the URI, so the first event comes back as ".../events/1".
        return ContentUris.withAppendedId(uri, mDb.insert(table, null, values));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        try {
            return mDb.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
        } catch (android.database.sqlite.SQLiteException noSuchColumn) {
            // "WHERE 0" matches no row but still gives a cursor with the table's columns, so a
            // selection naming a column that no insert has added yet reads as an empty result.
            return mDb.rawQuery("SELECT * FROM " + table(uri) + " WHERE 0", null);
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        try {
            return mDb.delete(table(uri), selection, selectionArgs);
        } catch (android.database.sqlite.SQLiteException noSuchColumn) {
            return 0;
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Unlike query and delete, an SQLiteException here reaches the caller.
        return mDb.update(table(uri), values, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
