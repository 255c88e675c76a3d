/*
 * Handles push messages delivered as intents. For ordinary data messages it reads three extras: an
 * alert text, a resource URL and an optional user id. It drops messages addressed to a different
 * stored user and uses the first label of the resource's host to look up a conference. Once that
 * conference's first sync is done, the resource path either selects a sync type passed to
 * ContentResolver.requestSync or changes sync state through Config. When an alert is present, a
 * system notification is posted, and its tap target is chosen from the same path.
 */
package com.galvotor.services;

import android.accounts.Account;
import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.galvotor.R;
import com.galvotor.activities.MainActivity;
import com.galvotor.config.AppInfo;
import com.galvotor.config.Config;
import com.galvotor.models.Conference;
import com.galvotor.receivers.GcmBroadcastReceiver;
import com.galvotor.syncadapters.BaseSyncAdapter;
import com.galvotor.syncadapters.GalvotorSyncAdapter;
import com.galvotor.util.Log;
import com.galvotor.util.Router;

/**
 * As an IntentService, each incoming intent is handed to onHandleIntent on a background worker
 * thread, one intent at a time, so the blocking lookups and Config calls below stay off the main
 * thread.
 */
public class GcmIntentService extends IntentService {
    /**
     * Every notification is posted under this same id, so a new alert replaces the one already
     * shown instead of stacking beside it.
     */
    public static final int NOTIFICATION_ID = 1;
    /**
     * These keys read the push payload: ALERT is the text shown to the user, RESOURCE is a URL
     * whose host and path drive routing, and USER_ID is compared as a string with the stored user
     * id.
     */
    public static final String ALERT        = "alert";
    public static final String RESOURCE     = "r";
    public static final String USER_ID      = "user_id";

    /**
     * This is reassigned on every sendNotification call and is not read anywhere else in the
     * class.
     */
    private NotificationManager mNotificationManager;

    private static final String TAG = "GcmIntentService";

    /**
     * The string given to the superclass names the worker thread that runs onHandleIntent.
     */
    public GcmIntentService() {
        super("GcmIntentService");
    }

    /**
     * Each of these predicates matches by plain path prefix, so any longer path sharing the prefix
     * also matches. For example, "/core/sessions" and "/corex" both satisfy this check.
     */
    public boolean isCoreSyncUri(Uri resource) {
        boolean result = resource.getPath().startsWith("/core");
        return result;
    }

    public boolean isBannersUri(Uri resource) {
        boolean result = resource.getPath().startsWith("/admin/banner");
        return result;
    }

    public boolean isMapsUri(Uri resource) {
        boolean result = resource.getPath().startsWith("/map");
        return result;
    }

    public boolean isLocationsUri(Uri resource) {
        boolean result = resource.getPath().startsWith("/admin/feature");
        return result;
    }

    public boolean isMyExhibitorsUri(Uri resource) {
        boolean result = resource.getPath().startsWith("/role/exhibitors");
        return result;
    }

    public boolean isMyScheduleUri(Uri resource) {
        boolean result = resource.getPath().startsWith("/meeting/rsvp");
        return result;
    }

    public boolean isNotificationsUri(Uri resource) {
        boolean result = resource.getPath().startsWith("/notification/myfeed");
        return result;
    }

    public boolean isTranslationsUri(Uri resource) {
        boolean result = resource.getPath().startsWith("/admin/translation");
        return result;
    }

    public boolean isActionsUri(Uri resource) {
        boolean result = resource.getPath().startsWith("/actions");
        return result;
    }

    /**
     * "/actions/disabled" also satisfies isActionsUri. processMessage tests this predicate first,
     * so a non-exhibitor app takes the disabled-action-types branch, while an exhibitor app falls
     * through to the actions branch.
     */
    public boolean isDisabledActionTypesUri(Uri resource) {
        boolean result = resource.getPath().startsWith("/actions/disabled");
        return result;
    }

    public boolean isMessagesUri(Uri resource) {
        boolean result = resource.getPath().startsWith("/message");
        return result;
    }

    public boolean isMeetingsUri(Uri resource) {
        boolean result = resource.getPath().startsWith("/meeting");
        return result;
    }

    public boolean isMyContactsUri(Uri resource) {
        boolean result = resource.getPath().startsWith("/role/contacts");
        return result;
    }

    public boolean isLeadsUri(Uri resource) {
        boolean result = resource.getPath().startsWith("/role/leads");
        return result;
    }

    public boolean isUpdateNotificationsUri(Uri resource) {
        boolean result = resource.getPath().startsWith("/notification/updates");
        return result;
    }

    public boolean isDeleteNotificationsUri(Uri resource) {
        boolean result = resource.getPath().startsWith("/notification/deletes");
        return result;
    }

    public boolean isMyNotificationsUri(Uri resource) {
        boolean result = resource.getPath().startsWith("/notification/mine_summarized");
        return result;
    }


    public boolean isResetSyncStatusUri(Uri resource) {
        boolean result = resource.getPath().startsWith("/reset_sync_status");
        return result;
    }

    public boolean isDisableSyncUri(Uri resource) {
        boolean result = resource.getPath().startsWith("/disable_sync");
        return result;
    }

    public boolean isEnableSyncUri(Uri resource) {
        boolean result = resource.getPath().startsWith("/enable_sync");
        return result;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        // getMessageType classifies the intent. Send errors and deleted-message notices are passed
        // over, and only the MESSAGE type reaches processMessage.
        String messageType = gcm.getMessageType(intent);

        if (!extras.isEmpty()) {  // has effect of unparcelling Bundle
            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
                // send errors are ignored
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
                // deleted-message notices are ignored
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                Log.v(TAG, "Received: " + extras.toString());
                Log.v(TAG, "Alert = " + extras.getString(ALERT));
                Log.v(TAG, "Resource = " + extras.getString(RESOURCE));
                processMessage(extras);
            }
        }
        // This runs after every branch, including ignored message types and empty extras, so the
        // receiver's completion call is made once per handled intent.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    /**
     * The notification is built from scratch on each call, with the given intent as its tap action
     * and the app name as its title.
     */
    private void sendNotification(String msg, Intent intent) {
        mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        // Request code 0 with FLAG_UPDATE_CURRENT means a matching earlier PendingIntent is reused
        // with its extras replaced, rather than a second one being created.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // BigTextStyle lets a long alert expand to its full text, while setContentText supplies
        // the single collapsed line shown before expanding.
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.icon)
                        .setContentTitle(getString(R.string.app_name))
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                        .setContentText(msg);

        // The default notification sound plays on each post, and setAutoCancel removes the
        // notification once the user taps it.
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        mBuilder.setSound(alarmSound);
        mBuilder.setAutoCancel(true);
        mBuilder.setContentIntent(contentIntent);

        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }

    /**
     * This is public and takes the extras Bundle directly, so it can be driven without an Intent.
     * Its work happens in two independent passes over the resource: a sync pass, then a
     * notification pass.
     */
    public void processMessage(Bundle extras) {
        String alert = extras.getString(GcmIntentService.ALERT);
        String resourceString = extras.getString(GcmIntentService.RESOURCE);
        String user_id = extras.getString(GcmIntentService.USER_ID);
        Context context = getApplicationContext();
        Uri uri = null;

        // Everything, including the alert notification, sits inside this check. A message with an
        // alert but no resource therefore shows nothing.
        if (!TextUtils.isEmpty(resourceString)) {
            // messages addressed to another user are dropped
            if (!TextUtils.isEmpty(user_id)) {
                // This Config is built without a conference id and is used only to read the stored
                // user id for the comparison below.
                Config config = new Config(context);
                Long configUserId = config.getUserId();

                // The comparison is textual. With a stored id of 42L, a user_id of "42" passes,
                // while "042" or a missing stored id returns at once and skips both sync and
                // notification. A message with no user_id skips this check entirely.
                if ((configUserId == null) || (!configUserId.toString().equals(user_id))) {
                    return;
                }
            }

            AppInfo appInfo = new AppInfo(context);
            Router router = new Router(context);
            
            Log.v(TAG, "Resource = " + resourceString);

            if (!TextUtils.isEmpty(resourceString)) {
                uri = Uri.parse(resourceString);

                if (uri != null) {
                    String conferenceHost = uri.getHost();
                    Log.v(TAG, "Host = " + conferenceHost);

                    // Everything before the first dot is the subdomain used to find the
                    // conference, so "abc.example.com" gives "abc". A resource with no host,
                    // or a host with no dot, finds no conference.
                    int dotIndex = (conferenceHost != null) ? conferenceHost.indexOf(".") : -1;
                    String subdomain = (dotIndex >= 0) ? conferenceHost.substring(0, dotIndex) : null;
                    Log.v(TAG, "Subdomain = " + subdomain);

                    Conference conference = (subdomain != null) ? Conference.findBySubdomain(context, subdomain) : null;
                    Log.v(TAG, "Conference = " + (conference != null ? conference.getSubdomain() : null));

                    if (conference != null) {
                        // Sync work is done only after the conference's first sync has finished.
                        // Until then, pushes for that conference request nothing.
                        Config config = new Config(context, conference.getId());
                        if (!config.isFirstSyncRequired(conference.getId())) {
                            Account account = config.getAccount();
                            // Every branch that requests a sync shares these two entries. Each
                            // branch then adds its own SYNC_TYPE_KEY value before calling
                            // requestSync with the account taken from this conference's Config.
                            Bundle settings = new Bundle();

                            settings.putLong(BaseSyncAdapter.CONFERENCE_ID_KEY, conference.getId());
                            settings.putBoolean(BaseSyncAdapter.MANUAL_SYNC_KEY, true);

                            // This is an else-if chain, so the first matching branch wins. Every
                            // branch except leads and actions requires a non-exhibitor app, and
                            // leads requires an exhibitor app. For example, "/message/55" in a
                            // non-exhibitor app gets sync type 700, while the same path in an
                            // exhibitor app matches none of these branches and requests nothing.
                            if (isMessagesUri(uri) && !appInfo.isExhibitorApp()) {
                                settings.putInt(BaseSyncAdapter.SYNC_TYPE_KEY, 700);
                                ContentResolver.requestSync(account, "com.galvotor.slaagc2015.contentproviders.ConferenceProvider", settings);
                            }
                            else if (isMyContactsUri(uri) && !appInfo.isExhibitorApp()) {
                                settings.putInt(BaseSyncAdapter.SYNC_TYPE_KEY, 500);
                                ContentResolver.requestSync(account, "com.galvotor.slaagc2015.contentproviders.ConferenceProvider", settings);
                            }
                            else if (isMeetingsUri(uri) && !appInfo.isExhibitorApp()) {
                                settings.putInt(BaseSyncAdapter.SYNC_TYPE_KEY, 800);
                                ContentResolver.requestSync(account, "com.galvotor.slaagc2015.contentproviders.ConferenceProvider", settings);
                            }
                            else if (isLeadsUri(uri) && appInfo.isExhibitorApp()) {
                                settings.putInt(BaseSyncAdapter.SYNC_TYPE_KEY, 501);
                                ContentResolver.requestSync(account, "com.galvotor.slaagc2015.contentproviders.ConferenceProvider", settings);
                            }
                            else if (isCoreSyncUri(uri) && !appInfo.isExhibitorApp()) {
                                settings.putInt(BaseSyncAdapter.SYNC_TYPE_KEY, 1);
                                ContentResolver.requestSync(account, "com.galvotor.slaagc2015.contentproviders.ConferenceProvider", settings);
                            }
                            else if (isNotificationsUri(uri) && !appInfo.isExhibitorApp()) {
                                settings.putInt(BaseSyncAdapter.SYNC_TYPE_KEY, 900);
                                ContentResolver.requestSync(account, "com.galvotor.slaagc2015.contentproviders.ConferenceProvider", settings);
                            }
                            else if (isMapsUri(uri) && !appInfo.isExhibitorApp()) {
                                settings.putInt(BaseSyncAdapter.SYNC_TYPE_KEY, 600);
                                ContentResolver.requestSync(account, "com.galvotor.slaagc2015.contentproviders.ConferenceProvider", settings);
                            }
                            else if (isBannersUri(uri) && !appInfo.isExhibitorApp()) {
                                settings.putInt(BaseSyncAdapter.SYNC_TYPE_KEY, 1200);
                                ContentResolver.requestSync(account, "com.galvotor.slaagc2015.contentproviders.ConferenceProvider", settings);
                            }
                            else if (isTranslationsUri(uri) && !appInfo.isExhibitorApp()) {
                                settings.putInt(BaseSyncAdapter.SYNC_TYPE_KEY, 1000);
                                ContentResolver.requestSync(account, "com.galvotor.slaagc2015.contentproviders.ConferenceProvider", settings);
                            }
                            else if (isDisabledActionTypesUri(uri) && !appInfo.isExhibitorApp()) {
                                settings.putInt(BaseSyncAdapter.SYNC_TYPE_KEY, 1100);
                                ContentResolver.requestSync(account, "com.galvotor.slaagc2015.contentproviders.ConferenceProvider", settings);
                            }
                            else if (isLocationsUri(uri) && !appInfo.isExhibitorApp()) {
                                settings.putInt(BaseSyncAdapter.SYNC_TYPE_KEY, 601);
                                ContentResolver.requestSync(account, "com.galvotor.slaagc2015.contentproviders.ConferenceProvider", settings);
                            }
                            else if (isMyExhibitorsUri(uri) && !appInfo.isExhibitorApp()) {
                                settings.putInt(BaseSyncAdapter.SYNC_TYPE_KEY, 301);
                                ContentResolver.requestSync(account, "com.galvotor.slaagc2015.contentproviders.ConferenceProvider", settings);
                            }
                            else if (isMyScheduleUri(uri) && !appInfo.isExhibitorApp()) {
                                settings.putInt(BaseSyncAdapter.SYNC_TYPE_KEY, 400);
                                ContentResolver.requestSync(account, "com.galvotor.slaagc2015.contentproviders.ConferenceProvider", settings);
                            }
                            else if (isUpdateNotificationsUri(uri) && !appInfo.isExhibitorApp()) {
                                Log.v(TAG, "Sending request for notifications");
                                settings.putInt(BaseSyncAdapter.SYNC_TYPE_KEY, 1400);
                                ContentResolver.requestSync(account, "com.galvotor.slaagc2015.contentproviders.ConferenceProvider", settings);
                            }
                            else if (isDeleteNotificationsUri(uri) && !appInfo.isExhibitorApp()) {
                                settings.putInt(BaseSyncAdapter.SYNC_TYPE_KEY, 1500);
                                ContentResolver.requestSync(account, "com.galvotor.slaagc2015.contentproviders.ConferenceProvider", settings);
                            }
                            else if (isMyNotificationsUri(uri) && !appInfo.isExhibitorApp()) {
                                settings.putInt(BaseSyncAdapter.SYNC_TYPE_KEY, 1300);
                                ContentResolver.requestSync(account, "com.galvotor.slaagc2015.contentproviders.ConferenceProvider", settings);
                            }
                            else if (isDisableSyncUri(uri) && !appInfo.isExhibitorApp()) {
                                // This branch and the next two change sync state through Config
                                // instead of calling requestSync, so the prepared settings bundle
                                // goes unused for them.
                                config.disableSync();
                            }
                            else if (isEnableSyncUri(uri) && !appInfo.isExhibitorApp()) {
                                config.setupSync();
                            }
                            else if (isResetSyncStatusUri(uri) && !appInfo.isExhibitorApp()) {
                                // Both values are stored as strings: the status becomes "2" and
                                // the timestamp becomes "0".
                                config.setUserData("notification_sync_status", Integer.toString(2));
                                config.setUserData("notification_sync_timestamp", "0");
                            }
                            else if (isActionsUri(uri)) {
                                settings.putInt(GalvotorSyncAdapter.SYNC_TYPE_KEY, 1);
                                ContentResolver.requestSync(account, "com.galvotor.slaagc2015.contentproviders.GalvotorProvider", settings);
                            }
                        }
                    }
                }
            }

            Log.v(TAG, "Alert = " + alert);
            // The notification target starts as the home intent. It is replaced only when the
            // conference is found and the user counts as logged in.
            if (!TextUtils.isEmpty(alert)) {
                Intent intent = router.getHomeIntent();

                // This parses and splits the host a second time. A missing host, or one with no
                // dot, finds no conference.
                if (!TextUtils.isEmpty(resourceString)) {
                    // This pass does not depend on the sync pass. It runs even when the sync pass
                    // found no conference or skipped because the first sync was still pending.
                    uri = Uri.parse(resourceString);
                    String conferenceHost = uri.getHost();
                    int dotIndex = (conferenceHost != null) ? conferenceHost.indexOf(".") : -1;
                    String subdomain = (dotIndex >= 0) ? conferenceHost.substring(0, dotIndex) : null;

                    Conference conference = (subdomain != null) ? Conference.findBySubdomain(context, subdomain) : null;
                    if (conference != null) {
                        Config config = new Config(context, conference.getId());
                        Account account = config.getAccount();
                        // Logged in means an account exists, the user is not anonymous, and Config
                        // reports the user as authorized. If any of these fails, the home intent
                        // is kept.
                        boolean userLoggedIn = (account != null) && (!config.isAnonymousUser()) && (config.isAuthorized());

                        // When the first sync is still pending, the conference is made current and
                        // MainActivity is opened in a new task, whatever the resource path.
                        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from
                        // outside an activity.
                        if (userLoggedIn && config.isFirstSyncRequired(conference.getId())) {
                            config.setConferenceId(conference.getId());

                            intent = new Intent(Intent.ACTION_MAIN);
                            intent.setClass(context, MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        else if (userLoggedIn) {
                            // These branches reuse the sync chain's order and exhibitor
                            // conditions. Any other path, such as "/map", leaves the home intent
                            // in place.
                            if (isMessagesUri(uri) && !appInfo.isExhibitorApp()) {
                                intent = router.getInboxIntent();
                            }
                            else if (isMyContactsUri(uri) && !appInfo.isExhibitorApp()) {
                                intent = router.getAttendeesIntent();
                            }
                            else if (isMeetingsUri(uri) && !appInfo.isExhibitorApp()) {
                                intent = router.getMeetingsIntent();
                            }
                            else if (isLeadsUri(uri) && appInfo.isExhibitorApp()) {
                                intent = router.getLeadsIntent();
                            }
                        }
                    }
                }
                // The notification is posted whenever an alert is present, even if no conference
                // matched. In that case the user is taken to the home intent.
                sendNotification(alert, intent);
            }
        }
    }
}
