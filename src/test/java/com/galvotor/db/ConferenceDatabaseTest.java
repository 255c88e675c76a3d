/*
 * Checks that ConferenceDatabase hands out one instance per database name and that resetDatabase
 * leaves the tracks table in place but with no rows.
 */
package com.galvotor.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galvotor.db.gen.TracksTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConferenceDatabaseTest {

    @Test
    public void storesRowsAndResetEmptiesThem() {
        ConferenceDatabase database = ConferenceDatabase.getInstance(RuntimeEnvironment.getApplication(), "conference_1.db");
        // Asking again with the same name returns the very same object, so both calls share one
        // helper.
        assertSame(database, ConferenceDatabase.getInstance(RuntimeEnvironment.getApplication(), "conference_1.db"));

        ContentValues values = new ContentValues();
        values.put(TracksTable.COL_POSITION, 1);
        values.put(TracksTable.COL_NAME, "Keynotes");
        // insertOrThrow makes a failed insert fail the test instead of quietly returning -1.
        database.getWritableDatabase().insertOrThrow(TracksTable.TABLE_NAME, null, values);

        Cursor cursor = database.getReadableDatabase().query(TracksTable.TABLE_NAME,
                new String[] { TracksTable.COL_NAME }, null, null, null, null, null);
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("Keynotes", cursor.getString(0));
        cursor.close();

        database.resetDatabase();
        // The database is fetched again after the reset; the query succeeding shows the table
        // still exists, and its count shows it is empty.
        SQLiteDatabase db = database.getReadableDatabase();
        Cursor empty = db.query(TracksTable.TABLE_NAME, null, null, null, null, null, null);
        assertEquals(0, empty.getCount());
        empty.close();
    }
}
