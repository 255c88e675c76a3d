/*
 * Runs sync work against the local API server once the app has been started from its launcher: a
 * job that fills the sessions table, and the conference sync adapter called directly with a token
 * the server rejects.
 */
package com.galvotor.jobs;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.SyncResult;
import android.database.Cursor;
import android.os.Bundle;

import com.galvotor.Host;
import com.galvotor.activities.MainActivity;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.syncadapters.BaseSyncAdapter;
import com.galvotor.syncadapters.ConferenceSyncAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Sync against the stand-in server, as the app runs it once it has started.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {
    private Host mHost;

    @After
    public void stop() throws Exception {
        mHost.stop();
    }

    /**
     * Reads one column of every row as strings, moving from before the first row to the end, then
     * closes the cursor, which callers must not use afterwards.
     */
    private static List<String> column(Cursor cursor, String column) {
        List<String> values = new ArrayList<String>();
        while (cursor.moveToNext()) {
            values.add(cursor.getString(cursor.getColumnIndex(column)));
        }
        cursor.close();
        return values;
    }

    @Test
    public void eventsSyncFillsTheSessionsFromTheServer() throws Exception {
        mHost = new Host("slaag");
        mHost.launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        Config config = new Config(Host.getApplication());

        new SyncEventsJob(config, 1, null).execute();

        // Ordering by title makes the expected list alphabetical whatever order the server sent
        // the events in.
        Cursor sessions = config.getContentResolver().query(config.buildUri(ConferenceProvider.SESSIONS_URI),
                ConferenceProvider.SESSIONS_PROJECTION, null, null, "title");
        List<String> titles = column(sessions, "title");
        assertEquals("[Imaging workshop, Opening keynote, Policy panel]", titles.toString());
    }

    @Test
    public void aRejectedTokenCountsAsAnAuthExceptionOfTheSync() throws Exception {
        mHost = new Host("privclosed");
        mHost.launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        mHost.logIn("ann@privclosed.example", "secret1");
        Config config = new Config(Host.getApplication());
        // The token is swapped only after a successful login, so the account exists but its token
        // is one the server rejects.
        config.setToken("no-longer-valid");

        Bundle extras = new Bundle();
        // The extras mark the sync as manual and ask for the core-data sync type.
        extras.putBoolean(BaseSyncAdapter.MANUAL_SYNC_KEY, true);
        extras.putInt(BaseSyncAdapter.SYNC_TYPE_KEY, ConferenceSyncAdapter.SYNC_TYPE_CORE_DATA);
        SyncResult result = new SyncResult();
        new ConferenceSyncAdapter(Host.getApplication(), true).onPerformSync(config.getAccount(), extras,
                ConferenceProvider.AUTHORITY, null, result);

        // The rejected token shows up as exactly one auth exception in the SyncResult, not as a
        // thrown error.
        assertEquals(1, result.stats.numAuthExceptions);
    }
}
