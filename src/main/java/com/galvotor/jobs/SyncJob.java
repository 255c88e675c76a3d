/*
 * Provides the shared lifecycle for server sync jobs. The constructor copies the user, conference,
 * exhibitor and context values from a Config. execute lazily creates a ZSyncResult and checks the
 * account, session and connectivity. It then calls the subclass's sync and records start and
 * finish times, any error text, and the saved result. Subclasses implement sync and write download
 * counts and last-updated times into the protected mSyncResult, which must exist before sync runs.
 * A job whose preconditions fail is only flagged canceled. Callers read isSyncCanceled,
 * getDownloadCount and getSyncResult afterwards.
 */
package com.galvotor.jobs;

import android.content.ContentResolver;
import android.content.Context;

import com.galvotor.api.Galvotor;
import com.galvotor.api.GalvotorError;
import com.galvotor.config.Config;
import com.galvotor.models.ZSyncResult;
import com.galvotor.util.DateUtils;
import com.galvotor.util.Log;
import com.galvotor.util.NetworkUtils;

import java.util.HashMap;
import java.util.Set;

/*
 * Base class for a sync job that fetches data from the server and records the outcome
 * in a ZSyncResult.
 */
public abstract class SyncJob implements Runnable {

    private static final String TAG = "SyncJob";
    public static final String CONFERENCE_ID_KEY = "conference_id";

    /**
     * Created by initSyncResult and shared with subclasses; it stays null until execute or
     * initSyncResult runs, so calling sync on its own would hit a null result.
     */
    protected ZSyncResult mSyncResult;
    private Context mContext;
    private Config mConfig;
    private ContentResolver mResolver;
    private Long mUserId;
    private Long mConferenceId;
		private Long mExhibitorId; 
    private HashMap<String, String> mParams;
    /**
     * Set to true only in execute, when there is no account, the session has expired or the device
     * is offline.
     */
    private boolean mIsSyncCanceled = false;
    private boolean mIsExhibitorApp;
    /**
     * Stays true unless the three-argument constructor finds a parameter key outside the allowed
     * periodic set; subclasses read it to decide whether to record a resume time.
     */
    private boolean mIsPeriodicSync = true;

    public SyncJob(Config config) {
        mConfig = config;
        mContext = mConfig.getContext();
        mResolver = mConfig.getContentResolver();
        mUserId = mConfig.getUserId();
        mConferenceId = mConfig.getConferenceId();
				mExhibitorId = mConfig.getExhibitorId(); 
        mIsExhibitorApp = mConfig.isExhibitorApp();
    }

    /**
     * Marks the job non-periodic as soon as one key of params is missing from periodicParams; e.g.
     * params with keys page and search against a periodic set holding only page gives false. An
     * empty params map leaves the job periodic, and params must not be null since its keys are
     * iterated.
     */
    public SyncJob(Config config, HashMap<String, String> params, Set<String> periodicParams) {
        this(config);
        mParams = params;

        for (String key: mParams.keySet()) {
            if (!periodicParams.contains(key)) {
                mIsPeriodicSync = false;
                break;
            }
        }
    }

    public SyncJob(Config config, HashMap<String, String> params) {
        this(config);
        mParams = params;
    }

    public boolean isPeriodicSync() {
        return mIsPeriodicSync;
    }

    public Galvotor getClient() {
        return Galvotor.getInstance(mConfig);
    }

    public final Context getContext() {
        return mContext;
    }

    public ContentResolver getContentResolver() {
        return mResolver;
    }

    public Long getConferenceId() {
        return mConferenceId;
    }

		public Long getExhibitorId() {
			return mExhibitorId; 
		}

    public Config getConfig() {
        return mConfig;
    }

    public boolean isExhibitorApp() {
        return mIsExhibitorApp;
    }

    public Long getUserId() {
        return mUserId;
    }

    /**
     * Creates the result only once, labelled with the concrete class's simple name and the params,
     * so a result prepared before execute is kept rather than replaced.
     */
    public void initSyncResult() {
        if (mSyncResult == null) {
            mSyncResult = new ZSyncResult(mConfig, this.getClass().getSimpleName(), getParams());
        }
    }

    /**
     * Any exception from execute is caught and dropped, so running the job as a Runnable reports
     * nothing; the outcome has to be read from getSyncResult or isSyncCanceled.
     */
    @Override
    public void run() {
        try {
            execute();

        } catch (Exception e) { }
    }

    public void execute() throws Exception {

        initSyncResult();

        // All three checks must pass before a start time is set and sync is called; otherwise the
        // job is only marked canceled and no result is saved.
        if (mConfig.getAccount() != null && !mConfig.hasSessionExpired() && NetworkUtils.isDeviceOnline(getContext())) {
            mSyncResult.setStart(DateUtils.getCurrentTime());

            try {
                sync();
            } catch (GalvotorError e) {

                // Handle 401 errors when they occur and refresh auth token
                if (!mConfig.isAnonymousUser() && e.isUnauthorizedError()) {
                    // The cached token is invalidated before a new one is requested, so the next
                    // job sends the refreshed token; anonymous users skip this and only get the
                    // error recorded.
                    mConfig.invalidateAuthToken();
                    mConfig.updateAuthToken(false);
                }
                mSyncResult.setException(e.getErrorBody());
                Log.v(getLogTag(), e.getErrorBody());
                throw e;

            } catch (Exception e) {
                mSyncResult.setException(e.toString());
                Log.e(getLogTag(), e.toString(), e);
                throw e;
            } finally {
                // Runs on success and failure alike, so a failed sync still gets a finish time and
                // a saved result carrying the exception text, unless a subclass reports
                // cancellation or skips saving.
                if (!isSyncCanceled()) {
                    mSyncResult.setFinish(DateUtils.getCurrentTime());
                    if (!skipSavingResult()) {
                        mSyncResult.save();
                    }
                    Log.v(getLogTag(), "DONE SYNCING: " + this.getClass().getName() + " => " + mSyncResult.getArgs());
                } else {
                    Log.v(getLogTag(), "Sync Canceled: " + this.getClass().getName() + " => " + getParams());
                }
            }
        } else {
            mIsSyncCanceled = true;
        }
    }

    public boolean isSyncCanceled() {
        return mIsSyncCanceled;
    }

    public HashMap<String, String> getParams() {
        return mParams;
    }

    /**
     * Returns -1 when no result exists yet, which tells a job that never ran apart from one that
     * downloaded zero records.
     */
    public int getDownloadCount() {
        return mSyncResult != null ? mSyncResult.getDownloadCount() : -1;
    }

    public final String getLogTag() {
        return this.getClass().getCanonicalName();
    }

    public ZSyncResult getSyncResult() {
        return mSyncResult;
    }

    /**
     * Subclasses override this to keep the finish time and log line but not persist the result.
     */
    public boolean skipSavingResult() {
        return false;
    }

    /**
     * Called by execute only after the preconditions pass and mSyncResult exists; anything thrown
     * here is recorded on the result and rethrown.
     */
    public abstract void sync() throws Exception;
}
