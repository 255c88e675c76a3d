/*
 * Runs a one-time initial data sync for the conference whose id arrives in the intent. When Config
 * has an account and reports that a first sync is required, the conference database is wiped, then
 * sync() runs login, then either the database download or the menu and UI jobs, then a fixed list
 * of jobs, and registers two periodic syncs. Progress is kept as first-sync status on Config:
 * started before the jobs, finished on success, back to not-yet-started on any exception, with a
 * SYNC_FINISHED_INTENT broadcast either way. mContext and mConfig are set in onHandleIntent and
 * read by every other method, so those must run after it.
 */
package com.galvotor.services;

import android.accounts.Account;
import android.app.IntentService;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.galvotor.api.Galvotor;
import com.galvotor.api.dto.UserDTO;
import com.galvotor.api.forms.LoginForm;
import com.galvotor.api.utils.AuthUtils;
import com.galvotor.asynctasks.SyncCurrentUserTask;
import com.galvotor.config.Config;
import com.galvotor.db.ConferenceDatabase;
import com.galvotor.db.ConferenceDbDownloader;
import com.galvotor.jobs.SyncAccountTagsJob;
import com.galvotor.jobs.SyncDisabledActionTypesJob;
import com.galvotor.jobs.SyncJob;
import com.galvotor.jobs.SyncMenuItemsJob;
import com.galvotor.jobs.SyncRpxProvidersJob;
import com.galvotor.jobs.SyncTranslationsJob;
import com.galvotor.jobs.SyncUiSectionsJob;
import com.galvotor.models.Banner;
import com.galvotor.syncadapters.BaseSyncAdapter;
import com.galvotor.syncadapters.ConferenceSyncAdapter;
import com.galvotor.syncadapters.GalvotorSyncAdapter;
import com.galvotor.util.Log;

public class GalvotorDataSyncService extends IntentService {

    public static final String TAG = "GalvotorDataSyncService";

    public static final String CONFERENCE_ID_KEY = "conference_id";
    public static final String SYNC_FINISHED_INTENT = "SYNC_FINISHED_INTENT";

    public static final int SYNC_NOT_YET_STARTED = 0;
    public static final int SYNC_STARTED = 1;
    public static final int SYNC_FINISHED = 2;

    private Context mContext;
    private Config mConfig;

    public GalvotorDataSyncService() {
        super("GalvotorDataSyncService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // A missing extra gives -1, and the intent is then dropped with no status change or
        // broadcast.
        Long conferenceId = intent.getLongExtra(CONFERENCE_ID_KEY, -1);

        if (conferenceId != -1) {

            mContext = getApplicationContext();
            mConfig = new Config(mContext, conferenceId);

            if (mConfig.getAccount() != null) {

                // When no first sync is required the intent is only logged; nothing is reset or
                // broadcast.
                if (mConfig.isFirstSyncRequired(mConfig.getConferenceId())) {
                    // The reset comes first so the sync fills an emptied database.
                    resetDatabase();
                    sync();
                } else {
                    Log.v(TAG, "------------------------------->Skipping Duplicate GalvotorDataSyncService <------------------------");
                }
            }
        }
    }

    public void resetDatabase() {

        ConferenceDatabase database = ConferenceDatabase.getInstance(mContext, mConfig.getDbName());
        database.resetDatabase();
        database.close();
    }

    public void sync() {

        // Marked started before any work; broadcastSyncStatus later replaces it with finished or
        // not-yet-started.
        mConfig.setFirstSyncStatus(mConfig.getConferenceId(), SYNC_STARTED);

        try {

            // Login runs before every job so the token it saves in mConfig is already set when the
            // jobs are built.
            if (!mConfig.isAnonymousUser() && mConfig.isPrivateSeriesApp()) loginToConference();

            // Menu items and UI sections are synced one by one only when downloadDatabase returns
            // false.
            if (!downloadDatabase()) {
                syncMenuItems();
                syncUiSections();
            }

            // Any exception from these steps skips the rest, including setupPeriodicSync, and ends
            // in the failure broadcast.
            syncAccountTags();
            syncTranslations();
            syncDisabledActionTypes();
            syncBanners();
            syncRpxProviders();
            syncCurrentUser();
            setupPeriodicSync();

            broadcastSyncStatus(true);

        } catch (Exception ex) {
            Log.e(TAG, ex.toString(), ex);
            broadcastSyncStatus(false);
        }
    }

    public void loginToConference() {

        Galvotor client = Galvotor.getInstance(mConfig);

        LoginForm login = new LoginForm();
        login.setEmail(mConfig.getEmail());
        login.setPassword(mConfig.getPassword());

        UserDTO user = AuthUtils.login(client, login);

        // The stored token changes only when login returns a user with a non-empty token;
        // otherwise the previous token is kept.
        if (user != null && !TextUtils.isEmpty(user.token)) mConfig.setToken(user.token);
    }

    public void broadcastSyncStatus(boolean syncSuccessful) {

        // Only the status write is guarded, so the broadcast below is sent even if saving the
        // status throws.
        try {

            Log.v(TAG, "syncSuccessful = " + syncSuccessful);

            if (syncSuccessful) {
                mConfig.setFirstSyncStatus(mConfig.getConferenceId(), SYNC_FINISHED);
            } else {
                mConfig.setFirstSyncStatus(mConfig.getConferenceId(), SYNC_NOT_YET_STARTED);
            }

        } catch (Exception ex) {
            Log.e(TAG, ex.toString(), ex);
        }

        Intent syncIntent = new Intent(SYNC_FINISHED_INTENT);

        sendBroadcast(syncIntent);
    }

    public void syncAccountTags() throws Exception {

        SyncJob job = new SyncAccountTagsJob(mConfig);
        job.execute();
    }

    public void syncMenuItems() throws Exception {

        SyncJob job = new SyncMenuItemsJob(mConfig);
        job.execute();
    }

    public void syncTranslations() throws Exception {

        SyncJob job = new SyncTranslationsJob(mConfig);
        job.execute();
    }

    public void syncDisabledActionTypes() throws Exception {

        SyncJob job = new SyncDisabledActionTypesJob(mConfig);
        job.execute();
    }

    public void syncRpxProviders() throws Exception {

        SyncJob job = new SyncRpxProvidersJob(mConfig);
        job.execute();
    }

    public void syncBanners() {

        Banner.cacheBanners(mConfig);
    }

    public void syncUiSections() {

        SyncJob job = new SyncUiSectionsJob(mConfig);
        job.run();
    }

    public void syncCurrentUser() {

        SyncCurrentUserTask task = new SyncCurrentUserTask(mConfig);
        task.execute();
    }


    public void setupPeriodicSync() {

        // Periods are in seconds: 12 * 60 = 720, times 60 gives 43200 s (12 hours) for the
        // conference provider, and 15 * 60 gives 900 s for the data provider.
        long MINUTES_IN_A_DAY = 12 * 60;
        long MIN_SYNC_TIME = 15;

        Account account = mConfig.getAccountWithError();

        Bundle confBundle = new Bundle();
        confBundle.putBoolean(BaseSyncAdapter.PERIODIC_SYNC_KEY, true);
        confBundle.putInt(ConferenceSyncAdapter.SYNC_TYPE_KEY, 900);
        // The earliest start is now plus 10 * 60 * 1000 = 600000 ms, ten minutes ahead.
        confBundle.putLong(BaseSyncAdapter.MIN_SYNC_START_KEY, System.currentTimeMillis() + 10 * 60 * 1000);

        ContentResolver.addPeriodicSync(account, "com.galvotor.slaagc2015.contentproviders.ConferenceProvider", confBundle, MINUTES_IN_A_DAY * 60);


        Bundle dataBundle = new Bundle();
        dataBundle.putBoolean(BaseSyncAdapter.PERIODIC_SYNC_KEY, true);
        dataBundle.putLong(BaseSyncAdapter.MIN_SYNC_START_KEY, System.currentTimeMillis() + 10 * 60 * 1000);
        dataBundle.putInt(GalvotorSyncAdapter.SYNC_TYPE_KEY, 1);

        ContentResolver.addPeriodicSync(account, "com.galvotor.slaagc2015.contentproviders.GalvotorProvider", dataBundle, MIN_SYNC_TIME * 60);
    }

    /**
     * Returns the downloader's result; sync() uses false to fall back to syncing menu items and UI
     * sections.
     */
    public boolean downloadDatabase() {

        ConferenceDbDownloader downloader = new ConferenceDbDownloader(mConfig);

        return downloader.execute();
    }
}
