/*
 * Robolectric tests that run the app end to end against the host's server. Before each test the
 * main screen is launched and user ann is logged in, and mConfig is built for conference 11; after
 * each test the host is stopped. A test either publishes data on the server and then runs a sync
 * through mHost.sync with the extras the sync framework would pass, or fires a broadcast or link
 * the way the platform would. It then checks the outcome in the app's content providers, through
 * its API services or on its screens. Helpers such as hasSession, hasItem and followsEva reduce
 * that state to a boolean.
 */
package com.galvotor.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.PeriodicSync;
import android.content.SyncResult;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.support.v4.app.FragmentActivity;

import com.galvotor.Host;
import com.galvotor.R;
import com.galvotor.activities.ChildDrawerFragmentActivity;
import com.galvotor.activities.UrlHandlerActivity;
import com.galvotor.api.Galvotor;
import com.galvotor.api.dto.ItemDTO;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.contentproviders.GalvotorProvider;
import com.galvotor.fragments.MyScheduleListFragment;
import com.galvotor.models.Translation;
import com.galvotor.models.actions.UserFollowAction;
import com.galvotor.models.notifications.Notification;
import com.galvotor.syncadapters.BaseSyncAdapter;
import com.galvotor.syncadapters.ConferenceSyncAdapter;
import com.galvotor.syncadapters.GalvotorSyncAdapter;
import com.galvotor.util.Router;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Sync and push as the sync framework and GCM drive them, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncAndPushTest {
    private Host mHost;
    private Config mConfig;

    @Before
    public void logIn() throws Exception {
        // "slaag" is also the subdomain used by every publish call and by the links below.
        mHost = new Host("slaag");
        mHost.launch(com.galvotor.activities.MainActivity.class, new Intent(Intent.ACTION_MAIN));
        mHost.logInAs("ann@slaag.example", "secret1");
        // The 11 here is the same conference id that the first test checks with
        // isFirstSyncComplete.
        mConfig = new Config(Host.getApplication(), 11L);
    }

    @After
    public void stop() throws Exception {
        mHost.stop();
    }

    private boolean hasSession(String title) {
        Cursor cursor = mConfig.getContentResolver().query(mConfig.buildUri(ConferenceProvider.SESSIONS_URI),
                ConferenceProvider.SESSIONS_PROJECTION, "items.display_value = ?", new String[] { title }, null);
        // Exactly one matching row counts as present, so a duplicate row makes this false just as
        // a missing one does.
        boolean found = cursor.getCount() == 1;
        cursor.close();
        return found;
    }

    private void publishSession(String title) {
        // Every call uses id 205, so a second call stands for the same session under a new name,
        // which the renaming test relies on.
        mHost.server.publish("slaag", "events", JsonParser.parseString("{\"id\":205,\"name\":\"" + title + "\","
                + "\"start\":\"2027-05-12T16:00:00Z\",\"finish\":\"2027-05-12T17:00:00Z\",\"parent_id\":0,"
                + "\"icon\":{\"uri\":\"{server}/icons/item.png\"},\"tags\":[],\"speakers\":[]}").getAsJsonObject(),
                Notification.EVENT_CREATED_CONFERENCE);
    }

    /** A manual sync of the conference's change notifications. */
    private SyncResult syncChanges() {
        Bundle manual = new Bundle();
        // The manual flag is what sets this sync apart from the periodic one in the second test,
        // which does not pull the same change.
        manual.putBoolean(BaseSyncAdapter.MANUAL_SYNC_KEY, true);
        manual.putInt(BaseSyncAdapter.SYNC_TYPE_KEY, ConferenceSyncAdapter.SYNC_TYPE_UPDATE_NOTIFICATIONS);
        return mHost.sync(ConferenceProvider.AUTHORITY, manual);
    }

    @Test
    public void theFirstSyncSetsUpTheConferenceAndItsPeriodicSyncsAndRegistersForPush() {
        // These hold right after setup, with no sync run by the test: the first sync is done,
        // translations are loaded, each authority has exactly one periodic sync and a push
        // registration id is stored.
        assertTrue(mConfig.isFirstSyncComplete(11));
        assertEquals("Meeting", Translation.t(Host.getApplication(), "meeting.one"));
        Account account = mConfig.getAccount();
        assertEquals(1, ContentResolver.getPeriodicSyncs(account, ConferenceProvider.AUTHORITY).size());
        assertEquals(1, ContentResolver.getPeriodicSyncs(account, GalvotorProvider.AUTHORITY).size());
        assertFalse(mConfig.getGCMRegistrationId() == null);
    }

    @Test
    public void thePeriodicSyncWaitsAfterSetupWhileAManualOnePullsChanges() {
        publishSession("Late breaking results");
        // get(0) relies on the single periodic sync that the first test asserts.
        PeriodicSync periodic = ContentResolver.getPeriodicSyncs(mConfig.getAccount(), ConferenceProvider.AUTHORITY).get(0);
        // Run with its own extras straight after setup, the periodic sync leaves the newly
        // published session out.
        mHost.sync(ConferenceProvider.AUTHORITY, periodic.extras);
        assertFalse(hasSession("Late breaking results"));

        SyncResult result = syncChanges();
        assertFalse(result.hasError());
        assertTrue(hasSession("Late breaking results"));
    }

    private boolean followsEva() {
        boolean followed = false;
        for (ItemDTO contact : Galvotor.getInstance(mConfig).getUserService().contacts()) {
            // Any contact with id 5 makes this true, and duplicates make no difference.
            followed |= contact.id == 5;
        }
        return followed;
    }

    @Test
    public void anActionQueuedOfflineGoesOutAtThePeriodicDataSyncOnceItsStartHasPassed() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) Host.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager network = shadowOf(connectivity);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network the app sees itself as offline when it creates the follow action.
        network.setActiveNetworkInfo(null);
        UserFollowAction.createInBackground(mConfig, 5L);
        // Settling before the network comes back lets the background work finish while still
        // offline, so the action is queued rather than sent.
        mHost.settle();
        network.setActiveNetworkInfo(online);

        PeriodicSync periodic = ContentResolver.getPeriodicSyncs(mConfig.getAccount(), GalvotorProvider.AUTHORITY).get(0);
        mHost.sync(GalvotorProvider.AUTHORITY, periodic.extras);
        // The periodic sync, run at once, does not send the queued action yet.
        assertFalse(followsEva());

        // The same sync once its start has passed (the app reads the wall clock, which the host
        // doesn't move).
        Bundle later = new Bundle(periodic.extras);
        later.putLong(BaseSyncAdapter.MIN_SYNC_START_KEY, System.currentTimeMillis() - 1);
        mHost.sync(GalvotorProvider.AUTHORITY, later);
        assertTrue(followsEva());
    }

    /** Waits for the wall clock's next second, to the given millisecond of it. */
    private static void atMillisecond(int millisecond) throws InterruptedException {
        long now = new java.util.Date().getTime();
        // The remainder is 0 to 999, so the sleep always crosses into the next second. If now ends
        // in .250 and millisecond is 600, it sleeps 1000 - 250 + 600 = 1350 ms and wakes at .600
        // of the next second; with 0 it sleeps 750 ms and wakes at .000.
        Thread.sleep(1000 - now % 1000 + millisecond);
    }

    @Test
    public void aSessionRenamedASecondLaterArrivesRenamed() throws Exception {
        // The first publish falls at .600 of one wall-clock second and the rename at .000 of a
        // later one. The two change times therefore differ in their whole seconds, even though
        // they may be less than a second apart.
        atMillisecond(600);
        publishSession("Draft results");
        syncChanges();
        assertTrue(hasSession("Draft results"));

        atMillisecond(0);
        publishSession("Final results");
        syncChanges();
        assertTrue(hasSession("Final results"));
    }

    @Test
    public void anExhibitorWithoutAnIconAndAPosterWithoutGroupsArriveWithTheirBatches() {
        // The exhibitor carries no icon and an empty booth list, and the poster has no event ids;
        // both are synced by one manual change sync.
        mHost.server.publish("slaag", "exhibitors", JsonParser.parseString("{\"id\":305,\"name\":\"Plain Labs\","
                + "\"sort_value\":\"Plain Labs\",\"exhibitor\":true,\"sponsor\":false,\"tags\":[],\"booths\":[]}")
                .getAsJsonObject(), Notification.EXHIBITOR_CREATED_CONFERENCE);
        mHost.server.publish("slaag", "posters", JsonParser.parseString("{\"id\":605,\"title\":\"Ungrouped poster\","
                + "\"icon\":{\"uri\":\"{server}/icons/item.png\"},\"tags\":[],\"event_ids\":[]}")
                .getAsJsonObject(), Notification.POSTER_CREATED_CONFERENCE);
        syncChanges();

        assertTrue(hasItem(3, "Plain Labs"));
        assertTrue(hasItem(7, "Ungrouped poster"));
    }

    private boolean hasItem(int typeId, String name) {
        // A single row in the base items table with this type id and display value counts as
        // present; zero or several give false.
        Cursor cursor = mConfig.getContentResolver().query(mConfig.buildUri(ConferenceProvider.BASE_ITEMS_URI),
                new String[] { "z_id" }, "z_type_id = ? AND display_value = ?", new String[] { String.valueOf(typeId), name }, null);
        boolean found = cursor.getCount() == 1;
        cursor.close();
        return found;
    }

    @Test
    public void aPushedChangeIsSyncedIntoTheApp() {
        publishSession("Pushed session");
        // The intent is built the way GCM delivers a plain message, with no message_type extra,
        // and the RESOURCE extra points at the conference's updates path.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
        push.putExtra(GcmIntentService.RESOURCE, "https://slaag.galvotor.com/notification/updates");
        // Setting the package keeps the broadcast to this app's receivers.
        push.setPackage(Host.getApplication().getPackageName());
        Host.getApplication().sendOrderedBroadcast(push, null);
        // Settling lets the push handling and the sync it starts finish before the check.
        mHost.settle();

        assertTrue(hasSession("Pushed session"));
    }

    @Test
    public void aSessionLinkAddsTheSessionToTheScheduleAndOpensIt() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://slaag.galvotor.com/event/member/202"));
        // The link names event 202 of the conference.
        mHost.launch(UrlHandlerActivity.class, link);

        // The schedule is read from the server's API, not from the app's database, so this checks
        // that the add reached the server.
        List<ItemDTO> schedule = Galvotor.getInstance(mConfig).getEventService().schedule();
        boolean added = false;
        for (ItemDTO event : schedule) {
            added |= event.id == 202;
        }
        assertTrue(added);
        assertTrue(mHost.current() instanceof ChildDrawerFragmentActivity);
        // The opened screen shows the session's title.
        assertTrue(Host.texts(mHost.current()).contains("Imaging workshop"));
    }

    @Test
    public void theScheduleIsExportedToTheCalendar() {
        // Registered before the export, DeviceCalendar takes the app's calendar writes into
        // in-memory tables that the query at the end reads back.
        Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY);
        Activity schedule = mHost.launch(ChildDrawerFragmentActivity.class,
                new Router(mHost.current()).getIntent(MyScheduleListFragment.class.getName(), null, "My schedule"));
        ((FragmentActivity) schedule).getSupportFragmentManager().findFragmentByTag(MyScheduleListFragment.class.getName())
                .onOptionsItemSelected(new RoboMenuItem(R.id.menu_event_sync_calendar));
        mHost.settle();
        // The export asks for confirmation first; settling before the click lets the dialog
        // appear, and settling after it lets the export finish.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        mHost.settle();

        Cursor events = Host.getApplication().getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[] { CalendarContract.Events.TITLE }, null, null, null);
        // The export must leave exactly one event, titled "Opening keynote".
        assertTrue(events.moveToFirst());
        assertEquals("Opening keynote", events.getString(0));
        assertEquals(1, events.getCount());
        events.close();
    }
}
