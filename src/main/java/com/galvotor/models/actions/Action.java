/*
 * Action is a recorded user activity: a type string, from and target ids, conference id, time,
 * sync state and source. It is wired at runtime to a Config, which supplies the Context and
 * ContentResolver. save() sends the action through syncToNetwork() when the device is online;
 * otherwise it inserts the action into the provider's actions table and keeps the generated row
 * id. findAll() reads stored rows back oldest first, builds a subclass for each replayable type,
 * and gives each one a new Config for its own conference. Static helpers map type strings to
 * fragment class names, dashboard drawables and icon glyphs. They also keep a per-conference
 * SharedPreferences file of types the server disabled, which sync() refreshes only when the server
 * timestamp is newer.
 */
package com.galvotor.models.actions;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.Html;

import com.galvotor.R;
import com.galvotor.api.Galvotor;
import com.galvotor.api.dto.ActionTypeDisabledDTO;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.GalvotorProvider;
import com.galvotor.fragments.ArchiveMessageListFragment;
import com.galvotor.fragments.AttendeeListFragment;
import com.galvotor.fragments.ChatterListFragment;
import com.galvotor.fragments.CheckInListFragment;
import com.galvotor.fragments.DiscoverEventListFragment;
import com.galvotor.fragments.DiscoverExhibitorGridFragment;
import com.galvotor.fragments.DiscoverPosterListFragment;
import com.galvotor.fragments.DiscoverSponsorGridFragment;
import com.galvotor.fragments.DiscoverUserListFragment;
import com.galvotor.fragments.ExhibitorGridFragment;
import com.galvotor.fragments.FeedEntryListFragment;
import com.galvotor.fragments.HelpFragment;
import com.galvotor.fragments.InboxMessageListFragment;
import com.galvotor.fragments.LeadListFragment;
import com.galvotor.fragments.LeaderboardListFragment;
import com.galvotor.fragments.LinkFragment;
import com.galvotor.fragments.MapListFragment;
import com.galvotor.fragments.MeetingListFragment;
import com.galvotor.fragments.MyContactListFragment;
import com.galvotor.fragments.MyEventListFragment;
import com.galvotor.fragments.MyExhibitorGridFragment;
import com.galvotor.fragments.MyPosterListFragment;
import com.galvotor.fragments.MyQRCodeFragment;
import com.galvotor.fragments.MyScheduleListFragment;
import com.galvotor.fragments.MySponsorGridFragment;
import com.galvotor.fragments.NoteListFragment;
import com.galvotor.fragments.PageFragment;
import com.galvotor.fragments.PosterListFragment;
import com.galvotor.fragments.SentMessageListFragment;
import com.galvotor.fragments.SessionListFragment;
import com.galvotor.fragments.SettingsFragment;
import com.galvotor.fragments.SpeakerListFragment;
import com.galvotor.fragments.SponsorGridFragment;
import com.galvotor.fragments.TestFragment;
import com.galvotor.fragments.TopicListFragment;
import com.galvotor.fragments.ui_sections.HomeSectionFragment;
import com.galvotor.jobs.SyncDisabledActionTypesJob;
import com.galvotor.models.ZSyncResult;
import com.galvotor.models.gen.BaseAction;
import com.galvotor.util.DateUtils;
import com.galvotor.util.Log;
import com.galvotor.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The persisted columns and their accessors come from BaseAction, including getContentValues and
 * initFromCursor. This class adds the Config, Context and ContentResolver links, which are not
 * stored, plus the new-record flag.
 */
public class Action extends BaseAction {

    /**
     * Supplies the context, conference id, URI building and API client. It must be set through the
     * full constructor or setConfig before save, buildUri or getClient is called, or those calls
     * fail with a NullPointerException.
     */
    private Config mConfig;
    /**
     * Used by save() to insert and by destroy() to delete. It is normally derived from the
     * config's context.
     */
    private ContentResolver mResolver;
    private Context mContext;
    /**
     * True from the full constructor until save() inserts a local row. The no-arg constructor
     * leaves it false, so rows loaded by findAll can be deleted by destroy().
     */
    private boolean mNewRecord;

    /**
     * Type names as they arrive from the server in ActionTypeDisabledDTO.name. setDisabledTypes
     * translates them into the local ACTION_ keys below, which do not always share the same
     * string.
     */
    public static final String SERVER_ACTION_CONTACT_ADD = "CONTACT_ADD";
    public static final String SERVER_ACTION_CONTACT_REMOVE = "CONTACT_REMOVE";
    public static final String SERVER_ACTION_EXHIBITOR_FOLLOW = "EXHIBITOR_FOLLOW";
    public static final String SERVER_ACTION_EXHIBITOR_REMOVE = "EXHIBITOR_REMOVE";
    public static final String SERVER_ACTION_EVENT_ATTEND_YES = "EVENT_ATTEND_YES";
    public static final String SERVER_ACTION_EVENT_ATTEND_NO = "EVENT_ATTEND_NO";
    public static final String SERVER_ACTION_MEETING_CREATE = "MEETING_CREATE";
    public static final String SERVER_ACTION_MESSAGE_CREATE = "MESSAGE_CREATE";
    public static final String SERVER_ACTION_MEETING_ATTEND_YES = "MEETING_ATTEND_YES";
    public static final String SERVER_ACTION_MEETING_ATTEND_NO = "MEETING_ATTEND_NO";
    public static final String SERVER_ACTION_MEETING_UPDATE = "MEETING_UPDATE";
    public static final String SERVER_ACTION_CHECK_IN_UPDATE = "CHECK_IN_UPDATE";

    /**
     * Local type strings. They are written to the action_type column, used for dispatch in
     * findAll, getClassName and the icon helpers, and used as keys in the disabled-types
     * preferences.
     */
    public static final String ACTION_ABOUT_VIEW = "ABOUT_VIEW";
    public static final String ACTION_ADD_LEAD_VIEW = "ADD_LEAD_VIEW";
    public static final String ACTION_ACHIEVEMENT_UNLOCK = "ACHIEVEMENT_UNLOCK";
    public static final String ACTION_ARCHIVE_MESSAGE = "ARCHIVE_MESSAGE";
    public static final String ACTION_CHANGE_PASSWORD = "CHANGE_PASSWORD";
    public static final String ACTION_CHATTER_VIEW = "CHATTER_VIEW";
    public static final String ACTION_CHECK_IN = "CHECK_IN";
    public static final String ACTION_CHECK_IN_VIEW = "CHECK_IN_VIEW";
    public static final String ACTION_CONFERENCES_VIEW = "CONFERENCES_VIEW";
    public static final String ACTION_CONFERENCE_VIEW = "CONFERENCE_VIEW";
    public static final String ACTION_DISCOVER_VIEW = "DISCOVER_VIEW";
    public static final String ACTION_DISCOVER_USERS_VIEW = "DISCOVER_USERS_VIEW";
    public static final String ACTION_DISCOVER_POSTERS_VIEW = "DISCOVER_POSTERS_VIEW";
    public static final String ACTION_DISCOVER_EXHIBITORS_VIEW = "DISCOVER_EXHIBITORS_VIEW";
    public static final String ACTION_DISCOVER_SPONSORS_VIEW = "DISCOVER_SPONSORS_VIEW";
    public static final String ACTION_DISCOVER_EVENTS_VIEW = "DISCOVER_EVENTS_VIEW";
    public static final String ACTION_COMMENTS_VIEW = "COMMENTS_VIEW";
    public static final String ACTION_EXHIBITOR_FOLLOW = "EXHIBITOR_FOLLOW";
    public static final String ACTION_EXHIBITOR_UNFOLLOW = "EXHIBITOR_UNFOLLOW";
    public static final String ACTION_EXHIBITOR_MESSAGE = "EXHIBITOR_MESSAGE";
    public static final String ACTION_EXHIBITOR_MEETING = "EXHIBITOR_MEETING";
    public static final String ACTION_EXHIBITORS_VIEW = "EXHIBITORS_VIEW";
    public static final String ACTION_EVENTS_VIEW = "EVENTS_VIEW";
    public static final String ACTION_EVENT_ADD_TO_SCHEDULE = "EVENT_ADD_TO_SCHEDULE";
    public static final String ACTION_EVENT_REMOVE_FROM_SCHEDULE = "EVENT_REMOVE_FROM_SCHEDULE";
    public static final String ACTION_HELP_VIEW = "HELP_VIEW";
    public static final String ACTION_LEADS_VIEW = "LEADS_VIEW";
    public static final String ACTION_LEADERBOARD_VIEW = "LEADERBOARD_VIEW";
    public static final String ACTION_LINK_VIEW = "LINK_VIEW";
    public static final String ACTION_LOGOUT = "LOGOUT";
    public static final String ACTION_MAPS_VIEW = "MAPS_VIEW";
    public static final String ACTION_MEETINGS_VIEW = "MEETINGS_VIEW";
    public static final String ACTION_MEETING_ACCEPT = "MEETING_ACCEPT";
    public static final String ACTION_MEETING_DECLINE = "MEETING_DECLINE";
    public static final String ACTION_MEETING_UPDATE = "MEETING_UPDATE";
    public static final String ACTION_MESSAGES_ARCHIVE_VIEW = "MESSAGES_ARCHIVE_VIEW";
    public static final String ACTION_MESSAGES_INBOX_VIEW = "MESSAGES_INBOX_VIEW";
    public static final String ACTION_MESSAGES_SENT_VIEW = "MESSAGES_SENT_VIEW";
    public static final String ACTION_MESSAGES_VIEW = "MESSAGES_VIEW";
    public static final String ACTION_POST_TO_CHATTER = "POST_TO_CHATTER";
    public static final String ACTION_MY_CONTACTS_VIEW = "MY_CONTACTS_VIEW";
    public static final String ACTION_MY_CONFERENCE_VIEW = "MY_CONFERENCE_VIEW";
    public static final String ACTION_MY_EXHIBITORS_VIEW = "MY_EXHIBITORS_VIEW";
    public static final String ACTION_MY_EXHIBITOR_QRCODE_VIEW = "MY_EXHIBITOR_QRCODE_VIEW";
    public static final String ACTION_MY_SPONSORS_VIEW = "MY_SPONSORS_VIEW";
    public static final String ACTION_MY_NOTES_VIEW = "MY_NOTES_VIEW";
    public static final String ACTION_MY_EVENTS_VIEW = "MY_EVENTS_VIEW";
    public static final String ACTION_MY_POSTERS_VIEW = "MY_POSTERS_VIEW";
    public static final String ACTION_MY_QR_CODE_VIEW = "MY_QR_CODE_VIEW";
    public static final String ACTION_NEWS_VIEW = "NEWS_VIEW";
    public static final String ACTION_NOTE_CREATE = "NOTE_CREATE";
    public static final String ACTION_NOTE_DELETE = "NOTE_DELETE";
    public static final String ACTION_NOTE_UPDATE = "NOTE_UPDATE";
    public static final String ACTION_PAGE_VIEW = "PAGE_VIEW";
    public static final String ACTION_PROFILE_UPDATE = "PROFILE_UPDATE";
    public static final String ACTION_QR_SCANNER_VIEW = "QR_SCANNER_VIEW";
    public static final String ACTION_POSTERS_VIEW = "POSTERS_VIEW";
    public static final String ACTION_POSTER_ADD = "POSTER_ADD";
    public static final String ACTION_POSTER_REMOVE = "POSTER_REMOVE";
    public static final String ACTION_RPX_AUTHS_VIEW = "RPX_AUTHS_VIEW";
    public static final String ACTION_SCHEDULE_VIEW = "SCHEDULE_VIEW";
    public static final String ACTION_SEND_MESSAGE = "SEND_MESSAGE";
    public static final String ACTION_SPEAKERS_VIEW = "SPEAKERS_VIEW";
    public static final String ACTION_SPONSORS_VIEW = "SPONSORS_VIEW";
    public static final String ACTION_SYNC_HISTORY_VIEW = "SYNC_HISTORY_VIEW";
    public static final String ACTION_ACCOUNT_SETTINGS = "ACCOUNT_SETTINGS";
    public static final String ACTION_USERS_VIEW = "USERS_VIEW";
    public static final String ACTION_USER_FOLLOW = "USER_FOLLOW";
    public static final String ACTION_USER_MESSAGE = "USER_MESSAGE";
    public static final String ACTION_USER_MEETING = "USER_MEETING";
    public static final String ACTION_USER_UNFOLLOW = "USER_UNFOLLOW";
    public static final String ACTION_COMMENT_CREATE = "COMMENT_CREATE";
    public static final String ACTION_COMMENT_UPDATE = "COMMENT_UPDATE";
    public static final String ACTION_COMMENT_DELETE = "COMMENT_DELETE";
    public static final String ACTION_COMMENT_RESTORE = "COMMENT_RESTORE";
    /**
     * Prefix for the per-conference preferences file name. For example, conference 42 gives the
     * file "ACTIONS_42".
     */
    public static final String BASE_PREFS_NAME = "ACTIONS_";
    public static final String SOURCE_QRCODE = "QRCODE";

    public boolean isNewRecord() {
        return mNewRecord;
    }

    /**
     * Only destroy() reads this flag. Setting it true on a persisted action makes destroy() leave
     * its row in place.
     */
    public void setNewRecord(boolean newRecord) {
        mNewRecord = newRecord;
    }

    /**
     * Runs save() off the UI thread, because save() may touch the network and the content
     * provider. It returns no result and has no callback, so a failure inside save() is only
     * logged there, or is thrown on the background thread.
     */
    private class CreateActionTask extends AsyncTask<Void, Void, Void> {

        private Action mAction;

        public CreateActionTask(Action action) {
            mAction = action;
        }

        @Override
        protected Void doInBackground(Void ... params) {
            mAction.save();

            return null;
        }
    }

    /**
     * Maps a screen-type string to a fully qualified fragment class name by exact, case-sensitive
     * comparison. Both MESSAGES_VIEW and MESSAGES_INBOX_VIEW give the inbox fragment. A null
     * argument throws a NullPointerException.
     */
    public static String getClassName(String actionType) {
        String className;

        if (actionType.equals(ACTION_USERS_VIEW)) {
            className = AttendeeListFragment.class.getName();
        } else if (actionType.equals(ACTION_MY_CONTACTS_VIEW)) {
            className = MyContactListFragment.class.getName();
        } else if (actionType.equals(ACTION_DISCOVER_USERS_VIEW)) {
            className = DiscoverUserListFragment.class.getName();
        } else if (actionType.equals(ACTION_EXHIBITORS_VIEW)) {
            className = ExhibitorGridFragment.class.getName();
        } else if (actionType.equals(ACTION_MY_EXHIBITORS_VIEW)) {
            className = MyExhibitorGridFragment.class.getName();
        } else if (actionType.equals(ACTION_SPONSORS_VIEW)) {
            className = SponsorGridFragment.class.getName();
        } else if (actionType.equals(ACTION_MY_SPONSORS_VIEW)) {
            className = MySponsorGridFragment.class.getName();
        } else if (actionType.equals(ACTION_DISCOVER_SPONSORS_VIEW)) {
            className = DiscoverSponsorGridFragment.class.getName();
        } else if (actionType.equals(ACTION_DISCOVER_EXHIBITORS_VIEW)) {
            className = DiscoverExhibitorGridFragment.class.getName();
        } else if (actionType.equals(ACTION_EVENTS_VIEW)) {
            className = SessionListFragment.class.getName();
        } else if (actionType.equals(ACTION_SCHEDULE_VIEW)) {
            className = MyScheduleListFragment.class.getName();
        } else if (actionType.equals(ACTION_MEETINGS_VIEW)) {
            className = MeetingListFragment.class.getName();
        } else if (actionType.equals(ACTION_DISCOVER_EVENTS_VIEW)) {
            className = DiscoverEventListFragment.class.getName();
        } else if (actionType.equals(ACTION_MESSAGES_VIEW)) {
            className = InboxMessageListFragment.class.getName();
        } else if (actionType.equals(ACTION_MESSAGES_INBOX_VIEW)) {
            className = InboxMessageListFragment.class.getName();
        } else if (actionType.equals(ACTION_MESSAGES_SENT_VIEW)) {
            className = SentMessageListFragment.class.getName();
        } else if (actionType.equals(ACTION_MESSAGES_ARCHIVE_VIEW)) {
            className = ArchiveMessageListFragment.class.getName();
        } else if (actionType.equals(ACTION_CHATTER_VIEW)) {
            className = ChatterListFragment.class.getName();
        } else if (actionType.equals(ACTION_CHECK_IN_VIEW)) {
            className = CheckInListFragment.class.getName();
        } else if (actionType.equals(ACTION_MAPS_VIEW)) {
            className = MapListFragment.class.getName();
        } else if (actionType.equals(ACTION_MY_EVENTS_VIEW)) {
            className = MyEventListFragment.class.getName();
        } else if (actionType.equals(ACTION_SPEAKERS_VIEW)) {
            className = SpeakerListFragment.class.getName();
        } else if (actionType.equals(ACTION_HELP_VIEW)) {
            className = HelpFragment.class.getName();
        } else if (actionType.equals(ACTION_CONFERENCE_VIEW)) {
            className = HomeSectionFragment.class.getName();
        } else if (actionType.equals(ACTION_LEADERBOARD_VIEW)) {
            className = LeaderboardListFragment.class.getName();
        } else if (actionType.equals(ACTION_ACCOUNT_SETTINGS)) {
            className = SettingsFragment.class.getName();
        } else if (actionType.equals(ACTION_MY_QR_CODE_VIEW)) {
            className = MyQRCodeFragment.class.getName();
        } else if (actionType.equals(ACTION_LEADS_VIEW)) {
            className = LeadListFragment.class.getName();
        } else if (actionType.equals(ACTION_PAGE_VIEW)) {
            className = PageFragment.class.getName();
        } else if (actionType.equals(ACTION_LINK_VIEW)) {
            className = LinkFragment.class.getName();
        } else if (actionType.equals(ACTION_NEWS_VIEW)) {
            className = FeedEntryListFragment.class.getName();
        } else if (actionType.equals(ACTION_POSTERS_VIEW)) {
            className = PosterListFragment.class.getName();
        } else if (actionType.equals(ACTION_MY_POSTERS_VIEW)) {
            className = MyPosterListFragment.class.getName();
        } else if (actionType.equals(ACTION_DISCOVER_POSTERS_VIEW)) {
            className = DiscoverPosterListFragment.class.getName();
        } else if (actionType.equals(ACTION_MY_NOTES_VIEW)) {
            className = NoteListFragment.class.getName();
        } else if (actionType.equals(ACTION_COMMENTS_VIEW)) {
            className = TopicListFragment.class.getName();
        } else {
            className = TestFragment.class.getName();
        }

        return className;
    }

    /**
     * Delegates entirely to the config, so this fails if no config has been set.
     */
    public Uri buildUri(Uri uri) {
        return mConfig.buildUri(uri);
    }

    public Config getConfig() {
        return mConfig;
    }

    /**
     * Derives both the context and the resolver from the config. Anything set earlier through
     * setContext or setContentResolver is overwritten, so call this first and those overrides
     * after it.
     */
    public void setConfig(Config config) {
        mConfig = config;
        mContext = mConfig.getContext();
        mResolver = mContext.getContentResolver();
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Changes only mContext. The resolver stays as it was, and save() still reads the context from
     * mConfig for its online check.
     */
    public void setContext(Context context) { mContext = context; }

    public ContentResolver getContentResolver() {
        return mResolver;
    }

    public void setContentResolver(ContentResolver resolver) { mResolver = resolver; }

    /**
     * Here this only deletes the local row. save() treats a normal return as success and then
     * skips the local insert, so for a new record on an online device nothing is written locally.
     */
    public void syncToNetwork() throws Exception {
        destroy();
    }

    /**
     * Passes this action's config to Galvotor.getInstance, so the client matches the action's
     * conference settings.
     */
    public Galvotor getClient() {
        return Galvotor.getInstance(mConfig);
    }

    /**
     * Used by findAll, which fills the fields from a cursor and then calls setConfig. Until then
     * the config, context and resolver are null and the record is not marked new.
     */
    public Action() {
        super();
    }

    public Action(Config config, String actionType, Long fromId, Long targetId, String source, String syncState) {
        // A null id is stored as 0, so the row never carries a null from_id or target_id.
        if (fromId == null) {
            fromId = 0L;
        }

        if (targetId == null) {
            targetId = 0L;
        }

        // Repeats the wiring done in setConfig. The resolver must be set here because save() and
        // destroy() depend on it.
        mConfig = config;
        mContext = mConfig.getContext();
        mResolver = mContext.getContentResolver();

        setActionType(actionType);
        setFromId(fromId);
        // The conference id always comes from the config, never from the caller.
        setConferenceId(mConfig.getConferenceId());
        setTargetId(targetId);
        // The time is stamped at construction, not at save time, so a queued action keeps the
        // moment it was recorded.
        setActionTime(DateUtils.getCurrentTime());
        setSyncState(syncState);
        setSource(source);

        // Marks the action as not yet stored, so a destroy() reached through syncToNetwork issues
        // no delete.
        setNewRecord(true);
    }

    /**
     * Online: syncToNetwork runs, and only a normal return skips local storage. Offline, or when
     * syncToNetwork throws, the exception is logged and the action is inserted locally for a later
     * replay through findAll.
     */
    public void save() {
        boolean localStore = true;

        try {
            if (NetworkUtils.isDeviceOnline(mConfig.getContext())) {
                syncToNetwork();
                // Only reached when syncToNetwork returned without throwing.
                localStore = false;
            }
        } catch (Exception e) {
            Log.e(getClass().getName(), e.toString(), e);
        }

        if (localStore) {
            ContentValues cv = getContentValues();
            // The _id column is removed so the provider assigns a fresh row id instead of reusing
            // a stale or null value.
            cv.remove("_id");
            Uri uri = getContentResolver().insert(GalvotorProvider.BASE_ACTIONS_URI, cv);
            // The inserted row's id is read from the returned URI. A URI ending in "/17" gives id
            // 17. A null URI or a non-numeric last segment throws here, and that exception is not
            // caught.
            Long id = Long.parseLong(uri.getLastPathSegment());
            setId(id);
            // From here on destroy() deletes this exact row, which is how a replayed action
            // removes itself after a successful sync.
            setNewRecord(false);
        }
    }

    /**
     * Deletes the row matching this action's id, but only when it has been stored. New records
     * have no row, so nothing is deleted for them.
     */
    public void destroy() {
        if (!isNewRecord()) {
            String selection = "_id = ?";
            String[] selectionArgs = { String.valueOf(getId()) };

            getContentResolver().delete(GalvotorProvider.BASE_ACTIONS_URI, selection, selectionArgs);
        }
    }

    /**
     * Fire-and-forget: the caller returns at once and does not learn whether the action was synced
     * or stored.
     */
    public void saveInBackground() {
        CreateActionTask task = new Action.CreateActionTask(this);
        task.execute();
    }

    /**
     * Rebuilds stored actions so they can be replayed. Each one is an instance of the subclass for
     * its type, which lets its own syncToNetwork run.
     */
    public static ArrayList<Action> findAll(Context context) {
        ArrayList<Action> actions = new ArrayList<Action>();

        // Sorting by action_time ascending replays actions in the order they were recorded. For
        // example, a follow stored before an unfollow of the same user is handled first.
        Cursor cursor = context.getContentResolver().query(GalvotorProvider.BASE_ACTIONS_URI, GalvotorProvider.BASE_ACTIONS_PROJECTION, null, null, "actions.action_time ASC");
        if (cursor != null) {
            // On an empty cursor moveToFirst leaves it after the last row, so the loop body never
            // runs and an empty list is returned.
            cursor.moveToFirst();

            while (cursor.isAfterLast() != true) {
                String actionType = cursor.getString(cursor.getColumnIndex("action_type"));
                Action action = null;

                // Only these types can be replayed. Rows of any other type are skipped here and
                // stay in the table.
                if (actionType.equals(ACTION_USER_FOLLOW)) {
                    action = new UserFollowAction();
                } else if (actionType.equals(ACTION_USER_UNFOLLOW)) {
                    action = new UserUnfollowAction();
                } else if (actionType.equals(ACTION_EXHIBITOR_FOLLOW)) {
                    action = new ExhibitorFollowAction();
                } else if (actionType.equals(ACTION_EXHIBITOR_UNFOLLOW)) {
                    action = new ExhibitorUnfollowAction();
                }  else if (actionType.equals(ACTION_POSTER_ADD)) {
                    action = new PosterAddAction();
                }  else if (actionType.equals(ACTION_POSTER_REMOVE)) {
                    action = new PosterRemoveAction();
                } else if (actionType.equals(ACTION_EVENT_ADD_TO_SCHEDULE)) {
                    action = new EventAddToScheduleAction();
                } else if (actionType.equals(ACTION_EVENT_REMOVE_FROM_SCHEDULE)) {
                    action = new EventRemoveFromScheduleAction();
                } else if (actionType.equals(ACTION_CHECK_IN)) {
                    action = new CheckInAction();
                } else if (actionType.equals(ACTION_POST_TO_CHATTER)) {
                    action = new PostToChatterAction();
                } else if (actionType.equals(ACTION_SEND_MESSAGE)) {
                    action = new SendMessageAction();
                } else if (actionType.equals(ACTION_ARCHIVE_MESSAGE)) {
                    action = new ArchiveMessageAction();
                } else if (actionType.equals(ACTION_MEETING_ACCEPT)) {
                    action = new MeetingAcceptAction();
                } else if (actionType.equals(ACTION_MEETING_DECLINE)) {
                    action = new MeetingDeclineAction();
                } else if (actionType.equals(ACTION_ACHIEVEMENT_UNLOCK)) {
                    action = new AchievementUnlockAction();
                } else if (actionType.equals(ACTION_NOTE_CREATE)) {
                    action = new NoteCreateAction();
                } else if (actionType.equals(ACTION_NOTE_UPDATE)) {
                    action = new NoteUpdateAction();
                } else if (actionType.equals(ACTION_NOTE_DELETE)) {
                    action = new NoteDeleteAction();
                } else if (actionType.equals(ACTION_COMMENT_CREATE)) {
                    action = new CommentCreateAction();
                } else if (actionType.equals(ACTION_COMMENT_UPDATE)) {
                    action = new CommentUpdateAction();
                } else if (actionType.equals(ACTION_COMMENT_DELETE)) {
                    action = new CommentDeleteAction();
                } else if (actionType.equals(ACTION_COMMENT_RESTORE)) {
                    action = new CommentRestoreAction();
                }

                if (action != null) {
                    // Loads the stored columns, including id and conference id. mNewRecord stays
                    // false, so a later destroy() deletes this row.
                    action.initFromCursor(cursor);

                    Long conferenceId = action.getConferenceId();

                    // A Config is built per action from its own conference id, so actions recorded
                    // under different conferences are synced with their own settings. setConfig
                    // then supplies the context and resolver that save() and destroy() need.
                    Config config = new Config(context, conferenceId);
                    action.setConfig(config);

                    actions.add(action);
                }

                cursor.moveToNext();
            }

            // The cursor is closed only after every row is read. Nothing here closes it if a row
            // throws partway through.
            cursor.close();
        }

        return actions;
    }

    /**
     * Runs SyncDisabledActionTypesJob only when DateUtils.compare(updatedAt, lastUpdatedAt)
     * returns exactly 1. Any other result, including equal timestamps, skips the job.
     */
    public static void sync(Config config, String updatedAt) throws Exception {
        String lastUpdatedAt = ZSyncResult.getLastUpdatedRecordTime(config, SyncDisabledActionTypesJob.class);

        if (DateUtils.compare(updatedAt, lastUpdatedAt) == 1) {
            SyncDisabledActionTypesJob job = new SyncDisabledActionTypesJob(config);
            job.execute();
        }
    }

    /**
     * Replaces the stored disabled set for one conference. Server names are matched
     * case-insensitively, and each recognised one is written under its local type key with the
     * value false. Names not listed here add nothing.
     */
    public static void setDisabledTypes(Context context, long conferenceId, List<ActionTypeDisabledDTO> disabledTypes) {
        SharedPreferences settings = Action.getSettings(context, conferenceId);
        SharedPreferences.Editor editor = settings.edit();

        // Clearing first makes the list a full replacement, so a type the server no longer
        // disables loses its entry.
        editor.clear();

        for (ActionTypeDisabledDTO type : disabledTypes) {
            if (type.name.equalsIgnoreCase(SERVER_ACTION_CONTACT_ADD)) {
                editor.putBoolean(ACTION_USER_FOLLOW, false);
            } else if (type.name.equalsIgnoreCase(SERVER_ACTION_CONTACT_REMOVE)) {
                editor.putBoolean(ACTION_USER_UNFOLLOW, false);
            } else if (type.name.equalsIgnoreCase(SERVER_ACTION_EXHIBITOR_FOLLOW)) {
                editor.putBoolean(ACTION_EXHIBITOR_FOLLOW, false);
            } else if (type.name.equalsIgnoreCase(SERVER_ACTION_EXHIBITOR_REMOVE)) {
                editor.putBoolean(ACTION_EXHIBITOR_UNFOLLOW, false);
            } else if (type.name.equalsIgnoreCase(SERVER_ACTION_EVENT_ATTEND_YES)) {
                editor.putBoolean(ACTION_EVENT_ADD_TO_SCHEDULE, false);
            } else if (type.name.equalsIgnoreCase(SERVER_ACTION_EVENT_ATTEND_NO)) {
                editor.putBoolean(ACTION_EVENT_REMOVE_FROM_SCHEDULE, false);
            } else if (type.name.equalsIgnoreCase(SERVER_ACTION_MEETING_ATTEND_YES)) {
                editor.putBoolean(ACTION_MEETING_ACCEPT, false);
            } else if (type.name.equalsIgnoreCase(SERVER_ACTION_MEETING_ATTEND_NO)) {
                editor.putBoolean(ACTION_MEETING_DECLINE, false);
            } else if (type.name.equalsIgnoreCase(SERVER_ACTION_CHECK_IN_UPDATE)) {
                editor.putBoolean(ACTION_CHECK_IN, false);
            } else if (type.name.equalsIgnoreCase(SERVER_ACTION_MEETING_UPDATE)) {
                editor.putBoolean(ACTION_MEETING_UPDATE, false);
            } else if (type.name.equalsIgnoreCase(SERVER_ACTION_MEETING_CREATE)) {
                // MEETING_CREATE and MESSAGE_CREATE are split by the DTO's type field: "user" and
                // "exhibitor" map to separate local keys, and any other value writes nothing.
                if (type.type.equalsIgnoreCase("user")) {
                    editor.putBoolean(ACTION_USER_MEETING, false);
                } else if (type.type.equalsIgnoreCase("exhibitor")) {
                    editor.putBoolean(ACTION_EXHIBITOR_MEETING, false);
                }
            } else if (type.name.equalsIgnoreCase(SERVER_ACTION_MESSAGE_CREATE)) {
                if (type.type.equalsIgnoreCase("user")) {
                    editor.putBoolean(ACTION_USER_MESSAGE, false);
                } else if (type.type.equalsIgnoreCase("exhibitor")) {
                    editor.putBoolean(ACTION_EXHIBITOR_MESSAGE, false);
                }
            } else if (type.name.equalsIgnoreCase("SPEAKERS_VIEW")) {
                editor.putBoolean(ACTION_SPEAKERS_VIEW, false);
            } else if (type.name.equalsIgnoreCase("PROFILE_UPDATE")) {
                editor.putBoolean(ACTION_PROFILE_UPDATE, false);
            } else if (type.name.equalsIgnoreCase(ACTION_NOTE_CREATE)) {
                // Note creation is keyed by target and name together. A DTO with type "session"
                // and name "NOTE_CREATE" gives the key "session_NOTE_CREATE", using the server's
                // own letter case.
                editor.putBoolean(type.type + "_" + type.name, false);
            }
        }

        // commit() writes synchronously and blocks until the preferences are stored, so the
        // cleared-and-refilled set is in place as soon as this returns.
        editor.commit();
    }

    /**
     * Each conference has its own private preferences file. For example, conference 7 opens
     * "ACTIONS_7".
     */
    public static SharedPreferences getSettings(Context context, long conferenceId) {
        String name = BASE_PREFS_NAME + conferenceId;
        SharedPreferences settings = context.getSharedPreferences(name, Context.MODE_PRIVATE);

        return settings;
    }

    /**
     * Turns the mapped id into the single character with that code point, using an HTML numeric
     * entity. For example, 61440 gives "&#61440;", which is rendered as character U+F000. It
     * returns null for unmapped types.
     */
    public static String getIconString(String actionType) {
        String iconString = null;

        Integer iconId = ActionTypeIdMapping.ACTION_TYPE_IDS.get(actionType);

        if (iconId != null) {
            // Html.fromHtml returns styled text; toString() keeps only the plain characters, which
            // is the one decoded glyph.
            iconString = Html.fromHtml("&#" + iconId + ";").toString();
        }

        return iconString;
    }

    /**
     * Returns a dashboard drawable for exact, case-sensitive matches and -1 for every other type,
     * so callers must check for -1 before using the value as a resource id.
     */
    public static int getDashboardIconResId(String actionType) {
        int id = -1;

        if (actionType.equals(ACTION_CHATTER_VIEW)) {
            id = R.drawable.dashboard_btn_social;
        } else if (actionType.equals(ACTION_DISCOVER_VIEW)) {
            id = R.drawable.dashboard_btn_discover;
        } else if (actionType.equals(ACTION_EVENTS_VIEW)) {
            id = R.drawable.dashboard_btn_agenda;
        } else if (actionType.equals(ACTION_EXHIBITORS_VIEW)) {
            id = R.drawable.dashboard_btn_exhibitors;
        } else if (actionType.equals(ACTION_MAPS_VIEW)) {
            id = R.drawable.dashboard_btn_maps;
        } else if (actionType.equals(ACTION_MESSAGES_VIEW)) {
            id = R.drawable.dashboard_btn_messages;
        } else if (actionType.equals(ACTION_MY_CONFERENCE_VIEW)) {
            id = R.drawable.dashboard_btn_myevent;
        } else if (actionType.equals(ACTION_QR_SCANNER_VIEW)) {
            id = R.drawable.dashboard_btn_qrscan;
        }  else if (actionType.equals(ACTION_USERS_VIEW)) {
            id = R.drawable.dashboard_btn_attendees;
        }

        return id;
    }

    /**
     * Returns false only for QR_SCANNER_VIEW and CONFERENCES_VIEW, compared case-insensitively.
     * Every other string counts as a fragment, including unknown ones, which getClassName then
     * maps to TestFragment.
     */
    public static boolean isFragment(String actionType) {
        return !(actionType.equalsIgnoreCase(ACTION_QR_SCANNER_VIEW) || actionType.equalsIgnoreCase(ACTION_CONFERENCES_VIEW));
    }

}
