/*
 * Checks that conference changes published as notifications on the local API server reach the
 * sessions table once they are fetched and processed. The app is launched for the "slaag"
 * conference, then one event is published as created and another withdrawn as deleted before the
 * notification jobs run.
 */
package com.galvotor.models.notifications;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.database.Cursor;

import com.galvotor.Host;
import com.galvotor.activities.MainActivity;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.jobs.SyncDeleteNotificationsJob;
import com.galvotor.jobs.SyncUpdateNotificationsJob;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Conference changes reach the app as notifications, fetched and processed as the notification
 * sync does it.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    /**
     * Collects session titles sorted alphabetically and closes the cursor before returning.
     */
    private static List<String> sessions(Config config) {
        Cursor cursor = config.getContentResolver().query(config.buildUri(ConferenceProvider.SESSIONS_URI),
                ConferenceProvider.SESSIONS_PROJECTION, null, null, "title");
        List<String> titles = new ArrayList<String>();
        while (cursor.moveToNext()) {
            titles.add(cursor.getString(cursor.getColumnIndex("title")));
        }
        cursor.close();
        return titles;
    }

    /**
     * Updates and deletions are both fetched before processAll is called.
     */
    private static void syncNotifications(Config config) throws Exception {
        new SyncUpdateNotificationsJob(config).execute();
        new SyncDeleteNotificationsJob(config).execute();
        Notification.processAll(config);
    }

    @Test
    public void aCreatedKindPullsItsRowsAndADeletedKindRemovesThem() throws Exception {
        Host host = new Host("slaag");
        try {
            host.launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
            // Config is bound to id 11, under which StartTest finds this conference's first sync
            // complete.
            Config config = new Config(Host.getApplication(), 11L);
            assertEquals("[Imaging workshop, Opening keynote, Policy panel]", sessions(config).toString());

            JsonObject event = JsonParser.parseString("{\"id\":204,\"name\":\"Closing session\",\"start\":\"2027-05-12T16:00:00Z\","
                    + "\"finish\":\"2027-05-12T17:00:00Z\",\"icon\":{\"uri\":\"{server}/icons/item.png\"},\"tags\":[],\"speakers\":[]}").getAsJsonObject();
            host.server.publish("slaag", "events", event, Notification.EVENT_CREATED_CONFERENCE);
            // Withdrawing id 202 takes Imaging workshop away: the new list is the old three titles
            // minus that one plus Closing session, still sorted by title.
            host.server.withdraw("slaag", "events", 202, Notification.EVENT_DELETED_CONFERENCE);
            syncNotifications(config);

            assertEquals("[Closing session, Opening keynote, Policy panel]", sessions(config).toString());
        } finally {
            host.stop();
        }
    }
}
