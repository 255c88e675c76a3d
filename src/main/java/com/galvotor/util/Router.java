/*
 * Builds and launches Intents for the app's screens. Most get methods pack ids into a Bundle and
 * pass it through getIntent, which targets ChildDrawerFragmentActivity with the fragment class
 * name, the arguments and a title as extras; the login, map and home screens target their own
 * activities instead. Each show method builds the matching Intent and hands it to startActivity,
 * which launches through whichever activity, fragment or context the constructor received. The get
 * methods that take a boxed Long id return null when it is null, and startActivity drops null, so
 * a show call with a null id does nothing.
 */
package com.galvotor.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.galvotor.R;
import com.galvotor.activities.BaseActivity;
import com.galvotor.activities.ChildDrawerFragmentActivity;
import com.galvotor.activities.DashboardActivity;
import com.galvotor.activities.ExhibitorDashboardActivity;
import com.galvotor.activities.LoginActivity;
import com.galvotor.activities.MapActivity;
import com.galvotor.activities.ParentDrawerActivity;
import com.galvotor.config.Config;
import com.galvotor.fragments.AllCheckInListFragment;
import com.galvotor.fragments.AttendeeListFragment;
import com.galvotor.fragments.CommentCreateFragment;
import com.galvotor.fragments.CommentEditFragment;
import com.galvotor.fragments.CommentFragment;
import com.galvotor.fragments.CommentListFragment;
import com.galvotor.fragments.CommentReplyFragment;
import com.galvotor.fragments.FeedEntryFragment;
import com.galvotor.fragments.InboxMessageListFragment;
import com.galvotor.fragments.LeadListFragment;
import com.galvotor.fragments.MeetingListFragment;
import com.galvotor.fragments.MyContactListFragment;
import com.galvotor.fragments.MyQRCodeFragment;
import com.galvotor.fragments.NoteCreateFragment;
import com.galvotor.fragments.NoteEditFragment;
import com.galvotor.fragments.SettingsFragment;
import com.galvotor.fragments.ui_sections.EventSectionFragment;
import com.galvotor.fragments.ui_sections.ExhibitorSectionFragment;
import com.galvotor.fragments.ui_sections.LeadSectionFragment;
import com.galvotor.fragments.ui_sections.MeetingSectionFragment;
import com.galvotor.fragments.ui_sections.PosterSectionFragment;
import com.galvotor.fragments.ui_sections.UserSectionFragment;
import com.galvotor.models.Note;
import com.galvotor.options.CheckInOptions;
import com.galvotor.options.CommentOptions;

public class Router {
    /**
     * Each constructor sets exactly one of mContext, mActivity and mFragment; startActivity and
     * getIntentContext test them in the order activity, fragment, context.
     */
    private Context mContext;
    private BaseActivity mActivity;
    private Fragment mFragment;
    /**
     * Supplies translated titles through t() and the isExhibitorApp and isDrawerEnabled flags that
     * choose titles and the home screen.
     */
    private Config mConfig;

    /**
     * With only a Context, the router builds its own Config from it; the other constructors reuse
     * an existing one.
     */
    public Router(Context context) {
        mContext = context;
        mConfig = new Config(mContext);
    }

    public Router(BaseActivity activity) {
        mActivity = activity;
        mConfig = activity.getConfig();
    }

    public Router(Fragment fragment, Config config) {
        mFragment = fragment;
        mConfig = config;
    }

    public void startActivity(Intent intent) {
        // A null intent is dropped here, which is how a null id passed to a show method ends in no
        // launch at all.
        if (intent != null) {
            if (mActivity != null) {
                mActivity.startActivity(intent);
            } else if (mFragment != null){
                mFragment.startActivity(intent);
            } else if (mContext != null) {
                // A plain Context is not an Activity, and Android requires FLAG_ACTIVITY_NEW_TASK
                // to start an activity from one; setFlags replaces any flags the intent already
                // carried.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        }
    }

    public Context getIntentContext() {
        // Picks the context in the same activity, fragment, context order as startActivity; for a
        // fragment it is the hosting activity from getActivity().
        return mActivity != null
                ? mActivity
                : mFragment != null
                ? mFragment.getActivity() : mContext;
    }

    public void showLogin() {
        Intent intent = new Intent(getIntentContext(), LoginActivity.class);
        startActivity(intent);
    }

    public void showUser(Long userId) {
        startActivity(getUserIntent(userId));
    }

    /**
     * Puts the id under "user_id" for UserSectionFragment; getLeadIntent below uses the same key
     * but LeadSectionFragment and the lead title.
     */
    public Intent getUserIntent(Long userId) {
        Intent intent = null;
        if (userId != null) {
            Bundle args = new Bundle();
            args.putLong("user_id", userId);
            intent = getIntent(UserSectionFragment.class.getName(),
                    args, R.string.user_one);
        }
        return intent;
    }

    public void showLead(Long userId) {
        startActivity(getLeadIntent(userId));
    }

    public Intent getLeadIntent(Long userId) {
        Intent intent = null;
        if (userId != null) {
            Bundle args = new Bundle();
            args.putLong("user_id", userId);
            intent = getIntent(LeadSectionFragment.class.getName(),
                    args, R.string.lead_one);
        }
        return intent;
    }

    public void showFeedEntry(Long feedEntryId, Bundle args) {
        startActivity(getFeedEntryIntent(feedEntryId, args));
    }

    public Intent getFeedEntryIntent(Long feedEntryId, Bundle args) {
        Intent intent = null;
        // The id is only checked for null and is not added to args; the caller's Bundle becomes
        // the fragment arguments as is and must also carry the "feed_entry_title" string used as
        // the title.
        if (feedEntryId != null) {
            intent = getIntent(FeedEntryFragment.class.getName(),
                    args, args.getString("feed_entry_title"));
        }
        return intent;
    }

    public void showEvent(Long eventId) {
        startActivity(getEventIntent(eventId));
    }

    /**
     * Same pattern as getUserIntent, with the id under "event_id" for EventSectionFragment; the
     * poster and meeting builders below differ only in key, fragment and title.
     */
    public Intent getEventIntent(Long eventId) {
        Intent intent = null;
        if (eventId != null) {
            Bundle args = new Bundle();
            args.putLong("event_id", eventId);
            intent = getIntent(EventSectionFragment.class.getName(),
                    args, R.string.event_one);
        }
        return intent;
    }

    public void showPoster(Long posterId) {
        startActivity(getPosterIntent(posterId));
    }

    public Intent getPosterIntent(Long posterId) {
        Intent intent = null;
        if (posterId != null) {
            Bundle args = new Bundle();
            args.putLong("poster_id", posterId);
            intent = getIntent(PosterSectionFragment.class.getName(),
                    args, R.string.poster_one);
        }
        return intent;
    }

    public void showExhibitor(Long exhibitorId, int sponsor) {
        startActivity(getExhibitorIntent(exhibitorId, sponsor));
    }

    public Intent getExhibitorIntent(Long exhibitorId, int sponsor) {
        Intent intent = null;
        if (exhibitorId != null) {
            Bundle args = new Bundle();
            args.putLong(ExhibitorSectionFragment.EXHIBITOR_ID, exhibitorId);
            // Only sponsor == 1 picks the sponsor title; 0 or any other value gives the exhibitor
            // title. The id key is ExhibitorSectionFragment's own constant, so the router and the
            // fragment use the same key.
            int titleResId = sponsor == 1
                    ? R.string.sponsor_one : R.string.exhibitor_one;
            intent = getIntent(ExhibitorSectionFragment.class.getName(),
                    args, titleResId);
        }
        return intent;
    }

    public void showMeeting(Long meetingId) {
        startActivity(getMeetingIntent(meetingId));
    }

    public Intent getMeetingIntent(Long meetingId) {
        Intent intent = null;
        if (meetingId != null) {
            Bundle args = new Bundle();
            args.putLong("meeting_id", meetingId);
            intent = getIntent(MeetingSectionFragment.class.getName(),
                    args, R.string.meeting_one);
        }
        return intent;
    }

    public void showEventChatter(Long eventId) {
        startActivity(getEventChatterIntent(eventId));
    }

    public Intent getEventChatterIntent(Long eventId) {
        Intent intent = null;
        if (eventId != null) {
            Bundle args = new Bundle();
            // Opens the check-in list for one event, keyed by the constant CheckInOptions defines.
            args.putLong(CheckInOptions.CHECK_IN_EVENT_ID_PARAM, eventId);
            intent = getIntent(AllCheckInListFragment.class.getName(),
                    args, R.string.chatter_one);
        }
        return intent;
    }

    public void showMap(Long mapId) {
        startActivity(getMapIntent(mapId));
    }

    public Intent getMapIntent(Long mapId) {
        Intent intent = null;
        if (mapId != null) {
            // Not routed through getIntent: the id goes straight onto the intent as the "MAP_ID"
            // extra instead of into a fragment Bundle.
            intent = new Intent(getIntentContext(), MapActivity.class);
            intent.putExtra("MAP_ID", mapId);
        }
        return intent;
    }

    public void showMapFeature(Long mapId, Long featureId) {
        startActivity(getMapFeatureIntent(mapId, featureId));
    }

    public Intent getMapFeatureIntent(Long mapId, Long featureId) {
        Intent intent = null;
        if (mapId != null && featureId != null) {
            // mapId is already known non-null here, so getMapIntent returns an intent and
            // FEATURE_ID is added next to MAP_ID on it.
            intent = getMapIntent(mapId);
            intent.putExtra("FEATURE_ID", featureId);
        }
        return intent;
    }

    public void showNoteCreator(Long aboutId, int aboutTypeId,
                                    String aboutName) {
        // Looks up an existing note for the same subject, by about id and type, through the
        // Config.
        Note note = Note.findByAboutIdAndAboutTypeId(mConfig,
                aboutId, aboutTypeId);
        // With no note found, or one whose id is 0, the creator opens. Otherwise the editor opens
        // with the note's own stored subject values, so calling this for a subject that already
        // has a note lands in the editor.
        if (note == null || note.getId() == 0) {
            startActivity(getNoteCreatorIntent(aboutId, aboutTypeId, aboutName));
        } else {
            showNoteEditor(note.getId(), note.getAboutId(), note.getAboutTypeId(),
                    note.getAboutName());
        }
    }

    public Intent getNoteCreatorIntent(Long aboutId, int aboutTypeId,
                                       String aboutName) {
        Intent intent = null;
        if (aboutId != null) {
            Bundle args = new Bundle();
            args.putLong("about_id", aboutId);
            args.putInt("about_type_id", aboutTypeId);
            args.putString("about_name", aboutName);
            // The title is the translated create action, then " - ", then aboutName; a null
            // aboutName shows as "null" through string concatenation.
            intent = getIntent(NoteCreateFragment.class.getName(),
                    args, mConfig.t(R.string.actions_note_create) + " - " + aboutName);
        }
        return intent;
    }

    public void showNoteEditor(Long noteId, long aboutId, int aboutTypeId,
                               String aboutName) {
        startActivity(getNoteEditorIntent(noteId, aboutId, aboutTypeId, aboutName));
    }

    public Intent getNoteEditorIntent(Long noteId, long aboutId, int aboutTypeId,
                                      String aboutName) {
        Intent intent = null;
        // Only the boxed noteId is null-checked; aboutId is a primitive long. The note id goes
        // under "id", the same key the comment screens below use.
        if (noteId != null) {
            Bundle args = new Bundle();
            args.putLong("id", noteId);
            args.putLong("about_id", aboutId);
            args.putInt("about_type_id", aboutTypeId);
            args.putString("about_name", aboutName);
            intent = getIntent(NoteEditFragment.class.getName(),
                    args, mConfig.t(R.string.actions_note_update) + " - " + aboutName);
        }
        return intent;
    }

    public void showTopic(long topicId, String subject) {
        startActivity(getTopicIntent(topicId, subject));
    }

    public Intent getTopicIntent(long topicId, String subject) {
        // topicId is a primitive, so this always returns an intent; the title is the translated
        // topic label plus " - " and the subject.
        Bundle args = new Bundle();
        args.putLong(CommentOptions.COMMENT_TOPIC_ID_PARAM, topicId);
        return getIntent(CommentListFragment.class.getName(),
                args, mConfig.t(R.string.topic_one) + " - " + subject);
    }

    public void showComment(long commentId) {
        startActivity(getCommentIntent(commentId));
    }

    public Intent getCommentIntent(long commentId) {
        Bundle args = new Bundle();
        args.putLong("id", commentId);
        // Opens CommentFragment with the id under "id"; its title uses the note_one string rather
        // than a comment string.
        return getIntent(CommentFragment.class.getName(),
                args, mConfig.t(R.string.note_one));
    }

    public void showCommentCreator(long aboutId, int aboutTypeId, String aboutDisplayValue) {
        startActivity(getCommentCreatorIntent(aboutId, aboutTypeId, aboutDisplayValue));
    }

    public Intent getCommentCreatorIntent(long aboutId, int aboutTypeId, String aboutDisplayValue) {
        Bundle args = new Bundle();
        args.putLong("about_id", aboutId);
        args.putInt("about_type_id", aboutTypeId);
        String title = mConfig.t(R.string.comment_create);
        // In the exhibitor app the title switches from the comment-create text to the note-add
        // text.
        if (mConfig.isExhibitorApp()) {
            title = mConfig.t(R.string.note_add);
        }
        // The " - " suffix is added only for a non-empty display value, so a null or empty value
        // leaves no trailing dash.
        if (!TextUtils.isEmpty(aboutDisplayValue)) {
            title += " - " + aboutDisplayValue;
        }
        return getIntent(CommentCreateFragment.class.getName(),
                args, title);
    }

    public void showCommentReplyCreator(Long commentId) {
        startActivity(getCommentReplyCreatorIntent(commentId));
    }

    public Intent getCommentReplyCreatorIntent(Long commentId) {
        Intent intent = null;
        if (commentId != null) {
            Bundle args = new Bundle();
            args.putLong("id", commentId);
            String title = mConfig.t(R.string.comment_reply);
            intent = getIntent(CommentReplyFragment.class.getName(),
                    args, title);
        }
        return intent;
    }

    public void showCommentEditor(Long commentId) {
        startActivity(getCommentEditorIntent(commentId));
    }

    public Intent getCommentEditorIntent(Long commentId) {
        Intent intent = null;
        if (commentId != null) {
            Bundle args = new Bundle();
            args.putLong("id", commentId);
            String title = mConfig.t(R.string.comment_edit);
            // Same exhibitor-app switch as getCommentCreatorIntent, here from comment_edit to
            // note_edit.
            if (mConfig.isExhibitorApp()) {
                title = mConfig.t(R.string.note_edit);
            }
            intent = getIntent(CommentEditFragment.class.getName(),
                    args, title);
        }
        return intent;
    }

    public void showHome() {
        startActivity(getHomeIntent());
    }

    public Intent getHomeIntent() {
        // The exhibitor flag is checked first, so an exhibitor app always gets
        // ExhibitorDashboardActivity whatever isDrawerEnabled returns; otherwise the drawer flag
        // picks ParentDrawerActivity over DashboardActivity.
        return mConfig.isExhibitorApp()
                ? new Intent(getIntentContext(), ExhibitorDashboardActivity.class)
                : mConfig.isDrawerEnabled()
                ? new Intent(getIntentContext(), ParentDrawerActivity.class)
                : new Intent(getIntentContext(), DashboardActivity.class);
    }

    public void showSettings() {
        startActivity(getSettingsIntent());
    }

    public Intent getSettingsIntent() {
        return getIntent(SettingsFragment.class.getName(),
                R.string.settings);
    }

    public void showMyQrCode() {
        // The title comes from Config.t given both a string key and a string resource.
        startActivity(getMyQrCodeIntent(mConfig.t("qr_code.my", R.string.qr_code_my)));
    }

    public void showMyQrCode(String title) {
        startActivity(getMyQrCodeIntent(title));
    }

    /**
     * Built by hand like getIntent but with no "fragment_args" extra, so the fragment gets no
     * arguments, and with a caller-supplied title string.
     */
    public Intent getMyQrCodeIntent(String title) {
        Intent intent = new Intent(getIntentContext(), ChildDrawerFragmentActivity.class);
        intent.putExtra("fragment_class", MyQRCodeFragment.class.getName());
        intent.putExtra("title", title);
        return intent;
    }

    public void showInbox() {
        startActivity(getInboxIntent());
    }

    public Intent getInboxIntent() {
        return getIntent(InboxMessageListFragment.class.getName(),
                R.string.message_inbox);
    }

    public void showMyContacts() {
        startActivity(getMyContactsIntent());
    }

    public Intent getMyContactsIntent() {
        return getIntent(MyContactListFragment.class.getName(),
                R.string.contact_my);
    }

    public void showMeetings() {
        startActivity(getMeetingsIntent());
    }

    public Intent getMeetingsIntent() {
        return getIntent(MeetingListFragment.class.getName(),
                R.string.meeting_other);
    }

    public void showLeads() {
        startActivity(getLeadsIntent());
    }

    public Intent getLeadsIntent() {
        return getIntent(LeadListFragment.class.getName(),
                R.string.lead_other);
    }

    public void showAttendees() {
        startActivity(getAttendeesIntent());
    }

    public Intent getAttendeesIntent() {
        return getIntent(AttendeeListFragment.class.getName(),
                R.string.user_other);
    }

    /**
     * The getIntent overloads chain: this one supplies null args, the next translates the resource
     * id through Config.t, and the last builds the intent.
     */
    public Intent getIntent(String className, int translationResId) {
        return getIntent(className, null, translationResId);
    }

    public Intent getIntent(String className, Bundle args,
                                int translationResId) {
        return getIntent(className, args, mConfig.t(translationResId));
    }

    public Intent getIntent(String className, Bundle args,
                                String title) {
        // Every fragment screen except the QR code one is built here. The host activity gets the
        // fragment's class name, its arguments (null when none were given) and the title under
        // these fixed extra keys.
        Intent intent = new Intent(getIntentContext(), ChildDrawerFragmentActivity.class);
        intent.putExtra("fragment_class", className);
        intent.putExtra("fragment_args", args);
        intent.putExtra("title", title);
        return intent;
    }

    public void showItem(long itemId, int itemTypeId) {
        // Maps a numeric item type to its detail screen: 2 user, 3 exhibitor (always with the
        // sponsor title), 4 event or meeting, 6 meeting, 7 poster, 9 comment. Any other type does
        // nothing. The primitive id is boxed for the Long-taking methods, so none of them sees
        // null from here.
        switch (itemTypeId) {
            case 2:
                showUser(itemId);
                break;
            case 3:
                showExhibitor(itemId, 1);
                break;
            case 4:
                // negative event ids are meetings
                if (itemId < 0) {
                    showMeeting(itemId);
                } else {
                    showEvent(itemId);
                }
                break;
            case 6:
                showMeeting(itemId);
                break;
            case 7:
                showPoster(itemId);
                break;
            case 9:
                showComment(itemId);
                break;
        }
    }
}
