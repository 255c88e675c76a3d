/*
 * Base for sync adapters that routes each sync request by its extras flags to one of three
 * subclass hooks (manual, upload-only or periodic) after a credentials check. Thrown exceptions
 * become SyncResult error counts or a cancelled sync. A fresh Config is built at the start of
 * every sync and shared through getConfig and the id helpers, which rely on it being set.
 */
package com.galvotor.syncadapters;

import android.accounts.Account;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SyncResult;
import android.database.SQLException;
import android.net.ParseException;
import android.os.Bundle;

import com.galvotor.api.GalvotorError;
import com.galvotor.config.AccountNotFoundException;
import com.galvotor.config.Config;
import com.galvotor.util.Log;

import java.io.IOException;

public abstract class BaseSyncAdapter extends AbstractThreadedSyncAdapter {

	private static final String TAG = "BaseSyncAdapter";
    private static final boolean NOTIFY_AUTH_FAILURE = true;

    public static String MANUAL_SYNC_KEY = "MANUAL_SYNC_KEY";
    public static String PERIODIC_SYNC_KEY = "PERIODIC_SYNC_KEY";
    /**
     * Epoch-millisecond time before which a periodic sync is skipped; see didSyncJustFinish.
     */
    public static String MIN_SYNC_START_KEY = "MIN_SYNC_START_KEY";

	public static String SYNC_TYPE_KEY = "SYNC_TYPE_KEY";
	public static String CONFERENCE_ID_KEY = "conference_id";
	public static String EXHIBITOR_ID_KEY = "exhibitor_id";
	public static String TERMS_KEY = "terms";
	public static String SYNC_CLASS = "sync_class";
    public static final long TEN_MINS = 1000 * 60 * 10;


    /**
     * Null until the first onPerformSync, and replaced on every sync.
     */
    private Config mConfig;

	public BaseSyncAdapter(Context context, boolean autoInitialize) {
		super(context, autoInitialize);
	}

	@Override
	public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider,
                              SyncResult syncResult) {
        Log.v(TAG, getClass().getName() + " => " + extras.toString());

        // Rebuilt on each run so subclasses and helpers read current settings.
        mConfig = new Config(getContext().getApplicationContext());

		try {

            // Flags are checked in priority order: manual, then "upload", then periodic. A bundle
            // with none of them set does nothing, and periodic syncs are also skipped while the
            // minimum start time lies in the future.
            if (extras.getBoolean(MANUAL_SYNC_KEY)) {
				if (checkCredentials(extras)) {
                    performManualSync(account, extras, authority, provider, syncResult);
                }
            }
			else if (extras.getBoolean("upload")) {
                if (checkCredentials(extras)) {
                    performUploadOnlySync(account, extras, authority, provider, syncResult);
                }
            }
            else if (extras.getBoolean(PERIODIC_SYNC_KEY)) {
                if (!didSyncJustFinish(extras)) {
                    if (checkCredentials(extras)) {
                        performAutomaticSync(account, extras, authority, provider, syncResult);
                    }
                }
            }
		}
		catch (final AuthenticatorException e) {
			Log.v(TAG, e.toString(), e);
			// The framework treats auth and parse counts as hard errors and IO counts as soft
			// errors that it may retry.
			syncResult.stats.numAuthExceptions++;
		}
		catch (final OperationCanceledException e) {
			// A cancelled operation is only logged, so the sync is not counted as failed.
			Log.v(TAG, e.toString(), e);
		}
		catch (final IOException e) {
			Log.v(TAG, e.toString(), e);
			syncResult.stats.numIoExceptions++;
		}
		catch (final ParseException e) {
			Log.v(TAG, e.toString(), e);
			syncResult.stats.numParseExceptions++;
		}
		catch (final GalvotorError e) {
			Log.v(TAG, e.toString(), e);

            // Anonymous users get no error counted for API errors. For signed-in users, an
            // unauthorized error drops the cached token and tries to fetch a fresh one before
            // counting an auth failure.
            if (!mConfig.isAnonymousUser()) {
                if (e.isUnauthorizedError()) {
                    // refresh the auth token
                    mConfig.invalidateAuthToken();
                    try {
                        mConfig.updateAuthToken(false);
                    } catch (Exception ex) {
                        // ignored; the failure is counted below
                    }

                    syncResult.stats.numAuthExceptions++;
                }
                else {
                    // some other API error happened. report it as an IO error
                    syncResult.stats.numIoExceptions++;
                }
            }
		}
		catch (final IllegalStateException e) {
			Log.v(TAG, e.toString(), e);
		}
		catch (final SQLException e) {
			Log.v(TAG, e.toString(), e);
			// Database errors are counted as parse errors.
			syncResult.stats.numParseExceptions++;
		}
        catch (final AccountNotFoundException e) {
            Log.v(TAG, e.toString(), e);
            // A null authority cancels this account's syncs for every authority.
            ContentResolver.cancelSync(account, null);
        }
        catch (final Exception e) {
            Log.v(TAG, e.toString(), e);
            // Any other exception also cancels. This catch must stay last, since Java rejects a
            // subclass caught after its superclass.
            ContentResolver.cancelSync(account, null);
        }

	}

	public abstract void performManualSync(Account account, Bundle extras, String authority, ContentProviderClient provider,
			                               SyncResult syncResult) throws Exception;
	public abstract void performAutomaticSync(Account account, Bundle extras, String authority, ContentProviderClient provider,
			                                  SyncResult syncResult) throws Exception;
    public abstract void performUploadOnlySync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) throws Exception;


	/**
	 * The default allows every sync. Subclasses may override it to block a sync by returning
	 * false, or throw, which the handlers above count.
	 */
	public boolean checkCredentials(Bundle extras) throws Exception {
		return true;
	}

	/**
	 * A missing key and an explicit -1 both fall back to the config's conference id; other values,
	 * including 0, are returned as given.
	 */
	public Long getConferenceId(Bundle extras) {
        Log.v(TAG, "Bundle = " + extras);
		Long conferenceId = extras.getLong(CONFERENCE_ID_KEY, -1);
		
		// If there is no conference_id in the Bundle, then get it from the config
		if (conferenceId == -1) {
            Log.v(TAG, "ConferenceId = " + mConfig.getConferenceId());
			conferenceId = mConfig.getConferenceId();
		}
		
		return conferenceId;
	}
	/**
	 * Same fallback as getConferenceId, using the exhibitor id.
	 */
	public Long getExhibitorId(Bundle extras) {
        Log.v(TAG, "Bundle = " + extras);
		Long exhibitorId = extras.getLong(EXHIBITOR_ID_KEY, -1);
		
		// If there is no exhibitor_id in the Bundle, then get it from the config
		if (exhibitorId == -1) {
            Log.v(TAG, "ExhibitorId = " + mConfig.getExhibitorId());
			exhibitorId = mConfig.getExhibitorId();
		}
		
		return exhibitorId;
	}
	/**
	 * Returns -1 when the bundle has no sync type.
	 */
	public int getSyncType(Bundle extras) {
		return extras.getInt(SYNC_TYPE_KEY, -1);
	}
	public String getSyncClass(Bundle extras) {
		return extras.getString(SYNC_CLASS);
	}
    public Config getConfig() {
        return mConfig;
    }

    /**
     * True while now is before the stored minimum start, e.g. a start set to now + TEN_MINS skips
     * periodic syncs for ten minutes. With no key, the default -1 is always in the past, so it
     * returns false.
     */
    public boolean didSyncJustFinish(Bundle extras) {
        long minSyncStart = extras.getLong(MIN_SYNC_START_KEY, -1);
        return (System.currentTimeMillis() < minSyncStart) ? true : false;
    }
}
