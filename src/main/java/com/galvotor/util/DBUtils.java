/*
 * Static helpers for provider queries: projection maps that alias each column expression to its
 * key, joining of WHERE clauses, and closing the per-conference database helper.
 */
package com.galvotor.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.galvotor.db.ConferenceDatabase;

import java.util.HashMap;
import java.util.Map;

public class DBUtils {
    /**
     * For example, the entry "title" -> "events.title" becomes "events.title AS title", so result
     * columns carry the key names.
     */
    public static HashMap<String,String> buildProjectionMap(HashMap<String, String> baseMap) {
        HashMap<String,String> projectionMap = new HashMap<String, String>();
        for (Map.Entry<String,String> entry : baseMap.entrySet()) {
            projectionMap.put(entry.getKey(), entry.getValue() + " AS " + entry.getKey());
        }
        return projectionMap;
    }

    /**
     * An empty original gives back newSelection unwrapped; otherwise ("a = 1", "b = 2", "AND")
     * gives "a = 1 AND (b = 2)". Only the new part is parenthesised.
     */
    public static String appendSelection(String originalSelection, String newSelection, String conjuction) {
        if (!TextUtils.isEmpty(originalSelection)) {
            originalSelection += " " + conjuction + " (" + newSelection + ")";
        }
        else {
            originalSelection = newSelection;
        }

        return originalSelection;
    }

    public static void closeDB(Context context, String conferenceId) {
        // Opens a writable database so there is a live connection to close, then clears the cached
        // instance so the next getInstance builds a new helper.
        ConferenceDatabase dbHelper = ConferenceDatabase.getInstance(context, conferenceId);

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.close();
        dbHelper.close();
        ConferenceDatabase.setInstance(conferenceId, null);
    }

    public static void reopenDB(Context context, String conferenceId) {
        // Same close as closeDB, but the helper stays registered, so later callers reuse this same
        // instance.
        ConferenceDatabase dbHelper = ConferenceDatabase.getInstance(context, conferenceId);

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.close();
        dbHelper.close();
    }
}
