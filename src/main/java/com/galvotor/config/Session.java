/*
 * Logs a user in by checking the user's state, optionally fetching the app's conference,
 * registering the device account and resetting local data; it logs out by cancelling syncs and
 * removing the account. login runs a fixed sequence on a Config. Account registration, database
 * setup and cache clearing come before any user or conference rows are written. Sync setup, the
 * app-state reset and data invalidation come last.
 */
package com.galvotor.config;

import android.content.ContentResolver;
import android.content.Context;

import com.galvotor.R;
import com.galvotor.api.GalvotorError;
import com.galvotor.api.dto.ConferenceDTO;
import com.galvotor.api.dto.UserDTO;
import com.galvotor.jobs.SyncConferencesJob;
import com.galvotor.jobs.SyncJob;
import com.galvotor.models.Banner;
import com.galvotor.models.Conference;
import com.galvotor.models.User;
import com.galvotor.util.NetworkUtils;

import java.util.List;

public class Session {

    /**
     * Returns false only when user is null and true after a full login. It throws for any user who
     * is not anonymous, authorized, unactivated or setting a password, and for a failed conference
     * lookup; the message is a localized string or the wrapped error text.
     */
    public static boolean login(Config config, UserDTO user,
            String keyChainAlias, String domainName) throws Exception {
        boolean loggedIn = false;

        Context context = config.getContext();
        if (user == null) {
            // nothing to log in
        } else if (user.anonymous || user.isStateAuthorized() || user.isUnactivated()
                || user.isStateSettingPassword()) {
            ConferenceDTO conf = null;

            // Only branded apps resolve a conference from keyChainAlias; otherwise conf stays null
            // and every conference step below is skipped.
            if (config.isBrandedApp()) {
                try {
                    // Anonymous users and users still setting a password are looked up with a null
                    // user; the other accepted states pass the user along.
                    conf = user.anonymous || user.isStateSettingPassword()
                            ? Conference.getConferenceFromAppIdWithError(keyChainAlias, null, config.getContext())
                            : Conference.getConferenceFromAppIdWithError(keyChainAlias, user, config.getContext());
                } catch (GalvotorError e) {
                    // Either failure becomes a plain Exception: when online its message is the
                    // server's error body or the exception text, and when offline it is the
                    // generic no-internet string.
                    if (NetworkUtils.isDeviceOnline(context)) {
                        throw new Exception(e.getErrorBody());
                    } else {
                        throw new Exception(context.getString(R.string.errors_no_internet));
                    }
                } catch (Exception e) {
                    if (NetworkUtils.isDeviceOnline(context)) {
                        throw new Exception(e.toString());
                    } else {
                        throw new Exception(context.getString(R.string.errors_no_internet));
                    }
                }
            }

            config.addAccount(user);

            config.setAppVersion(config.getAppInfo().getVersionCode());
            config.setupDatabase();
            config.clearAuthInfoFromCache();

            // Anonymous logins keep any stored referrer and create no main user row.
            if (!user.anonymous) {
                config.setReferrer(null);
            }

            if (!user.anonymous) {
                User.createOrUpdateMainUser(config.getContext(), user, null);
            }

            if (conf != null) {
                Conference.createOrUpdate(config, conf);

                config.setNativeAppConferenceId(conf.id);
                config.setConferenceId(conf.id);

                // For a parent conference the child list is synced on this thread, then the
                // children that are not closed are counted. With exactly one, for example three
                // children of which two are closed, that child becomes the current conference;
                // otherwise the parent id set above stays current.
                if (conf.isParent) {
                    // for a multi conference app, create the child conferences and then set the main conf id
                    if (!user.anonymous) {
                        SyncJob childConfJob = new SyncConferencesJob(config, null, 1);
                        childConfJob.run();

                        String selection = "conferences.is_parent = ? AND conferences.current_state != ?";
                        String [] selectionArgs = {"0", "closed"};
                        List<Conference> openConferences = Conference.findAll(config.getContext(), selection, selectionArgs);

                        if (openConferences != null && openConferences.size() == 1) {
                            config.setConferenceId(openConferences.get(0).getId());
                        }
                    }
                } else if (!conf.isPublic) {
                    // Banners are cached only for a conference that is neither a parent nor
                    // public.
                    Banner.cacheBanners(config);
                }
            }

            config.setupSync();

            config.setAppStateInvalid(false);

            config.invalidateData();

            loggedIn = true;
        } else {
            throw new Exception(context.getString(R.string.errors_account_not_authorized));
        }

        return loggedIn;
    }

    /**
     * login method with the default app id and the configured domain
     */
    public static boolean login(Config config, UserDTO user) throws Exception {
       // The fixed string is passed as keyChainAlias, which branded apps use as the app id for the
       // conference lookup.
       return login(config, user, "com.galvotor.slaagc2015", config.getDomain());
    }

    /**
     * Cancels every pending sync for the current account, then removes it, except that an
     * anonymous account is kept unless clearAll is set. Returns true when there is no account or
     * nothing was removed, and otherwise the removal result.
     */
    public static boolean logout(Config config, boolean clearAll) {
        boolean success = true;

        if (config.getAccount() != null) {
            ContentResolver.cancelSync(config.getAccount(), null);

            // Keep the anonymous user's account unless asked to remove it.
            if (!config.isAnonymousUser() || clearAll) {
                success = config.removeAccount();
            }
        }

        return success;
    }
}
