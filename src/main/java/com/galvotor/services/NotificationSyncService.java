/*
 * Runs a background sync pass for the conference id in the intent, only when the device is online
 * and Config has an account and is not an exhibitor app. The pass deletes other databases of the
 * conference, syncs map tiles, pushes stored actions, then handles update, personal and delete
 * notifications before processing all notifications. Each notification step reads the last
 * recorded time for its job class: the initial timestamp string leads to a full parallel load,
 * otherwise a job runs only if more than 15 minutes have passed. Status is broadcast and stored at
 * start and end; onDestroy can set mIsSyncCancelled, after which later steps and status writes do
 * nothing.
 */
package com.galvotor.services;

import android.app.IntentService;
import android.content.Intent;

import com.galvotor.config.Config;
import com.galvotor.jobs.SyncAccountTagsJob;
import com.galvotor.jobs.SyncCheckInsFromNetworkJob;
import com.galvotor.jobs.SyncCommentsJob;
import com.galvotor.jobs.SyncDeleteNotificationsJob;
import com.galvotor.jobs.SyncEventsJob;
import com.galvotor.jobs.SyncExhibitorsJob;
import com.galvotor.jobs.SyncLocationsJob;
import com.galvotor.jobs.SyncMapTilesJob;
import com.galvotor.jobs.SyncMapsJob;
import com.galvotor.jobs.SyncMeetingsJob;
import com.galvotor.jobs.SyncMessagesJob;
import com.galvotor.jobs.SyncMyContactsFromNetworkJob;
import com.galvotor.jobs.SyncMyExhibitorsFromNetworkJob;
import com.galvotor.jobs.SyncMyNotificationsJob;
import com.galvotor.jobs.SyncMyPostersFromNetworkJob;
import com.galvotor.jobs.SyncMyScheduleFromNetworkJob;
import com.galvotor.jobs.SyncNotesJob;
import com.galvotor.jobs.SyncPostersJob;
import com.galvotor.jobs.SyncRpxProvidersJob;
import com.galvotor.jobs.SyncSurveysJob;
import com.galvotor.jobs.SyncUpdateNotificationsJob;
import com.galvotor.jobs.SyncUsersJob;
import com.galvotor.models.ZSyncResult;
import com.galvotor.models.actions.Action;
import com.galvotor.models.notifications.Notification;
import com.galvotor.util.CalendarHelper;
import com.galvotor.util.DateUtils;
import com.galvotor.util.Log;
import com.galvotor.util.NetworkUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NotificationSyncService extends IntentService {

    public final static String TAG = "NotificationSyncService";

    public static final String NOTIFICATION_SYNC_STATUS = "notification_sync_status";
    public static final String NOTIFICATION_SYNC_TIMESTAMP = "notification_sync_timestamp";
    public static final String CONFERENCE_ID_KEY = "conference_id";
    /**
     * Both equal 60 * 1000 * 15 = 900000 ms.
     */
    public static final long MIN_SYNC_DELAY = 60 * 1000 * 15; // 15 minutes
    public static final long FIFTEEN_MINUTES = 60 * 1000 * 15; // 15 minutes

    /**
     * Each gap is compared with the difference in ms between now and the job's last recorded time.
     */
    private static final long MIN_UPDATE_NOTIFICATIONS_DELAY = 60 * 1000 * 15; // 15 minutes
    private static final long MIN_DELETE_NOTIFICATIONS_DELAY = 60 * 1000 * 15; // 15 minutes
    private static final long MIN_MY_NOTIFICATIONS_DELAY = 60 * 1000 * 15; // 15 minutes

    /**
     * Set only in onDestroy and never cleared; each step and setSyncStatus check it first.
     */
    private boolean mIsSyncCancelled;
    /**
     * A fresh pool is created by each full load; onDestroy stops whichever one was made last.
     */
    private ExecutorService mExecutor;
    private Config mConfig;

    public static final String SYNC_STATUS_INTENT = "SYNC_STATUS_INTENT";
    public static final int SYNC_STARTED = 1;
    public static final int SYNC_FINISHED = 2;

    public NotificationSyncService() {
        super("NotificationSyncService");
        mIsSyncCancelled = false;
    }

    public void onDestroy() {
        super.onDestroy();

        Log.v(TAG, "On Destroy Called");

        // The flag is set and the pool's threads interrupted only when a pool was created.
        if (mExecutor != null) {
            mIsSyncCancelled = true;
            mExecutor.shutdownNow();
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        try {

            // Offline, or without a conference id, the intent ends with no status broadcast.
            if (NetworkUtils.isDeviceOnline(getApplicationContext())) {

                Long conferenceId = intent.getLongExtra(CONFERENCE_ID_KEY, -1);

                if (conferenceId != -1) {

                    mConfig = new Config(getApplicationContext(), conferenceId);

                    if (mConfig.getAccount() != null && !mConfig.isExhibitorApp()) {

                        // Status is stored and broadcast before the steps, with the current time
                        // as timestamp.
                        setSyncStatus(SYNC_STARTED, true);

                        deleteOldDatabases();

                        syncMapTilesIfNeeded();

                        // Stored actions go to the network before any notifications are pulled.
                        syncActionsToNetwork();

                        syncUpdateNotifications();
                        syncMyNotifications();
                        syncDeleteNotifications();
                        Notification.processAll(mConfig);

                        setSyncStatus(SYNC_FINISHED, true);
                    }
                }
            }
        } catch (Exception ex) {
            // On failure finished is still broadcast, but the stored timestamp is not refreshed.
            Log.e(TAG, ex.toString(), ex);
            setSyncStatus(SYNC_FINISHED, false);
        }
    }

    public void deleteOldDatabases() {

        // For conference 42 with current name 42_b, a database named 42_a is deleted while 42_b
        // and 7_a stay.
        for (String db : getApplicationContext().databaseList()) {

            if (!mConfig.getDbName().equals(db)) {
                if (db.startsWith(mConfig.getConferenceId().toString() + "_")) {

                    getApplicationContext().deleteDatabase(db);
                }
            }
        }
    }

    public void setSyncStatus(int status, boolean updateTimeFlag) {

        // Once cancelled, neither the broadcast nor the stored status changes.
        if (!mIsSyncCancelled) {

            Log.v(TAG, "setSyncStatus(" + status + ")");

            broadcastSyncStatus(status);

            mConfig.setUserData(NOTIFICATION_SYNC_STATUS, Integer.toString(status));

            if (updateTimeFlag) {
                mConfig.setUserData(NOTIFICATION_SYNC_TIMESTAMP, Long.toString(System.currentTimeMillis()));
            }
        }
    }

    public void syncUpdateNotifications() throws Exception {

        if (!mIsSyncCancelled) {

            String lastUpdated = ZSyncResult.getLastUpdatedRecordTime(mConfig, SyncUpdateNotificationsJob.class);

            // Performing initial sync

            if (lastUpdated.equals("2002-01-01T00:00:00.000000Z")) {
                // The recorded time equals the initial timestamp string, so the full load runs
                // instead of the update job; that load also queues the update job.
                syncAllData();
            } else {

                // E.g. last 10:00 and now 10:20 give 1200000 ms, above 900000, so the job runs;
                // now 10:10 gives 600000 and it is skipped.
                long lastUpdateMillis = DateUtils.getTimeMillis(lastUpdated);
                long currentTimeMillis = DateUtils.getTimeMillis(DateUtils.getCurrentTime());

                Log.v(TAG, "Updates = " + (currentTimeMillis - lastUpdateMillis));

                if ((currentTimeMillis - lastUpdateMillis) > MIN_UPDATE_NOTIFICATIONS_DELAY) {

                    SyncUpdateNotificationsJob job = new SyncUpdateNotificationsJob(mConfig);
                    job.execute();
                }
            }
        }
    }

    public void syncDeleteNotifications() throws Exception {

        if (!mIsSyncCancelled) {
            String lastUpdated = ZSyncResult.getLastUpdatedRecordTime(mConfig, SyncDeleteNotificationsJob.class);

            long lastUpdateMillis = DateUtils.getTimeMillis(lastUpdated);
            long currentTimeMillis = DateUtils.getTimeMillis(DateUtils.getCurrentTime());

            Log.v(TAG, "Last updated millis = " + lastUpdateMillis);
            Log.v(TAG, "Current time millis = " + currentTimeMillis);
            Log.v(TAG, "System current time millis = " + System.currentTimeMillis());

            Log.v(TAG, "Deletes = " + (currentTimeMillis - lastUpdateMillis));

            // Unlike the other two steps, a first run still calls this job directly instead of a
            // full load.
            if (lastUpdated.equals("2002-01-01T00:00:00.000000Z") || (currentTimeMillis - lastUpdateMillis) > MIN_DELETE_NOTIFICATIONS_DELAY) {

                SyncDeleteNotificationsJob job = new SyncDeleteNotificationsJob(mConfig);
                job.execute();
            }
        }
    }

    public void syncMyNotifications() throws Exception {

        // Anonymous users skip personal notifications entirely.
        if (!mIsSyncCancelled && !mConfig.isAnonymousUser()) {

            String lastUpdated = ZSyncResult.getLastUpdatedRecordTime(mConfig, SyncMyNotificationsJob.class);

            // Performing initial sync

            if (lastUpdated.equals("2002-01-01T00:00:00.000000Z")) {
                // First run loads contacts, schedule, exhibitors, posters, messages, meetings and
                // notes instead of only the notification job.
                syncMyStuff();
            } else {

                long lastUpdateMillis = DateUtils.getTimeMillis(lastUpdated);
                long currentTimeMillis = DateUtils.getTimeMillis(DateUtils.getCurrentTime());

                if ((currentTimeMillis - lastUpdateMillis) > MIN_MY_NOTIFICATIONS_DELAY) {

                    SyncMyNotificationsJob job = new SyncMyNotificationsJob(mConfig);
                    job.execute();
                }
            }
        }
    }

    /**
     * Queues ten jobs on a two-thread pool: four personal lists, message page 1, meeting and note
     * pages 1 and 2, and the personal notification job, each paged job starting from the same
     * fixed timestamp.
     */
    public void syncMyStuff() {

        if (!mIsSyncCancelled) {

            int page = 1;

            Log.v(TAG, "syncMyStuff()");

            mExecutor = Executors.newFixedThreadPool(2);

            mExecutor.execute(new SyncMyContactsFromNetworkJob(mConfig));
            mExecutor.execute(new SyncMyScheduleFromNetworkJob(mConfig));
            mExecutor.execute(new SyncMyExhibitorsFromNetworkJob(mConfig));
            mExecutor.execute(new SyncMyPostersFromNetworkJob(mConfig));

            for (page = 1; page <= 1; page++) {

                mExecutor.execute(new SyncMessagesJob(mConfig, page, "2001-01-01T00:00:00.000000Z"));
            }

            for (page = 1; page <= 2; page++) {

                mExecutor.execute(new SyncMeetingsJob(mConfig, page, "2001-01-01T00:00:00.000000Z"));
            }

            for (page = 1; page <= 2; page++) {

                mExecutor.execute(new SyncNotesJob(mConfig, page, "2001-01-01T00:00:00.000000Z"));
            }

            mExecutor.execute(new SyncMyNotificationsJob(mConfig));

            // shutdown lets queued jobs finish but takes no more; the empty loop below spins until
            // all have ended, so the calendar step runs only after them.
            mExecutor.shutdown();

            while (!mExecutor.isTerminated()) {
            }

            CalendarHelper calendarHelper = new CalendarHelper(mConfig);

            // The device calendar is synced only when CalendarHelper reports it can be.
            if (calendarHelper.isSyncable()) {
                calendarHelper.sync();
            }
        }
    }

    /**
     * Queues 58 jobs, or 68 for non-anonymous users, on a two-thread pool and spins until all have
     * ended: three single jobs, ten pages each of exhibitors, events and posters plus comments
     * when not anonymous, twenty pages of users, two of check-ins, then maps, update notifications
     * and locations.
     */
    public void syncAllData() {

        if (!mIsSyncCancelled) {

            Log.v(TAG, "syncAllData()");

            mExecutor = Executors.newFixedThreadPool(2);

            mExecutor.execute(new SyncRpxProvidersJob(mConfig));
            mExecutor.execute(new SyncAccountTagsJob(mConfig));
            mExecutor.execute(new SyncSurveysJob(mConfig));

            for (int page = 1; page <= 20; page++) {

                // Only the first ten of the twenty pages include exhibitors, events, posters and
                // comments; users use all twenty.
                if (page <= 10) {

                    mExecutor.execute(new SyncExhibitorsJob(mConfig, page, "2001-01-01T00:00:00.000000Z"));
                    mExecutor.execute(new SyncEventsJob(mConfig, page, "2001-01-01T00:00:00.000000Z"));
                    mExecutor.execute(new SyncPostersJob(mConfig, page, "2001-01-01T00:00:00.000000Z"));

                    if (!mConfig.isAnonymousUser()) {
                        mExecutor.execute(new SyncCommentsJob(mConfig, page, "2001-01-01T00:00:00.000000Z"));
                    }
                }

                mExecutor.execute(new SyncUsersJob(mConfig, page, "2001-01-01T00:00:00.000000Z"));
            }

            for (int page = 1; page <= 2; page++) {
                mExecutor.execute(new SyncCheckInsFromNetworkJob(mConfig, page));
            }

            mExecutor.execute(new SyncMapsJob(mConfig, 1));
            mExecutor.execute(new SyncUpdateNotificationsJob(mConfig));
            mExecutor.execute(new SyncLocationsJob(mConfig, 1, "2001-01-01T00:00:00.000000Z"));

            mExecutor.shutdown();

            while (!mExecutor.isTerminated()) {
            }
        }
    }

    public void syncMapTilesIfNeeded() {

        SyncMapTilesJob job = new SyncMapTilesJob(mConfig, false);
        job.run();
    }

    public void syncActionsToNetwork() {

        // Anonymous users push no actions.
        if (!mConfig.isAnonymousUser()) {

            for (Action action : Action.findAll(mConfig.getContext())) {

                // Each action has its own try, so one failure is logged and the others still sync;
                // nothing here reaches the caller's catch.
                try {

                    Log.v(TAG, "action = " + action.getActionType());

                    action.syncToNetwork();

                } catch (Exception ex) {
                    Log.e(TAG, ex.toString(), ex);
                }
            }
        }
    }

    /**
     * The int status rides under NOTIFICATION_SYNC_STATUS, the same key setSyncStatus uses for
     * stored user data.
     */
    public void broadcastSyncStatus(int status) {

        Log.v(TAG, "broadcasting status = " + status);

        Intent syncIntent = new Intent(SYNC_STATUS_INTENT);
        syncIntent.putExtra(NOTIFICATION_SYNC_STATUS, status);

        sendBroadcast(syncIntent);
    }
}
