/*
 * Serves conference data through content URIs. A static UriMatcher table turns each path into an
 * integer code, and handleQuery sends that code to a method here. That method sets the tables and
 * appends selection clauses and arguments on a shared QueryBuilder, then hands over to a broader
 * method or an inherited getBase method. The database comes from each URI's db_name parameter.
 * insert, update, delete and query refuse a URI whose db_name is empty or whose session_id differs
 * from the account's stored one. Suggestion URIs are rebuilt through Config and answered by a
 * five-row list query converted by Suggestion.
 */
package com.galvotor.contentproviders;

import android.app.SearchManager;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MergeCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.galvotor.api.utils.StringUtils;
import com.galvotor.config.Config;
import com.galvotor.config.ZAccountManager;
import com.galvotor.contentproviders.gen.BaseConferenceProvider;
import com.galvotor.db.ConferenceDatabase;
import com.galvotor.db.Tables;
import com.galvotor.db.gen.ItemsTagsTable;
import com.galvotor.db.gen.TagsTable;
import com.galvotor.models.CheckIn;
import com.galvotor.models.Message;
import com.galvotor.models.Suggestion;
import com.galvotor.util.DateUtils;
import com.galvotor.util.Log;
import com.galvotor.util.UriUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adds this app's paths, match codes, prebuilt URIs and column lists to the generated base
 * provider and overrides its query hook. The inherited sURIMatcher, BASE_CONTENT_URI,
 * BASE_TAGS_PROJECTION and getBase methods are used here without being redefined.
 */
public class ConferenceProvider extends BaseConferenceProvider {
    private static final String TAG = ConferenceProvider.class.getSimpleName();

    /**
     * Path segments appended to BASE_CONTENT_URI. A segment reaches a query method only if the
     * static block registers it with a match code. Changing a value changes both the URI constant
     * built from it and the path the matcher accepts.
     */
    private static final String PATH_ATTENDEES = "attendees";

    private static final String PATH_LEADS = "leads";

    private static final String PATH_SPEAKERS = "speakers";

    private static final String PATH_LEADERBOARD = "leaderboard";

    private static final String PATH_MY_CONTACTS = "my_contacts";

    private static final String PATH_EXHIBITOR_CONTACTS = "exhibitor_contacts";

    private static final String PATH_EXHIBITOR_EMPLOYEES = "exhibitor_employees";

    private static final String PATH_DISCOVER_USERS = "discover_users";

    private static final String PATH_USERS_TAGS = "users_tags";

    private static final String PATH_USER_IDS_FOR_SYNC = "user_ids_for_sync";

    private static final String PATH_USER_SUGGESTION = "user_suggestion";

    private static final String PATH_LEAD_SUGGESTION = "lead_suggestion";

    private static final String PATH_USER_DETAIL = "user_detail";

    private static final String PATH_SESSIONS = "sessions";

    private static final String PATH_PARENT_SESSIONS = "parent_sessions";

    private static final String PATH_CHILD_SESSIONS = "child_sessions";

    private static final String PATH_EVENTS_TAGS = "events_tags";

    private static final String PATH_SCHEDULE = "schedule";

    private static final String PATH_DISCOVER_SESSIONS = "discover_sessions";

    private static final String PATH_MEETINGS = "meetings";

    private static final String PATH_MY_SESSIONS = "my_sessions";

    private static final String PATH_POSTER_SESSIONS = "poster_sessions";

    private static final String PATH_SPEAKER_EVENTS = "speaker_events";

    private static final String PATH_UPCOMING_SESSIONS = "upcoming_sessions";

    private static final String PATH_UPCOMING_MEETINGS = "upcoming_meetings";

    private static final String PATH_UPCOMING_SCHEDULE = "upcoming_schedule";

    private static final String PATH_EVENT_SUGGESTION = "event_suggestion";

    /**
     * Unlike its neighbours this segment is upper case. UriMatcher compares path segments exactly,
     * so a URI must use this case to reach EVENT_DETAIL.
     */
    private static final String PATH_EVENT_DETAIL = "EVENT_DETAIL";

    private static final String PATH_ALL_EXHIBITORS = "all_exhibitors";

    private static final String PATH_EXHIBITORS = "exhibitors";

    private static final String PATH_SPONSORS = "sponsors";

    private static final String PATH_MY_EXHIBITORS = "my_exhibitors";

    private static final String PATH_BOOTHS = "booths";

    private static final String PATH_EXHIBITORS_TAGS = "exhibitors_tags";

    private static final String PATH_DISCOVER_EXHIBITORS = "discover_exhibitors";

    private static final String PATH_MY_SPONSORS = "my_sponsors";

    private static final String PATH_DISCOVER_SPONSORS = "discover_sponsors";

    private static final String PATH_EXHIBITOR_DETAIL= "exhibitor_detail";

    private static final String PATH_EXHIBITOR_SUGGESTION = "exhibitor_suggestion";

    private static final String PATH_MESSAGES = "messages";

    private static final String PATH_INBOX = "inbox";

    private static final String PATH_SENT = "sent";

    private static final String PATH_ARCHIVED = "archived";

    private static final String PATH_ALL_CHECK_INS = "all_check_ins";

    private static final String PATH_CHECK_INS = "check_ins";

    private static final String PATH_CHATTER = "chatter";

    private static final String PATH_TILES = "tiles";

    private static final String PATH_UI_SECTIONS = "ui_sections";

    private static final String PATH_NOTES = "notes";

    private static final String PATH_NOTE_SUGGESTION = "note_suggestion";

    private static final String PATH_COMMENTS = "comments";

    private static final String PATH_TOPICS = "topics";

    private static final String PATH_COMMENT_DETAIL = "comment_detail";

    private static final String PATH_EVENT_PARTICIPANT_SUGGESTIONS = "event_participant_suggestions";

    private static final String PATH_POSTERS = "posters";

    private static final String PATH_MY_POSTERS = "my_posters";

    private static final String PATH_DISCOVER_POSTERS = "discover_posters";

    private static final String PATH_POSTER_SUGGESTION = "poster_suggestion";

    private static final String PATH_GROUPS = "groups";

    private static final String PATH_INSTITUTIONS = "institutions";

    private static final String PATH_POSTERS_TAGS = "posters_tags";

    private static final String PATH_EVENT_POSTERS = "event_posters";

    private static final String PATH_POSTER_DETAIL = "poster_detail";

    public static final String PATH_ITEMS_ROLES_ITEMS = "items_roles_items";

    public static final String PATH_ITEMS = "items";

    /**
     * Match codes returned by sURIMatcher and switched on in handleQuery. They are grouped by
     * hundreds: 30xx users, 31xx events, 32xx exhibitors, 33xx messages, 34xx check-ins, 35xx UI
     * sections, 36xx comments, 37xx participants, 38xx posters and 39xx notes. They must stay
     * distinct from one another and from any code the base class registers on the same matcher.
     */
    private static final int ATTENDEES = 3000;

    private static final int ATTENDEE_ID = 3001;

    private static final int LEADS = 3004;

    private static final int LEAD_ID = 3005;

    private static final int SPEAKERS = 3002;

    private static final int LEADERBOARD = 3003;

    private static final int MY_CONTACTS = 3006;

    private static final int EXHIBITOR_CONTACTS = 3007;

    private static final int EXHIBITOR_EMPLOYEES = 3008;

    private static final int DISCOVER_USERS = 3009;

    private static final int USERS_TAGS = 3010;

    private static final int USER_IDS_FOR_SYNC = 3011;

    private static final int USER_SUGGESTION = 3012;

    private static final int LEAD_SUGGESTION = 3013;

    private static final int USER_DETAIL = 3014;

    private static final int USER_DETAIL_ID = 3015;

    private static final int SESSIONS = 3100;

    private static final int SESSION_ID = 3101;

    private static final int PARENT_SESSIONS = 3102;

    private static final int CHILD_SESSIONS = 3103;

    private static final int EVENTS_TAGS = 3110;

    private static final int SCHEDULE = 3105;

    private static final int DISCOVER_SESSIONS = 3107;

    private static final int MEETINGS = 3104;

    private static final int MY_SESSIONS = 3106;

    private static final int POSTER_SESSIONS = 3114;

    private static final int SPEAKER_EVENTS = 3115;

    private static final int UPCOMING_SESSIONS = 3108;

    private static final int UPCOMING_MEETINGS = 3109;

    private static final int UPCOMING_SCHEDULE = 3116;

    private static final int EVENT_SUGGESTION = 3113;

    private static final int EVENT_DETAIL = 3117;

    private static final int EVENT_DETAIL_ID = 3118;

    private static final int ALL_EXHIBITORS = 3200;

    private static final int ALL_EXHIBITOR_ID = 3201;

    private static final int EXHIBITORS = 3202;

    private static final int SPONSORS = 3203;

    private static final int MY_EXHIBITORS = 3204;

    private static final int BOOTHS = 3205;

    private static final int EXHIBITORS_TAGS = 3206;

    private static final int DISCOVER_EXHIBITORS = 3207;

    private static final int MY_SPONSORS = 3208;

    private static final int DISCOVER_SPONSORS = 3209;

    private static final int EXHIBITOR_SUGGESTION = 3210;

    private static final int EXHIBITOR_DETAIL = 3211;

    private static final int EXHIBITOR_DETAIL_ID = 3212;

    private static final int MESSAGES = 3300;

    private static final int MESSAGE_ID = 3301;

    private static final int INBOX = 3302;

    private static final int SENT = 3303;

    private static final int ARCHIVED = 3304;

    private static final int ALL_CHECK_INS = 3400;

    private static final int CHECK_INS = 3402;

    private static final int CHATTER = 3403;

    private static final int UI_SECTIONS = 3500;

    private static final int UI_SECTION_ID = 3501;

    private static final int COMMENTS = 3600;

    private static final int COMMENT_ID = 3601;

    private static final int TOPICS = 3602;

    private static final int COMMENT_DETAIL = 3603;

    private static final int COMMENT_DETAIL_ID = 3604;

    private static final int NOTES = 3900;

    private static final int NOTE_ID = 3901;

    private static final int NOTE_SUGGESTION = 3902;

    private static final int EVENT_PARTICIPANT_SUGGESTIONS = 3700;

    private static final int POSTERS = 3800;

    private static final int POSTER_ID = 3801;

    private static final int MY_POSTERS = 3802;

    private static final int DISCOVER_POSTERS = 3803;

    private static final int POSTER_SUGGESTION = 3804;

    private static final int GROUPS = 3805;

    private static final int INSTITUTIONS = 3806;

    private static final int POSTERS_TAGS = 3807;

    private static final int EVENT_POSTERS = 3808;

    private static final int POSTER_DETAIL = 3809;

    private static final int POSTER_DETAIL_ID = 3810;

    private static final int ITEMS_ROLES_ITEMS = 4000;

    private static final int ITEMS = 5000;

    /**
     * isValidUri needs db_name and session_id query parameters on whatever URI arrives. The
     * suggestion methods pass these constants through Config.buildUri before using them; other
     * callers must add the parameters themselves.
     */
    public static final Uri ATTENDEES_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_ATTENDEES).build();

    public static final Uri SPEAKERS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_SPEAKERS).build();

    public static final Uri LEADERBOARD_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_LEADERBOARD).build();

    public static final Uri LEADS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_LEADS).build();

    public static final Uri MY_CONTACTS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_MY_CONTACTS).build();

    public static final Uri EXHIBITOR_CONTACTS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_EXHIBITOR_CONTACTS).build();

    public static final Uri EXHIBITOR_EMPLOYEES_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_EXHIBITOR_EMPLOYEES).build();

    public static final Uri DISCOVER_USERS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_DISCOVER_USERS).build();

    public static final Uri USERS_TAGS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_USERS_TAGS).build();

    public static final Uri USER_IDS_FOR_SYNC_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_USER_IDS_FOR_SYNC).build();

    public static final Uri USER_DETAIL_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_USER_DETAIL).build();

    public static final Uri SESSIONS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_SESSIONS).build();

    public static final Uri PARENT_SESSIONS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_PARENT_SESSIONS).build();

    public static final Uri CHILD_SESSIONS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_CHILD_SESSIONS).build();

    public static final Uri EVENTS_TAGS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_EVENTS_TAGS).build();

    public static final Uri DISCOVER_SESSIONS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_DISCOVER_SESSIONS).build();

    public static final Uri MEETINGS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_MEETINGS).build();

    public static final Uri SCHEDULE_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_SCHEDULE).build();

    public static final Uri MY_SESSIONS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_MY_SESSIONS).build();

    public static final Uri UPCOMING_SESSIONS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_UPCOMING_SESSIONS).build();

    public static final Uri UPCOMING_MEETINGS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_UPCOMING_MEETINGS).build();

    public static final Uri UPCOMING_SCHEDULE_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_UPCOMING_SCHEDULE).build();

    public static final Uri POSTER_SESSIONS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_POSTER_SESSIONS).build();

    public static final Uri SPEAKER_EVENTS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_SPEAKER_EVENTS).build();

    public static final Uri EVENT_DETAIL_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_EVENT_DETAIL).build();

    public static final Uri ALL_EXHIBITORS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_ALL_EXHIBITORS).build();

    public static final Uri EXHIBITORS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_EXHIBITORS).build();

    public static final Uri SPONSORS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_SPONSORS).build();

    public static final Uri MY_EXHIBITORS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_MY_EXHIBITORS).build();

    public static final Uri BOOTHS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_BOOTHS).build();

    public static final Uri EXHIBITORS_TAGS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_EXHIBITORS_TAGS).build();

    public static final Uri DISCOVER_EXHIBITORS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_DISCOVER_EXHIBITORS).build();

    public static final Uri MY_SPONSORS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_MY_SPONSORS).build();

    public static final Uri DISCOVER_SPONSORS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_DISCOVER_SPONSORS).build();

    public static final Uri EXHIBITOR_DETAIL_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_EXHIBITOR_DETAIL).build();

    public static final Uri MESSAGES_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_MESSAGES).build();

    public static final Uri INBOX_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_INBOX).build();

    public static final Uri SENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_SENT).build();

    public static final Uri ARCHIVED_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_ARCHIVED).build();

    public static final Uri ALL_CHECK_INS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_ALL_CHECK_INS).build();

    public static final Uri CHECK_INS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_CHECK_INS).build();

    public static final Uri CHATTER_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_CHATTER).build();

    public static final Uri TILES_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_TILES).build();

    public static final Uri UI_SECTIONS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_UI_SECTIONS).build();

    public static final Uri COMMENTS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_COMMENTS).build();

    public static final Uri TOPICS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_TOPICS).build();

    public static final Uri COMMENT_DETAIL_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_COMMENT_DETAIL).build();

    public static final Uri NOTES_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_NOTES).build();

    public static final Uri EVENT_PARTICIPANT_SUGGESTIONS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_EVENT_PARTICIPANT_SUGGESTIONS).build();

    public static final Uri POSTERS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_POSTERS).build();

    public static final Uri MY_POSTERS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_MY_POSTERS).build();

    public static final Uri DISCOVER_POSTERS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_DISCOVER_POSTERS).build();

    public static final Uri GROUPS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_GROUPS).build();

    public static final Uri INSTITUTIONS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_INSTITUTIONS).build();

    public static final Uri POSTERS_TAGS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_POSTERS_TAGS).build();

    public static final Uri EVENT_POSTERS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_EVENT_POSTERS).build();

    public static final Uri POSTER_DETAIL_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_POSTER_DETAIL).build();

    public static final Uri ITEMS_ROLES_ITEMS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_ITEMS_ROLES_ITEMS).build();

    public static final Uri ITEMS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_ITEMS).build();

    static{
        // Every registration repeats the authority literal, and UriMatcher matches only URIs whose
        // authority equals it. That literal has to agree with the authority of BASE_CONTENT_URI
        // for the URI constants above to resolve. A path not registered here gets no code of its
        // own.
        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", PATH_ATTENDEES, ATTENDEES);
        // The '#' wildcard matches a single segment made only of digits. So attendees/42 reaches
        // ATTENDEE_ID, while attendees/abc matches neither entry. The id methods later read that
        // segment back with getLastPathSegment.
        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", PATH_ATTENDEES + "/#", ATTENDEE_ID);

        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", PATH_LEADS, LEADS);
        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", PATH_LEADS + "/#", LEAD_ID);

        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", PATH_SPEAKERS, SPEAKERS);

        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", PATH_LEADERBOARD, LEADERBOARD);

        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", PATH_MY_CONTACTS, MY_CONTACTS);

        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", PATH_EXHIBITOR_CONTACTS, EXHIBITOR_CONTACTS);

        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", PATH_EXHIBITOR_EMPLOYEES, EXHIBITOR_EMPLOYEES);

        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", PATH_DISCOVER_USERS, DISCOVER_USERS);

        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", PATH_USERS_TAGS, USERS_TAGS);

        // Suggestion paths end in SearchManager.SUGGEST_URI_PATH_QUERY, the segment the search
        // framework uses when it asks a provider for suggestions. No bare variant is registered,
        // so only this exact two-segment path reaches USER_SUGGESTION.
        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", PATH_USER_SUGGESTION + "/" + SearchManager.SUGGEST_URI_PATH_QUERY, USER_SUGGESTION);

        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", PATH_USER_IDS_FOR_SYNC, USER_IDS_FOR_SYNC);

        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", PATH_LEAD_SUGGESTION + "/" + SearchManager.SUGGEST_URI_PATH_QUERY, LEAD_SUGGESTION);

        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", PATH_USER_DETAIL, USER_DETAIL);

        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", PATH_USER_DETAIL + "/#", USER_DETAIL_ID);

        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", PATH_SESSIONS, SESSIONS);

        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", PATH_PARENT_SESSIONS, PARENT_SESSIONS);

        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", PATH_CHILD_SESSIONS, CHILD_SESSIONS);

        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", PATH_SESSIONS + "/#", SESSION_ID);

        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", PATH_EVENTS_TAGS, EVENTS_TAGS);

        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", PATH_SCHEDULE, SCHEDULE);

        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", PATH_DISCOVER_SESSIONS, DISCOVER_SESSIONS);

        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", PATH_MEETINGS, MEETINGS);

        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", PATH_MY_SESSIONS, MY_SESSIONS);

        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", PATH_POSTER_SESSIONS, POSTER_SESSIONS);

        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", PATH_SPEAKER_EVENTS, SPEAKER_EVENTS);

        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", PATH_UPCOMING_SESSIONS, UPCOMING_SESSIONS);

        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", PATH_UPCOMING_MEETINGS, UPCOMING_MEETINGS);

        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", PATH_UPCOMING_SCHEDULE, UPCOMING_SCHEDULE);

        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", PATH_EVENT_SUGGESTION + "/" + SearchManager.SUGGEST_URI_PATH_QUERY, EVENT_SUGGESTION);

        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", PATH_EVENT_DETAIL, EVENT_DETAIL);

        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", PATH_EVENT_DETAIL + "/#", EVENT_DETAIL_ID);

        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", PATH_ALL_EXHIBITORS, ALL_EXHIBITORS);

        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", PATH_ALL_EXHIBITORS + "/#", ALL_EXHIBITOR_ID);

        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", PATH_BOOTHS, BOOTHS);

        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", PATH_EXHIBITORS_TAGS, EXHIBITORS_TAGS);

        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", PATH_EXHIBITORS, EXHIBITORS);

        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", PATH_SPONSORS, SPONSORS);

        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", PATH_MY_EXHIBITORS, MY_EXHIBITORS);

        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", PATH_DISCOVER_EXHIBITORS, DISCOVER_EXHIBITORS);

        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", PATH_MY_SPONSORS, MY_SPONSORS);

        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", PATH_DISCOVER_SPONSORS, DISCOVER_SPONSORS);

        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", PATH_EXHIBITOR_SUGGESTION + "/" + SearchManager.SUGGEST_URI_PATH_QUERY, EXHIBITOR_SUGGESTION);

        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", PATH_EXHIBITOR_DETAIL, EXHIBITOR_DETAIL);

        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", PATH_EXHIBITOR_DETAIL + "/#", EXHIBITOR_DETAIL_ID);

        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", PATH_MESSAGES, MESSAGES);

        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", PATH_MESSAGES + "/#", MESSAGE_ID);

        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", PATH_INBOX, INBOX);

        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", PATH_SENT, SENT);

        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", PATH_ARCHIVED, ARCHIVED);

        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", PATH_ALL_CHECK_INS, ALL_CHECK_INS);

        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", PATH_CHECK_INS, CHECK_INS);

        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", PATH_CHATTER, CHATTER);

        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", PATH_UI_SECTIONS, UI_SECTIONS);

        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", PATH_UI_SECTIONS + "/#", UI_SECTION_ID);

        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", PATH_NOTES, NOTES);

        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", PATH_NOTES + "/#", NOTE_ID);

        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", PATH_NOTE_SUGGESTION + "/" + SearchManager.SUGGEST_URI_PATH_QUERY, NOTE_SUGGESTION);

        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", PATH_COMMENTS, COMMENTS);

        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", PATH_COMMENTS + "/#", COMMENT_ID);

        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", PATH_TOPICS, TOPICS);

        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", PATH_COMMENT_DETAIL, COMMENT_DETAIL);

        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", PATH_COMMENT_DETAIL + "/#", COMMENT_DETAIL_ID);

        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", PATH_EVENT_PARTICIPANT_SUGGESTIONS, EVENT_PARTICIPANT_SUGGESTIONS);

        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", PATH_POSTERS, POSTERS);

        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", PATH_POSTERS + "/#", POSTER_ID);

        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", PATH_MY_POSTERS, MY_POSTERS);

        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", PATH_DISCOVER_POSTERS, DISCOVER_POSTERS);

        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", PATH_POSTER_SUGGESTION + "/" + SearchManager.SUGGEST_URI_PATH_QUERY, POSTER_SUGGESTION);

        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", PATH_GROUPS, GROUPS);

        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", PATH_INSTITUTIONS, INSTITUTIONS);

        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", PATH_POSTERS_TAGS, POSTERS_TAGS);

        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", PATH_EVENT_POSTERS, EVENT_POSTERS);

        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", PATH_POSTER_DETAIL, POSTER_DETAIL);

        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", PATH_POSTER_DETAIL + "/#", POSTER_DETAIL_ID);

        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", PATH_ITEMS_ROLES_ITEMS, ITEMS_ROLES_ITEMS);

        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", PATH_ITEMS, ITEMS);
    }

    /**
     * Column lists for callers to pass as the projection argument. Every name must exist in the
     * tables that the matching query method joins, so a list fits only URIs whose joins supply all
     * of its columns.
     */
    public static final String[] ATTENDEE_LIST_PROJECTION = new String[]{
            "_id", "first_name", "last_name", "position", "organization", "is_contact", "full_name", "icon_uri",
            "city", "state", "country_code", "country_name"
    };

    public static final String[] SPEAKER_LIST_PROJECTION = new String[]{
            "_id", "position", "organization", "is_contact", "speaker_type", "full_name", "icon_uri", "city",
            "state", "country_code", "country_name"
    };

    public static final String[] LEADERBOARD_LIST_PROJECTION = new String[]{
            "_id", "full_name", "icon_uri", "leaderboard_points", "leaderboard_rank"
    };

    public static final String[] LEAD_LIST_PROJECTION = new String[]{
            "_id", "position", "organization", "first_name", "last_name", "is_contact", "full_name", "icon_uri",
            "city", "state", "country_code", "country_name", "lead_email", "lead_phone", "lead_full_name"
    };

    public static final String[] LEAD_PROJECTION = new String[]{
            "_id", "first_name", "last_name", "position", "organization", "current_state", "street", "street2",
            "city", "state", "postal_code", "country_code", "country_name", "bio", "icon_uri", "json", "lead_email",
            "lead_phone", "lead_full_name"
    };

    public static final String[] USER_DETAIL_PROJECTION = new String[]{
            "_id", "position", "organization", "json", "current_state", "first_name", "last_name", "position",
            "organization", "full_name", "icon_uri", "bio", "updated_on", "is_contact", "street", "street2", "state",
            "city", "country_code", "country_name", "postal_code", "fax_number", "cell_number", "work_number",
            "facebook", "twitter", "linkedin", "blog", "website", "rss"
    };

    public static final String[] SESSIONS_PROJECTION = new String[]{
            "_id", "title", "track_id", "start", "finish", "map_id", "location_id", "location", "track",
            "is_my_event", "icon_uri", "content", "hash_tags", "is_meeting", "attendee_state", "parent_id",
            "track_color", "meeting_state"
    };

    /**
     * Extends the session list columns with the survey columns. Those come from the surveys table,
     * which among the methods here only getEventDetail joins.
     */
    public static final String[] SESSION_PROJECTION = new String[]{
            "_id", "title", "track_id", "start", "finish", "map_id", "location_id", "location", "track",
            "is_my_event", "icon_uri", "content", "hash_tags", "is_meeting", "attendee_state", "survey_id",
            "survey_title", "survey_link_text", "survey_link_url", "survey_append_url_variables", "survey_is_public",
            "parent_id", "track_color", "meeting_state"
    };

    public static final String[] EVENT_DETAIL_PROJECTION = new String[]{
            "_id", "attendee_state", "finish", "hash_tags", "is_meeting", "location", "location_id", "meeting_state",
            "parent_id", "start", "survey_id", "track_id", "content", "icon_uri", "is_my_event", "map_id",
            "survey_title", "survey_link_text", "survey_link_url", "survey_append_url_variables", "survey_is_public",
            "title", "track", "track_color", "updated_on"
    };

    public static final String[] SIMPLE_EVENT_PROJECTION = new String[]{
            "_id", "title", "start", "finish", "location_id", "location", "content", "parent_id", "hash_tags",
            "meeting_state"
    };

    public static final String[] MEETING_PROJECTION = new String[]{
            "_id", "title", "track_id", "start", "finish", "map_id", "location_id", "location", "track",
            "is_my_event", "icon_uri", "content", "hash_tags", "is_meeting", "attendee_state", "track_color",
            "parent_id", "meeting_state"
    };

    public static final String[] BOOTHS_PROJECTION = new String[]{
            "_id", "feature_id", "exhibitor_id", "booth_name", "building_name", "map_id"
    };

    public static final String[] EXHIBITORS_PROJECTION = new String[]{
            "_id", "sponsor", "sponsorship_name", "booth", "is_my_exhibitor", "contact_count", "name", "content",
            "icon_uri"
    };

    public static final String[] EXHIBITOR_PROJECTION = new String[]{
            "_id", "sponsor", "sponsorship_name", "booth", "is_my_exhibitor", "name", "content", "icon_uri",
            "contact_count"
    };

    public static final String[] EXHIBITOR_DETAIL_PROJECTION = new String[]{
            "_id", "booth", "exhibitor", "sponsor", "sponsorship_id", "name", "content", "icon_uri",
            "is_my_exhibitor", "street", "street2", "state", "city", "country_code", "country_name", "postal_code",
            "fax_number", "cell_number", "work_number", "facebook", "twitter", "linkedin", "blog", "website", "rss"
    };

    public static final String[] MESSAGES_PROJECTION = new String[]{
            "_id", "from_id", "from_type_id", "state_id", "from_text", "to_text", "subject", "body", "updated_on"
    };

    public static final String[] CHECK_INS_PROJECTION = new String[]{
            "_id", "mode_id", "display_value", "updated_on", "user_full_name", "location_name", "user_title",
            "user_icon_uri", "event_id", "user_id", "location_id", "location_type_id", "post_to_facebook",
            "post_to_twitter", "post_to_linkedin"
    };

    public static final String[] NOTES_PROJECTION = new String[]{
            "_id", "updated_on", "content", "about_id", "about_type_id", "about_name"
    };

    public static final String[] COMMENTS_PROJECTION = new String[]{
            "_id", "updated_on", "subject", "content", "author_id", "about_id", "about_type_id", "author_name",
            "author_icon_uri", "status"
    };

    public static final String[] COMMENT_DETAIL_PROJECTION = new String[]{
            "_id", "about_id", "about_type_id", "author_id", "exhibitor_id", "parent", "parent_id", "path",
            "about_display_value", "author_icon_uri", "author_name", "content", "subject", "replies", "updated_on",
            "status"
    };

    public static final String[] TOPIC_LIST_PROJECTION = new String[]{
            "_id", "updated_on", "subject", "content", "author_id", "author_name", "author_icon_uri", "replies",
            "status"
    };

    public static final String[] POSTERS_PROJECTION = new String[]{
            "_id", "institution", "location", "title", "group_names", "is_my_poster", "map_id", "location_id"
    };

    public static final String[] POSTER_DETAIL_PROJECTION = new String[]{
            "_id", "institution", "location", "title", "group_names", "is_my_poster", "map_id", "location_id"
    };

    /**
     * Has no _id column. Each row is described by its source, role and target ids and types
     * instead.
     */
    public static final String[] ITEMS_ROLES_ITEMS_PROJECTION = new String[]{
            "source_id", "source_type_id", "role_id", "info", "target_id", "target_type_id", "display_value",
            "content", "icon_uri"
    };

    public static final String[] ITEMS_PROJECTION = new String[]{
            "_id", "display_value", "icon_uri", "z_id", "z_type_id"
    };

    /**
     * Returns true without opening anything. Databases are looked up lazily per request through
     * getDb, so a URI's db_name decides which one is used.
     */
    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Serves a file from the app's files directory, opened read-only whatever the mode argument
     * asks for. The URI path is placed under that directory: path /icons/a.png under base
     * /base/files gives /base/files/icons/a.png. After logging, it returns null when the resolved
     * file lies outside the directory or cannot be opened.
     */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        File baseDir = getContext().getFilesDir();
        File file = new File(baseDir, uri.getPath());

        ParcelFileDescriptor parcel = null;
        try {
            // The containment test runs on canonical paths before anything is opened. Dot-dot
            // segments or symbolic links that lead out of the files directory therefore end the
            // call with null instead of a descriptor.
            if(!isInsideDirectory(baseDir, file)) {
                Log.e(TAG, "Error finding: " + file.getAbsolutePath());
                return null;
            }
            parcel = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        } catch (FileNotFoundException e) {
            Log.e(TAG, "Error finding: " + file.getAbsolutePath() + "\n" + e.toString());
        } catch (IOException e) {
            Log.e(TAG, "Error finding: " + file.getAbsolutePath() + "\n" + e.toString());
        }

        return parcel;
    }

    /**
     * Compares the canonical forms of both paths. With base /base/files, a request for
     * /../other.txt resolves to /base/other.txt and fails both tests, while /base/files/a/b.png
     * passes the prefix test. getCanonicalPath can throw IOException, which openFile catches and
     * logs.
     */
    private static boolean isInsideDirectory(File dir, File file) throws IOException {
        String basePath = dir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        // Appending the separator stops a sibling such as /base/files2 from passing as a child of
        // /base/files. The equals branch accepts the directory itself.
        return filePath.equals(basePath) || filePath.startsWith(basePath + File.separator);
    }

    /**
     * Picks the database named by the URI's db_name parameter, so every read and write is routed
     * by the URI alone. The instance is looked up through ConferenceDatabase.getInstance on each
     * call.
     */
    public ConferenceDatabase getDb(Uri uri) {
        String dbName = uri.getQueryParameter("db_name");
        return ConferenceDatabase.getInstance(getContext(), dbName);
    }

    /**
     * The base class asks for databases with the request URI, which lets each request reach its
     * own database through getDb.
     */
    @Override
    public SQLiteDatabase getWritableDatabase(Uri uri) {
        return getDb(uri).getWritableDatabase();
    }

    @Override
    public SQLiteDatabase getReadableDatabase(Uri uri) {
        return getDb(uri).getReadableDatabase();
    }

    /**
     * Returns no MIME type for any URI, so callers cannot learn a content type from this provider.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * True only when db_name is non-empty and the URI's session_id equals the session_id stored in
     * the account data. The account is read through a new ZAccountManager on every call, so a
     * session change takes effect on the next request.
     */
    public boolean isValidUri(Uri uri) {
        boolean isValid = false;

        String dbName = uri.getQueryParameter("db_name");

        // A URI is only valid with a db name and the current account's session id
        if(!TextUtils.isEmpty(dbName)) {
            String session_id = uri.getQueryParameter("session_id");
            // Each side is normalized away from null, so the final equals call never runs on or
            // against null.
            if(session_id == null) {
                session_id = "";
            }

            ZAccountManager am = new ZAccountManager(getContext());
            String sessionId  = am.getUserData("session_id");

            if(sessionId == null) {
                sessionId = "";
            }

            isValid = session_id.equals(sessionId);
        }

        return isValid;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // A rejected URI returns null without touching any database.
        if(!isValidUri(uri))
            return null;

        return super.insert(uri, values);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // A refused URI reports -1, a count no real delete produces, so callers can tell a refusal
        // from a delete that matched nothing.
        if(!isValidUri(uri))
            return -1;

        return super.delete(uri, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String where, String[] selectionArgs) {
        // Same rule as delete: -1 for a refused URI, otherwise the inherited update runs.
        if(!isValidUri(uri))
            return -1;

        return super.update(uri, values, where, selectionArgs);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        // The match is taken before validation because suggestion requests need their URI rebuilt
        // first. The code comes from the URI exactly as it was received.
        int match = sURIMatcher.match(uri);

        // The six suggestion codes get their URI passed through Config.buildUri. Every other URI
        // is validated as the caller sent it, so it must already carry db_name and session_id.
        if(match == EVENT_SUGGESTION || match == EXHIBITOR_SUGGESTION || match == USER_SUGGESTION
                || match == LEAD_SUGGESTION || match == POSTER_SUGGESTION || match == NOTE_SUGGESTION){
            Config config = new Config(getContext());
            uri = config.buildUri(uri);
        }

        // A refused query returns null rather than an empty cursor, so callers need a null check.
        if(!isValidUri(uri))
            return null;

        return super.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    /**
     * Each code registered in this class maps to one method. Each method fills the builder and
     * returns the cursor from the query it ends in. The discover routes and the suggestion routes
     * can return null when nothing qualifies or no text was typed.
     */
    @Override
    public Cursor handleQuery(int match, QueryBuilder builder) {
        Cursor cursor;

        switch (match) {
            case USER_DETAIL:
                cursor = getUserDetail(builder);
                break;
            case USER_DETAIL_ID:
                cursor = getUserDetailById(builder);
                break;

            case ATTENDEES:
                cursor = getAttendees(builder);
                break;
            case ATTENDEE_ID:
                cursor = getAttendeesById(builder);
                break;

            case LEADS:
                cursor = getLeads(builder);
                break;
            case LEAD_ID:
                cursor = getLeadsById(builder);
                break;
            case SPEAKERS:
                cursor = getSpeakers(builder);
                break;
            case LEADERBOARD:
                cursor = getLeaderboard(builder);
                break;
            case MY_CONTACTS:
                cursor = getMyContacts(builder);
                break;
            case EXHIBITOR_CONTACTS:
                cursor = getExhibitorContacts(builder);
                break;
            case EXHIBITOR_EMPLOYEES:
                cursor = getExhibitorEmployees(builder);
                break;
            case DISCOVER_USERS:
                cursor = getDiscoverUsers(builder);
                break;
            case USERS_TAGS:
                cursor = getUsersTags(builder);
                break;
            case USER_IDS_FOR_SYNC:
                cursor = getUserIdsForSync(builder);
                break;

            case USER_SUGGESTION:
                cursor = getUserSuggestions(builder);
                break;

            case LEAD_SUGGESTION:
                cursor = getLeadSuggestions(builder);
                break;

            case SESSIONS:
                cursor = getSessions(builder);
                break;

            case SESSION_ID:
                cursor = getSessionsById(builder);
                break;

            case PARENT_SESSIONS:
                cursor = getParentSessions(builder);
                break;

            case CHILD_SESSIONS:
                cursor = getChildSessions(builder);
                break;

            case EVENTS_TAGS:
                cursor = getEventsTags(builder);
                break;

            case SCHEDULE:
                cursor = getSchedule(builder);
                break;

            case MEETINGS:
                cursor = getMeetings(builder);
                break;

            case MY_SESSIONS:
                cursor = getMySessions(builder);
                break;

            case DISCOVER_SESSIONS:
                cursor = getDiscoverSessions(builder);
                break;

            case POSTER_SESSIONS:
                cursor = getPosterSessions(builder);
                break;

            case SPEAKER_EVENTS:
                cursor = getSpeakerEvents(builder);
                break;

            case UPCOMING_SESSIONS:
                cursor = getUpcomingSessions(builder);
                break;

            case UPCOMING_MEETINGS:
                cursor = getUpcomingMeetings(builder);
                break;

            case UPCOMING_SCHEDULE:
                cursor = getUpcomingSchedule(builder);
                break;

            case EVENT_SUGGESTION:
                cursor = getEventSuggestions(builder);
                break;

            case EVENT_DETAIL:
                cursor = getEventDetail(builder);
                break;

            case EVENT_DETAIL_ID:
                cursor = getEventDetailById(builder);
                break;

            case ALL_EXHIBITORS:
                cursor = getAllExhibitors(builder);
                break;

            case ALL_EXHIBITOR_ID:
                cursor = getExhibitorsById(builder);
                break;

            case BOOTHS:
                cursor = getBooths(builder);
                break;

            case EXHIBITORS_TAGS:
                cursor = getExhibitorsTags(builder);
                break;

            case EXHIBITORS:
                cursor = getExhibitors(builder);
                break;

            case SPONSORS:
                cursor = getSponsors(builder);
                break;

            case MY_EXHIBITORS:
                cursor = getMyExhibitors(builder);
                break;

            case DISCOVER_EXHIBITORS:
                cursor = getDiscoverExhibitors(builder);
                break;

            case MY_SPONSORS:
                cursor = getMySponsors(builder);
                break;

            case DISCOVER_SPONSORS:
                cursor = getDiscoverSponsors(builder);
                break;

            case EXHIBITOR_DETAIL:
                cursor = getExhibitorDetail(builder);
                break;

            case EXHIBITOR_SUGGESTION:
                cursor = getExhibitorSuggestions(builder);
                break;

            case EXHIBITOR_DETAIL_ID:
                cursor = getExhibitorDetailById(builder);
                break;

            case INBOX:
                cursor = getInbox(builder);
                break;

            case SENT:
                cursor = getSent(builder);
                break;

            case ARCHIVED:
                cursor = getArchived(builder);
                break;

            case MESSAGE_ID:
                cursor = getMessagesById(builder);
                break;

            case ALL_CHECK_INS:
                cursor = getAllCheckIns(builder);
                break;

            case CHECK_INS:
                cursor = getCheckIns(builder);
                break;

            case CHATTER:
                cursor = getChatter(builder);
                break;

            case UI_SECTIONS:
                cursor = getUiSections(builder);
                break;

            case UI_SECTION_ID:
                cursor = getUiSectionsById(builder);
                break;

            case NOTES:
                cursor = getNotes(builder);
                break;

            case NOTE_ID:
                cursor = getNotesById(builder);
                break;

            case NOTE_SUGGESTION:
                cursor = getNoteSuggestions(builder);
                break;

            case COMMENTS:
                cursor = getComments(builder);
                break;

            case COMMENT_ID:
                cursor = getCommentsById(builder);
                break;

            case TOPICS:
                cursor = getTopics(builder);
                break;

            case COMMENT_DETAIL:
                cursor = getCommentDetail(builder);
                break;

            case COMMENT_DETAIL_ID:
                cursor = getCommentDetailById(builder);
                break;

            case EVENT_PARTICIPANT_SUGGESTIONS:
                cursor = getEventParticipantSuggestions(builder);
                break;

            case POSTERS:
                cursor = getPosters(builder);
                break;

            case POSTER_ID:
                cursor = getPostersById(builder);
                break;

            case MY_POSTERS:
                cursor = getMyPosters(builder);
                break;

            case DISCOVER_POSTERS:
                cursor = getDiscoverPosters(builder);
                break;

            case POSTER_SUGGESTION:
                cursor = getPosterSuggestions(builder);
                break;

            case GROUPS:
                cursor = getGroups(builder);
                break;

            case INSTITUTIONS:
                cursor = getInstitutions(builder);
                break;

            case POSTERS_TAGS:
                cursor = getPostersTags(builder);
                break;

            case EVENT_POSTERS:
                cursor = getEventPosters(builder);
                break;

            case POSTER_DETAIL:
                cursor = getPosterDetail(builder);
                break;

            case POSTER_DETAIL_ID:
                cursor = getPosterDetailById(builder);
                break;

            case ITEMS_ROLES_ITEMS:
                cursor = getItemsRolesItems(builder);
                break;

            case ITEMS:
                cursor = getItems(builder);
                break;

            // Codes not handled here, including any the base class registers, fall back to the
            // inherited handler.
            default:
                cursor = super.handleQuery(match, builder);
                break;
        }

        return cursor;
    }

    /**
     * Joins each user to its items row plus optional address, web link and phone rows, all matched
     * on the user's id with z_type_id 2, the type this file pairs with users. A user without those
     * rows still appears, with null columns. Several phone or link rows repeat the user, and the
     * DISTINCT set in getAllUsers folds the copies only when the projected columns are identical.
     */
    public Cursor getUserDetail(QueryBuilder builder) {
        builder.setTables("users"
                + " JOIN items ON items.z_id = users._id AND items.z_type_id = 2"
                + " LEFT OUTER JOIN addresses ON addresses.z_id = users._id AND addresses.z_type_id = 2"
                + " LEFT OUTER JOIN web_links ON web_links.z_id = users._id AND web_links.z_type_id = 2"
                + " LEFT OUTER JOIN phones ON phones.z_id = users._id AND phones.z_type_id = 2");

        return getAllUsers(builder);
    }

    /**
     * The id clause and its argument are appended before getAllUsers appends the terms argument,
     * so the id stays bound to the first placeholder. For user_detail/17 the query gains users._id
     * = ? with argument 17.
     */
    public Cursor getUserDetailById(QueryBuilder builder) {
        String selection = "users._id = ?";
        builder.appendSelection(selection);

        String userId = builder.getUri().getLastPathSegment();
        builder.appendSelectionArgs(new String[]{userId});

        return getUserDetail(builder);
    }

    /**
     * Shared tail of the user queries. Callers set the tables and any extra clauses first. This
     * method then adds the optional terms and tag_ids filters from the URI, sets DISTINCT and
     * hands over to getBaseUsers. The terms filter reads items.search_value, so the caller's
     * tables must include items.
     */
    public Cursor getAllUsers(QueryBuilder builder) {
        Uri uri = builder.getUri();

        String selection;
        String[] selectionArgs;

        String terms = uri.getQueryParameter("terms");

        if(!TextUtils.isEmpty(terms)) {
            selection = "(LOWER(items.search_value) LIKE LOWER(?))";
            // Substring match with both sides lower-cased: terms=smi becomes %smi% and finds a
            // search value such as Smith. A % or _ typed by the user acts as a LIKE wildcard.
            selectionArgs = new String[]{"%" + terms + "%"};
            builder.appendSelection(selection);
            builder.appendSelectionArgs(selectionArgs);
        }

        String tagIds = uri.getQueryParameter("tag_ids");

        if(!TextUtils.isEmpty(tagIds)) {
            String tagIdsCount = uri.getQueryParameter("tag_ids_count");
            // Tables builds the tag clause from the raw tag_ids and tag_ids_count values. It is
            // appended without arguments, so the argument list does not change.
            selection = Tables.getUserTagFilterSelection(tagIds, tagIdsCount);
            builder.appendSelection(selection);
        }

        builder.setDistinct(true);

        return getBaseUsers(builder);
    }

    /**
     * The attendee list: every user that has an items row, with the address optional.
     */
    public Cursor getAttendees(QueryBuilder builder) {
        builder.setTables("users"
                + " JOIN items ON items.z_id = users._id AND items.z_type_id = 2"
                + " LEFT OUTER JOIN addresses ON addresses.z_id = users._id AND addresses.z_type_id = 2");

        return getAllUsers(builder);
    }

    /**
     * The id comes from the last path segment, which the matcher has already required to be
     * numeric. The clause goes in ahead of the terms argument, keeping placeholder order.
     */
    public Cursor getAttendeesById(QueryBuilder builder) {
        String selection = "users._id = ?";
        builder.appendSelection(selection);

        String userId = builder.getUri().getLastPathSegment();
        builder.appendSelectionArg(userId);

        return getAttendees(builder);
    }

    /**
     * Contacts are users whose items row has is_mine = 1. Apart from that filter they are built
     * like the attendee list.
     */
    public Cursor getMyContacts(QueryBuilder builder) {
        builder.setTables("users"
                + " JOIN items ON items.z_id = users._id AND items.z_type_id = 2"
                + " LEFT OUTER JOIN addresses ON addresses.z_id = users._id AND addresses.z_type_id = 2");

        String selection = "items.is_mine = 1";
        builder.appendSelection(selection);

        return getAllUsers(builder);
    }

    /**
     * With event_id, only users tied to that event are kept. The role row's source must be the
     * event id with source type 4, the z_type_id this file uses for events. Both arguments follow
     * the clause in placeholder order.
     */
    public Cursor getSpeakers(QueryBuilder builder) {
        String eventId = builder.getUri().getQueryParameter("event_id");

        if(!TextUtils.isEmpty(eventId)) {
            String selection = "event_speaker_items_roles_items.source_id = ? AND "
                    + "event_speaker_items_roles_items.source_type_id = ?";

            builder.appendSelection(selection);
            builder.appendSelectionArg(eventId);
            builder.appendSelectionArg(String.valueOf(4));
        }

        // The role table is inner-joined, so the speaker list holds only users who are the target
        // (type 2) of a role row with role id 4001, whether or not event_id is given.
        builder.setTables("users JOIN items ON items.z_id = users._id AND items.z_type_id = 2"
                + " LEFT OUTER JOIN addresses ON addresses.z_id = users._id AND addresses.z_type_id = 2"
                + " JOIN items_roles_items AS event_speaker_items_roles_items"
                + " ON event_speaker_items_roles_items.target_id = users._id"
                + " AND event_speaker_items_roles_items.target_type_id = 2"
                + " AND event_speaker_items_roles_items.role_id = 4001");

        return getAllUsers(builder);
    }

    /**
     * Tables.LEADERBOARD_LIST supplies the joins, and the getAllUsers filters still apply. A terms
     * parameter adds a clause on items.search_value, which those tables must provide.
     */
    public Cursor getLeaderboard(QueryBuilder builder) {
        builder.setTables(Tables.LEADERBOARD_LIST);

        return getAllUsers(builder);
    }

    /**
     * Leads are users with a leads row. exhibitor_id narrows them to one exhibitor's leads.
     * Without it, a user with several lead rows can repeat unless DISTINCT folds identical
     * projected rows.
     */
    public Cursor getLeads(QueryBuilder builder) {
        String exhibitorId = builder.getUri().getQueryParameter("exhibitor_id");

        if(!TextUtils.isEmpty(exhibitorId)) {
            String selection = "leads.exhibitor_id = ?";
            builder.appendSelection(selection);
            builder.appendSelectionArg(exhibitorId);
        }

        builder.setTables("users"
                + " JOIN items ON items.z_id = users._id AND items.z_type_id = 2"
                + " LEFT OUTER JOIN addresses ON addresses.z_id = users._id AND addresses.z_type_id = 2"
                + " JOIN leads ON leads.user_id = users._id");

        return getAllUsers(builder);
    }

    public Cursor getLeadsById(QueryBuilder builder) {
        String selection = "users._id = ?";
        builder.appendSelection(selection);

        String userId = builder.getUri().getLastPathSegment();
        builder.appendSelectionArg(userId);

        return getLeads(builder);
    }

    /**
     * exhibitor_id is required: Long.parseLong throws NumberFormatException when it is absent or
     * not a number. The id is built into the join string by Tables rather than bound as an
     * argument.
     */
    public Cursor getExhibitorContacts(QueryBuilder builder) {
        String exhibitorId = builder.getUri().getQueryParameter("exhibitor_id");

        String join = Tables.getExhibitorContactsTables(Long.parseLong(exhibitorId));
        builder.setTables(join);

        return getAllUsers(builder);
    }

    /**
     * Employees are matched by text, not by id. A user belongs to an exhibitor when
     * users.organization equals that exhibitor's items display_value (z_type_id 3), so X Labs and
     * X Labs. do not match. exhibitor_id is optional and narrows the list to one exhibitor.
     */
    public Cursor getExhibitorEmployees(QueryBuilder builder) {
        String exhibitorId = builder.getUri().getQueryParameter("exhibitor_id");

        if(!TextUtils.isEmpty(exhibitorId)) {
            String selection = "exhibitor_items.z_id = ?";
            builder.appendSelection(selection);
            builder.appendSelectionArg(exhibitorId);
        }

        builder.setTables("users JOIN items ON items.z_id = users._id AND items.z_type_id = 2"
                + " LEFT OUTER JOIN addresses ON addresses.z_id = users._id AND addresses.z_type_id = 2"
                + " JOIN items AS exhibitor_items ON users.organization = exhibitor_items.display_value"
                + " AND exhibitor_items.z_type_id = 3");

        return getAllUsers(builder);
    }

    /**
     * Recommends users who share a tag with the given user. The user's own tag names are matched
     * by substring against users' tags, the hits become an IN list, and the list runs through
     * getAttendees. Returns null rather than an empty cursor when nothing matches. user_id is
     * required and parsed as a long.
     */
    public Cursor getDiscoverUsers(QueryBuilder builder) {
        long userId = Long.parseLong(builder.getUri().getQueryParameter("user_id"));

        // Get the matching ids
        SQLiteDatabase db = builder.getDb();
        ArrayList<String> ids = getMatchingUserIds(db, userId);

        Cursor cursor;

        if(ids.isEmpty()) {
            cursor = null;
        } else {
            // The user's own tags match themselves, so a non-empty list contains the user's id,
            // which is dropped here. The remove works on the string form: ids [5, 9] for user 5
            // leave IN (9).
            ids.remove(String.valueOf(userId));

            String selection = "users._id IN (" + StringUtils.join(ids) + ")";
            builder.appendSelection(selection);

            cursor = getAttendees(builder);
        }

        return cursor;
    }

    /**
     * Candidates are tag links on users (z_type_id 2), so the result holds user ids, including the
     * current user's.
     */
    public ArrayList<String> getMatchingUserIds(SQLiteDatabase db, long userId) {
        String table = "tags JOIN items_tags ON items_tags.z_type_id = 2 AND items_tags.tag_id = tags._id";
        String projection[] = { "z_id" };
        HashMap<String, String> projectionMap = ItemsTagsTable.PROJECTION_MAP;

        ArrayList<String> ids = getTagMatchingIds(db, userId, table, projection, projectionMap);

        return ids;
    }

    /**
     * Shared by the discover methods. It reads the user's tag names, then collects the distinct
     * z_id of every link in the given table whose tag name contains any of those names. When the
     * user has no tags it returns an empty list without running the second query.
     */
    public ArrayList<String> getTagMatchingIds(SQLiteDatabase db, long userId, String table, String[] projection,
                                               HashMap<String, String> projectionMap) {
        ArrayList<String> ids = new ArrayList<>();

        ArrayList<String> tagNames = getCurrentUserTagNames(db, userId);

        if(!tagNames.isEmpty()) {
            SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
            qb.setTables(table);
            qb.setProjectionMap(projectionMap);
            qb.setDistinct(true);

            String selection = "(";
            String[] selectionArgs = new String[tagNames.size()];

            for(int i = 0; i < tagNames.size(); i++) {
                if(i != 0) {
                    selection += " OR ";
                }

                // One LIKE per tag name, joined with OR. Names [art, design] give (LOWER
                // (tags.name) LIKE LOWER(?) OR LOWER (tags.name) LIKE LOWER(?)) with arguments
                // %art% and %design%, so a tag named Graphic design also matches.
                selection += "LOWER (tags.name) LIKE LOWER(?)";
                selectionArgs[i] = "%" + tagNames.get(i) + "%";
            }

            selection += ")";

            Cursor c = qb.query(db, projection, selection, selectionArgs, null, null, null);

            // Column 0 is the single projected z_id. It is read as a long and stored as text so
            // the ids can be joined straight into an IN list. The cursor is closed once all rows
            // are read.
            for(c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
                ids.add(Long.toString(c.getLong(0)));
            }
            c.close();
        }

        return ids;
    }

    /**
     * Reads the distinct names of the tags linked to the given user (z_type_id 2), using the
     * inherited tag columns. The column is found by the name "name", and the cursor is closed
     * before returning.
     */
    public ArrayList<String> getCurrentUserTagNames(SQLiteDatabase db, long userId) {
        ArrayList<String> tagNames = new ArrayList<>();

        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables("tags JOIN items_tags ON items_tags.z_type_id = 2 AND items_tags.tag_id = tags._id");
        qb.setProjectionMap(TagsTable.PROJECTION_MAP);
        qb.setDistinct(true);

        String selection = "items_tags.z_id = ?";
        String[] selectionArgs = { String.valueOf(userId) };

        Cursor c = qb.query(db, BASE_TAGS_PROJECTION, selection , selectionArgs, null, null, null);

        for(c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
            tagNames.add(c.getString(c.getColumnIndex("name")));
        }

        c.close();

        return tagNames;
    }

    /**
     * Tags used by any user. DISTINCT lists each tag once even when many users share it, provided
     * the projection holds only tag columns.
     */
    public Cursor getUsersTags(QueryBuilder builder) {
        builder.setTables("users JOIN items_tags ON items_tags.z_id = users._id AND items_tags.z_type_id = 2"
                + " JOIN tags ON tags._id = items_tags.tag_id");

        builder.setDistinct(true);

        return getBaseTags(builder);
    }

    /**
     * Runs the attendee list for the typed text with a limit of 5, sorted by upper-cased first
     * name, and converts the rows into suggestion rows through Suggestion.
     */
    private Cursor getUserSuggestions(QueryBuilder builder) {
        Cursor cursor;

        cursor = null;
        List<String> args = builder.getSelectionArgs();

        // The typed text arrives as the first selection argument. A null list, an empty list or an
        // empty first argument ends with a null cursor.
        if (args != null && !args.isEmpty() && !TextUtils.isEmpty(args.get(0))) {
            Config config = new Config(getContext());
            Uri uri = config.buildUri(ATTENDEES_URI);

            uri = UriUtils.appendParameter(uri, "limit", "5");
            uri = UriUtils.appendParameter(uri, "terms", args.get(0));

            String sortOrder = "UPPER(users.first_name) ASC";

            // A fresh builder keeps the suggestion request's own selection and arguments out of
            // the attendee query. It shares the request's database and carries the rebuilt URI
            // with limit and terms.
            QueryBuilder newBuilder = new QueryBuilder(builder.getContext(), builder.getDb(), uri,
                    ATTENDEE_LIST_PROJECTION, null, null, sortOrder);
            Cursor innerCursor = getAttendees(newBuilder);
            cursor = Suggestion.convertSuggestionsFromUsers(getContext(), innerCursor);
        }

        return cursor;
    }

    /**
     * Same flow as the user suggestions but over leads, still using the attendee column list and
     * first-name order.
     */
    private Cursor getLeadSuggestions(QueryBuilder builder) {
        Cursor cursor;

        cursor = null;
        List<String> args = builder.getSelectionArgs();

        if (args != null && !args.isEmpty() && !TextUtils.isEmpty(args.get(0))) {
            Config config = new Config(getContext());
            Uri uri = config.buildUri(LEADS_URI);

            uri = UriUtils.appendParameter(uri, "limit", "5");
            uri = UriUtils.appendParameter(uri, "terms", args.get(0));

            String sortOrder = "UPPER(users.first_name) ASC";

            QueryBuilder newBuilder = new QueryBuilder(builder.getContext(), builder.getDb(), uri,
                    ATTENDEE_LIST_PROJECTION, null, null, sortOrder);
            Cursor innerCursor = getLeads(newBuilder);
            cursor = Suggestion.convertSuggestionsFromUsers(getContext(), innerCursor);
        }

        return cursor;
    }

    /**
     * Lists user ids referenced by message recipients, by user senders (from_type_id 2), by
     * check-ins and by leads, but only those that have no users row yet. UNION drops duplicates
     * across the four parts, and the single column is aliased _id. The builder's projection,
     * selection and sort are not applied.
     */
    public Cursor getUserIdsForSync(QueryBuilder builder) {
        Cursor cursor;

        String sql = "SELECT message_to_users.user_id AS _id FROM message_to_users"
                + " LEFT OUTER JOIN users ON message_to_users.user_id = users._id"
                + " WHERE users._id IS NULL"
                + " UNION "
                + "SELECT messages.from_id AS _id FROM messages"
                + " LEFT OUTER JOIN users ON messages.from_id = users._id"
                + " WHERE messages.from_type_id = 2 AND users._id IS NULL"
                + " UNION "
                + "SELECT check_ins.user_id AS _id FROM check_ins"
                + " LEFT OUTER JOIN users ON check_ins.user_id = users._id"
                + " WHERE users._id IS NULL"
                + " UNION "
                + "SELECT leads.user_id AS _id FROM leads"
                + " LEFT OUTER JOIN users ON leads.user_id = users._id"
                + " WHERE users._id IS NULL";
        SQLiteDatabase db = builder.getDb();
        cursor = db.rawQuery(sql, null);

        return cursor;
    }

    /**
     * Poster counterpart of getAllUsers. It adds the optional terms, tag, group and institution
     * filters, in that order, then runs getBasePosters. Only the terms and institution filters add
     * arguments, so their values are bound in that order.
     */
    public Cursor getFilteredPosters(QueryBuilder builder) {
        Uri uri = builder.getUri();

        String selection;
        String[] selectionArgs;

        String terms = uri.getQueryParameter("terms");

        if(!TextUtils.isEmpty(terms)) {
            selection = "(LOWER(items.search_value) LIKE LOWER(?))";
            selectionArgs = new String[]{"%" + terms + "%"};
            builder.appendSelection(selection);
            builder.appendSelectionArgs(selectionArgs);
        }

        String tagIds = uri.getQueryParameter("tag_ids");

        if(!TextUtils.isEmpty(tagIds)) {
            String tagIdsCount = uri.getQueryParameter("tag_ids_count");
            selection = Tables.getPosterTagFilterSelection(tagIds, tagIdsCount);
            builder.appendSelection(selection);
        }

        String groupIds = uri.getQueryParameter("group_id");

        if(!TextUtils.isEmpty(groupIds)) {
            // Tables builds the group clause from the raw group_id value, with no bound argument.
            String groupFilterSelection = Tables.getPosterGroupFilterSelection(groupIds);
            builder.appendSelection(groupFilterSelection);
        }

        String institution = uri.getQueryParameter("institution");

        // Institution is an exact equality match, unlike the substring match used for terms.
        if(!TextUtils.isEmpty(institution)) {
            selection = "posters.institution = ?";

            builder.appendSelection(selection);
            builder.appendSelectionArg(institution);
        }

        return getBasePosters(builder);
    }

    /**
     * Posters join their items row (z_type_id 7) and, optionally, the feature at their location,
     * so a poster without a location still appears.
     */
    public Cursor getPosters(QueryBuilder builder) {
        builder.setTables("posters"
                + " JOIN items ON items.z_id = posters._id AND items.z_type_id = 7 "
                + "LEFT OUTER JOIN features ON features._id = posters.location_id");

        return getFilteredPosters(builder);
    }

    /**
     * The id clause goes in before getFilteredPosters adds the terms argument, so the id keeps the
     * first placeholder.
     */
    public Cursor getPostersById(QueryBuilder builder) {
        Uri uri = builder.getUri();
        String selection = "posters._id = ?";
        builder.appendSelection(selection);

        String posterId = uri.getLastPathSegment();
        builder.appendSelectionArg(posterId);

        return getPosters(builder);
    }

    /**
     * Same tables as getPosters. The separate code lets detail requests come through their own URI
     * and projection.
     */
    public Cursor getPosterDetail(QueryBuilder builder) {
        builder.setTables("posters"
                + " JOIN items ON items.z_id = posters._id AND items.z_type_id = 7 "
                + "LEFT OUTER JOIN features ON features._id = posters.location_id");

        return getFilteredPosters(builder);
    }

    public Cursor getPosterDetailById(QueryBuilder builder) {
        builder.appendSelection("posters._id = ?");
        builder.appendSelectionArgs(new String[]{builder.getUri().getLastPathSegment()});

        return getPosterDetail(builder);
    }

    /**
     * The user's posters: those whose items row has is_mine = 1. The usual poster filters still
     * apply.
     */
    public Cursor getMyPosters(QueryBuilder builder) {
        builder.setTables("posters"
                + " JOIN items ON items.z_id = posters._id AND items.z_type_id = 7 "
                + "LEFT OUTER JOIN features ON features._id = posters.location_id");

        builder.appendSelection("items.is_mine = 1");

        return getFilteredPosters(builder);
    }

    /**
     * Poster ids come from tag links of z_type_id 7 whose names contain one of the user's tag
     * names. Returns null when none match. user_id must parse as a long.
     */
    public Cursor getDiscoverPosters(QueryBuilder builder) {
        String userId = builder.getUri().getQueryParameter("user_id");

        SQLiteDatabase db = builder.getDb();
        ArrayList<String> ids = getMatchingPosterIds(db, Long.parseLong(userId));

        Cursor cursor;

        if(ids.isEmpty()) {
            cursor = null;
        } else {
            String selection = "posters._id IN (" + StringUtils.join(ids) + ")";
            builder.appendSelection(selection);

            cursor = getPosters(builder);
        }

        return cursor;
    }

    /**
     * event_id is required and is built into the join by Tables, which decides how posters relate
     * to the event. The usual poster filters then apply.
     */
    public Cursor getEventPosters(QueryBuilder builder) {
        String eventId = builder.getUri().getQueryParameter("event_id");

        String join = Tables.getEventPostersTables(Long.parseLong(eventId));
        builder.setTables(join);

        return getFilteredPosters(builder);
    }

    public ArrayList<String> getMatchingPosterIds(SQLiteDatabase db, long userId) {
        String table = "tags JOIN items_tags ON items_tags.z_type_id = 7 AND items_tags.tag_id = tags._id";
        String projection[] = { "z_id" };
        HashMap<String, String> projectionMap = ItemsTagsTable.PROJECTION_MAP;

        ArrayList<String> ids = getTagMatchingIds(db, userId, table, projection, projectionMap);

        return ids;
    }

    /**
     * Poster suggestions: the first selection argument becomes terms, with limit 5 and
     * display-value order. Returns null when no text is given.
     */
    private Cursor getPosterSuggestions(QueryBuilder builder) {
        Cursor cursor;
        cursor = null;
        List<String> args = builder.getSelectionArgs();

        if (args != null && !args.isEmpty() && !TextUtils.isEmpty(args.get(0))) {
            Config config = new Config(getContext());
            Uri uri = config.buildUri(POSTERS_URI);

            uri = UriUtils.appendParameter(uri, "limit", "5");
            uri = UriUtils.appendParameter(uri, "terms", args.get(0));

            String sortOrder = "UPPER( items.display_value) ASC";

            QueryBuilder newBuilder = new QueryBuilder(builder.getContext(), builder.getDb(), uri,
                    POSTERS_PROJECTION, null, null, sortOrder);
            Cursor innerCursor = getPosters(newBuilder);

            cursor = Suggestion.convertSuggestionsFromPosters(getContext(), innerCursor);
        }

        return cursor;
    }

    /**
     * Note suggestions search notes.content through getNotes, which reads the terms parameter
     * itself. Limit 5, ordered by upper-cased content.
     */
    private Cursor getNoteSuggestions(QueryBuilder builder){
        Cursor cursor;
        cursor = null;
        List<String> args = builder.getSelectionArgs();

        if (args != null && !args.isEmpty() && !TextUtils.isEmpty(args.get(0))){
            Config config = new Config(getContext());
            Uri uri = config.buildUri(NOTES_URI);

            uri = UriUtils.appendParameter(uri, "limit", "5");
            uri = UriUtils.appendParameter(uri, "terms", args.get(0));

            String sortOrder = "UPPER( notes.content) ASC";

            QueryBuilder newBuilder = new QueryBuilder(builder.getContext(), builder.getDb(), uri,
                    NOTES_PROJECTION, null, null, sortOrder);
            Cursor innerCursor = getNotes(newBuilder);

            cursor = Suggestion.convertSuggestionsFromNotes(getContext(), innerCursor);
        }
        return cursor;
    }

    /**
     * Only groups with at least one poster link appear, because of the inner join. DISTINCT folds
     * the repeats from groups with several posters when only group columns are projected.
     */
    public Cursor getGroups(QueryBuilder builder) {
        builder.setTables("groups JOIN posters_groups ON posters_groups.group_id = groups._id");

        builder.setDistinct(true);

        return getBaseGroups(builder);
    }

    /**
     * Sets no tables, so it runs on whatever tables the builder already holds. DISTINCT lets a
     * projection of just the institution column return each value once.
     */
    public Cursor getInstitutions(QueryBuilder builder) {
        builder.setDistinct(true);
        return getBasePosters(builder);
    }

    /**
     * Tags used by posters (z_type_id 7), each once under DISTINCT when only tag columns are
     * projected.
     */
    public Cursor getPostersTags(QueryBuilder builder) {
        builder.setTables("posters JOIN items_tags ON items_tags.z_id = posters._id AND items_tags.z_type_id = 7"
                + " JOIN tags ON tags._id = items_tags.tag_id");

        builder.setDistinct(true);

        return getBaseTags(builder);
    }

    /**
     * Common tail for event queries. It applies the optional terms, tag, track and start_date
     * filters in that order, then getBaseEvents. Callers set the tables, which must include items
     * for the terms filter.
     */
    public Cursor getEvents(QueryBuilder builder) {
        Uri uri = builder.getUri();
        String selection;
        String[] selectionArgs;

        String terms = uri.getQueryParameter("terms");

        if(!TextUtils.isEmpty(terms)) {
            selection = "(LOWER(items.search_value) LIKE LOWER(?))";
            selectionArgs = new String[]{"%" + terms + "%"};
            builder.appendSelection(selection);
            builder.appendSelectionArgs(selectionArgs);
        }

        String tagIds = uri.getQueryParameter("tag_ids");

        if(!TextUtils.isEmpty(tagIds)) {
            String eventIdsCount = uri.getQueryParameter("tag_ids_count");
            selection = Tables.getEventTagFilterSelection(tagIds, eventIdsCount);
            builder.appendSelection(selection);
        }

        String trackId = uri.getQueryParameter("track_id");

        if(!TextUtils.isEmpty(trackId)) {
            selection = "events.track_id = ?";
            builder.appendSelection(selection);
            builder.appendSelectionArg(trackId);
        }

        String startDate = uri.getQueryParameter("start_date");

        // start_date is compared with the event's shifted calendar day. date(events.start, offset)
        // moves the start by timezone_offset, so an event starting at 23:30 with offset +3600
        // seconds counts for the next day. The offset is bound before the date to match
        // placeholder order.
        if(!TextUtils.isEmpty(startDate)) {
            String timezoneOffset = uri.getQueryParameter("timezone_offset");
            selection = "date(events.start, ?) = ?";

            builder.appendSelection(selection);
            builder.appendSelectionArg(String.valueOf(timezoneOffset));
            builder.appendSelectionArg(startDate);
        }

        return getBaseEvents(builder);
    }

    /**
     * Detail adds the surveys join to the session tables and leaves out the is_meeting filter, so
     * meetings can be opened here too.
     */
    public Cursor getEventDetail(QueryBuilder builder) {
        builder.setTables("events"
                + " JOIN items ON items.z_id = events._id AND items.z_type_id = 4"
                + " LEFT OUTER JOIN tracks ON events.track_id = tracks._id"
                + " LEFT OUTER JOIN features ON features._id = events.location_id "
                + " LEFT OUTER JOIN surveys ON events.survey_id = surveys._id");

        return getEvents(builder);
    }

    public Cursor getEventDetailById(QueryBuilder builder) {
        String selection = "events._id = ?";
        String[] selectionArgs = new String[] { builder.getUri().getLastPathSegment() };
        builder.appendSelection(selection);
        builder.appendSelectionArgs(selectionArgs);

        return getEventDetail(builder);
    }

    /**
     * Sessions are events with is_meeting != 1, with track and location joined optionally. Clauses
     * appended by callers before this point stay ahead of the getEvents arguments.
     */
    public Cursor getSessions(QueryBuilder builder) {
        builder.getUri().getQueryParameter("user_id");
        String table = "events"
                + " JOIN items ON items.z_id = events._id AND items.z_type_id = 4"
                + " LEFT OUTER JOIN tracks ON events.track_id = tracks._id"
                + " LEFT OUTER JOIN features ON features._id = events.location_id ";
        builder.setTables(table);
        String selection = "events.is_meeting != 1";
        builder.appendSelection(selection);

        return getEvents(builder);
    }

    public Cursor getSessionsById(QueryBuilder builder) {
        Uri uri = builder.getUri();
        String selection = "events._id = ?";
        builder.appendSelection(selection);

        String eventId = uri.getLastPathSegment();
        builder.appendSelectionArg(eventId);

        return getSessions(builder);
    }

    /**
     * Top-level sessions are those with parent_id 0.
     */
    public Cursor getParentSessions(QueryBuilder builder) {
        String selection = "events.parent_id = 0";
        builder.appendSelection(selection);

        return getSessions(builder);
    }

    /**
     * The children of one parent session. parent_id comes from the query parameter and is bound as
     * text.
     */
    public Cursor getChildSessions(QueryBuilder builder) {
        String parentId = builder.getUri().getQueryParameter("parent_id");
        String selection = "events.parent_id = ?";

        builder.appendSelection(selection);
        builder.appendSelectionArg(parentId);

        return getSessions(builder);
    }

    /**
     * The schedule is every event with is_mine = 1, sessions and meetings alike.
     */
    public Cursor getSchedule(QueryBuilder builder) {
        builder.setTables("events"
                + " JOIN items ON items.z_id = events._id AND items.z_type_id = 4"
                + " LEFT OUTER JOIN tracks ON events.track_id = tracks._id"
                + " LEFT OUTER JOIN features ON features._id = events.location_id ");

        String selection = "items.is_mine = 1";
        builder.appendSelection(selection);

        return getEvents(builder);
    }

    /**
     * Meetings are the user's own events (is_mine = 1) that have is_meeting = 1.
     */
    public Cursor getMeetings(QueryBuilder builder) {
        builder.setTables("events"
                + " JOIN items ON items.z_id = events._id AND items.z_type_id = 4"
                + " LEFT OUTER JOIN tracks ON events.track_id = tracks._id"
                + " LEFT OUTER JOIN features ON features._id = events.location_id ");

        String eventIsMeetingSelection = "items.is_mine = 1";
        builder.appendSelection(eventIsMeetingSelection);

        String selection = "events.is_meeting = 1";
        builder.appendSelection(selection);

        return getEvents(builder);
    }

    /**
     * Keeps events whose finish is later than now. SQLite's datetime('now') is in UTC, so finish
     * is compared as a UTC time.
     */
    public Cursor getUpcomingSessions(QueryBuilder builder) {
        String selection = "datetime(events.finish) > datetime('now')";
        builder.appendSelection(selection);

        return getSessions(builder);
    }

    /**
     * Upcoming entries of the user's schedule, leaving out events the user declined or has
     * pending.
     */
    public Cursor getUpcomingSchedule(QueryBuilder builder) {
        String selection = "datetime(events.finish) > datetime('now')";
        builder.appendSelection(selection);

        // The IS NULL branch is needed because any comparison with NULL is not true in SQL.
        // Without it, events with no attendee_state would drop out. The two arguments follow the
        // clause in placeholder order.
        selection = "(events.attendee_state != ? AND events.attendee_state != ?)"
                + " OR (events.attendee_state IS NULL)";
        builder.appendSelection(selection);
        builder.appendSelectionArg("declined");
        builder.appendSelectionArg("pending");

        return getSchedule(builder);
    }

    /**
     * The same upcoming and attendee_state filters as the schedule, applied to meetings.
     */
    public Cursor getUpcomingMeetings(QueryBuilder builder) {
        String selection = "datetime(events.finish) > datetime('now')";
        builder.appendSelection(selection);

        selection = "((events.attendee_state != ? AND events.attendee_state != ?)"
                + " OR (events.attendee_state IS NULL))";
        builder.appendSelection(selection);
        builder.appendSelectionArg("declined");
        builder.appendSelectionArg("pending");

        return getMeetings(builder);
    }

    /**
     * The user's own sessions: is_mine = 1 and not a meeting.
     */
    public Cursor getMySessions(QueryBuilder builder) {
        builder.setTables("events JOIN items ON items.z_id = events._id AND items.z_type_id = 4"
                + " LEFT OUTER JOIN tracks ON events.track_id = tracks._id"
                + " LEFT OUTER JOIN features ON features._id = events.location_id ");


        String selection = "items.is_mine = 1";
        builder.appendSelection(selection);

        selection = "events.is_meeting != 1";
        builder.appendSelection(selection);

        return getEvents(builder);
    }

    /**
     * poster_id is required, and Tables builds the join to that poster's events. Meetings are
     * excluded.
     */
    public Cursor getPosterSessions(QueryBuilder builder) {
        String posterId = builder.getUri().getQueryParameter("poster_id");

        String join = Tables.getPosterEventsTables(Long.parseLong(posterId));
        builder.setTables(join);

        String selection = "events.is_meeting != 1";
        builder.appendSelection(selection);

        return getEvents(builder);
    }

    /**
     * speaker_user_id is required, and Tables builds the join from that user to their events.
     * Meetings are excluded.
     */
    public Cursor getSpeakerEvents(QueryBuilder builder) {
        String speakerUserId = builder.getUri().getQueryParameter("speaker_user_id");

        String join = Tables.getSpeakerEventsTables(Long.parseLong(speakerUserId));
        builder.setTables(join);

        String selection = "events.is_meeting != 1";
        builder.appendSelection(selection);

        return getEvents(builder);
    }

    /**
     * Session ids come from event tag links (z_type_id 4) that share a tag name with the user.
     * Returns null when none match. Nothing is removed from the list, unlike in getDiscoverUsers.
     */
    public Cursor getDiscoverSessions(QueryBuilder builder) {
        String userId = builder.getUri().getQueryParameter("user_id");

        SQLiteDatabase db = builder.getDb();
        ArrayList<String> ids = getMatchingEventIds(db, Long.parseLong(userId));

        Cursor cursor;

        if(ids.isEmpty()) {
            cursor = null;
        } else {
            String selection = "events._id IN (" + StringUtils.join(ids) + ")";
            builder.appendSelection(selection);

            cursor = getSessions(builder);
        }

        return cursor;
    }

    /**
     * Candidates are event tag links (z_type_id 4).
     */
    public ArrayList<String> getMatchingEventIds(SQLiteDatabase db, long userId) {
        String table = "tags JOIN items_tags ON items_tags.z_type_id = 4 AND items_tags.tag_id = tags._id";
        String projection[] = { "z_id" };
        HashMap<String, String> projectionMap = ItemsTagsTable.PROJECTION_MAP;

        ArrayList<String> ids = getTagMatchingIds(db, userId, table, projection, projectionMap);

        return ids;
    }

    /**
     * Tags used by events, each once under DISTINCT when only tag columns are projected.
     */
    public Cursor getEventsTags(QueryBuilder builder) {
        builder.setTables("events JOIN items_tags ON items_tags.z_id = events._id AND items_tags.z_type_id = 4"
                + " JOIN tags ON tags._id = items_tags.tag_id");

        builder.setDistinct(true);

        return getBaseTags(builder);
    }

    /**
     * Event suggestions search sessions only, with limit 5 and display-value order. They also pass
     * the conference's time zone offset as timezone_offset.
     */
    private Cursor getEventSuggestions(QueryBuilder builder) {
        Cursor cursor;
        cursor = null;
        List<String> args = builder.getSelectionArgs();

        if(args != null && !args.isEmpty() && !TextUtils.isEmpty(args.get(0))) {
            Config config = new Config(getContext());

            int offset = DateUtils.getTimeZoneOffset(config.getConference().getTimezone());
            String timezoneOffset = "";

            // Builds an SQLite modifier from the offset: 3600 gives +3600 seconds, -18000 keeps
            // the minus from Integer.toString, and 0 gives 0 seconds. getEvents reads it only when
            // start_date is also present.
            if(offset > 0) {
                timezoneOffset += "+";
            }

            timezoneOffset += Integer.toString(offset) + " seconds";
            Uri uri = config.buildUri(SESSIONS_URI);

            uri = UriUtils.appendParameter(uri, "limit", "5");
            uri = UriUtils.appendParameter(uri, "terms", args.get(0));
            uri = UriUtils.appendParameter(uri, "timezone_offset", timezoneOffset);

            String sortOrder = "UPPER( items.display_value) ASC";

            QueryBuilder newBuilder = new QueryBuilder(builder.getContext(), builder.getDb(), uri,
                    SESSIONS_PROJECTION, null, null, sortOrder);
            Cursor innerCursor = getSessions(newBuilder);

            cursor = Suggestion.convertSuggestionsFromEvents(getContext(), innerCursor);
        }

        return cursor;
    }

    /**
     * Common tail for exhibitor queries. It adds the optional tag and terms filters, then GROUP BY
     * exhibitors._id, so an exhibitor repeated by a join, such as several phones or links, comes
     * back once.
     */
    public Cursor getBaseAllExhibitors(QueryBuilder builder) {
        Uri uri = builder.getUri();

        String selection;
        String[] selectionArgs;

        String tagIds = uri.getQueryParameter("tag_ids");

        if(!TextUtils.isEmpty(tagIds)) {
            String tagIdsCount = uri.getQueryParameter("tag_ids_count");
            selection = Tables.getExhibitorTagFilterSelection(tagIds, tagIdsCount);
            builder.appendSelection(selection);
        }

        String terms = uri.getQueryParameter("terms");

        if(!TextUtils.isEmpty(terms)) {
            selection = "(LOWER(items.search_value) LIKE LOWER(?))";
            selectionArgs = new String[]{"%" + terms + "%"};

            builder.appendSelection(selection);
            builder.appendSelectionArgs(selectionArgs);
        }

        builder.setGroupBy("exhibitors._id");

        return getBaseExhibitors(builder);
    }

    /**
     * All exhibitor rows, sponsors included, with their items row (z_type_id 3) and an optional
     * sponsorship.
     */
    public Cursor getAllExhibitors(QueryBuilder builder) {
        builder.setTables("exhibitors"
                + " JOIN items ON items.z_id = exhibitors._id AND items.z_type_id = 3"
                + " LEFT OUTER JOIN sponsorships ON sponsorships._id = exhibitors.sponsorship_id");

        return getBaseAllExhibitors(builder);
    }

    /**
     * The id clause goes in before the terms argument so placeholder order holds.
     */
    public Cursor getExhibitorsById(QueryBuilder builder) {
        String selection = "exhibitors._id = ?";
        builder.appendSelection(selection);

        String exhibitorId = builder.getUri().getLastPathSegment();
        builder.appendSelectionArg(exhibitorId);

        return getAllExhibitors(builder);
    }

    /**
     * Only rows with the exhibitor flag set to 1.
     */
    public Cursor getExhibitors(QueryBuilder builder) {
        String selection = "exhibitors.exhibitor = 1";
        builder.appendSelection(selection);

        return getAllExhibitors(builder);
    }

    /**
     * Only rows with the sponsor flag set to 1.
     */
    public Cursor getSponsors(QueryBuilder builder) {
        String selection = "exhibitors.sponsor = 1";
        builder.appendSelection(selection);

        return getAllExhibitors(builder);
    }

    /**
     * Sets the same tables as getAllExhibitors directly, then calls the shared tail, so the
     * exhibitor flag and is_mine filters both apply.
     */
    public Cursor getMyExhibitors(QueryBuilder builder) {
        builder.setTables("exhibitors"
                + " JOIN items ON items.z_id = exhibitors._id AND items.z_type_id = 3"
                + " LEFT OUTER JOIN sponsorships ON sponsorships._id = exhibitors.sponsorship_id");

        String selection = "exhibitors.exhibitor = 1";
        builder.appendSelection(selection);

        selection = "items.is_mine = 1";
        builder.appendSelection(selection);

        return getBaseAllExhibitors(builder);
    }

    /**
     * Sponsors the user has marked as their own (is_mine = 1).
     */
    public Cursor getMySponsors(QueryBuilder builder) {
        builder.setTables("exhibitors"
                + " JOIN items ON items.z_id = exhibitors._id AND items.z_type_id = 3"
                + " LEFT OUTER JOIN sponsorships ON sponsorships._id = exhibitors.sponsorship_id");

        String selection = "exhibitors.sponsor = 1";
        builder.appendSelection(selection);

        selection = "items.is_mine = 1";
        builder.appendSelection(selection);

        return getBaseAllExhibitors(builder);
    }

    /**
     * Detail adds optional address, link and phone rows for the exhibitor (z_type_id 3). The
     * grouping in getBaseAllExhibitors keeps one row per exhibitor.
     */
    public Cursor getExhibitorDetail(QueryBuilder builder) {
        builder.setTables("exhibitors"
                + " JOIN items ON items.z_id = exhibitors._id AND items.z_type_id = 3"
                + " LEFT OUTER JOIN sponsorships ON sponsorships._id = exhibitors.sponsorship_id"
                + " LEFT OUTER JOIN addresses ON addresses.z_id = exhibitors._id AND addresses.z_type_id = 3 "
                + "LEFT OUTER JOIN web_links ON web_links.z_id = exhibitors._id AND web_links.z_type_id = 3"
                + " LEFT OUTER JOIN phones ON phones.z_id = exhibitors._id AND phones.z_type_id = 3");

        return getBaseAllExhibitors(builder);
    }

    /**
     * The id clause is appended before the shared tail adds the terms argument.
     */
    public Cursor getExhibitorDetailById(QueryBuilder builder) {
        builder.appendSelection("exhibitors._id = ?");
        builder.appendSelectionArgs(new String[]{builder.getUri().getLastPathSegment()});
        return getExhibitorDetail(builder);
    }

    /**
     * Exhibitor ids come from exhibitor tag links (z_type_id 3) that share a tag name with the
     * user, then only rows flagged exhibitor are kept. Returns null when no tag matches. user_id
     * must parse as a long.
     */
    public Cursor getDiscoverExhibitors(QueryBuilder builder) {
        String userId = builder.getUri().getQueryParameter("user_id");

        SQLiteDatabase db = builder.getDb();
        ArrayList<String> ids = getMatchingExhibitorIds(db, Long.parseLong(userId));

        Cursor cursor;

        if(ids.isEmpty()) {
            cursor = null;
        } else {
            String selection = "exhibitors._id IN (" + StringUtils.join(ids) + ")";
            builder.appendSelection(selection);

            selection = "exhibitors.exhibitor = 1";
            builder.appendSelection(selection);

            cursor = getAllExhibitors(builder);
        }

        return cursor;
    }

    /**
     * Uses the same tag-matched ids as getDiscoverExhibitors, narrowed to rows flagged sponsor.
     */
    public Cursor getDiscoverSponsors(QueryBuilder builder) {
        String userId = builder.getUri().getQueryParameter("user_id");

        SQLiteDatabase db = builder.getDb();
        ArrayList<String> ids = getMatchingExhibitorIds(db, Long.parseLong(userId));

        Cursor cursor;

        if(ids.isEmpty()) {
            cursor = null;
        } else {
            String selection = "exhibitors._id IN (" + StringUtils.join(ids) + ")";
            builder.appendSelection(selection);

            selection = "exhibitors.sponsor = 1";
            builder.appendSelection(selection);

            cursor = getAllExhibitors(builder);
        }

        return cursor;
    }

    /**
     * Candidates are exhibitor tag links (z_type_id 3).
     */
    public ArrayList<String> getMatchingExhibitorIds(SQLiteDatabase db, long userId) {
        String table = "tags JOIN items_tags ON items_tags.z_type_id = 3 AND items_tags.tag_id = tags._id";
        String projection[] = { "z_id" };
        HashMap<String, String> projectionMap = ItemsTagsTable.PROJECTION_MAP;

        ArrayList<String> ids = getTagMatchingIds(db, userId, table, projection, projectionMap);

        return ids;
    }

    /**
     * Tags used by exhibitors, each once under DISTINCT when only tag columns are projected.
     */
    public Cursor getExhibitorsTags(QueryBuilder builder) {
        builder.setTables("exhibitors JOIN items_tags ON items_tags.z_id = exhibitors._id AND items_tags.z_type_id = 3"
                + " JOIN tags ON tags._id = items_tags.tag_id");

        builder.setDistinct(true);

        return getBaseTags(builder);
    }

    /**
     * Booths with the map feature they sit on, if any.
     */
    public Cursor getBooths(QueryBuilder builder) {
        builder.setTables("booths"
                + " LEFT OUTER JOIN features ON features._id = booths.feature_id");

        return getBaseBooths(builder);
    }

    /**
     * Suggestions across all exhibitors and sponsors, ordered by upper-cased items.sort_value,
     * limit 5.
     */
    private Cursor getExhibitorSuggestions(QueryBuilder builder) {
        Cursor cursor;
        cursor = null;
        List<String> args = builder.getSelectionArgs();

        if (args != null && !args.isEmpty() && !TextUtils.isEmpty(args.get(0))) {
            Config config = new Config(getContext());
            Uri uri = config.buildUri(ALL_EXHIBITORS_URI);

            uri = UriUtils.appendParameter(uri, "limit", "5");
            uri = UriUtils.appendParameter(uri, "terms", args.get(0));

            String sortOrder = "UPPER(items.sort_value) ASC";

            QueryBuilder newBuilder = new QueryBuilder(builder.getContext(), builder.getDb(), uri,
                    EXHIBITORS_PROJECTION, null, null, sortOrder);
            Cursor innerCursor = getAllExhibitors(newBuilder);

            cursor = Suggestion.convertSuggestionsFromExhibitors(getContext(), innerCursor);
        }

        return cursor;
    }

    /**
     * Joins each message to its sender as a user or an exhibitor, chosen by from_type_id 2 or 3,
     * and to all user and exhibitor recipients. Every join is outer, so a message with an unknown
     * sender or no recipients still yields a row. GROUP BY folds the recipient fan-out into one
     * row per message.
     */
    public Cursor getMessages(QueryBuilder builder) {
        builder.setTables("messages"
                + " LEFT OUTER JOIN users as from_users ON messages.from_id = from_users._id AND messages.from_type_id = 2"
                + " LEFT OUTER JOIN items as from_user_items ON from_users._id = from_user_items.z_id"
                + " AND from_user_items.z_type_id = 2"
                + " LEFT OUTER JOIN exhibitors as from_exhibitors ON messages.from_id = from_exhibitors._id AND messages.from_type_id = 3"
                + " LEFT OUTER JOIN items as from_exhibitor_items ON from_exhibitors._id = from_exhibitor_items.z_id"
                + " AND from_exhibitor_items.z_type_id = 3"
                + " LEFT OUTER JOIN message_to_users ON message_to_users.message_id = messages._id"
                + " LEFT OUTER JOIN users AS to_users ON message_to_users.user_id = to_users._id"
                + " LEFT OUTER JOIN items as to_user_items ON to_users._id = to_user_items.z_id"
                + " AND to_user_items.z_type_id = 2"
                + " LEFT OUTER JOIN message_to_exhibitors ON message_to_exhibitors.message_id = messages._id"
                + " LEFT OUTER JOIN exhibitors AS to_exhibitors ON message_to_exhibitors.exhibitor_id = to_exhibitors._id"
                + " LEFT OUTER JOIN items as to_exhibitor_items ON to_exhibitors._id = to_exhibitor_items.z_id"
                + " AND to_exhibitor_items.z_type_id = 3");

        builder.setGroupBy("messages._id");

        return getBaseMessages(builder);
    }

    /**
     * Messages received by a user, or by an exhibitor when exhibitor_id is given. They must not be
     * archived, and the sender must resolve to a known user or exhibitor.
     */
    public Cursor getInbox(QueryBuilder builder) {
        Uri uri = builder.getUri();
        String selection;
        String[] selectionArgs;
        long id;

        String userId = uri.getQueryParameter("user_id");
        String exhibitorId = uri.getQueryParameter("exhibitor_id");

        // user_id is parsed even when exhibitor_id replaces it, so it must be present and numeric
        // on every inbox request.
        id = Long.parseLong(userId);

        if(TextUtils.isEmpty(exhibitorId)) {
            selection = "to_users._id = ? AND messages.state_id != ? AND ("
                    + "from_users._id IS NOT NULL"
                    + " OR from_exhibitors._id IS NOT NULL)";
        } else {
            id = Long.parseLong(exhibitorId);
            selection = "to_exhibitors._id = ? AND messages.state_id != ? AND ("
                    + "from_users._id IS NOT NULL"
                    + " OR from_exhibitors._id IS NOT NULL)";
        }

        builder.appendSelection(selection);

        // The state is stored as the enum ordinal, so reordering Message.STATES would change which
        // rows count as archived.
        selectionArgs = new String[] { Long.toString(id), Integer.toString(Message.STATES.ARCHIVED.ordinal()) };
        builder.appendSelectionArgs(selectionArgs);

        return getMessages(builder);
    }

    /**
     * Messages sent by the user (from_type_id 2) or, with exhibitor_id, by the exhibitor (type 3)
     * that reached at least one known recipient. As in the inbox, user_id is always parsed.
     */
    public Cursor getSent(QueryBuilder builder) {
        Uri uri = builder.getUri();
        String selection;
        long id;

        String userId = uri.getQueryParameter("user_id");
        String exhibitorId = uri.getQueryParameter("exhibitor_id");

        id = Long.parseLong(userId);

        if(TextUtils.isEmpty(exhibitorId)) {
            selection = "messages.from_id = ?"
                    + " AND messages.from_type_id = 2 "
                    + "AND (to_users._id IS NOT NULL OR to_exhibitors._id IS NOT NULL)";
        } else {
            id = Long.parseLong(exhibitorId);
            selection = "messages.from_id = ?"
                    + " AND messages.from_type_id = 3 "
                    + "AND (to_users._id IS NOT NULL OR to_exhibitors._id IS NOT NULL)";
        }

        builder.appendSelection(selection);
        builder.appendSelectionArg(Long.toString(id));

        return getMessages(builder);
    }

    /**
     * Mirror of the inbox with the state test flipped to equal the archived ordinal.
     */
    public Cursor getArchived(QueryBuilder builder) {
        Uri uri = builder.getUri();
        String selection;
        String[] selectionArgs;
        long id;

        String userId = uri.getQueryParameter("user_id");
        String exhibitorId = uri.getQueryParameter("exhibitor_id");

        id = Long.parseLong(userId);

        if(TextUtils.isEmpty(exhibitorId)) {
            selection = "to_users._id = ? AND messages.state_id = ? AND ("
                    + "from_users._id IS NOT NULL"
                    + " OR from_exhibitors._id IS NOT NULL)";
        } else {
            id = Long.parseLong(exhibitorId);
            selection = "to_exhibitors._id = ? AND messages.state_id = ? AND ("
                    + "from_users._id IS NOT NULL"
                    + " OR from_exhibitors._id IS NOT NULL)";
        }

        builder.appendSelection(selection);

        selectionArgs = new String[] { Long.toString(id), Integer.toString(Message.STATES.ARCHIVED.ordinal()) };
        builder.appendSelectionArgs(selectionArgs);

        return getMessages(builder);
    }

    /**
     * A single message by id, with the same joins and grouping as the lists.
     */
    public Cursor getMessagesById(QueryBuilder builder) {
        String selection;
        String messageId;

        selection = "messages._id = ?";
        builder.appendSelection(selection);

        messageId = builder.getUri().getLastPathSegment();
        builder.appendSelectionArg(messageId);

        return getMessages(builder);
    }

    /**
     * Check-ins joined to the user's items row and, by location_id, to an event's items row.
     * location_id together with location_type_id narrows them to one place.
     */
    public Cursor getAllCheckIns(QueryBuilder builder) {
        Uri uri = builder.getUri();
        String selection;

        String locationId = uri.getQueryParameter("location_id");
        String locationTypeId = uri.getQueryParameter("location_type_id");

        // location_type_id is read only when location_id is present. It is appended right after it
        // so the two placeholders line up.
        if(!TextUtils.isEmpty(locationId)) {
            selection = "check_ins.location_id = ?";
            builder.appendSelection(selection);
            builder.appendSelectionArg(locationId);

            selection = "check_ins.location_type_id = ?";
            builder.appendSelection(selection);
            builder.appendSelectionArg(locationTypeId);
        }

        // The event join always uses z_type_id 4, whatever location_type_id holds.
        builder.setTables("check_ins LEFT OUTER JOIN items AS user_items ON "
                + "check_ins.user_id = user_items.z_id"
                + " AND user_items.z_type_id = 2"
                + " LEFT OUTER JOIN items AS event_items ON "
                + "check_ins.location_id = event_items.z_id"
                + " AND event_items.z_type_id = 4");

        return getBaseCheckIns(builder);
    }

    /**
     * Check-ins proper: rows whose mode_id equals the CHECK_IN ordinal. Modes are stored as
     * ordinals, so the order of CheckIn.MODES matters.
     */
    public Cursor getCheckIns(QueryBuilder builder) {
        String selection;
        int modeId;

        modeId = CheckIn.MODES.CHECK_IN.ordinal();
        selection = "check_ins.mode_id = ?";
        builder.appendSelection(selection);
        builder.appendSelectionArg(String.valueOf(modeId));

        return getAllCheckIns(builder);
    }

    /**
     * Chatter is every row whose mode_id differs from the CHECK_IN ordinal.
     */
    public Cursor getChatter(QueryBuilder builder) {
        String selection;
        int modeId;

        modeId = CheckIn.MODES.CHECK_IN.ordinal();
        selection = "check_ins.mode_id != ?";
        builder.appendSelection(selection);
        builder.appendSelectionArg(String.valueOf(modeId));

        return getAllCheckIns(builder);
    }

    // Restricts to the sections of the requested type when one is given
    public Cursor getUiSections(QueryBuilder builder){
        String sectionType = builder.getUri().getQueryParameter("ui_section_type");
        if (!TextUtils.isEmpty(sectionType)){
            builder.setTables((Tables.getUiSectionsByTypeTables(sectionType)));
        }

        return getBaseUiSections(builder);
    }

    /**
     * Appends the id filter before getUiSections may swap in type-specific tables. Swapping the
     * tables leaves the appended selection in place.
     */
    public Cursor getUiSectionsById(QueryBuilder builder){
        builder.appendSelection("ui_sections._id = ?");
        builder.appendSelectionArg(builder.getUri().getLastPathSegment());

        return getUiSections(builder);
    }

    /**
     * Notes are joined to the items row of whatever they are about, matched on both id and type. A
     * note whose subject has no items row is left out.
     */
    public Cursor getNotes(QueryBuilder builder) {
        builder.setTables("notes"
                + " JOIN items ON notes.about_id = items.z_id AND notes.about_type_id = items.z_type_id");

        Uri uri = builder.getUri();
        String selection;
        String[] selectionArgs;

        String aboutId = uri.getQueryParameter("about_id");
        String aboutTypeId = uri.getQueryParameter("about_type_id");

        if(!TextUtils.isEmpty(aboutId)) {
            selection = "notes.about_id = ?";
            builder.appendSelection(selection);
            builder.appendSelectionArg(aboutId);
        }

        // A type of 0, or no type, means notes about any kind of item. about_type_id=6 adds
        // about_id < 0 and about_type_id = 4, while 4 adds about_id > 0, keeping the two apart.
        if(!TextUtils.isEmpty(aboutTypeId) && !aboutTypeId.equals("0")) {
            int notesTypeId = Integer.parseInt(aboutTypeId);

            // Type 6 is stored as an event (type 4) with a negative id
            if(notesTypeId == 6) {
                notesTypeId = 4;
                selection = "notes.about_id < 0";
                builder.appendSelection(selection);
            } else if(notesTypeId == 4) {
                selection = "notes.about_id > 0";
                builder.appendSelection(selection);
            }

            selection = "notes.about_type_id = ?";

            builder.appendSelection(selection);
            builder.appendSelectionArg(String.valueOf(notesTypeId));
        }

        // Terms search the note text itself rather than items.search_value.
        String terms = uri.getQueryParameter("terms");

        if(!TextUtils.isEmpty(terms)) {
            selection = "(LOWER(notes.content) LIKE LOWER(?))";
            selectionArgs = new String[]{"%" + terms + "%"};
            builder.appendSelection(selection);
            builder.appendSelectionArgs(selectionArgs);
        }

        return getBaseNotes(builder);
    }

    /**
     * notes._id is appended before getNotes adds its about_id and type arguments.
     */
    public Cursor getNotesById(QueryBuilder builder) {
        builder.appendSelection("notes._id = ?");
        builder.appendSelectionArg(builder.getUri().getLastPathSegment());

        return getNotes(builder);
    }

    /**
     * Picks tables by parameter: the default COMMENT_LIST, a Tables join for about_id, or, when
     * topic_id is set, an explicit join. The last setTables call wins, so topic_id overrides
     * about_id.
     */
    public Cursor getComments(QueryBuilder builder) {
        Uri uri = builder.getUri();
        String selection;
        String[] selectionArgs;
        // The columns read the comment's and its author's items, with or without a filter below.
        builder.setTables(Tables.COMMENT_LIST);

        String aboutId = uri.getQueryParameter("about_id");

        if(!TextUtils.isEmpty(aboutId)) {
            // about_id is parsed as a long and built into the join, adding no argument.
            String join = Tables.getCommentsForAboutIdTables(Long.parseLong(aboutId));
            builder.setTables(join);
        }

        String topicId = uri.getQueryParameter("topic_id");

        if(!TextUtils.isEmpty(topicId)) {
            String join = "comments"
                + " JOIN items ON items.z_id = comments._id AND items.z_type_id = 9"
                + " JOIN items AS author_items ON author_items.z_id = comments.author_id AND author_items.z_type_id = 2";
            builder.setTables(join);

            selection = "comments._id = ? OR (comments.path IS NOT NULL AND comments.path LIKE ?)";

            // Selects the topic itself and every comment whose path starts with the topic id
            // followed by a dot. Topic 12 gives arguments 12 and 12.%, which match path 12.40 but
            // not 120.3.
            selectionArgs = new String[] { topicId, topicId + ".%" };
            builder.appendSelection(selection);
            builder.appendSelectionArgs(selectionArgs);
        }

        return getBaseComments(builder);
    }

    /**
     * The id clause is appended before getComments adds any topic arguments.
     */
    public Cursor getCommentsById(QueryBuilder builder) {
        builder.appendSelection("comments._id = ?");
        builder.appendSelectionArg(builder.getUri().getLastPathSegment());

        return getComments(builder);
    }

    /**
     * Detail adds the item the comment is about, matched on id and type. It is an outer join, so
     * comments about unknown items still appear.
     */
    public Cursor getCommentDetail(QueryBuilder builder) {
        builder.setTables("comments"
                + " JOIN items ON items.z_id = comments._id AND items.z_type_id = 9"

                + " JOIN items AS author_items ON author_items.z_id = comments.author_id"
                + " AND author_items.z_type_id = 2"

                + " LEFT OUTER JOIN items AS about_items ON about_items.z_id = comments.about_id"
                + " AND about_items.z_type_id = comments.about_type_id");

        return getBaseComments(builder);
    }

    /**
     * One comment's detail row, chosen by the numeric last path segment.
     */
    public Cursor getCommentDetailById(QueryBuilder builder) {
        builder.appendSelection("comments._id = ?");
        builder.appendSelectionArg(builder.getUri().getLastPathSegment());

        return getCommentDetail(builder);
    }

    /**
     * Topics are top-level comments, those with no parent_id, whose status is not 'd'.
     */
    public Cursor getTopics(QueryBuilder builder) {
        builder.setTables("comments"
                + " JOIN items ON items.z_id = comments._id AND items.z_type_id = 9"

                + " JOIN items AS author_items ON author_items.z_id = comments.author_id"
                + " AND author_items.z_type_id = 2");

        builder.appendSelection("comments.parent_id IS NULL AND status != ?");
        builder.appendSelectionArg("d");

        return getBaseComments(builder);
    }

    /**
     * Returns up to 10 users whose first or last name contains the terms and up to 10 exhibitors
     * whose display value does. Each row carries a literal type column of '2' or '3'. The two
     * cursors are stacked into one, users first, and the builder's projection, selection and sort
     * are not used.
     */
    public Cursor getEventParticipantSuggestions(QueryBuilder builder) {
        String terms = builder.getUri().getQueryParameter("terms");

        if(TextUtils.isEmpty(terms)) {
            terms = "";
        }

        // Absent terms become %%, which matches every non-null name, so the first 10 of each kind
        // come back.
        String likeTerms = "%" + terms + "%";

        Cursor[] cursors = new Cursor[2];
        String sql;

        sql = "SELECT users._id AS _id, "
                + "items.display_value AS display_value, "
                + "items.icon_uri AS icon_uri, "
                + "'2' AS type "
                + "FROM users JOIN items ON items.z_id = users._id AND items.z_type_id = 2 "
                + "WHERE LOWER(users.first_name) LIKE LOWER(?)"
                + " OR LOWER(users.last_name) LIKE LOWER(?)"
                + " ORDER BY users.first_name LIMIT 10";

        cursors[0] = builder.getDb().rawQuery(sql, new String[]{likeTerms, likeTerms});

        sql = "SELECT exhibitors._id AS _id, "
                + "items.display_value AS display_value, "
                + "items.icon_uri AS icon_uri, "
                + "'3' AS type "
                + "FROM exhibitors JOIN items ON items.z_id = exhibitors._id AND items.z_type_id = 3 "
                + "WHERE LOWER(items.display_value) LIKE LOWER(?)"
                + " ORDER BY items.display_value LIMIT 10";

        cursors[1] = builder.getDb().rawQuery(sql, new String[]{likeTerms});

        return new MergeCursor(cursors);
    }

    /**
     * Tables.ITEMS_ROLES_ITEMS_LIST supplies the joins. No URI filters are applied here.
     */
    public Cursor getItemsRolesItems(QueryBuilder builder) {
        builder.setTables(Tables.ITEMS_ROLES_ITEMS_LIST);
        return getBaseItemsRolesItems(builder);
    }

    /**
     * Generic item search over the inherited tables, with optional terms and type filters.
     */
    public Cursor getItems(QueryBuilder builder) {
        Uri uri = builder.getUri();
        String selection;
        String[] selectionArgs;

        String terms = uri.getQueryParameter("terms");

        if(!TextUtils.isEmpty(terms)) {
            selection = "(LOWER(items.search_value) LIKE LOWER(?))";
            selectionArgs = new String[]{"%" + terms + "%"};
            builder.appendSelection(selection);
            builder.appendSelectionArgs(selectionArgs);
        }

        String itemTypeId = uri.getQueryParameter("item_type_id");

        // Type 0, or no type, means all types. Type 6 becomes type 4 with z_id < 0, and type 4
        // keeps only positive z_id. The type test uses a bare z_type_id, so the tables must hold
        // only one column with that name.
        if(!TextUtils.isEmpty(itemTypeId) && !itemTypeId.equals("0")) {
            int itemsTypeId = Integer.parseInt(itemTypeId);

            // Type 6 is stored as an event (type 4) with a negative id
            if(itemsTypeId == 6) {
                itemsTypeId = 4;
                selection = "items.z_id < 0";
                builder.appendSelection(selection);
            } else if(itemsTypeId == 4) {
                selection = "items.z_id > 0";
                builder.appendSelection(selection);
            }

            selection = "z_type_id = ?";

            builder.appendSelection(selection);
            builder.appendSelectionArg(String.valueOf(itemsTypeId));
        }

        return getBaseItems(builder);
    }
}
