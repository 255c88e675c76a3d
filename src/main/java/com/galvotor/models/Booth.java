/*
 * Adds a booth count: the current conference's booths URI is queried for _id alone, the row count
 * is read, and the cursor is closed before returning.
 */
package com.galvotor.models;

import android.database.Cursor;

import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.models.gen.BaseBooth;

public class Booth extends BaseBooth {

    /**
     * The number of booths of the conference.
     */
    public static int count(Config config) {
        Cursor cursor = config.getContentResolver().query(config.buildUri(ConferenceProvider.BASE_BOOTHS_URI),
                new String[] { "_id" }, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
}
