/*
 * Turns query cursors for exhibitors, events, users, posters and notes into search suggestion
 * cursors that share one column layout. Each converter copies every source row into an in-memory
 * cursor with a running row number, a display text, the source id as intent data and a
 * type-specific extra value. A null input is returned unchanged.
 */
package com.galvotor.models;

import android.app.SearchManager;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.BaseColumns;

import com.galvotor.api.utils.StringUtils;

public class Suggestion {
    /**
     * Column order matters: every addRow below supplies values as row number, text, intent data
     * id, extra data.
     */
    public static String[] SUGGESTION_COLUMES = {
            BaseColumns._ID,
            SearchManager.SUGGEST_COLUMN_TEXT_1,
            SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID,
            SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA
    };

    /**
     * The extra data is the exhibitor's sponsor flag as read from the integer "sponsor" column.
     */
    public static Cursor convertSuggestionsFromExhibitors(Context context, Cursor cursor) {
        if (cursor != null) {
            // On an empty cursor this leaves it after the last row, so the loop adds nothing and
            // an empty suggestion cursor is returned.
            cursor.moveToFirst();
            int i = 0;

            MatrixCursor convertedCursor = new MatrixCursor(SUGGESTION_COLUMES);

            while (!cursor.isAfterLast()) {
                Long id = cursor.getLong(cursor.getColumnIndex(BaseColumns._ID));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                int sponsor = cursor.getInt(cursor.getColumnIndex("sponsor"));

                // The running counter i, not the exhibitor id, fills the _ID column, so rows are
                // numbered 0, 1, 2 in cursor order; the real id goes into the intent data.
                convertedCursor.addRow(new Object [] { i, name, id, sponsor });

                cursor.moveToNext();
                i++;
            }

            // The source cursor is not closed here; the caller still owns it.
            cursor = convertedCursor;
        }

        return cursor;
    }

    /**
     * Event suggestions pack four fields into the extra data so a single string carries what is
     * needed to act on the selection.
     */
    public static Cursor convertSuggestionsFromEvents(Context context, Cursor cursor) {
        if (cursor != null) {
            cursor.moveToFirst();
            int i = 0;

            MatrixCursor convertedCursor = new MatrixCursor(SUGGESTION_COLUMES);

            while (!cursor.isAfterLast()) {
                Long id = cursor.getLong(cursor.getColumnIndex("_id"));
                String name = cursor.getString(cursor.getColumnIndex("title"));
                int isMeeting = cursor.getInt(cursor.getColumnIndex("is_meeting"));
                Long mapId = cursor.getLong(cursor.getColumnIndex("map_id"));
                Long featureId = cursor.getLong(cursor.getColumnIndex("location_id"));
                String attendeeState = cursor.getString(cursor.getColumnIndex("attendee_state"));

                // Extra data joins the meeting flag, map id, location id and attendee state with
                // commas; for example 1, 3, 7 and "yes" give "1,3,7,yes".
                convertedCursor.addRow(new Object [] { i, name,  id, StringUtils.join(new String[] { String.valueOf(isMeeting), String.valueOf(mapId), String.valueOf(featureId), attendeeState }, ",") });

                cursor.moveToNext();
                i++;
            }

            cursor = convertedCursor;
        }

        return cursor;
    }

    /**
     * User suggestions show the full name and carry an empty extra value.
     */
    public static Cursor convertSuggestionsFromUsers(Context context, Cursor cursor) {
        if (cursor != null) {
            cursor.moveToFirst();
            int i = 0;

            MatrixCursor convertedCursor = new MatrixCursor(SUGGESTION_COLUMES);

            while (!cursor.isAfterLast()) {
                Long id = cursor.getLong(cursor.getColumnIndex("_id"));
                String fullName = cursor.getString(cursor.getColumnIndex("full_name"));

                convertedCursor.addRow(new Object [] { i, fullName,  id, "" });

                cursor.moveToNext();
                i++;
            }

            cursor = convertedCursor;
        }

        return cursor;
    }

    /**
     * Poster suggestions use the poster title as text.
     */
    public static Cursor convertSuggestionsFromPosters(Context context, Cursor cursor) {
        if (cursor != null) {
            cursor.moveToFirst();
            int i = 0;

            MatrixCursor convertedCursor = new MatrixCursor(SUGGESTION_COLUMES);

            while (!cursor.isAfterLast()) {
                Long id = cursor.getLong(cursor.getColumnIndex("_id"));
                String title = cursor.getString(cursor.getColumnIndex("title"));

                convertedCursor.addRow(new Object [] { i, title,  id, "" });

                cursor.moveToNext();
                i++;
            }

            cursor = convertedCursor;
        }

        return cursor;
    }
    
    /**
     * Note suggestions show the whole note content as the suggestion text.
     */
    public static Cursor convertSuggestionsFromNotes(Context context, Cursor cursor) {
        if (cursor != null) {
            cursor.moveToFirst();
            int i = 0;

            MatrixCursor convertedCursor = new MatrixCursor(SUGGESTION_COLUMES);

            while (!cursor.isAfterLast()) {
                Long id = cursor.getLong(cursor.getColumnIndex("_id"));
                String content = cursor.getString(cursor.getColumnIndex("content"));

                convertedCursor.addRow(new Object [] { i, content,  id, "" });

                cursor.moveToNext();
                i++;
            }

            cursor = convertedCursor;
        }

        return cursor;
    }
}
