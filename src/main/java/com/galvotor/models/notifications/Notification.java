/*
 * Turns notification records held in the app's content provider into typed objects, runs each
 * one's handling, and then removes it. getInstance maps a type string to a matching subclass, or
 * to this base class when no branch matches. findAll reads every stored row through that factory,
 * attaches the Config and decodes the JSON list of target ids, and processAll walks the result,
 * calling process() and then delete() on each. createOrUpdate is the write path: a
 * NotificationHandler builds a batch of provider operations from server DTOs, the batch is
 * applied, and observers of the notifications URI are told. The Config travels on each instance,
 * because the instance delete() reads it back.
 */
package com.galvotor.models.notifications;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvotor.api.dto.NotificationDTO;
import com.galvotor.beanhandlers.NotificationHandler;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.models.gen.BaseNotification;
import com.galvotor.util.Log;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Base type for every notification kind; subclasses override process(), and this class supplies
 * the factory, the load/process/delete loop and the provider writes. The id, the type string,
 * cursor loading and the raw target-id JSON come from the inherited BaseNotification accessors
 * used below.
 */
public class Notification extends BaseNotification {
    /**
     * Type strings compared with equals in getInstance, so a stored notification_type value must
     * match one of these exactly, case included, to get its own subclass. Each constant here has a
     * branch in getInstance.
     */
    public static final String MENU_ITEM_UPDATED_CONFERENCE = "MENU_ITEM_UPDATED_CONFERENCE";
    public static final String MENU_ITEM_CREATED_CONFERENCE = "MENU_ITEM_CREATED_CONFERENCE";
    public static final String MENU_ITEM_DELETED_CONFERENCE = "MENU_ITEM_DELETED_CONFERENCE";
    public static final String TRANSLATION_UPDATED_CONFERENCE = "TRANSLATION_UPDATED_CONFERENCE";
    public static final String TRANSLATION_CREATED_CONFERENCE = "TRANSLATION_CREATED_CONFERENCE";
    public static final String TRANSLATION_DELETED_CONFERENCE = "TRANSLATION_DELETED_CONFERENCE";
    public static final String BANNER_UPDATED_CONFERENCE = "BANNER_UPDATED_CONFERENCE";
    public static final String BANNER_CREATED_CONFERENCE = "BANNER_CREATED_CONFERENCE";
    public static final String BANNER_DELETED_CONFERENCE = "BANNER_DELETED_CONFERENCE";
    public static final String ACTION_TYPE_SETTING_UPDATED_CONFERENCE = "ACTION_TYPE_SETTING_UPDATED_CONFERENCE";
    public static final String ACTION_TYPE_SETTING_CREATED_CONFERENCE = "ACTION_TYPE_SETTING_CREATED_CONFERENCE";
    public static final String ACTION_TYPE_SETTING_DELETED_CONFERENCE = "ACTION_TYPE_SETTING_DELETED_CONFERENCE";
    public static final String CONFERENCE_UPDATED_CONFERENCE = "CONFERENCE_UPDATED_CONFERENCE";
    public static final String UI_SECTION_UPDATED_CONFERENCE = "UI_SECTION_UPDATED_CONFERENCE";
    public static final String UI_SECTION_CREATED_CONFERENCE = "UI_SECTION_CREATED_CONFERENCE";
    public static final String UI_SECTION_DELETED_CONFERENCE = "UI_SECTION_DELETED_CONFERENCE";
    public static final String PAGE_UPDATED_CONFERENCE = "PAGE_UPDATED_CONFERENCE";
    public static final String PAGE_CREATED_CONFERENCE = "PAGE_CREATED_CONFERENCE";
    public static final String PAGE_DELETED_CONFERENCE = "PAGE_DELETED_CONFERENCE";
    public static final String MAP_UPDATED_CONFERENCE = "MAP_UPDATED_CONFERENCE";
    public static final String MAP_CREATED_CONFERENCE = "MAP_CREATED_CONFERENCE";
    public static final String MAP_DELETED_CONFERENCE = "MAP_DELETED_CONFERENCE";
    public static final String USER_UPDATED_CONFERENCE = "USER_UPDATED_CONFERENCE";
    public static final String USER_DELETED_CONFERENCE = "USER_DELETED_CONFERENCE";
    public static final String EVENT_UPDATED_CONFERENCE = "EVENT_UPDATED_CONFERENCE";
    public static final String EVENT_CREATED_CONFERENCE = "EVENT_CREATED_CONFERENCE";
    public static final String EVENT_DELETED_CONFERENCE = "EVENT_DELETED_CONFERENCE";
    public static final String POSTER_UPDATED_CONFERENCE = "POSTER_UPDATED_CONFERENCE";
    public static final String POSTER_CREATED_CONFERENCE = "POSTER_CREATED_CONFERENCE";
    public static final String POSTER_DELETED_CONFERENCE = "POSTER_DELETED_CONFERENCE";
    public static final String EXHIBITOR_UPDATED_CONFERENCE = "EXHIBITOR_UPDATED_CONFERENCE";
    public static final String EXHIBITOR_CREATED_CONFERENCE = "EXHIBITOR_CREATED_CONFERENCE";
    public static final String EXHIBITOR_DELETED_CONFERENCE = "EXHIBITOR_DELETED_CONFERENCE";
    public static final String FEATURE_CREATED_CONFERENCE = "FEATURE_CREATED_CONFERENCE";
    public static final String FEATURE_UPDATED_CONFERENCE = "FEATURE_UPDATED_CONFERENCE";
    public static final String FEATURE_DELETED_CONFERENCE = "FEATURE_DELETED_CONFERENCE";
        public static final String TRACK_DELETED_CONFERENCE = "TRACK_DELETED_CONFERENCE";
            public static final String GREEN_DELETED_CONFERENCE = "GREEN_DELETED_CONFERENCE";
        public static final String NATIVE_APP_CREATED_CONFERENCE = "NATIVE_APP_CREATED_CONFERENCE";
        public static final String NATIVE_APP_UPDATED_CONFERENCE = "NATIVE_APP_UPDATED_CONFERENCE";
        public static final String NATIVE_APP_DELETED_CONFERENCE = "NATIVE_APP_DELETED_CONFERENCE";
    public static final String CHECK_IN_CONFERENCE = "CHECK_IN_CONFERENCE";
    public static final String CHECK_IN_DELETED_CONFERENCE = "CHECK_IN_DELETED_CONFERENCE";
    
    public static final String CONFERENCE_MEMBERSHIP_CREATED_CONFERENCE = "CONFERENCE_MEMBERSHIP_CREATED_CONFERENCE";
    public static final String CONFERENCE_MEMBERSHIP_REMOVED_CONFERENCE = "CONFERENCE_MEMBERSHIP_REMOVED_CONFERENCE";
    
    public static final String ACCOUNT_TAG_UPDATED_CONFERENCE = "ACCOUNT_TAG_UPDATED_CONFERENCE";
    public static final String ACCOUNT_TAG_CREATED_CONFERENCE = "ACCOUNT_TAG_CREATED_CONFERENCE";
    public static final String ACCOUNT_TAG_DELETED_CONFERENCE = "ACCOUNT_TAG_DELETED_CONFERENCE";

    public static final String EVENT_ATTEND_YES_SELF = "EVENT_ATTEND_YES_SELF";
    public static final String EVENT_ATTEND_NO_SELF = "EVENT_ATTEND_NO_SELF";

    public static final String EXHIBITOR_FOLLOW_SELF = "EXHIBITOR_FOLLOW_SELF";
    public static final String EXHIBITOR_REMOVE_SELF = "EXHIBITOR_REMOVE_SELF";

    public static final String POSTER_ADD_SELF = "POSTER_ADD_SELF";
    public static final String POSTER_REMOVE_SELF = "POSTER_REMOVE_SELF";

    public static final String CONTACT_NEW_SELF = "CONTACT_NEW_SELF";
    public static final String CONTACT_REMOVE_SELF = "CONTACT_REMOVE_SELF";

    public static final String MESSAGE_SENT = "MESSAGE_SENT";
    public static final String MESSAGE_RECEIVED = "MESSAGE_RECEIVED";

    public static final String PROFILE_UPDATED_SELF = "PROFILE_UPDATED_SELF";

    public static final String MEETING_ATTEND_NO_SELF = "MEETING_ATTEND_NO_SELF";
    public static final String MEETING_ATTEND_NO_MEMBER = "MEETING_ATTEND_NO_MEMBER";
    public static final String MEETING_ATTEND_YES_SELF = "MEETING_ATTEND_YES_SELF";
    public static final String MEETING_ATTEND_YES_MEMBER = "MEETING_ATTEND_YES_MEMBER";
    public static final String MEETING_CREATE_SELF = "MEETING_CREATE_SELF";
    public static final String MEETING_CREATE_MEMBER = "MEETING_CREATE_MEMBER";
    public static final String MEETING_UPDATE_SELF = "MEETING_UPDATE_SELF";
    public static final String MEETING_UPDATE_MEMBER = "MEETING_UPDATE_MEMBER";
    public static final String MEETING_REMIND_REQUESTEE = "MEETING_REMIND_REQUESTEE";
    public static final String MEETING_REMIND_REQUESTOR = "MEETING_REMIND_REQUESTOR";
    public static final String MEETING_REMIND_SELF = "MEETING_REMIND_SELF";
    public static final String MEETING_CREATE_EXHIBITOR = "MEETING_CREATE_EXHIBITOR";
    public static final String MEETING_UPDATE_EXHIBITOR = "MEETING_UPDATE_EXHIBITOR";
    public static final String MEETING_CREATE_EXHIBITOR_CONTACT= "MEETING_CREATE_EXHIBITOR_CONTACT";
    public static final String MEETING_UPDATE_EXHIBITOR_CONTACT = "MEETING_UPDATE_EXHIBITOR_CONTACT";
    public static final String MEETING_ATTEND_NO_EXHIBITOR = "MEETING_ATTEND_NO_EXHIBITOR";
    public static final String MEETING_ATTEND_NO_EXHIBITOR_CONTACT = "MEETING_ATTEND_NO_EXHIBITOR_CONTACT";
    public static final String MEETING_ATTEND_YES_EXHIBITOR = "MEETING_ATTEND_YES_EXHIBITOR";
    public static final String MEETING_ATTEND_YES_EXHIBITOR_CONTACT = "MEETING_ATTEND_YES_EXHIBITOR_CONTACT";
    public static final String MEETING_ASSIGN_SELF = "MEETING_ASSIGN_SELF";
    public static final String MEETING_ASSIGN_ASSIGNEE = "MEETING_ASSIGN_ASSIGNEE";
    public static final String MEETING_ASSIGN_MEMBER = "MEETING_ASSIGN_MEMBER";
    public static final String MEETING_ASSIGN_EXHIBITOR = "MEETING_ASSIGN_EXHIBITOR";
    public static final String MEETING_ASSIGN_EXHIBITOR_CONTACT = "MEETING_ASSIGN_EXHIBITOR_CONTACT";
    public static final String MEETING_UNASSIGN_SELF = "MEETING_UNASSIGN_SELF";
    public static final String MEETING_UNASSIGN_ASSIGNEE = "MEETING_UNASSIGN_ASSIGNEE";
    public static final String MEETING_UNASSIGN_MEMBER = "MEETING_UNASSIGN_MEMBER";
    public static final String MEETING_UNASSIGN_EXHIBITOR = "MEETING_UNASSIGN_EXHIBITOR";
    public static final String MEETING_UNASSIGN_EXHIBITOR_CONTACT = "MEETING_UNASSIGN_EXHIBITOR_CONTACT";
    public static final String MEETING_ASSIGN_EXHIBITOR_SELF = "MEETING_ASSIGN_EXHIBITOR_SELF";
    public static final String MEETING_ASSIGN_EXHIBITOR_MEMBER = "MEETING_ASSIGN_EXHIBITOR_MEMBER";
    public static final String MEETING_ASSIGN_EXHIBITOR_EXHIBITOR = "MEETING_ASSIGN_EXHIBITOR_EXHIBITOR";
    public static final String MEETING_ASSIGN_EXHIBITOR_EXHIBITOR_CONTACT = "MEETING_ASSIGN_EXHIBITOR_EXHIBITOR_CONTACT";
    public static final String MEETING_DELETED_CONFERENCE = "MEETING_DELETED_CONFERENCE";
    public static final String LEADERBOARD_UPDATED_CONFERENCE = "LEADERBOARD_UPDATED_CONFERENCE";
    public static final String MESSAGE_DELETED_CONFERENCE = "MESSAGE_DELETED_CONFERENCE";
    public static final String SURVEY_UPDATED_CONFERENCE = "SURVEY_UPDATED_CONFERENCE";
    public static final String SURVEY_CREATED_CONFERENCE = "SURVEY_CREATED_CONFERENCE";
    public static final String SURVEY_DELETED_CONFERENCE = "SURVEY_DELETED_CONFERENCE";

    public static final String NOTE_CREATED_SELF = "NOTE_CREATED_SELF";
    public static final String NOTE_CREATED_EXHIBITOR_CONTACT = "NOTE_CREATED_EXHIBITOR_CONTACT";
    public static final String NOTE_UPDATED_SELF = "NOTE_UPDATED_SELF";
    public static final String NOTE_UPDATED_EXHIBITOR_CONTACT = "NOTE_UPDATED_EXHIBITOR_CONTACT";
    public static final String NOTE_DELETED_SELF = "NOTE_DELETED_SELF";
    public static final String NOTE_DELETED_EXHIBITOR_CONTACT = "NOTE_DELETED_EXHIBITOR_CONTACT";

    /**
     * Decoded form of the row's target-id JSON, filled by findAll; it stays null on an instance
     * that findAll did not build, and it is null when the stored JSON itself is null.
     */
    private ArrayList<Long> mTargetIds;

    /**
     * Config captured when the instance is loaded; the instance delete() passes it on to the
     * static delete, so it must be set before delete() is called.
     */
    private Config mConfig;

    /**
     * Instantiates a candidate object, determined by the Notification's type.
     */
    public static Notification getInstance(String notificationType) {
        // Every branch below, including the final else, assigns this, so it is never null by the
        // time the type is set on it.
        Notification gfoNotif = null;

        // equals is called on the argument, so a null type throws NullPointerException here; a
        // notification row with no type column value would fail at this point inside findAll.
        // Since the constants are distinct strings, at most one branch can match and the order of
        // the chain does not change the result.
        if (notificationType.equals(TRANSLATION_DELETED_CONFERENCE)) {
            gfoNotif = new TranslationDeletedConference();
        } else if (notificationType.equals(USER_DELETED_CONFERENCE)) {
            gfoNotif = new UserDeletedConference();
        } else if (notificationType.equals(CONFERENCE_MEMBERSHIP_REMOVED_CONFERENCE)) {
            gfoNotif = new ConferenceMembershipRemovedConference();
        } else if (notificationType.equals(EXHIBITOR_DELETED_CONFERENCE)) {
            gfoNotif = new ExhibitorDeletedConference();
        } else if (notificationType.equals(EVENT_DELETED_CONFERENCE)) {
            gfoNotif = new EventDeletedConference();
        } else if (notificationType.equals(MAP_DELETED_CONFERENCE)) {
            gfoNotif = new MapDeletedConference();
        } else if (notificationType.equals(CHECK_IN_DELETED_CONFERENCE)) {
            gfoNotif = new CheckInDeletedConference();
        } else if (notificationType.equals(MEETING_DELETED_CONFERENCE)) {
            gfoNotif = new MeetingDeletedConference();
        } else if (notificationType.equals(MESSAGE_DELETED_CONFERENCE)) {
        	gfoNotif = new MessageDeletedConference();
        } else if (notificationType.equals(SURVEY_DELETED_CONFERENCE)) {
        	gfoNotif = new SurveyDeletedConference();
        } else if (notificationType.equals(BANNER_DELETED_CONFERENCE)) {
            gfoNotif = new BannerDeletedConference();
        } else if (notificationType.equals(MENU_ITEM_DELETED_CONFERENCE)) {
            gfoNotif = new MenuItemDeletedConference();
        } else if (notificationType.equals(PAGE_DELETED_CONFERENCE)) {
            gfoNotif = new PageDeletedConference();
        } else if (notificationType.equals(POSTER_DELETED_CONFERENCE)) {
            gfoNotif = new PosterDeletedConference();
        } else if (notificationType.equals(UI_SECTION_DELETED_CONFERENCE)) {
            gfoNotif = new UiSectionDeletedConference();
        } else if (notificationType.equals(ACTION_TYPE_SETTING_DELETED_CONFERENCE)) {
            gfoNotif = new ActionTypeSettingDeletedConference();
        } else if (notificationType.equals(ACCOUNT_TAG_DELETED_CONFERENCE)) {
            gfoNotif = new AccountTagDeletedConference();
        } else if (notificationType.equals(TRANSLATION_CREATED_CONFERENCE)) {
            gfoNotif = new TranslationCreatedConference();
        } else if (notificationType.equals(SURVEY_CREATED_CONFERENCE)) {
        	gfoNotif = new SurveyCreatedConference();
        } else if (notificationType.equals(ACTION_TYPE_SETTING_CREATED_CONFERENCE)) {
            gfoNotif = new ActionTypeSettingCreatedConference();
        } else if (notificationType.equals(UI_SECTION_CREATED_CONFERENCE)) {
            gfoNotif = new UiSectionCreatedConference();
        } else if (notificationType.equals(PAGE_CREATED_CONFERENCE)) {
            gfoNotif = new PageCreatedConference();
        } else if (notificationType.equals(MENU_ITEM_CREATED_CONFERENCE)) {
            gfoNotif = new MenuItemCreatedConference();
        } else if (notificationType.equals(BANNER_CREATED_CONFERENCE)) {
            gfoNotif = new BannerCreatedConference();
        } else if (notificationType.equals(CHECK_IN_CONFERENCE)) {
            gfoNotif = new CheckInConference();
        } else if (notificationType.equals(MAP_CREATED_CONFERENCE)) {
            gfoNotif = new MapCreatedConference();
        } else if (notificationType.equals(EVENT_CREATED_CONFERENCE)) {
            gfoNotif = new EventCreatedConference();
        } else if (notificationType.equals(POSTER_CREATED_CONFERENCE)) {
            gfoNotif = new PosterCreatedConference();
        } else if (notificationType.equals(EXHIBITOR_CREATED_CONFERENCE)) {
            gfoNotif = new ExhibitorCreatedConference();
		} else if (notificationType.equals(CONFERENCE_MEMBERSHIP_CREATED_CONFERENCE)) {
		    gfoNotif = new ConferenceMembershipCreatedConference();
        } else if (notificationType.equals(ACCOUNT_TAG_CREATED_CONFERENCE)) {
            gfoNotif = new AccountTagCreatedConference();
        } else if (notificationType.equals(TRANSLATION_UPDATED_CONFERENCE)) {
            gfoNotif = new TranslationUpdatedConference();
        } else if (notificationType.equals(LEADERBOARD_UPDATED_CONFERENCE)) {
            gfoNotif = new LeaderboardUpdatedConference();
        } else if (notificationType.equals(SURVEY_UPDATED_CONFERENCE)) {
        	gfoNotif = new SurveyUpdatedConference();
        } else if (notificationType.equals(ACTION_TYPE_SETTING_UPDATED_CONFERENCE)) {
            gfoNotif = new ActionTypeSettingUpdatedConference();
        } else if (notificationType.equals(UI_SECTION_UPDATED_CONFERENCE)) {
            gfoNotif = new UiSectionUpdatedConference();
        } else if (notificationType.equals(PAGE_UPDATED_CONFERENCE)) {
            gfoNotif = new PageUpdatedConference();
        } else if (notificationType.equals(POSTER_UPDATED_CONFERENCE)) {
            gfoNotif = new PosterUpdatedConference();
        } else if (notificationType.equals(MENU_ITEM_UPDATED_CONFERENCE)) {
            gfoNotif = new MenuItemUpdatedConference();
        } else if (notificationType.equals(BANNER_UPDATED_CONFERENCE)) {
            gfoNotif = new BannerUpdatedConference();
        } else if (notificationType.equals(MAP_UPDATED_CONFERENCE)) {
            gfoNotif = new MapUpdatedConference();
        } else if (notificationType.equals(EVENT_UPDATED_CONFERENCE)) {
            gfoNotif = new EventUpdatedConference();
        } else if (notificationType.equals(EXHIBITOR_UPDATED_CONFERENCE)) {
            gfoNotif = new ExhibitorUpdatedConference();
        } else if (notificationType.equals(USER_UPDATED_CONFERENCE)) {
            gfoNotif = new UserUpdatedConference();
        } else if (notificationType.equals(ACCOUNT_TAG_UPDATED_CONFERENCE)) {
            gfoNotif = new AccountTagUpdatedConference();
        } else if (notificationType.equals(CONFERENCE_UPDATED_CONFERENCE)) {
            gfoNotif = new ConferenceUpdatedConference();
        } else if (notificationType.equals(EVENT_ATTEND_YES_SELF)) {
            gfoNotif = new EventAttendYesSelf();
        } else if (notificationType.equals(EVENT_ATTEND_NO_SELF)) {
            gfoNotif = new EventAttendNoSelf();
        } else if (notificationType.equals(EXHIBITOR_FOLLOW_SELF)) {
            gfoNotif = new ExhibitorFollowSelf();
        } else if (notificationType.equals(EXHIBITOR_REMOVE_SELF)) {
            gfoNotif = new ExhibitorRemoveSelf();
        } else if (notificationType.equals(POSTER_ADD_SELF)) {
            gfoNotif = new PosterAddSelf();
        } else if (notificationType.equals(POSTER_REMOVE_SELF)) {
            gfoNotif = new PosterRemoveSelf();
        } else if (notificationType.equals(CONTACT_NEW_SELF)) {
            gfoNotif = new ContactNewSelf();
        } else if (notificationType.equals(CONTACT_REMOVE_SELF)) {
            gfoNotif = new ContactRemoveSelf();
        } else if (notificationType.equals(MESSAGE_SENT)) {
            gfoNotif = new MessageSent();
        } else if (notificationType.equals(MESSAGE_RECEIVED)) {
            gfoNotif = new MessageReceived();
        } else if (notificationType.equals(PROFILE_UPDATED_SELF)) {
            gfoNotif = new ProfileUpdatedSelf();
        } else if (notificationType.equals(MEETING_ATTEND_NO_SELF)) {
            gfoNotif = new MeetingAttendNoSelf();
        } else if (notificationType.equals(MEETING_ATTEND_NO_MEMBER)) {
            gfoNotif = new MeetingAttendNoMember();
        } else if (notificationType.equals(MEETING_ATTEND_YES_SELF)) {
            gfoNotif = new MeetingAttendYesSelf();
        } else if (notificationType.equals(MEETING_ATTEND_YES_MEMBER)) {
            gfoNotif = new MeetingAttendYesMember();
        } else if (notificationType.equals(MEETING_CREATE_MEMBER)) {
            gfoNotif = new MeetingCreateMember();
        } else if (notificationType.equals(MEETING_CREATE_SELF)) {
            gfoNotif = new MeetingCreateSelf();
        } else if (notificationType.equals(MEETING_UPDATE_SELF)) {
            gfoNotif = new MeetingUpdateSelf();
        } else if (notificationType.equals(MEETING_UPDATE_MEMBER)) {
            gfoNotif = new MeetingUpdateMember();
        } else if (notificationType.equals(MEETING_REMIND_REQUESTEE)) {
            gfoNotif = new MeetingRemindRequestee();
        } else if (notificationType.equals(MEETING_REMIND_REQUESTOR)) {
            gfoNotif = new MeetingRemindRequestor();
        } else if (notificationType.equals(MEETING_REMIND_SELF)) {
            gfoNotif = new MeetingRemindSelf();
        } else if (notificationType.equals(MEETING_CREATE_EXHIBITOR)) {
            gfoNotif = new MeetingCreateExhibitor();
        } else if (notificationType.equals(MEETING_UPDATE_EXHIBITOR)) {
            gfoNotif = new MeetingUpdateExhibitor();
        } else if (notificationType.equals(MEETING_CREATE_EXHIBITOR_CONTACT)) {
            gfoNotif = new MeetingCreateExhibitorContact();
        } else if (notificationType.equals(MEETING_UPDATE_EXHIBITOR_CONTACT)) {
            gfoNotif = new MeetingUpdateExhibitorContact();
        } else if (notificationType.equals(MEETING_ATTEND_NO_EXHIBITOR)) {
            gfoNotif = new MeetingAttendNoExhibitor();
        } else if (notificationType.equals(MEETING_ATTEND_NO_EXHIBITOR_CONTACT)) {
            gfoNotif = new MeetingAttendNoExhibitorContact();
        } else if (notificationType.equals(MEETING_ATTEND_YES_EXHIBITOR)) {
            gfoNotif = new MeetingAttendYesExhibitor();
        } else if (notificationType.equals(MEETING_ATTEND_YES_EXHIBITOR_CONTACT)) {
            gfoNotif = new MeetingAttendYesExhibitorContact();
        } else if (notificationType.equals(MEETING_ASSIGN_SELF)) {
            gfoNotif = new MeetingAssignSelf();
        } else if (notificationType.equals(MEETING_ASSIGN_ASSIGNEE)) {
            gfoNotif = new MeetingAssignAssignee();
        } else if (notificationType.equals(MEETING_ASSIGN_MEMBER)) {
            gfoNotif = new MeetingAssignMember();
        } else if (notificationType.equals(MEETING_ASSIGN_EXHIBITOR)) {
            gfoNotif = new MeetingAssignExhibitor();
        } else if (notificationType.equals(MEETING_ASSIGN_EXHIBITOR_CONTACT)) {
            gfoNotif = new MeetingAssignExhibitorContact();
        } else if (notificationType.equals(MEETING_UNASSIGN_SELF)) {
            gfoNotif = new MeetingUnassignSelf();
        } else if (notificationType.equals(MEETING_UNASSIGN_ASSIGNEE)) {
            gfoNotif = new MeetingUnassignAssignee();
        } else if (notificationType.equals(MEETING_UNASSIGN_MEMBER)) {
            gfoNotif = new MeetingUnassignMember();
        } else if (notificationType.equals(MEETING_UNASSIGN_EXHIBITOR)) {
            gfoNotif = new MeetingUnassignExhibitor();
        } else if (notificationType.equals(MEETING_UNASSIGN_EXHIBITOR_CONTACT)) {
            gfoNotif = new MeetingUnassignExhibitorContact();
        } else if (notificationType.equals(MEETING_ASSIGN_EXHIBITOR_SELF)) {
            gfoNotif = new MeetingAssignExhibitorSelf();
        } else if (notificationType.equals(MEETING_ASSIGN_EXHIBITOR_MEMBER)) {
            gfoNotif = new MeetingAssignExhibitorMember();
        } else if (notificationType.equals(MEETING_ASSIGN_EXHIBITOR_EXHIBITOR)) {
            gfoNotif = new MeetingAssignExhibitorExhibitor();
        } else if (notificationType.equals(MEETING_ASSIGN_EXHIBITOR_EXHIBITOR_CONTACT)) {
            gfoNotif = new MeetingAssignExhibitorExhibitorContact();
        } else if (notificationType.equals(FEATURE_CREATED_CONFERENCE)) {
            gfoNotif = new FeatureCreatedConference();
        } else if (notificationType.equals(FEATURE_UPDATED_CONFERENCE)) {
            gfoNotif = new FeatureUpdatedConference();
        } else if (notificationType.equals(FEATURE_DELETED_CONFERENCE)) {
            gfoNotif = new FeatureDeletedConference();
        } else if (notificationType.equals(TRACK_DELETED_CONFERENCE)) {
            gfoNotif = new TrackDeletedConference();
        } else if (notificationType.equals(GREEN_DELETED_CONFERENCE)) {
            gfoNotif = new GreenDeletedConference();
        } else if (notificationType.equals(NOTE_CREATED_SELF)) {
            gfoNotif = new NoteCreatedSelf();
        } else if (notificationType.equals(NOTE_CREATED_EXHIBITOR_CONTACT)) {
            gfoNotif = new NoteCreatedExhibitorContact();
        } else if (notificationType.equals(NOTE_UPDATED_SELF)) {
            gfoNotif = new NoteUpdatedSelf();
        } else if (notificationType.equals(NOTE_UPDATED_EXHIBITOR_CONTACT)) {
            gfoNotif = new NoteUpdatedExhibitorContact();
        } else if (notificationType.equals(NOTE_DELETED_SELF)) {
            gfoNotif = new NoteDeletedSelf();
        } else if (notificationType.equals(NOTE_DELETED_EXHIBITOR_CONTACT)) {
            gfoNotif = new NoteDeletedExhibitorContact();
        } else if (notificationType.equals(NATIVE_APP_CREATED_CONFERENCE)) {
            gfoNotif = new NativeAppCreatedConference();
        } else if (notificationType.equals(NATIVE_APP_UPDATED_CONFERENCE)) {
            gfoNotif = new NativeAppUpdatedConference();
        } else if (notificationType.equals(NATIVE_APP_DELETED_CONFERENCE)) {
            gfoNotif = new NativeAppDeletedConference();
        }
        else {
            // Fallback for any string with no branch, for example "FOO": the result is a plain
            // Notification whose process() only logs, and processAll still deletes it afterwards,
            // so unknown kinds are dropped rather than kept.
            gfoNotif = new Notification();
        }

        // The type is stamped on every instance, including the fallback, so getNotificationType
        // reports the string that was asked for even when no subclass matched.
        gfoNotif.setNotificationType(notificationType);

        return gfoNotif;
    }

    public ArrayList<Long> getTargetIds() {
        return mTargetIds;
    }

    /**
     * Stores the given list reference as is; later changes to that list are seen through
     * getTargetIds.
     */
    public void setTargetIds(ArrayList<Long> targetIds) {
        mTargetIds = targetIds;
    }

    public Config getConfig() {
        return mConfig;
    }

    public void setConfig(Config config) {
        mConfig = config;
    }

    /**
     * Convenience for a single DTO: it wraps it in a one-element list and takes the same path as
     * the list overload, so the batch write and the change notification happen once.
     */
    public static void createOrUpdate(
            Config config,
            NotificationDTO notification
    ) throws Exception {
        List<NotificationDTO> notifications = new ArrayList<NotificationDTO>();
        notifications.add(notification);
        createOrUpdate(config, notifications);
    }

    public static void createOrUpdate(
            Config config,
            List<NotificationDTO> notifications
    ) throws Exception {
        // The handler turns the DTOs into provider operations, and the Config gives it the context
        // it works in; nothing is written until the batch is applied below.
        NotificationHandler handler = new NotificationHandler(config);
        ArrayList<ContentProviderOperation> ops = handler.parse(notifications);
        // Resolver taken from the Config's context; all operations in the batch go through this
        // one resolver.
        ContentResolver cv = config.getContext().getContentResolver();

        // An empty list is not sent, which skips a provider round trip when the DTOs produced no
        // writes.
        if (!ops.isEmpty()) {
            // The authority string selects which provider receives the batch, so it must match the
            // authority that provider is registered under. applyBatch runs the operations in list
            // order, and its failures propagate to the caller through throws Exception.
            cv.applyBatch("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", ops);
        }

        // Runs even when the batch was empty, so observers of the notifications URI are woken on
        // every call. A null observer means no observer is skipped, and false asks for no network
        // sync.
        cv.notifyChange(ConferenceProvider.BASE_NOTIFICATIONS_URI, null, false);
    }

    /**
     * Loads every stored notification as a typed instance, in the provider's default order, since
     * the query passes no selection and no sort order.
     */
    public static ArrayList<Notification> findAll(
            Config config
    ) throws Exception {
        ArrayList<Notification> notifications = new ArrayList<Notification>();
        // The URI is built through the Config, and the later delete uses the same builder, so
        // reads and deletes address the same table.
        Uri uri = config.buildUri(ConferenceProvider.BASE_NOTIFICATIONS_URI);
        ContentResolver cr = config.getContentResolver();
        Cursor cursor = cr.query(uri, ConferenceProvider.BASE_NOTIFICATIONS_PROJECTION, null, null, null);
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic type ArrayList<Long>, so Gson
        // produces Long elements; without it Gson would decode JSON numbers as Double.
        Type targetIdsType = new TypeToken<ArrayList<Long>>(){}.getType();

        // A null cursor yields an empty list rather than an error, so processAll then does
        // nothing.
        if (cursor != null) {
            // On an empty cursor moveToFirst finds no row and isAfterLast is already true, so the
            // body is skipped and the list stays empty.
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                // The column index is read by name on each row, and that row's type string then
                // picks the concrete class.
                int notificationTypeIndex = cursor.getColumnIndex("notification_type");
                String notificationType = cursor.getString(notificationTypeIndex);
                // Each row may give a different subclass, so one result list can mix kinds, for
                // example an EventDeletedConference next to a MessageReceived.
                Notification notification = Notification.getInstance(notificationType);

                // Config is attached before the row is loaded, so the instance can later reach the
                // provider on its own in delete().
                notification.setConfig(config);
                // Fills the inherited fields, including the id and the raw target-id JSON, from
                // the cursor's current row.
                notification.initFromCursor(cursor);
                // Decodes the stored JSON array, for example "[3,7]" becomes a list holding 3L and
                // 7L; a null JSON value gives a null list, which is stored as is.
                ArrayList<Long> targetIds = gson.fromJson(notification.getTargetIdsJson(), targetIdsType);
                notification.setTargetIds(targetIds);
                notifications.add(notification);
            }

            // Closed after the last row has been read; the built instances keep their own copies
            // of the row values.
            cursor.close();
        }

        return notifications;
    }

    /**
     * Load everything first, then handle the rows one by one. Each notification is deleted whether
     * or not its process() succeeded, so a failing one is not retried. For example, with three
     * loaded and the second throwing, the error is logged, the second is still deleted and the
     * third is processed. An exception from delete() itself is not caught and ends the loop.
     */
    public static void processAll(Config config) throws Exception {
        List<Notification> notifications = findAll(config);

        for (Notification notification : notifications) {
            // The try covers only logging and process(), so one faulty handler cannot stop the
            // rest of the batch.
            try {
                Log.v(notification.getLogTag(), "In the default processAll() method for "
                        + notification.getNotificationType());
                notification.process();
            } catch (Exception ex) {
                // The tag is the concrete class name, so the error log shows which kind failed
                // together with its stack trace.
                Log.e(notification.getLogTag(), ex.toString(), ex);
            }

            // Outside the try on purpose: deletion follows every attempt, successful or not.
            notification.delete();
        }
    }

    /**
     * Default handling only logs; subclasses override it to act on the kind they stand for.
     * Instances built by the fallback branch in getInstance end up here.
     */
    public void process() throws Exception {
        Log.v(getLogTag(), "In the default process() method for " + getNotificationType());
    }

    /**
     * Uses the runtime class, so a subclass logs under its own simple name, for example
     * "MeetingCreateSelf", without overriding this method.
     */
    public String getLogTag() {
        return getClass().getSimpleName();
    }

    /**
     * Deletes this instance's row, using the Config attached by findAll and the inherited id. A
     * missing Config or a null id makes the static path throw NullPointerException.
     */
    public void delete() throws Exception {
        delete(getConfig(), getId());
    }

    /**
     * Builds the delete batch and applies it to the same authority as createOrUpdate. Unlike
     * createOrUpdate, it sends no change notification for the notifications URI.
     */
    public static void delete(
            Config config,
            Long id
    ) throws Exception {
        ArrayList<ContentProviderOperation> operations = getDeleteOperations(config, id);
        ContentResolver cv = config.getContentResolver();

        // getDeleteOperations always returns exactly one operation, so this guard passes on every
        // call from here.
        if (!operations.isEmpty()) {
            cv.applyBatch("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", operations);
        }
    }

    /**
     * Returns the delete as a list of operations instead of applying it, so it can also be added
     * to a larger batch and applied there.
     */
    public static ArrayList<ContentProviderOperation> getDeleteOperations(
            Config config,
            Long id
    ) throws Exception {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        Uri uri = config.buildUri(ConferenceProvider.BASE_NOTIFICATIONS_URI);

        ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(uri);
        // Parameterized selection: the id is bound as an argument rather than placed in the SQL.
        // For example, id 42 gives "_id = ?" with {"42"} and matches at most the row whose _id is
        // 42.
        String where = "_id = ?";
        // id.toString() throws NullPointerException for a null id, before any operation is built.
        String[] whereArgs = new String[] { id.toString() };

        builder.withSelection(where, whereArgs);
        operations.add(builder.build());

        return operations;
    }
}
