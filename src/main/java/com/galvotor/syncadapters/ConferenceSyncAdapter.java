/*
 * Runs conference data syncs for an account. performManualSync reads a numeric sync type and a
 * conference id from the extras, builds a Config for that conference and hands off to one sync*
 * method; automatic syncs take the same path. Most methods create jobs and execute them one after
 * another on the calling thread. Paged feeds fetch pages from a stored last-updated time until a
 * page brings nothing or a page limit is reached. The first sync instead queues fixed page ranges
 * on a two-thread pool held in mExecutor, which onSyncCanceled shuts down.
 */
package com.galvotor.syncadapters;

import android.accounts.Account;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import com.galvotor.config.Config;
import com.galvotor.jobs.SyncAccountTagsJob;
import com.galvotor.jobs.SyncDeleteNotificationsJob;
import com.galvotor.jobs.SyncDisabledActionTypesJob;
import com.galvotor.jobs.SyncEventsJob;
import com.galvotor.jobs.SyncExhibitorsJob;
import com.galvotor.jobs.SyncJob;
import com.galvotor.jobs.SyncLeaderboardJob;
import com.galvotor.jobs.SyncLeadsFromNetworkJob;
import com.galvotor.jobs.SyncLocationsJob;
import com.galvotor.jobs.SyncMapTilesJob;
import com.galvotor.jobs.SyncMapsJob;
import com.galvotor.jobs.SyncMeetingsJob;
import com.galvotor.jobs.SyncMenuItemsJob;
import com.galvotor.jobs.SyncMessagesJob;
import com.galvotor.jobs.SyncMissingUsersJob;
import com.galvotor.jobs.SyncMyContactsFromNetworkJob;
import com.galvotor.jobs.SyncMyExhibitorsFromNetworkJob;
import com.galvotor.jobs.SyncMyNotificationsJob;
import com.galvotor.jobs.SyncMyScheduleFromNetworkJob;
import com.galvotor.jobs.SyncPostersJob;
import com.galvotor.jobs.SyncSurveysJob;
import com.galvotor.jobs.SyncTranslationsJob;
import com.galvotor.jobs.SyncUiSectionsJob;
import com.galvotor.jobs.SyncUpdateNotificationsJob;
import com.galvotor.jobs.SyncUsersJob;
import com.galvotor.models.Banner;
import com.galvotor.models.ZSyncResult;
import com.galvotor.models.notifications.Notification;
import com.galvotor.util.CalendarHelper;
import com.galvotor.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ConferenceSyncAdapter extends BaseSyncAdapter {
    private static final String TAG = "ConferenceSyncAdapter";

    /**
     * Also forms the suffix of getFirstSyncKey's result. It is unrelated to the int SYNC_TYPE_*
     * ids below.
     */
    public static final String SYNC_TYPE = "ConferenceSyncAdapter";

    /**
     * Extras key. When it is true together with SYNC_TYPE_CORE_DATA, performManualSync runs
     * performFirstSync instead of syncCoreData. A missing key reads as false.
     */
    public static final String FIRST_SYNC_KEY = "first_sync_key";

    /**
     * Set only by performFirstSync, which replaces it on each call, and read by onSyncCanceled. It
     * stays null until a first sync has started.
     */
    private ExecutorService mExecutor;

    /**
     * Sync type ids matched in performManualSync. Each is an offset from this base, for example
     * LEADS 501, MY_CONTACTS 500, MY_SCHEDULE 400, MAPS 600 and LOCATIONS 601. Every value must
     * stay distinct or the switch cases will not compile.
     */
    public static final int SYNC_TYPE_CORE_DATA = 1;
    public static final int SYNC_TYPE_LEADS = SYNC_TYPE_CORE_DATA + 500;
    public static final int SYNC_TYPE_MY_CONTACTS = SYNC_TYPE_CORE_DATA + 499;
    public static final int SYNC_TYPE_MY_SCHEDULE = SYNC_TYPE_CORE_DATA + 399;
    public static final int SYNC_TYPE_EXHIBITORS = SYNC_TYPE_CORE_DATA + 299;
    public static final int SYNC_TYPE_MY_EXHIBITORS = SYNC_TYPE_CORE_DATA + 300;

    public static final int SYNC_TYPE_MAPS = SYNC_TYPE_CORE_DATA + 599;
    public static final int SYNC_TYPE_LOCATIONS = SYNC_TYPE_CORE_DATA + 600;

    public static final int SYNC_TYPE_MESSAGES = SYNC_TYPE_CORE_DATA + 699;

    public static final int SYNC_TYPE_TRANSLATIONS = SYNC_TYPE_CORE_DATA + 999;
    public static final int SYNC_TYPE_DISABLED_ACTION_TYPES = SYNC_TYPE_CORE_DATA + 1099;

    public static final int SYNC_TYPE_BANNERS = SYNC_TYPE_CORE_DATA + 1199;
    
    public static final int SYNC_TYPE_MEETINGS = SYNC_TYPE_CORE_DATA + 799;

    /**
     * NOTIFICATIONS (900) runs the my, delete and update notification syncs together. The three
     * types below (1300, 1400, 1500) each run one of them.
     */
    public static final int SYNC_TYPE_NOTIFICATIONS = SYNC_TYPE_CORE_DATA + 899;
    public static final int SYNC_TYPE_MY_NOTIFICATIONS = SYNC_TYPE_CORE_DATA + 1299;
    public static final int SYNC_TYPE_UPDATE_NOTIFICATIONS = SYNC_TYPE_CORE_DATA + 1399;
    public static final int SYNC_TYPE_DELETE_NOTIFICATIONS = SYNC_TYPE_CORE_DATA + 1499;
    
    public static final int SYNC_TYPE_CALENDAR = SYNC_TYPE_CORE_DATA + 1599;
    
    public ConferenceSyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
    }

    /**
     * Builds "<conferenceId>_ConferenceSyncAdapter"; conference 42 gives
     * "42_ConferenceSyncAdapter". This is a different string from FIRST_SYNC_KEY, which is the
     * extras key.
     */
    public static String getFirstSyncKey(long conferenceId) {
        return conferenceId + "_" + SYNC_TYPE;
    }

    /**
     * This adapter uploads nothing, and the method returns at once.
     */
    @Override
    public void performUploadOnlySync(Account account, Bundle extras, String authority,
                                      ContentProviderClient provider, SyncResult syncResult) throws Exception {
    }

    @Override
    public void performManualSync(Account account, Bundle extras, String authority, ContentProviderClient provider,
                                  SyncResult syncResult) throws Exception {
        // -1 means no sync type was given, and then nothing runs. Ids with no matching case below
        // also pass through the switch without effect.
        int syncTypeId = getSyncType(extras);

        if (syncTypeId != -1) {
            // This conference id and the Config built from it reach every branch except the first
            // sync, which rebuilds its own Config from the extras.
            Long conferenceId = getConferenceId(extras);
            Config config = new Config(getContext(), conferenceId);

            switch (syncTypeId) {
                case SYNC_TYPE_CORE_DATA:
                    // A first sync replaces the regular core-data pass rather than adding to it.
                    if (extras.getBoolean(FIRST_SYNC_KEY, false)) {
                        performFirstSync(account, extras, authority, provider, syncResult);
                    } else {
                        syncCoreData(extras, config);
                    }
                    break;

                case SYNC_TYPE_MY_SCHEDULE:
                    syncMySchedule(extras, config);
                    break;

                case SYNC_TYPE_MY_CONTACTS:
                    syncMyContacts(extras, config);
                    break;

                case SYNC_TYPE_LEADS:
                    syncLeads(extras, config);
                    break;

                case SYNC_TYPE_MY_EXHIBITORS:
                    syncMyExhibitors(extras, config);
                    break;

                case SYNC_TYPE_MESSAGES:
                    syncMessages(extras, config);
                    break;

                case SYNC_TYPE_MEETINGS:
                    syncMeetings(extras, config);
                    break;
                    
                case SYNC_TYPE_CALENDAR:
                    syncCalendar(extras, config);
                    break;

                case SYNC_TYPE_MAPS:
                    syncMaps(extras, config);
                    break;

                case SYNC_TYPE_LOCATIONS:
                    syncLocations(extras, config);
                    break;

                case SYNC_TYPE_NOTIFICATIONS:
                    syncNotifications(extras, config);
                    break;

                case SYNC_TYPE_TRANSLATIONS:
                    syncTranslations(extras, config);
                    break;

                case SYNC_TYPE_DISABLED_ACTION_TYPES:
                    syncDisabledActionTypes(extras, config);
                    break;

                case SYNC_TYPE_BANNERS:
                    syncBanners(extras, config);
                    break;

                case SYNC_TYPE_MY_NOTIFICATIONS:
                    syncMyNotifications(extras, config);
                    break;

                case SYNC_TYPE_UPDATE_NOTIFICATIONS:
                    syncUpdateNotifications(extras, config);
                    break;

                case SYNC_TYPE_DELETE_NOTIFICATIONS:
                    syncDeleteNotifications(extras, config);
                    break;
            }
        }
    }

    /**
     * Periodic and manual requests share one path. An automatic sync therefore also needs a sync
     * type in its extras, or it does nothing.
     */
    @Override
    public void performAutomaticSync(Account account, Bundle extras, String authority,
                                     ContentProviderClient provider, SyncResult syncResult) throws Exception {
        performManualSync(account, extras, authority, provider, syncResult);
    }

    public void syncLeads(Bundle extras, Config config) throws Exception {
        // All three conditions must hold. Otherwise, including for a non-exhibitor app, the method
        // returns without any network call.
        if (config.isExhibitorApp() && config.getExhibitorId() != null && config.getConferenceId() != null) {
            // The jobs get a Config scoped to the exhibitor as well as the conference, not the
            // conference-only one passed in.
            Config exhibitorConfig = new Config(getContext(), config.getConferenceId(), config.getExhibitorId());

            // Leads are fetched first and missing users after, in that order, both through run()
            // on this thread.
            SyncJob job = new SyncLeadsFromNetworkJob(exhibitorConfig);
            job.run();

            job = new SyncMissingUsersJob(exhibitorConfig);
            job.run();
        }
    }

    public void syncMyContacts(Bundle extras, Config config) throws Exception {
        // Skipped for anonymous users, as are messages, meetings, my exhibitors, my schedule,
        // calendar and my notifications.
        if (!config.isAnonymousUser()) {
            new SyncMyContactsFromNetworkJob(config).execute();
        }
    }

    public void syncMessages(Bundle extras, Config config) throws Exception {
        if (config.isAnonymousUser()) return;

        SyncJob job;
        // The stored last-updated time for this job type is read once, and every page is requested
        // with it. The anonymity check uses the passed config, while the timestamp and the jobs
        // use getConfig().
        String date = ZSyncResult.getLastUpdatedRecordTime(getConfig(), SyncMessagesJob.class);

        // With a bound of 1, at most one page is requested per sync.
        for (int pageNumber = 1; pageNumber <= 1; pageNumber++) {
            job = new SyncMessagesJob(getConfig(), pageNumber, date);
            job.execute();

            if (job.getDownloadCount() <= 0) {
                break;
            }
        }
    }

    public void syncMeetings(Bundle extras, Config config) throws Exception {
        if (config.isAnonymousUser()) return;

        SyncJob job;
        String date = ZSyncResult.getLastUpdatedRecordTime(getConfig(), SyncMeetingsJob.class);

        // Up to five pages, stopping early at the first page that downloads nothing. For example,
        // if pages 1 and 2 return records and page 3 returns none, that makes three requests and
        // then a break.
        for (int pageNumber = 1; pageNumber <= 5; pageNumber++) {
            job = new SyncMeetingsJob(getConfig(), pageNumber, date);
            job.execute();
            
            if (job.getDownloadCount() <= 0) {
                break;
            }
        }
    }
    
    public void syncMyExhibitors(Bundle extras, Config config) throws Exception {
        if (!config.isAnonymousUser()) {
            new SyncMyExhibitorsFromNetworkJob(config).execute();
        }
    }

    public void syncMySchedule(Bundle extras, Config config) throws Exception {
        if (!config.isAnonymousUser()) {
            new SyncMyScheduleFromNetworkJob(config).execute();
        }
    }
    
    public void syncCalendar(Bundle extras, Config config) throws Exception {	
        if (!config.isAnonymousUser()) {
            CalendarHelper calHelper = new CalendarHelper(config);
            // The calendar is written only when the helper reports it syncable; otherwise this
            // does nothing.
            if (calHelper.isSyncable()) {
            	calHelper.sync();
            }
        }
    }

    public void syncMaps(Bundle extras, Config config) throws Exception {
        // Map data is fetched for page 1 only, then the map tiles job runs with its flag set to
        // true, strictly in that order.
        SyncJob job = new SyncMapsJob(config, 1);
        job.execute();

        job = new SyncMapTilesJob(config, true);
        job.execute();
    }

    public void syncLocations(Bundle extras, Config config) throws Exception {
        SyncJob job;
        String date;

        // A single page, requested from the stored last-updated time for locations.
        date = ZSyncResult.getLastUpdatedRecordTime(config, SyncLocationsJob.class);
        job = new SyncLocationsJob(config, 1, date);
        job.execute();
    }

    public void syncNotifications(Bundle extras, Config config) throws Exception {
        // Runs my, delete and update notifications in this order. Each step calls
        // Notification.processAll after its job, so processAll runs three times, or twice for an
        // anonymous user whose personal step is skipped.
        syncMyNotifications(extras, config);
        syncDeleteNotifications(extras, config);
        syncUpdateNotifications(extras, config);
    }

    public void syncTranslations(Bundle extras, Config config) throws Exception {
        SyncJob job;

        job = new SyncTranslationsJob(config);
        job.execute();
    }

    public void syncDisabledActionTypes(Bundle extras, Config config) throws Exception {
        SyncJob job;

        job = new SyncDisabledActionTypesJob(config);
        job.execute();
    }

    public void syncBanners(Bundle extras, Config config) throws Exception {
        // The same call that syncCoreData makes between surveys and account tags, available here
        // as a type of its own.
        Banner.cacheBanners(config);
    }

    public void syncCoreData(Bundle extras, Config config) throws Exception {
	// Timing goes to standard output rather than Log, formatted as wall-clock HH:mm:ss in the MST
	// zone.
	long startTime = System.currentTimeMillis();
	SimpleDateFormat fmt = new SimpleDateFormat("HH:mm:ss", Locale.US);
	fmt.setTimeZone(TimeZone.getTimeZone("MST"));
	System.out.println("Start Time: " + fmt.format(new Date(startTime)));

        SyncJob job;

        // The unpaged jobs run first, in this order, on this thread, each with the passed config.
        // A thrown exception stops the rest of the core sync, since nothing here catches it.
        job = new SyncMenuItemsJob(config);
        job.execute();

        job = new SyncSurveysJob(config);
        job.execute();
        
        Banner.cacheBanners(config);
        
        job = new SyncAccountTagsJob(config);
        job.execute();
        
        job = new SyncUiSectionsJob(config);
        job.execute();
        
        job = new SyncLeaderboardJob(config);
        job.execute();

        String date;
        
        /**** EXHIBITORS ****/
        date = ZSyncResult.getLastUpdatedRecordTime(getConfig(), SyncExhibitorsJob.class);
        
        // Exhibitors, events and posters each take at most five pages, stopping at the first empty
        // page. These paged jobs use getConfig() rather than the passed config.
        for (int pageNumber = 1; pageNumber <= 5; pageNumber++) {
            job = new SyncExhibitorsJob(getConfig(), pageNumber, date);
            job.execute();
            
            if (job.getDownloadCount() <= 0) {
                break;
            }
        }

        /**** EVENTS ****/
        date = ZSyncResult.getLastUpdatedRecordTime(getConfig(), SyncEventsJob.class);

        for (int pageNumber = 1; pageNumber <= 5; pageNumber++) {
            job = new SyncEventsJob(getConfig(), pageNumber, date);
            job.execute();

            if (job.getDownloadCount() <= 0) {
                break;
            }
        }

        /**** POSTERS ****/
        date = ZSyncResult.getLastUpdatedRecordTime(getConfig(), SyncPostersJob.class);

        for (int pageNumber = 1; pageNumber <= 5; pageNumber++) {
            job = new SyncPostersJob(getConfig(), pageNumber, date);
            job.execute();

            if (job.getDownloadCount() <= 0) {
                break;
            }
        }

        /**** USERS ****/
        date = ZSyncResult.getLastUpdatedRecordTime(getConfig(), SyncUsersJob.class);

        // Users allow up to ten pages, twice the limit of the feeds above.
        for (int pageNumber = 1; pageNumber <= 10; pageNumber++) {
            job = new SyncUsersJob(getConfig(), pageNumber, date);
            job.execute();

            if (job.getDownloadCount() <= 0) {
                break;
            }
        }
	
	long endTime = System.currentTimeMillis();
	// The milliseconds are held as a double, so dividing by 1000.0 keeps fractions: 2500 ms prints
	// as 2.5 seconds. The start time is printed again beside the end time.
	double time = (endTime - startTime);
	System.out.println("Start Time: " + fmt.format(new Date(startTime)));
	System.out.println("End Time: " + fmt.format(new Date(endTime)));
	System.out.println("Total Time: "+(time/1000.0)+" seconds");
    }

    public void performFirstSync(Account account, Bundle extras, String authority, ContentProviderClient provider,
                                 SyncResult syncResult) throws Exception {
	long startTime = System.currentTimeMillis();
	SimpleDateFormat fmt = new SimpleDateFormat("HH:mm:ss", Locale.US);
	fmt.setTimeZone(TimeZone.getTimeZone("MST"));
	System.out.println("Start Time: " + fmt.format(new Date(startTime)));
	
        // Builds its own Config from the extras instead of reusing the one performManualSync made.
        Long conferenceId = getConferenceId(extras);
        Config config = new Config(getContext(), conferenceId);

	// Two worker threads. The field is overwritten on every call, so onSyncCanceled reaches only
	// the latest pool.
	mExecutor = Executors.newFixedThreadPool(2);

	// Pages 2 to 10 for exhibitors, events and posters and 2 to 20 for users, so 9 + 9 + 9 + 19 =
	// 46 jobs are queued before any result is checked. Page 1 is not queued by this method. Every
	// job gets the same fixed timestamp string instead of a stored last-updated time, and no page
	// stops the others early.
	for (int pageNumber = 2; pageNumber <= 10; pageNumber++) {
	    mExecutor.execute(new SyncExhibitorsJob(config, pageNumber,
		    "2001-01-01T00:00:00.000000Z")
		    );
	}

	for (int pageNumber = 2; pageNumber <= 10; pageNumber++) {
	    mExecutor.execute(new SyncEventsJob(config, pageNumber,
		    "2001-01-01T00:00:00.000000Z")
		    );
	}

	for (int pageNumber = 2; pageNumber <= 10; pageNumber++) {
	    mExecutor.execute(new SyncPostersJob(config, pageNumber,
		    "2001-01-01T00:00:00.000000Z")
		    );
	}

	for (int pageNumber = 2; pageNumber <= 20; pageNumber++) {
	    mExecutor.execute(new SyncUsersJob(config, pageNumber,
		    "2001-01-01T00:00:00.000000Z")
		    );
	}
	
	// shutdown stops new submissions but lets queued jobs run. isTerminated becomes true only
	// after all of them end, or after onSyncCanceled calls shutdownNow and the running jobs
	// return.
	mExecutor.shutdown();
	// Wait until all queued page jobs have finished
	while (mExecutor.isTerminated() == false) {}
	        
	long endTime = System.currentTimeMillis();
	double time = (endTime - startTime);
	System.out.println("Start Time: " + fmt.format(new Date(startTime)));
	System.out.println("End Time: " + fmt.format(new Date(endTime)));
	System.out.println("Total Time: "+(time/1000.0)+" seconds");
    }

    public void syncMyNotifications(Bundle extras, Config config) throws Exception {
        // Unlike the other gated methods, this checks getConfig() rather than the passed config.
        // The job and processAll also use getConfig().
        if (!getConfig().isAnonymousUser()) {
            new SyncMyNotificationsJob(getConfig()).execute();
            Notification.processAll(getConfig());
        }
    }

    public void syncUpdateNotifications(Bundle extras, Config config) throws Exception {
        // There is no anonymity check here or in syncDeleteNotifications, so these run for every
        // user.
        new SyncUpdateNotificationsJob(getConfig()).execute();
        Notification.processAll(getConfig());
    }

    public void syncDeleteNotifications(Bundle extras, Config config) throws Exception {
        new SyncDeleteNotificationsJob(getConfig()).execute();
        Notification.processAll(getConfig());
    }

    @Override
    public void onSyncCanceled() {
	// Null until performFirstSync has run, in which case cancelling only logs. shutdownNow tries
	// to interrupt running page jobs and drops queued ones, which lets the wait loop in
	// performFirstSync end.
	if (mExecutor != null) {
	    Log.v(TAG, "Shutting down");
	    mExecutor.shutdownNow();
	}
	Log.v(TAG, "Got cancel sync request");
    }
}
