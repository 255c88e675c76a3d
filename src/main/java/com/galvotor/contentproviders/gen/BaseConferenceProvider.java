/*
 * Routes content URIs under one authority to a set of SQLite tables and carries out query, insert,
 * delete, update and batch calls on them. A static UriMatcher maps each path, and for most tables
 * a numeric-id sub-path, to an integer code; each callback matches the request URI and switches on
 * that code to choose a table. Queries go through handleQuery to one handler per table, which
 * fills in tables, projection map and notification URI only where the QueryBuilder has none yet.
 * The concrete subclass supplies databases through two abstract getters, which are called per
 * operation with the request URI.
 */
package com.galvotor.contentproviders.gen;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.galvotor.contentproviders.ProviderParams;
import com.galvotor.contentproviders.QueryBuilder;
import com.galvotor.db.gen.AddressesTable;
import com.galvotor.db.gen.BoothsTable;
import com.galvotor.db.gen.CheckInsTable;
import com.galvotor.db.gen.CollateralTable;
import com.galvotor.db.gen.CommentsTable;
import com.galvotor.db.gen.EventsTable;
import com.galvotor.db.gen.ExhibitorsTable;
import com.galvotor.db.gen.FeaturesTable;
import com.galvotor.db.gen.FeedEntriesTable;
import com.galvotor.db.gen.GroupsTable;
import com.galvotor.db.gen.ItemsRolesItemsTable;
import com.galvotor.db.gen.ItemsTable;
import com.galvotor.db.gen.ItemsTagsTable;
import com.galvotor.db.gen.LeaderboardTable;
import com.galvotor.db.gen.LeadsTable;
import com.galvotor.db.gen.MapsTable;
import com.galvotor.db.gen.MenuItemsTable;
import com.galvotor.db.gen.MessageToExhibitorsTable;
import com.galvotor.db.gen.MessageToUsersTable;
import com.galvotor.db.gen.MessagesTable;
import com.galvotor.db.gen.NotesTable;
import com.galvotor.db.gen.NotificationsTable;
import com.galvotor.db.gen.PhonesTable;
import com.galvotor.db.gen.PostersGroupsTable;
import com.galvotor.db.gen.PostersTable;
import com.galvotor.db.gen.SponsorshipsTable;
import com.galvotor.db.gen.SurveysTable;
import com.galvotor.db.gen.SyncResultsTable;
import com.galvotor.db.gen.TagsTable;
import com.galvotor.db.gen.TracksTable;
import com.galvotor.db.gen.UiSectionsTable;
import com.galvotor.db.gen.UsersClientsTable;
import com.galvotor.db.gen.UsersTable;
import com.galvotor.db.gen.WebLinksTable;

import java.util.ArrayList;

public abstract class BaseConferenceProvider extends ContentProvider implements
        ProviderParams {

//region - Uri definitions -

    public static final String AUTHORITY = "com.galvotor.slaagc2015.contentproviders.ConferenceProvider";

    /**
     * Codes come in pairs spaced 50 apart: the round value is the whole-table code and the value
     * one higher is the single-row code matched by a numeric id segment. For example, base_events
     * maps to 300 and base_events/12 to 301. Every code must stay distinct, because handleQuery,
     * insert, delete and update all switch on these values and a clash would send two routes to
     * one case.
     */
    private static final int BASE_CHECK_INS = 100;
    private static final int BASE_CHECK_IN_ID = 101;
    private static final int BASE_COLLATERAL = 150;
    private static final int BASE_COLLATERAL_ID = 151;
    /**
     * posters_groups has only a whole-table code and no id code, so a URI such as
     * base_posters_groups/3 gets no match at all; its projection below also lists no _id column.
     */
    private static final int BASE_POSTERS_GROUPS = 200;
    private static final int BASE_POSTERS = 250;
    private static final int BASE_POSTER_ID = 251;
    private static final int BASE_EVENTS = 300;
    private static final int BASE_EVENT_ID = 301;
    private static final int BASE_FEATURES = 350;
    private static final int BASE_FEATURE_ID = 351;
    private static final int BASE_LEADERBOARD = 400;
    private static final int BASE_LEADERBOARD_ID = 401;
    private static final int BASE_LEADS = 450;
    private static final int BASE_LEAD_ID = 451;
    private static final int BASE_MAPS = 500;
    private static final int BASE_MAP_ID = 501;
    private static final int BASE_MENU_ITEMS = 550;
    private static final int BASE_MENU_ITEM_ID = 551;
    private static final int BASE_MESSAGES = 600;
    private static final int BASE_MESSAGE_ID = 601;
    /**
     * Both message link tables, like posters_groups, lack a single-row code; their projections
     * carry message_id plus a partner id instead of _id, so rows can only be picked out through a
     * selection.
     */
    private static final int BASE_MESSAGE_TO_EXHIBITORS = 650;
    private static final int BASE_MESSAGE_TO_USERS = 700;
    private static final int BASE_NOTIFICATIONS = 750;
    private static final int BASE_NOTIFICATION_ID = 751;
    private static final int BASE_SPONSORSHIPS = 800;
    private static final int BASE_SPONSORSHIP_ID = 801;
    private static final int BASE_SURVEYS = 850;
    private static final int BASE_SURVEY_ID = 851;
    private static final int BASE_SYNC_RESULTS = 900;
    private static final int BASE_SYNC_RESULT_ID = 901;
    private static final int BASE_TAGS = 950;
    private static final int BASE_TAG_ID = 951;
    private static final int BASE_TRACKS = 1000;
    private static final int BASE_TRACK_ID = 1001;
    private static final int BASE_GROUPS = 1050;
    private static final int BASE_GROUP_ID = 1051;
    private static final int BASE_UI_SECTIONS = 1100;
    private static final int BASE_UI_SECTION_ID = 1101;
    /**
     * users_clients is reachable only as a whole table; a single pairing is addressed by passing
     * user_id and client_id in the selection on the collection URI.
     */
    private static final int BASE_USERS_CLIENTS = 1150;
    private static final int BASE_USERS = 1200;
    private static final int BASE_USER_ID = 1201;
    private static final int BASE_FEED_ENTRIES = 1250;
    private static final int BASE_FEED_ENTRY_ID = 1251;
    private static final int BASE_NOTES = 1300;
    private static final int BASE_NOTE_ID = 1301;
    private static final int BASE_COMMENTS = 1350;
    private static final int BASE_COMMENT_ID = 1351;
    private static final int BASE_BOOTHS = 1400;
    private static final int BASE_BOOTH_ID = 1401;
    /**
     * items_roles_items has no id code; delete and update on it always go through the caller's
     * selection, since no path segment can name one row.
     */
    private static final int BASE_ITEMS_ROLES_ITEMS = 1450;
    private static final int BASE_EXHIBITORS = 1500;
    private static final int BASE_EXHIBITOR_ID = 1501;
    private static final int BASE_WEB_LINKS = 1550;
    private static final int BASE_WEB_LINK_ID = 1551;
    private static final int BASE_ADDRESSES = 1600;
    private static final int BASE_ADDRESS_ID = 1601;
    private static final int BASE_PHONES = 1650;
    private static final int BASE_PHONE_ID = 1651;
    /**
     * The last two codes, items_tags and items, also have no id variant; the items projection
     * lists z_id and z_type_id and no _id column.
     */
    private static final int BASE_ITEMS_TAGS = 1700;
    private static final int BASE_ITEMS = 1750;

    /**
     * Each path segment is used twice, once to build the public URI constant and once to register
     * the matcher route, so a change here moves both together. The SQL table names are separate
     * literals in the callbacks and drop the base_ prefix, e.g. base_check_ins leads to the
     * check_ins table.
     */
    private static final String PATH_BASE_CHECK_INS = "base_check_ins";
    private static final String PATH_BASE_COLLATERAL = "base_collateral";
    private static final String PATH_BASE_POSTERS_GROUPS = "base_posters_groups";
    private static final String PATH_BASE_POSTERS = "base_posters";
    private static final String PATH_BASE_EVENTS = "base_events";
    private static final String PATH_BASE_FEATURES = "base_features";
    private static final String PATH_BASE_LEADERBOARD = "base_leaderboard";
    private static final String PATH_BASE_LEADS = "base_leads";
    private static final String PATH_BASE_MAPS = "base_maps";
    private static final String PATH_BASE_MENU_ITEMS = "base_menu_items";
    private static final String PATH_BASE_MESSAGES = "base_messages";
    private static final String PATH_BASE_MESSAGE_TO_EXHIBITORS = "base_message_to_exhibitors";
    private static final String PATH_BASE_MESSAGE_TO_USERS = "base_message_to_users";
    private static final String PATH_BASE_NOTIFICATIONS = "base_notifications";
    private static final String PATH_BASE_SPONSORSHIPS = "base_sponsorships";
    private static final String PATH_BASE_SURVEYS = "base_surveys";
    private static final String PATH_BASE_SYNC_RESULTS = "base_sync_results";
    private static final String PATH_BASE_TAGS = "base_tags";
    private static final String PATH_BASE_TRACKS = "base_tracks";
    private static final String PATH_BASE_GROUPS = "base_groups";
    private static final String PATH_BASE_UI_SECTIONS = "base_ui_sections";
    private static final String PATH_BASE_USERS_CLIENTS = "base_users_clients";
    private static final String PATH_BASE_USERS = "base_users";
    private static final String PATH_BASE_FEED_ENTRIES = "base_feed_entries";
    private static final String PATH_BASE_NOTES = "base_notes";
    private static final String PATH_BASE_COMMENTS = "base_comments";
    private static final String PATH_BASE_BOOTHS = "base_booths";
    private static final String PATH_BASE_ITEMS_ROLES_ITEMS = "base_items_roles_items";
    private static final String PATH_BASE_EXHIBITORS = "base_exhibitors";
    private static final String PATH_BASE_WEB_LINKS = "base_web_links";
    private static final String PATH_BASE_ADDRESSES = "base_addresses";
    private static final String PATH_BASE_PHONES = "base_phones";
    private static final String PATH_BASE_ITEMS_TAGS = "base_items_tags";
    private static final String PATH_BASE_ITEMS = "base_items";

    /**
     * Shared by every call on every instance and filled only in the static block below, once per
     * class load. NO_MATCH is what match returns for the bare authority and for any unregistered
     * path, which then reaches no case in any switch.
     */
    public static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + AUTHORITY);
    /**
     * Collection URIs serve both as targets for clients and as the default notification URI set by
     * the query handlers. Appending a numeric id, as insert does with ContentUris, gives a URI
     * that the matcher resolves to the single-row code, e.g. BASE_CHECK_INS_URI plus 5 matches
     * code 101.
     */
    public static final Uri BASE_CHECK_INS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_BASE_CHECK_INS).build();
    public static final Uri BASE_COLLATERAL_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_BASE_COLLATERAL).build();
    public static final Uri BASE_POSTERS_GROUPS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_BASE_POSTERS_GROUPS).build();
    public static final Uri BASE_POSTERS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_BASE_POSTERS).build();
    public static final Uri BASE_EVENTS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_BASE_EVENTS).build();
    public static final Uri BASE_FEATURES_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_BASE_FEATURES).build();
    public static final Uri BASE_LEADERBOARD_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_BASE_LEADERBOARD).build();
    public static final Uri BASE_LEADS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_BASE_LEADS).build();
    public static final Uri BASE_MAPS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_BASE_MAPS).build();
    public static final Uri BASE_MENU_ITEMS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_BASE_MENU_ITEMS).build();
    public static final Uri BASE_MESSAGES_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_BASE_MESSAGES).build();
    public static final Uri BASE_MESSAGE_TO_EXHIBITORS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_BASE_MESSAGE_TO_EXHIBITORS).build();
    public static final Uri BASE_MESSAGE_TO_USERS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_BASE_MESSAGE_TO_USERS).build();
    public static final Uri BASE_NOTIFICATIONS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_BASE_NOTIFICATIONS).build();
    public static final Uri BASE_SPONSORSHIPS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_BASE_SPONSORSHIPS).build();
    public static final Uri BASE_SURVEYS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_BASE_SURVEYS).build();
    public static final Uri BASE_SYNC_RESULTS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_BASE_SYNC_RESULTS).build();
    public static final Uri BASE_TAGS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_BASE_TAGS).build();
    public static final Uri BASE_TRACKS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_BASE_TRACKS).build();
    public static final Uri BASE_GROUPS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_BASE_GROUPS).build();
    public static final Uri BASE_UI_SECTIONS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_BASE_UI_SECTIONS).build();
    public static final Uri BASE_USERS_CLIENTS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_BASE_USERS_CLIENTS).build();
    public static final Uri BASE_USERS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_BASE_USERS).build();
    public static final Uri BASE_FEED_ENTRIES_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_BASE_FEED_ENTRIES).build();
    public static final Uri BASE_NOTES_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_BASE_NOTES).build();
    public static final Uri BASE_COMMENTS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_BASE_COMMENTS).build();
    public static final Uri BASE_BOOTHS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_BASE_BOOTHS).build();
    public static final Uri BASE_ITEMS_ROLES_ITEMS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_BASE_ITEMS_ROLES_ITEMS).build();
    public static final Uri BASE_EXHIBITORS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_BASE_EXHIBITORS).build();
    public static final Uri BASE_WEB_LINKS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_BASE_WEB_LINKS).build();
    public static final Uri BASE_ADDRESSES_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_BASE_ADDRESSES).build();
    public static final Uri BASE_PHONES_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_BASE_PHONES).build();
    public static final Uri BASE_ITEMS_TAGS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_BASE_ITEMS_TAGS).build();
    public static final Uri BASE_ITEMS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_BASE_ITEMS).build();

    static {
        // Each table registers its bare path and, where single-row access exists, the path plus
        // /#, where # matches one segment made only of digits. So base_check_ins/17 matches
        // BASE_CHECK_IN_ID, while base_check_ins/abc or base_check_ins/17/x matches nothing: query
        // then returns null and delete or update return -1.
        sURIMatcher.addURI(AUTHORITY, PATH_BASE_CHECK_INS, BASE_CHECK_INS);
        sURIMatcher.addURI(AUTHORITY, PATH_BASE_CHECK_INS + "/#", BASE_CHECK_IN_ID);

        sURIMatcher.addURI(AUTHORITY, PATH_BASE_COLLATERAL, BASE_COLLATERAL);
        sURIMatcher.addURI(AUTHORITY, PATH_BASE_COLLATERAL + "/#", BASE_COLLATERAL_ID);

        sURIMatcher.addURI(AUTHORITY, PATH_BASE_POSTERS_GROUPS, BASE_POSTERS_GROUPS);

        sURIMatcher.addURI(AUTHORITY, PATH_BASE_POSTERS, BASE_POSTERS);
        sURIMatcher.addURI(AUTHORITY, PATH_BASE_POSTERS + "/#", BASE_POSTER_ID);

        sURIMatcher.addURI(AUTHORITY, PATH_BASE_EVENTS, BASE_EVENTS);
        sURIMatcher.addURI(AUTHORITY, PATH_BASE_EVENTS + "/#", BASE_EVENT_ID);

        sURIMatcher.addURI(AUTHORITY, PATH_BASE_FEATURES, BASE_FEATURES);
        sURIMatcher.addURI(AUTHORITY, PATH_BASE_FEATURES + "/#", BASE_FEATURE_ID);

        sURIMatcher.addURI(AUTHORITY, PATH_BASE_LEADERBOARD, BASE_LEADERBOARD);
        sURIMatcher.addURI(AUTHORITY, PATH_BASE_LEADERBOARD + "/#", BASE_LEADERBOARD_ID);

        sURIMatcher.addURI(AUTHORITY, PATH_BASE_LEADS, BASE_LEADS);
        sURIMatcher.addURI(AUTHORITY, PATH_BASE_LEADS + "/#", BASE_LEAD_ID);

        sURIMatcher.addURI(AUTHORITY, PATH_BASE_MAPS, BASE_MAPS);
        sURIMatcher.addURI(AUTHORITY, PATH_BASE_MAPS + "/#", BASE_MAP_ID);

        sURIMatcher.addURI(AUTHORITY, PATH_BASE_MENU_ITEMS, BASE_MENU_ITEMS);
        sURIMatcher.addURI(AUTHORITY, PATH_BASE_MENU_ITEMS + "/#", BASE_MENU_ITEM_ID);

        sURIMatcher.addURI(AUTHORITY, PATH_BASE_MESSAGES, BASE_MESSAGES);
        sURIMatcher.addURI(AUTHORITY, PATH_BASE_MESSAGES + "/#", BASE_MESSAGE_ID);

        // Neither message link table gets an /# route, so for these insert, delete and update act
        // only on the collection URI and its selection.
        sURIMatcher.addURI(AUTHORITY, PATH_BASE_MESSAGE_TO_EXHIBITORS, BASE_MESSAGE_TO_EXHIBITORS);

        sURIMatcher.addURI(AUTHORITY, PATH_BASE_MESSAGE_TO_USERS, BASE_MESSAGE_TO_USERS);

        sURIMatcher.addURI(AUTHORITY, PATH_BASE_NOTIFICATIONS, BASE_NOTIFICATIONS);
        sURIMatcher.addURI(AUTHORITY, PATH_BASE_NOTIFICATIONS + "/#", BASE_NOTIFICATION_ID);

        sURIMatcher.addURI(AUTHORITY, PATH_BASE_SPONSORSHIPS, BASE_SPONSORSHIPS);
        sURIMatcher.addURI(AUTHORITY, PATH_BASE_SPONSORSHIPS + "/#", BASE_SPONSORSHIP_ID);

        sURIMatcher.addURI(AUTHORITY, PATH_BASE_SURVEYS, BASE_SURVEYS);
        sURIMatcher.addURI(AUTHORITY, PATH_BASE_SURVEYS + "/#", BASE_SURVEY_ID);

        sURIMatcher.addURI(AUTHORITY, PATH_BASE_SYNC_RESULTS, BASE_SYNC_RESULTS);
        sURIMatcher.addURI(AUTHORITY, PATH_BASE_SYNC_RESULTS + "/#", BASE_SYNC_RESULT_ID);

        sURIMatcher.addURI(AUTHORITY, PATH_BASE_TAGS, BASE_TAGS);
        sURIMatcher.addURI(AUTHORITY, PATH_BASE_TAGS + "/#", BASE_TAG_ID);

        sURIMatcher.addURI(AUTHORITY, PATH_BASE_TRACKS, BASE_TRACKS);
        sURIMatcher.addURI(AUTHORITY, PATH_BASE_TRACKS + "/#", BASE_TRACK_ID);

        sURIMatcher.addURI(AUTHORITY, PATH_BASE_GROUPS, BASE_GROUPS);
        sURIMatcher.addURI(AUTHORITY, PATH_BASE_GROUPS + "/#", BASE_GROUP_ID);

        sURIMatcher.addURI(AUTHORITY, PATH_BASE_UI_SECTIONS, BASE_UI_SECTIONS);
        sURIMatcher.addURI(AUTHORITY, PATH_BASE_UI_SECTIONS + "/#", BASE_UI_SECTION_ID);

        sURIMatcher.addURI(AUTHORITY, PATH_BASE_USERS_CLIENTS, BASE_USERS_CLIENTS);

        sURIMatcher.addURI(AUTHORITY, PATH_BASE_USERS, BASE_USERS);
        sURIMatcher.addURI(AUTHORITY, PATH_BASE_USERS + "/#", BASE_USER_ID);

        sURIMatcher.addURI(AUTHORITY, PATH_BASE_FEED_ENTRIES, BASE_FEED_ENTRIES);
        sURIMatcher.addURI(AUTHORITY, PATH_BASE_FEED_ENTRIES + "/#", BASE_FEED_ENTRY_ID);

        sURIMatcher.addURI(AUTHORITY, PATH_BASE_NOTES, BASE_NOTES);
        sURIMatcher.addURI(AUTHORITY, PATH_BASE_NOTES + "/#", BASE_NOTE_ID);

        sURIMatcher.addURI(AUTHORITY, PATH_BASE_COMMENTS, BASE_COMMENTS);
        sURIMatcher.addURI(AUTHORITY, PATH_BASE_COMMENTS + "/#", BASE_COMMENT_ID);

        sURIMatcher.addURI(AUTHORITY, PATH_BASE_BOOTHS, BASE_BOOTHS);
        sURIMatcher.addURI(AUTHORITY, PATH_BASE_BOOTHS + "/#", BASE_BOOTH_ID);

        // Registered without an id route; together with posters_groups, the message link tables,
        // users_clients, items_tags and items this makes seven tables with a single route each.
        sURIMatcher.addURI(AUTHORITY, PATH_BASE_ITEMS_ROLES_ITEMS, BASE_ITEMS_ROLES_ITEMS);

        sURIMatcher.addURI(AUTHORITY, PATH_BASE_EXHIBITORS, BASE_EXHIBITORS);
        sURIMatcher.addURI(AUTHORITY, PATH_BASE_EXHIBITORS + "/#", BASE_EXHIBITOR_ID);

        sURIMatcher.addURI(AUTHORITY, PATH_BASE_WEB_LINKS, BASE_WEB_LINKS);
        sURIMatcher.addURI(AUTHORITY, PATH_BASE_WEB_LINKS + "/#", BASE_WEB_LINK_ID);

        sURIMatcher.addURI(AUTHORITY, PATH_BASE_ADDRESSES, BASE_ADDRESSES);
        sURIMatcher.addURI(AUTHORITY, PATH_BASE_ADDRESSES + "/#", BASE_ADDRESS_ID);

        sURIMatcher.addURI(AUTHORITY, PATH_BASE_PHONES, BASE_PHONES);
        sURIMatcher.addURI(AUTHORITY, PATH_BASE_PHONES + "/#", BASE_PHONE_ID);

        sURIMatcher.addURI(AUTHORITY, PATH_BASE_ITEMS_TAGS, BASE_ITEMS_TAGS);

        // items is the final registration and ends the code range at 1750; a new table added later
        // needs both a fresh code here and a case in each of the four switches.
        sURIMatcher.addURI(AUTHORITY, PATH_BASE_ITEMS, BASE_ITEMS);
    }

//endregion

//region - Projections definitions -

    public static final String[] BASE_CHECK_INS_PROJECTION = new String[] {
            "_id",
            "user_id",
            "user_full_name",
            "display_value",
            "mode_id",
            "updated_on",
            "location_id",
            "location_type_id",
            "post_to_facebook",
            "post_to_twitter",
            "post_to_linkedin"
    } ;

    /**
     * Eleven collateral columns, with _id first; owner_id and owner_type_id come as a pair, and
     * because _id is present the base_collateral/# route can select on collateral._id.
     */
    public static final String[] BASE_COLLATERAL_PROJECTION = new String[] {
            "_id",
            "owner_id",
            "owner_type_id",
            "name",
            "media_type",
            "mime_type",
            "uri",
            "value",
            "thumbnail",
            "meta_json",
            "type"
    } ;

    /**
     * Only two columns and no _id, which matches the absence of an id route for posters_groups.
     */
    public static final String[] BASE_POSTERS_GROUPS_PROJECTION = new String[] {
            "poster_id",
            "group_id"
    } ;

    /**
     * Five poster columns; group_names sits next to location_id and location, and _id backs the
     * base_posters/# route.
     */
    public static final String[] BASE_POSTERS_PROJECTION = new String[] {
            "_id",
            "institution",
            "group_names",
            "location_id",
            "location"
    } ;

    /**
     * Twelve event columns, including start and finish, parent_id, and the pair meeting_state and
     * attendee_state; _id backs base_events/#.
     */
    public static final String[] BASE_EVENTS_PROJECTION = new String[] {
            "_id",
            "track_id",
            "start",
            "finish",
            "location_id",
            "location",
            "hash_tags",
            "survey_id",
            "parent_id",
            "is_meeting",
            "meeting_state",
            "attendee_state"
    } ;

    /**
     * Four feature columns; map_id sits beside data_source_id, and booths below carries
     * feature_id.
     */
    public static final String[] BASE_FEATURES_PROJECTION = new String[] {
            "_id",
            "name",
            "data_source_id",
            "map_id"
    } ;

    /**
     * Four leaderboard columns: _id, user_id, points and rank.
     */
    public static final String[] BASE_LEADERBOARD_PROJECTION = new String[] {
            "_id",
            "user_id",
            "points",
            "rank"
    } ;

    /**
     * Seven lead columns linking user_id and exhibitor_id with first and last name, email and
     * phone.
     */
    public static final String[] BASE_LEADS_PROJECTION = new String[] {
            "_id",
            "user_id",
            "exhibitor_id",
            "first_name",
            "last_name",
            "email",
            "phone"
    } ;

    /**
     * Five map columns, including facet, a json column and updated_on.
     */
    public static final String[] BASE_MAPS_PROJECTION = new String[] {
            "_id",
            "name",
            "facet",
            "json",
            "updated_on"
    } ;

    /**
     * Eight menu columns, among them action_type, i18n_key, level, authentication_required and
     * parameters_json.
     */
    public static final String[] BASE_MENU_ITEMS_PROJECTION = new String[] {
            "_id",
            "path",
            "action_type",
            "label",
            "i18n_key",
            "level",
            "authentication_required",
            "parameters_json"
    } ;

    /**
     * Eight message columns; from_id pairs with from_type_id, and state_id and sync_state are
     * separate fields next to updated_on.
     */
    public static final String[] BASE_MESSAGES_PROJECTION = new String[] {
            "_id",
            "from_id",
            "from_type_id",
            "subject",
            "body",
            "state_id",
            "updated_on",
            "sync_state"
    } ;

    /**
     * Two columns and no _id: message_id and exhibitor_id, matching the collection-only route.
     */
    public static final String[] BASE_MESSAGE_TO_EXHIBITORS_PROJECTION = new String[] {
            "message_id",
            "exhibitor_id"
    } ;

    /**
     * Two columns and no _id: message_id and user_id, matching the collection-only route.
     */
    public static final String[] BASE_MESSAGE_TO_USERS_PROJECTION = new String[] {
            "message_id",
            "user_id"
    } ;

    /**
     * Six notification columns, including target_ids_json, action_type, action_time and source.
     */
    public static final String[] BASE_NOTIFICATIONS_PROJECTION = new String[] {
            "_id",
            "notification_type",
            "target_ids_json",
            "action_type",
            "action_time",
            "source"
    } ;

    /**
     * Three sponsorship columns: _id, name and position; exhibitors below refers to these through
     * sponsorship_id.
     */
    public static final String[] BASE_SPONSORSHIPS_PROJECTION = new String[] {
            "_id",
            "name",
            "position"
    } ;

    /**
     * Six survey columns, including link_text, link_url, append_url_variables and is_public;
     * events above carry survey_id.
     */
    public static final String[] BASE_SURVEYS_PROJECTION = new String[] {
            "_id",
            "title",
            "link_text",
            "link_url",
            "append_url_variables",
            "is_public"
    } ;

    /**
     * Eight sync columns: sync_type, args_json, download_count, start, finish,
     * last_updated_record_time and exception after _id.
     */
    public static final String[] BASE_SYNC_RESULTS_PROJECTION = new String[] {
            "_id",
            "sync_type",
            "args_json",
            "download_count",
            "start",
            "finish",
            "last_updated_record_time",
            "exception"
    } ;

    /**
     * Two tag columns, _id and name; items_tags below holds tag_id.
     */
    public static final String[] BASE_TAGS_PROJECTION = new String[] {
            "_id",
            "name"
    } ;

    /**
     * Four track columns: _id, position, name and color; events above carry track_id.
     */
    public static final String[] BASE_TRACKS_PROJECTION = new String[] {
            "_id",
            "position",
            "name",
            "color"
    } ;

    /**
     * The same four columns as tracks, used for groups; posters_groups carries group_id.
     */
    public static final String[] BASE_GROUPS_PROJECTION = new String[] {
            "_id",
            "position",
            "name",
            "color"
    } ;

    /**
     * Six UI section columns, with parent_id beside type, position and parameters_json.
     */
    public static final String[] BASE_UI_SECTIONS_PROJECTION = new String[] {
            "_id",
            "title",
            "type",
            "position",
            "parent_id",
            "parameters_json"
    } ;

    /**
     * Two columns and no _id: user_id and client_id, matching the collection-only route.
     */
    public static final String[] BASE_USERS_CLIENTS_PROJECTION = new String[] {
            "user_id",
            "client_id"
    } ;

    /**
     * Nine user columns, from first_name, last_name, suffix and salutation through position,
     * organization, current_state and a json column.
     */
    public static final String[] BASE_USERS_PROJECTION = new String[] {
            "_id",
            "first_name",
            "last_name",
            "suffix",
            "salutation",
            "position",
            "organization",
            "current_state",
            "json"
    } ;

    /**
     * Seven feed entry columns: uri, title, published, summary, content and stylesheet after _id.
     */
    public static final String[] BASE_FEED_ENTRIES_PROJECTION = new String[] {
            "_id",
            "uri",
            "title",
            "published",
            "summary",
            "content",
            "stylesheet"
    } ;

    /**
     * Five note columns; about_id pairs with about_type_id next to content and updated_on.
     */
    public static final String[] BASE_NOTES_PROJECTION = new String[] {
            "_id",
            "updated_on",
            "content",
            "about_id",
            "about_type_id"
    } ;

    /**
     * Nine comment columns, holding both parent and parent_id, a path, author_id, the about_id and
     * about_type_id pair, exhibitor_id and status.
     */
    public static final String[] BASE_COMMENTS_PROJECTION = new String[] {
            "_id",
            "parent",
            "path",
            "author_id",
            "about_id",
            "about_type_id",
            "exhibitor_id",
            "parent_id",
            "status"
    } ;

    /**
     * Five booth columns joining feature_id and exhibitor_id with booth_name and building_name.
     */
    public static final String[] BASE_BOOTHS_PROJECTION = new String[] {
            "_id",
            "feature_id",
            "exhibitor_id",
            "booth_name",
            "building_name"
    } ;

    /**
     * Six columns and no _id: a source id and type, role_id and info, and a target id and type.
     */
    public static final String[] BASE_ITEMS_ROLES_ITEMS_PROJECTION = new String[] {
            "source_id",
            "source_type_id",
            "role_id",
            "info",
            "target_id",
            "target_type_id"
    } ;

    /**
     * Five exhibitor columns: booth, sponsorship_id, sponsor and exhibitor after _id.
     */
    public static final String[] BASE_EXHIBITORS_PROJECTION = new String[] {
            "_id",
            "booth",
            "sponsorship_id",
            "sponsor",
            "exhibitor"
    } ;

    /**
     * Ten web link columns; z_id and z_type_id are shared with addresses, phones, items_tags and
     * items, followed by one column per link kind.
     */
    public static final String[] BASE_WEB_LINKS_PROJECTION = new String[] {
            "_id",
            "z_id",
            "z_type_id",
            "facebook",
            "twitter",
            "linkedin",
            "website",
            "blog",
            "rss",
            "email"
    } ;

    /**
     * Ten address columns; z_id and z_type_id come first after _id, then street lines, city,
     * state, postal_code and both country fields.
     */
    public static final String[] BASE_ADDRESSES_PROJECTION = new String[] {
            "_id",
            "z_id",
            "z_type_id",
            "street",
            "street2",
            "city",
            "state",
            "postal_code",
            "country_code",
            "country_name"
    } ;

    /**
     * Six phone columns; z_id and z_type_id, then work, cell and fax numbers.
     */
    public static final String[] BASE_PHONES_PROJECTION = new String[] {
            "_id",
            "z_id",
            "z_type_id",
            "work_number",
            "cell_number",
            "fax_number"
    } ;

    /**
     * Three columns and no _id: z_id, z_type_id and tag_id.
     */
    public static final String[] BASE_ITEMS_TAGS_PROJECTION = new String[] {
            "z_id",
            "z_type_id",
            "tag_id"
    } ;

    /**
     * Nine item columns and no _id; z_id and z_type_id lead, followed by display, sort and search
     * values, content, icon_uri, updated_on and is_mine.
     */
    public static final String[] BASE_ITEMS_PROJECTION = new String[] {
            "z_id",
            "z_type_id",
            "display_value",
            "sort_value",
            "search_value",
            "content",
            "icon_uri",
            "updated_on",
            "is_mine"
    } ;

//endregion

//region - Content Provider callbacks -

    @Override
    public boolean onCreate() {
        // Returns true without opening anything; databases are fetched per call from the subclass
        // getters, so a failure to open appears on the first query or write rather than at
        // creation.
        return true;
    }

    /**
     * Runs a batch inside one transaction opened on the database that getWritableDatabase returns
     * for the first operation's URI. If any operation throws, the success mark is skipped and
     * endTransaction rolls back that database's work before the exception reaches the caller.
     */
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        // Stays null when there is nothing to apply, so a null or empty list yields null, not an
        // empty array.
        ContentProviderResult[] results = null;

        if (!(operations == null || operations.isEmpty())) {
            // Only the first operation's URI chooses this database; each operation's own insert,
            // update or delete call fetches a database again from its own URI.
            SQLiteDatabase db = getWritableDatabase(operations.get(0).getUri());
            db.beginTransaction();

            try {
                int numOperations = operations.size();
                // Allocated at full size before the loop so back-references work: operation i can
                // read results 0 to i-1 from this array, e.g. an insert at index 1 using the row
                // id returned at index 0.
                results = new ContentProviderResult[numOperations];

                for (int i = 0; i < numOperations; i++) {
                    // apply calls back into this provider's callbacks according to the operation
                    // type and receives the array filled so far; an exception leaves the loop at
                    // once, skipping the success mark.
                    results[i] = operations.get(i).apply(this, results, i);
                }

                // Reached only after every operation returned; this mark is what lets
                // endTransaction commit instead of rolling back.
                db.setTransactionSuccessful();
            }
            finally {
                // Kept in finally so the transaction is always closed: committed when marked
                // successful, rolled back otherwise.
                db.endTransaction();
            }
        }

        return results;
    }

    /**
     * Builds a QueryBuilder from the request and lets handleQuery pick the table handler; a URI
     * that matches no route yields a null cursor rather than an exception.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The database is fetched before matching, so it is requested even for URIs that turn out
        // not to match.
        SQLiteDatabase db = getReadableDatabase(uri);
        Cursor cursor = null;
        int uriType = sURIMatcher.match(uri);
        // The builder holds the context, database, URI and the caller's projection, selection,
        // arguments and sort order; the table handlers later add defaults and any id clause to
        // this same object.
        QueryBuilder builder = new QueryBuilder(getContext(),
                                                db,
                                                uri,
                                                projection,
                                                selection,
                                                selectionArgs,
                                                sortOrder);

        cursor = handleQuery(uriType, builder);

        return cursor;
    }

    //region - query logic -

    public Cursor handleQuery(int uriType, QueryBuilder builder) {
        // Stays null for any code without a case, including NO_MATCH (-1). Because this method is
        // public and takes the code and builder as arguments, a subclass can call it with its own
        // prepared builder to reuse the per-table handlers.
        Cursor cursor = null;

        // Each collection code goes to the table's list handler and each id code to its ById
        // handler, which narrows the builder and then delegates to that list handler. For example,
        // base_maps/8 matches 501 and reaches getBaseMapsById, which adds maps._id = ? bound to 8
        // before calling getBaseMaps.
        switch (uriType) {
            case BASE_CHECK_INS:
                cursor = getBaseCheckIns(builder);
                break;

            case BASE_CHECK_IN_ID:
                cursor = getBaseCheckInsById(builder);
                break;

            case BASE_COLLATERAL:
                cursor = getBaseCollateral(builder);
                break;

            case BASE_COLLATERAL_ID:
                cursor = getBaseCollateralById(builder);
                break;

            // posters_groups, the message link tables, users_clients, items_roles_items,
            // items_tags and items have only a list case here, as they have no id code.
            case BASE_POSTERS_GROUPS:
                cursor = getBasePostersGroups(builder);
                break;

            case BASE_POSTERS:
                cursor = getBasePosters(builder);
                break;

            case BASE_POSTER_ID:
                cursor = getBasePostersById(builder);
                break;

            case BASE_EVENTS:
                cursor = getBaseEvents(builder);
                break;

            case BASE_EVENT_ID:
                cursor = getBaseEventsById(builder);
                break;

            case BASE_FEATURES:
                cursor = getBaseFeatures(builder);
                break;

            case BASE_FEATURE_ID:
                cursor = getBaseFeaturesById(builder);
                break;

            case BASE_LEADERBOARD:
                cursor = getBaseLeaderboard(builder);
                break;

            case BASE_LEADERBOARD_ID:
                cursor = getBaseLeaderboardById(builder);
                break;

            case BASE_LEADS:
                cursor = getBaseLeads(builder);
                break;

            case BASE_LEAD_ID:
                cursor = getBaseLeadsById(builder);
                break;

            case BASE_MAPS:
                cursor = getBaseMaps(builder);
                break;

            case BASE_MAP_ID:
                cursor = getBaseMapsById(builder);
                break;

            case BASE_MENU_ITEMS:
                cursor = getBaseMenuItems(builder);
                break;

            case BASE_MENU_ITEM_ID:
                cursor = getBaseMenuItemsById(builder);
                break;

            case BASE_MESSAGES:
                cursor = getBaseMessages(builder);
                break;

            case BASE_MESSAGE_ID:
                cursor = getBaseMessagesById(builder);
                break;

            case BASE_MESSAGE_TO_EXHIBITORS:
                cursor = getBaseMessageToExhibitors(builder);
                break;

            case BASE_MESSAGE_TO_USERS:
                cursor = getBaseMessageToUsers(builder);
                break;

            case BASE_NOTIFICATIONS:
                cursor = getBaseNotifications(builder);
                break;

            case BASE_NOTIFICATION_ID:
                cursor = getBaseNotificationsById(builder);
                break;

            case BASE_SPONSORSHIPS:
                cursor = getBaseSponsorships(builder);
                break;

            case BASE_SPONSORSHIP_ID:
                cursor = getBaseSponsorshipsById(builder);
                break;

            case BASE_SURVEYS:
                cursor = getBaseSurveys(builder);
                break;

            case BASE_SURVEY_ID:
                cursor = getBaseSurveysById(builder);
                break;

            case BASE_SYNC_RESULTS:
                cursor = getBaseSyncResults(builder);
                break;

            case BASE_SYNC_RESULT_ID:
                cursor = getBaseSyncResultsById(builder);
                break;

            case BASE_TAGS:
                cursor = getBaseTags(builder);
                break;

            case BASE_TAG_ID:
                cursor = getBaseTagsById(builder);
                break;

            case BASE_TRACKS:
                cursor = getBaseTracks(builder);
                break;

            case BASE_TRACK_ID:
                cursor = getBaseTracksById(builder);
                break;

            case BASE_GROUPS:
                cursor = getBaseGroups(builder);
                break;

            case BASE_GROUP_ID:
                cursor = getBaseGroupsById(builder);
                break;

            case BASE_UI_SECTIONS:
                cursor = getBaseUiSections(builder);
                break;

            case BASE_UI_SECTION_ID:
                cursor = getBaseUiSectionsById(builder);
                break;

            case BASE_USERS_CLIENTS:
                cursor = getBaseUsersClients(builder);
                break;

            case BASE_USERS:
                cursor = getBaseUsers(builder);
                break;

            case BASE_USER_ID:
                cursor = getBaseUsersById(builder);
                break;

            case BASE_FEED_ENTRIES:
                cursor = getBaseFeedEntries(builder);
                break;

            case BASE_FEED_ENTRY_ID:
                cursor = getBaseFeedEntriesById(builder);
                break;

            case BASE_NOTES:
                cursor = getBaseNotes(builder);
                break;

            case BASE_NOTE_ID:
                cursor = getBaseNotesById(builder);
                break;

            case BASE_COMMENTS:
                cursor = getBaseComments(builder);
                break;

            case BASE_COMMENT_ID:
                cursor = getBaseCommentsById(builder);
                break;

            case BASE_BOOTHS:
                cursor = getBaseBooths(builder);
                break;

            case BASE_BOOTH_ID:
                cursor = getBaseBoothsById(builder);
                break;

            case BASE_ITEMS_ROLES_ITEMS:
                cursor = getBaseItemsRolesItems(builder);
                break;

            case BASE_EXHIBITORS:
                cursor = getBaseExhibitors(builder);
                break;

            case BASE_EXHIBITOR_ID:
                cursor = getBaseExhibitorsById(builder);
                break;

            case BASE_WEB_LINKS:
                cursor = getBaseWebLinks(builder);
                break;

            case BASE_WEB_LINK_ID:
                cursor = getBaseWebLinksById(builder);
                break;

            case BASE_ADDRESSES:
                cursor = getBaseAddresses(builder);
                break;

            case BASE_ADDRESS_ID:
                cursor = getBaseAddressesById(builder);
                break;

            case BASE_PHONES:
                cursor = getBasePhones(builder);
                break;

            case BASE_PHONE_ID:
                cursor = getBasePhonesById(builder);
                break;

            case BASE_ITEMS_TAGS:
                cursor = getBaseItemsTags(builder);
                break;

            case BASE_ITEMS:
                cursor = getBaseItems(builder);
                break;
        }

        // Null here means no route matched; callers of query must be ready for a null cursor.
        return cursor;
    }

    //endregion

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Upserts one row into the table picked by the collection code and returns the request URI
        // with the new row id appended.
        SQLiteDatabase db = getWritableDatabase(uri);
        // Only collection codes have cases below; an id URI such as base_tags/4 falls through with
        // no write and insert returns null.
        int uriType = sURIMatcher.match(uri);
        // -1 marks that no case ran; it is the only way the result below becomes null.
        long id = -1;

        switch (uriType) {
            case BASE_CHECK_INS:
                // replaceOrThrow issues INSERT OR REPLACE: a row that conflicts on a uniqueness
                // constraint is removed and the new row inserted, so columns absent from values do
                // not carry over from the old row. Other SQL errors throw SQLException instead of
                // returning a value.
                id = db.replaceOrThrow("check_ins", null, values);
                break;

            case BASE_COLLATERAL:
                id = db.replaceOrThrow("collateral", null, values);
                break;

            // Link tables take the same upsert; without _id, the row id returned is SQLite's
            // rowid.
            case BASE_POSTERS_GROUPS:
                id = db.replaceOrThrow("posters_groups", null, values);
                break;

            case BASE_POSTERS:
                id = db.replaceOrThrow("posters", null, values);
                break;

            case BASE_EVENTS:
                id = db.replaceOrThrow("events", null, values);
                break;

            case BASE_FEATURES:
                id = db.replaceOrThrow("features", null, values);
                break;

            case BASE_LEADERBOARD:
                id = db.replaceOrThrow("leaderboard", null, values);
                break;

            case BASE_LEADS:
                id = db.replaceOrThrow("leads", null, values);
                break;

            case BASE_MAPS:
                id = db.replaceOrThrow("maps", null, values);
                break;

            case BASE_MENU_ITEMS:
                id = db.replaceOrThrow("menu_items", null, values);
                break;

            case BASE_MESSAGES:
                id = db.replaceOrThrow("messages", null, values);
                break;

            case BASE_MESSAGE_TO_EXHIBITORS:
                id = db.replaceOrThrow("message_to_exhibitors", null, values);
                break;

            case BASE_MESSAGE_TO_USERS:
                id = db.replaceOrThrow("message_to_users", null, values);
                break;

            case BASE_NOTIFICATIONS:
                id = db.replaceOrThrow("notifications", null, values);
                break;

            case BASE_SPONSORSHIPS:
                id = db.replaceOrThrow("sponsorships", null, values);
                break;

            case BASE_SURVEYS:
                id = db.replaceOrThrow("surveys", null, values);
                break;

            case BASE_SYNC_RESULTS:
                id = db.replaceOrThrow("sync_results", null, values);
                break;

            case BASE_TAGS:
                id = db.replaceOrThrow("tags", null, values);
                break;

            case BASE_TRACKS:
                id = db.replaceOrThrow("tracks", null, values);
                break;

            case BASE_GROUPS:
                id = db.replaceOrThrow("groups", null, values);
                break;

            case BASE_UI_SECTIONS:
                id = db.replaceOrThrow("ui_sections", null, values);
                break;

            case BASE_USERS_CLIENTS:
                id = db.replaceOrThrow("users_clients", null, values);
                break;

            case BASE_USERS:
                id = db.replaceOrThrow("users", null, values);
                break;

            case BASE_FEED_ENTRIES:
                id = db.replaceOrThrow("feed_entries", null, values);
                break;

            case BASE_NOTES:
                id = db.replaceOrThrow("notes", null, values);
                break;

            case BASE_COMMENTS:
                id = db.replaceOrThrow("comments", null, values);
                break;

            case BASE_BOOTHS:
                id = db.replaceOrThrow("booths", null, values);
                break;

            case BASE_ITEMS_ROLES_ITEMS:
                id = db.replaceOrThrow("items_roles_items", null, values);
                break;

            case BASE_EXHIBITORS:
                id = db.replaceOrThrow("exhibitors", null, values);
                break;

            case BASE_WEB_LINKS:
                id = db.replaceOrThrow("web_links", null, values);
                break;

            case BASE_ADDRESSES:
                id = db.replaceOrThrow("addresses", null, values);
                break;

            case BASE_PHONES:
                id = db.replaceOrThrow("phones", null, values);
                break;

            case BASE_ITEMS_TAGS:
                id = db.replaceOrThrow("items_tags", null, values);
                break;

            // Last case; any code not listed, including every id code and NO_MATCH, leaves id at
            // -1.
            case BASE_ITEMS:
                id = db.replaceOrThrow("items", null, values);
                break;
        }

        Uri resultUri = null;

        // Guards the no-case path; replaceOrThrow reports failures by throwing rather than through
        // this value.
        if (id != -1) {
            // Appends to the request URI, so inserting into base_tags and getting row id 7 returns
            // base_tags/7, which the matcher resolves to BASE_TAG_ID. For the seven tables without
            // an id route the returned URI matches no route.
            resultUri = ContentUris.withAppendedId(uri, id);
        }

        return resultUri;
    }

    /**
     * Deletes from the matched table. Collection URIs pass the caller's selection straight to
     * SQLiteDatabase.delete, where a null selection removes every row; id URIs ignore the caller's
     * selection and match on _id alone. Returns the number of rows removed, or -1 when the URI
     * matched no route.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = getWritableDatabase(uri);
        int uriType = sURIMatcher.match(uri);
        // -1 keeps an unmatched URI apart from a matched delete that removed 0 rows.
        int numRowsAffected = -1;

        switch (uriType) {
            // A null selection here empties check_ins completely, since delete with no WHERE
            // clause removes all rows.
            case BASE_CHECK_INS:
                numRowsAffected = db.delete("check_ins", selection, selectionArgs);
                break;

            case BASE_CHECK_IN_ID:
                // The matcher has already required an all-digit last segment, e.g.
                // base_check_ins/42 gives "42"; it is bound as a parameter, not spliced into SQL.
                String check_ins_id = uri.getLastPathSegment();
                String[] check_ins_selectionArgs = { check_ins_id };

                // Qualified with the table name; selection and selectionArgs from the caller are
                // dropped, so base_check_ins/42 deletes by _id 42 whatever extra filter was
                // passed.
                numRowsAffected = db.delete("check_ins",
                                            "check_ins._id = ?",
                                            check_ins_selectionArgs);
                break;

            case BASE_COLLATERAL:
                numRowsAffected = db.delete("collateral", selection, selectionArgs);
                break;

            case BASE_COLLATERAL_ID:
                String collateral_id = uri.getLastPathSegment();
                String[] collateral_selectionArgs = { collateral_id };

                numRowsAffected = db.delete("collateral",
                                            "collateral._id = ?",
                                            collateral_selectionArgs);
                break;

            // posters_groups rows can be removed only through the caller's selection, e.g.
            // poster_id = ? with one poster's id to clear all its group links.
            case BASE_POSTERS_GROUPS:
                numRowsAffected = db.delete("posters_groups", selection, selectionArgs);
                break;

            case BASE_POSTERS:
                numRowsAffected = db.delete("posters", selection, selectionArgs);
                break;

            case BASE_POSTER_ID:
                String posters_id = uri.getLastPathSegment();
                String[] posters_selectionArgs = { posters_id };

                numRowsAffected = db.delete("posters",
                                            "posters._id = ?",
                                            posters_selectionArgs);
                break;

            case BASE_EVENTS:
                numRowsAffected = db.delete("events", selection, selectionArgs);
                break;

            case BASE_EVENT_ID:
                String events_id = uri.getLastPathSegment();
                String[] events_selectionArgs = { events_id };

                numRowsAffected = db.delete("events",
                                            "events._id = ?",
                                            events_selectionArgs);
                break;

            case BASE_FEATURES:
                numRowsAffected = db.delete("features", selection, selectionArgs);
                break;

            case BASE_FEATURE_ID:
                String features_id = uri.getLastPathSegment();
                String[] features_selectionArgs = { features_id };

                numRowsAffected = db.delete("features",
                                            "features._id = ?",
                                            features_selectionArgs);
                break;

            case BASE_LEADERBOARD:
                numRowsAffected = db.delete("leaderboard", selection, selectionArgs);
                break;

            case BASE_LEADERBOARD_ID:
                String leaderboard_id = uri.getLastPathSegment();
                String[] leaderboard_selectionArgs = { leaderboard_id };

                numRowsAffected = db.delete("leaderboard",
                                            "leaderboard._id = ?",
                                            leaderboard_selectionArgs);
                break;

            case BASE_LEADS:
                numRowsAffected = db.delete("leads", selection, selectionArgs);
                break;

            case BASE_LEAD_ID:
                String leads_id = uri.getLastPathSegment();
                String[] leads_selectionArgs = { leads_id };

                numRowsAffected = db.delete("leads",
                                            "leads._id = ?",
                                            leads_selectionArgs);
                break;

            case BASE_MAPS:
                numRowsAffected = db.delete("maps", selection, selectionArgs);
                break;

            case BASE_MAP_ID:
                String maps_id = uri.getLastPathSegment();
                String[] maps_selectionArgs = { maps_id };

                numRowsAffected = db.delete("maps",
                                            "maps._id = ?",
                                            maps_selectionArgs);
                break;

            case BASE_MENU_ITEMS:
                numRowsAffected = db.delete("menu_items", selection, selectionArgs);
                break;

            case BASE_MENU_ITEM_ID:
                String menu_items_id = uri.getLastPathSegment();
                String[] menu_items_selectionArgs = { menu_items_id };

                numRowsAffected = db.delete("menu_items",
                                            "menu_items._id = ?",
                                            menu_items_selectionArgs);
                break;

            case BASE_MESSAGES:
                numRowsAffected = db.delete("messages", selection, selectionArgs);
                break;

            case BASE_MESSAGE_ID:
                String messages_id = uri.getLastPathSegment();
                String[] messages_selectionArgs = { messages_id };

                numRowsAffected = db.delete("messages",
                                            "messages._id = ?",
                                            messages_selectionArgs);
                break;

            // The two message link tables are cleared by selection only, e.g. message_id = ? to
            // drop every recipient link of one message.
            case BASE_MESSAGE_TO_EXHIBITORS:
                numRowsAffected = db.delete("message_to_exhibitors", selection, selectionArgs);
                break;

            case BASE_MESSAGE_TO_USERS:
                numRowsAffected = db.delete("message_to_users", selection, selectionArgs);
                break;

            case BASE_NOTIFICATIONS:
                numRowsAffected = db.delete("notifications", selection, selectionArgs);
                break;

            case BASE_NOTIFICATION_ID:
                String notifications_id = uri.getLastPathSegment();
                String[] notifications_selectionArgs = { notifications_id };

                numRowsAffected = db.delete("notifications",
                                            "notifications._id = ?",
                                            notifications_selectionArgs);
                break;

            case BASE_SPONSORSHIPS:
                numRowsAffected = db.delete("sponsorships", selection, selectionArgs);
                break;

            case BASE_SPONSORSHIP_ID:
                String sponsorships_id = uri.getLastPathSegment();
                String[] sponsorships_selectionArgs = { sponsorships_id };

                numRowsAffected = db.delete("sponsorships",
                                            "sponsorships._id = ?",
                                            sponsorships_selectionArgs);
                break;

            case BASE_SURVEYS:
                numRowsAffected = db.delete("surveys", selection, selectionArgs);
                break;

            case BASE_SURVEY_ID:
                String surveys_id = uri.getLastPathSegment();
                String[] surveys_selectionArgs = { surveys_id };

                numRowsAffected = db.delete("surveys",
                                            "surveys._id = ?",
                                            surveys_selectionArgs);
                break;

            case BASE_SYNC_RESULTS:
                numRowsAffected = db.delete("sync_results", selection, selectionArgs);
                break;

            case BASE_SYNC_RESULT_ID:
                String sync_results_id = uri.getLastPathSegment();
                String[] sync_results_selectionArgs = { sync_results_id };

                numRowsAffected = db.delete("sync_results",
                                            "sync_results._id = ?",
                                            sync_results_selectionArgs);
                break;

            case BASE_TAGS:
                numRowsAffected = db.delete("tags", selection, selectionArgs);
                break;

            case BASE_TAG_ID:
                String tags_id = uri.getLastPathSegment();
                String[] tags_selectionArgs = { tags_id };

                numRowsAffected = db.delete("tags",
                                            "tags._id = ?",
                                            tags_selectionArgs);
                break;

            case BASE_TRACKS:
                numRowsAffected = db.delete("tracks", selection, selectionArgs);
                break;

            case BASE_TRACK_ID:
                String tracks_id = uri.getLastPathSegment();
                String[] tracks_selectionArgs = { tracks_id };

                numRowsAffected = db.delete("tracks",
                                            "tracks._id = ?",
                                            tracks_selectionArgs);
                break;

            case BASE_GROUPS:
                numRowsAffected = db.delete("groups", selection, selectionArgs);
                break;

            case BASE_GROUP_ID:
                String groups_id = uri.getLastPathSegment();
                String[] groups_selectionArgs = { groups_id };

                numRowsAffected = db.delete("groups",
                                            "groups._id = ?",
                                            groups_selectionArgs);
                break;

            case BASE_UI_SECTIONS:
                numRowsAffected = db.delete("ui_sections", selection, selectionArgs);
                break;

            case BASE_UI_SECTION_ID:
                String ui_sections_id = uri.getLastPathSegment();
                String[] ui_sections_selectionArgs = { ui_sections_id };

                numRowsAffected = db.delete("ui_sections",
                                            "ui_sections._id = ?",
                                            ui_sections_selectionArgs);
                break;

            // users_clients, like the other link tables, has no id branch; a null selection
            // removes every pairing.
            case BASE_USERS_CLIENTS:
                numRowsAffected = db.delete("users_clients", selection, selectionArgs);
                break;

            case BASE_USERS:
                numRowsAffected = db.delete("users", selection, selectionArgs);
                break;

            case BASE_USER_ID:
                String users_id = uri.getLastPathSegment();
                String[] users_selectionArgs = { users_id };

                numRowsAffected = db.delete("users",
                                            "users._id = ?",
                                            users_selectionArgs);
                break;

            case BASE_FEED_ENTRIES:
                numRowsAffected = db.delete("feed_entries", selection, selectionArgs);
                break;

            case BASE_FEED_ENTRY_ID:
                String feed_entries_id = uri.getLastPathSegment();
                String[] feed_entries_selectionArgs = { feed_entries_id };

                numRowsAffected = db.delete("feed_entries",
                                            "feed_entries._id = ?",
                                            feed_entries_selectionArgs);
                break;

            case BASE_NOTES:
                numRowsAffected = db.delete("notes", selection, selectionArgs);
                break;

            case BASE_NOTE_ID:
                String notes_id = uri.getLastPathSegment();
                String[] notes_selectionArgs = { notes_id };

                numRowsAffected = db.delete("notes",
                                            "notes._id = ?",
                                            notes_selectionArgs);
                break;

            case BASE_COMMENTS:
                numRowsAffected = db.delete("comments", selection, selectionArgs);
                break;

            case BASE_COMMENT_ID:
                String comments_id = uri.getLastPathSegment();
                String[] comments_selectionArgs = { comments_id };

                numRowsAffected = db.delete("comments",
                                            "comments._id = ?",
                                            comments_selectionArgs);
                break;

            case BASE_BOOTHS:
                numRowsAffected = db.delete("booths", selection, selectionArgs);
                break;

            case BASE_BOOTH_ID:
                String booths_id = uri.getLastPathSegment();
                String[] booths_selectionArgs = { booths_id };

                numRowsAffected = db.delete("booths",
                                            "booths._id = ?",
                                            booths_selectionArgs);
                break;

            // items_roles_items deletes go only through selection, for instance on source_id and
            // source_type_id together.
            case BASE_ITEMS_ROLES_ITEMS:
                numRowsAffected = db.delete("items_roles_items", selection, selectionArgs);
                break;

            case BASE_EXHIBITORS:
                numRowsAffected = db.delete("exhibitors", selection, selectionArgs);
                break;

            case BASE_EXHIBITOR_ID:
                String exhibitors_id = uri.getLastPathSegment();
                String[] exhibitors_selectionArgs = { exhibitors_id };

                numRowsAffected = db.delete("exhibitors",
                                            "exhibitors._id = ?",
                                            exhibitors_selectionArgs);
                break;

            case BASE_WEB_LINKS:
                numRowsAffected = db.delete("web_links", selection, selectionArgs);
                break;

            case BASE_WEB_LINK_ID:
                String web_links_id = uri.getLastPathSegment();
                String[] web_links_selectionArgs = { web_links_id };

                numRowsAffected = db.delete("web_links",
                                            "web_links._id = ?",
                                            web_links_selectionArgs);
                break;

            case BASE_ADDRESSES:
                numRowsAffected = db.delete("addresses", selection, selectionArgs);
                break;

            case BASE_ADDRESS_ID:
                String addresses_id = uri.getLastPathSegment();
                String[] addresses_selectionArgs = { addresses_id };

                numRowsAffected = db.delete("addresses",
                                            "addresses._id = ?",
                                            addresses_selectionArgs);
                break;

            case BASE_PHONES:
                numRowsAffected = db.delete("phones", selection, selectionArgs);
                break;

            case BASE_PHONE_ID:
                String phones_id = uri.getLastPathSegment();
                String[] phones_selectionArgs = { phones_id };

                numRowsAffected = db.delete("phones",
                                            "phones._id = ?",
                                            phones_selectionArgs);
                break;

            // items_tags rows are removed by selection, e.g. z_id = ? and z_type_id = ? to clear
            // all tags of one item.
            case BASE_ITEMS_TAGS:
                numRowsAffected = db.delete("items_tags", selection, selectionArgs);
                break;

            // Last case; id-shaped URIs for items match nothing, so they return -1 without
            // touching the table.
            case BASE_ITEMS:
                numRowsAffected = db.delete("items", selection, selectionArgs);
                break;
        }

        // Row count from SQLite for a matched URI, else -1.
        return numRowsAffected;
    }

    /**
     * Follows the same routing as delete: collection URIs update the rows picked by the caller's
     * selection, every row when it is null, and id URIs update the row whose _id equals the last
     * segment while ignoring the caller's selection. Returns the changed-row count, or -1 when
     * nothing matched.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = getWritableDatabase(uri);
        int uriType = sURIMatcher.match(uri);
        // -1 again separates no route from zero rows changed.
        int numRowsAffected = -1;

        switch (uriType) {
            case BASE_CHECK_INS:
                // Values apply to every row the selection picks; with selection null, all
                // check_ins rows get the same values.
                numRowsAffected = db.update("check_ins", values, selection, selectionArgs);
                break;

            case BASE_CHECK_IN_ID:
                // Already known to be digits because the URI matched the /# route.
                String check_ins_id = uri.getLastPathSegment();
                String[] check_ins_selectionArgs = { check_ins_id };

                // Example: update on base_check_ins/9 with values holding display_value sets that
                // column only on the row where check_ins._id is 9, whatever selection the caller
                // passed.
                numRowsAffected = db.update("check_ins",
                                            values,
                                            "check_ins._id = ?",
                                            check_ins_selectionArgs);
                break;

            case BASE_COLLATERAL:
                numRowsAffected = db.update("collateral", values, selection, selectionArgs);
                break;

            case BASE_COLLATERAL_ID:
                String collateral_id = uri.getLastPathSegment();
                String[] collateral_selectionArgs = { collateral_id };

                numRowsAffected = db.update("collateral",
                                            values,
                                            "collateral._id = ?",
                                            collateral_selectionArgs);
                break;

            // Link tables have no id branch; updates reach rows only through the caller's
            // selection.
            case BASE_POSTERS_GROUPS:
                numRowsAffected = db.update("posters_groups", values, selection, selectionArgs);
                break;

            case BASE_POSTERS:
                numRowsAffected = db.update("posters", values, selection, selectionArgs);
                break;

            case BASE_POSTER_ID:
                String posters_id = uri.getLastPathSegment();
                String[] posters_selectionArgs = { posters_id };

                numRowsAffected = db.update("posters",
                                            values,
                                            "posters._id = ?",
                                            posters_selectionArgs);
                break;

            case BASE_EVENTS:
                numRowsAffected = db.update("events", values, selection, selectionArgs);
                break;

            case BASE_EVENT_ID:
                String events_id = uri.getLastPathSegment();
                String[] events_selectionArgs = { events_id };

                numRowsAffected = db.update("events",
                                            values,
                                            "events._id = ?",
                                            events_selectionArgs);
                break;

            case BASE_FEATURES:
                numRowsAffected = db.update("features", values, selection, selectionArgs);
                break;

            case BASE_FEATURE_ID:
                String features_id = uri.getLastPathSegment();
                String[] features_selectionArgs = { features_id };

                numRowsAffected = db.update("features",
                                            values,
                                            "features._id = ?",
                                            features_selectionArgs);
                break;

            case BASE_LEADERBOARD:
                numRowsAffected = db.update("leaderboard", values, selection, selectionArgs);
                break;

            case BASE_LEADERBOARD_ID:
                String leaderboard_id = uri.getLastPathSegment();
                String[] leaderboard_selectionArgs = { leaderboard_id };

                numRowsAffected = db.update("leaderboard",
                                            values,
                                            "leaderboard._id = ?",
                                            leaderboard_selectionArgs);
                break;

            case BASE_LEADS:
                numRowsAffected = db.update("leads", values, selection, selectionArgs);
                break;

            case BASE_LEAD_ID:
                String leads_id = uri.getLastPathSegment();
                String[] leads_selectionArgs = { leads_id };

                numRowsAffected = db.update("leads",
                                            values,
                                            "leads._id = ?",
                                            leads_selectionArgs);
                break;

            case BASE_MAPS:
                numRowsAffected = db.update("maps", values, selection, selectionArgs);
                break;

            case BASE_MAP_ID:
                String maps_id = uri.getLastPathSegment();
                String[] maps_selectionArgs = { maps_id };

                numRowsAffected = db.update("maps",
                                            values,
                                            "maps._id = ?",
                                            maps_selectionArgs);
                break;

            case BASE_MENU_ITEMS:
                numRowsAffected = db.update("menu_items", values, selection, selectionArgs);
                break;

            case BASE_MENU_ITEM_ID:
                String menu_items_id = uri.getLastPathSegment();
                String[] menu_items_selectionArgs = { menu_items_id };

                numRowsAffected = db.update("menu_items",
                                            values,
                                            "menu_items._id = ?",
                                            menu_items_selectionArgs);
                break;

            case BASE_MESSAGES:
                numRowsAffected = db.update("messages", values, selection, selectionArgs);
                break;

            case BASE_MESSAGE_ID:
                String messages_id = uri.getLastPathSegment();
                String[] messages_selectionArgs = { messages_id };

                numRowsAffected = db.update("messages",
                                            values,
                                            "messages._id = ?",
                                            messages_selectionArgs);
                break;

            case BASE_MESSAGE_TO_EXHIBITORS:
                numRowsAffected = db.update("message_to_exhibitors", values, selection, selectionArgs);
                break;

            case BASE_MESSAGE_TO_USERS:
                numRowsAffected = db.update("message_to_users", values, selection, selectionArgs);
                break;

            case BASE_NOTIFICATIONS:
                numRowsAffected = db.update("notifications", values, selection, selectionArgs);
                break;

            case BASE_NOTIFICATION_ID:
                String notifications_id = uri.getLastPathSegment();
                String[] notifications_selectionArgs = { notifications_id };

                numRowsAffected = db.update("notifications",
                                            values,
                                            "notifications._id = ?",
                                            notifications_selectionArgs);
                break;

            case BASE_SPONSORSHIPS:
                numRowsAffected = db.update("sponsorships", values, selection, selectionArgs);
                break;

            case BASE_SPONSORSHIP_ID:
                String sponsorships_id = uri.getLastPathSegment();
                String[] sponsorships_selectionArgs = { sponsorships_id };

                numRowsAffected = db.update("sponsorships",
                                            values,
                                            "sponsorships._id = ?",
                                            sponsorships_selectionArgs);
                break;

            case BASE_SURVEYS:
                numRowsAffected = db.update("surveys", values, selection, selectionArgs);
                break;

            case BASE_SURVEY_ID:
                String surveys_id = uri.getLastPathSegment();
                String[] surveys_selectionArgs = { surveys_id };

                numRowsAffected = db.update("surveys",
                                            values,
                                            "surveys._id = ?",
                                            surveys_selectionArgs);
                break;

            case BASE_SYNC_RESULTS:
                numRowsAffected = db.update("sync_results", values, selection, selectionArgs);
                break;

            case BASE_SYNC_RESULT_ID:
                String sync_results_id = uri.getLastPathSegment();
                String[] sync_results_selectionArgs = { sync_results_id };

                numRowsAffected = db.update("sync_results",
                                            values,
                                            "sync_results._id = ?",
                                            sync_results_selectionArgs);
                break;

            case BASE_TAGS:
                numRowsAffected = db.update("tags", values, selection, selectionArgs);
                break;

            case BASE_TAG_ID:
                String tags_id = uri.getLastPathSegment();
                String[] tags_selectionArgs = { tags_id };

                numRowsAffected = db.update("tags",
                                            values,
                                            "tags._id = ?",
                                            tags_selectionArgs);
                break;

            case BASE_TRACKS:
                numRowsAffected = db.update("tracks", values, selection, selectionArgs);
                break;

            case BASE_TRACK_ID:
                String tracks_id = uri.getLastPathSegment();
                String[] tracks_selectionArgs = { tracks_id };

                numRowsAffected = db.update("tracks",
                                            values,
                                            "tracks._id = ?",
                                            tracks_selectionArgs);
                break;

            case BASE_GROUPS:
                numRowsAffected = db.update("groups", values, selection, selectionArgs);
                break;

            case BASE_GROUP_ID:
                String groups_id = uri.getLastPathSegment();
                String[] groups_selectionArgs = { groups_id };

                numRowsAffected = db.update("groups",
                                            values,
                                            "groups._id = ?",
                                            groups_selectionArgs);
                break;

            case BASE_UI_SECTIONS:
                numRowsAffected = db.update("ui_sections", values, selection, selectionArgs);
                break;

            case BASE_UI_SECTION_ID:
                String ui_sections_id = uri.getLastPathSegment();
                String[] ui_sections_selectionArgs = { ui_sections_id };

                numRowsAffected = db.update("ui_sections",
                                            values,
                                            "ui_sections._id = ?",
                                            ui_sections_selectionArgs);
                break;

            // users_clients rows change only through selection, e.g. user_id = ? to rewrite every
            // client pairing of one user.
            case BASE_USERS_CLIENTS:
                numRowsAffected = db.update("users_clients", values, selection, selectionArgs);
                break;

            case BASE_USERS:
                numRowsAffected = db.update("users", values, selection, selectionArgs);
                break;

            case BASE_USER_ID:
                String users_id = uri.getLastPathSegment();
                String[] users_selectionArgs = { users_id };

                numRowsAffected = db.update("users",
                                            values,
                                            "users._id = ?",
                                            users_selectionArgs);
                break;

            case BASE_FEED_ENTRIES:
                numRowsAffected = db.update("feed_entries", values, selection, selectionArgs);
                break;

            case BASE_FEED_ENTRY_ID:
                String feed_entries_id = uri.getLastPathSegment();
                String[] feed_entries_selectionArgs = { feed_entries_id };

                numRowsAffected = db.update("feed_entries",
                                            values,
                                            "feed_entries._id = ?",
                                            feed_entries_selectionArgs);
                break;

            case BASE_NOTES:
                numRowsAffected = db.update("notes", values, selection, selectionArgs);
                break;

            case BASE_NOTE_ID:
                String notes_id = uri.getLastPathSegment();
                String[] notes_selectionArgs = { notes_id };

                numRowsAffected = db.update("notes",
                                            values,
                                            "notes._id = ?",
                                            notes_selectionArgs);
                break;

            case BASE_COMMENTS:
                numRowsAffected = db.update("comments", values, selection, selectionArgs);
                break;

            case BASE_COMMENT_ID:
                String comments_id = uri.getLastPathSegment();
                String[] comments_selectionArgs = { comments_id };

                numRowsAffected = db.update("comments",
                                            values,
                                            "comments._id = ?",
                                            comments_selectionArgs);
                break;

            case BASE_BOOTHS:
                numRowsAffected = db.update("booths", values, selection, selectionArgs);
                break;

            case BASE_BOOTH_ID:
                String booths_id = uri.getLastPathSegment();
                String[] booths_selectionArgs = { booths_id };

                numRowsAffected = db.update("booths",
                                            values,
                                            "booths._id = ?",
                                            booths_selectionArgs);
                break;

            case BASE_ITEMS_ROLES_ITEMS:
                numRowsAffected = db.update("items_roles_items", values, selection, selectionArgs);
                break;

            case BASE_EXHIBITORS:
                numRowsAffected = db.update("exhibitors", values, selection, selectionArgs);
                break;

            case BASE_EXHIBITOR_ID:
                String exhibitors_id = uri.getLastPathSegment();
                String[] exhibitors_selectionArgs = { exhibitors_id };

                numRowsAffected = db.update("exhibitors",
                                            values,
                                            "exhibitors._id = ?",
                                            exhibitors_selectionArgs);
                break;

            case BASE_WEB_LINKS:
                numRowsAffected = db.update("web_links", values, selection, selectionArgs);
                break;

            case BASE_WEB_LINK_ID:
                String web_links_id = uri.getLastPathSegment();
                String[] web_links_selectionArgs = { web_links_id };

                numRowsAffected = db.update("web_links",
                                            values,
                                            "web_links._id = ?",
                                            web_links_selectionArgs);
                break;

            case BASE_ADDRESSES:
                numRowsAffected = db.update("addresses", values, selection, selectionArgs);
                break;

            case BASE_ADDRESS_ID:
                String addresses_id = uri.getLastPathSegment();
                String[] addresses_selectionArgs = { addresses_id };

                numRowsAffected = db.update("addresses",
                                            values,
                                            "addresses._id = ?",
                                            addresses_selectionArgs);
                break;

            case BASE_PHONES:
                numRowsAffected = db.update("phones", values, selection, selectionArgs);
                break;

            case BASE_PHONE_ID:
                String phones_id = uri.getLastPathSegment();
                String[] phones_selectionArgs = { phones_id };

                numRowsAffected = db.update("phones",
                                            values,
                                            "phones._id = ?",
                                            phones_selectionArgs);
                break;

            case BASE_ITEMS_TAGS:
                numRowsAffected = db.update("items_tags", values, selection, selectionArgs);
                break;

            // Last case; any unlisted code leaves the result at -1.
            case BASE_ITEMS:
                numRowsAffected = db.update("items", values, selection, selectionArgs);
                break;
        }

        // Changed-row count for a matched URI, else -1.
        return numRowsAffected;
    }

//endregion

//region - provider-handler logic -

//region - query handlers -

    public Cursor getBaseCheckIns(QueryBuilder builder) {
        // Each default below applies only if the builder lacks one, so a subclass or a ById
        // handler that already set tables, projection map or notification URI keeps its own.
        // TextUtils.isEmpty treats null and an empty string alike.
        if (TextUtils.isEmpty(builder.getTables())) {
            builder.setTables("check_ins");
        }

        // A null check only: a map set earlier, even an empty one, is kept.
        if (builder.getProjectionMap() == null) {
            builder.setProjectionMap(CheckInsTable.PROJECTION_MAP);
        }

        // The collection URI is the default even for single-row requests, so base_check_ins/3 gets
        // BASE_CHECK_INS_URI as its notification URI, not the single-row URI.
        if (builder.getNotificationUri() == null) {
            builder.setNotificationUri(BASE_CHECK_INS_URI);
        }

        // Runs with whatever the builder holds at this point: the caller's arguments, any id
        // clause added by the ById handler, and the defaults above.
        return builder.query();
    }

    public Cursor getBaseCheckInsById(QueryBuilder builder) {
        // The request URI is the one the matcher resolved to BASE_CHECK_IN_ID, so its last segment
        // is a digit string such as "17".
        String id = builder.getUri().getLastPathSegment();

        // The clause is handed to the builder in addition to the selection it already holds from
        // the caller, and the id goes through appendSelectionArgs so it is bound rather than
        // concatenated.
        builder.appendSelection("check_ins._id = ?");
        builder.appendSelectionArgs(new String[] { id });

        // Delegating keeps tables, projection map and notification URI in one place for both list
        // and id queries; the id clause has to be added first because the list handler runs the
        // query.
        return getBaseCheckIns(builder);
    }

    public Cursor getBaseCollateral(QueryBuilder builder) {
        // Same defaulting order for collateral: tables, then CollateralTable's map, then
        // BASE_COLLATERAL_URI, each only if still unset.
        if (TextUtils.isEmpty(builder.getTables())) {
            builder.setTables("collateral");
        }

        if (builder.getProjectionMap() == null) {
            builder.setProjectionMap(CollateralTable.PROJECTION_MAP);
        }

        if (builder.getNotificationUri() == null) {
            builder.setNotificationUri(BASE_COLLATERAL_URI);
        }

        return builder.query();
    }

    public Cursor getBaseCollateralById(QueryBuilder builder) {
        // For base_collateral/5 this yields collateral._id = ? bound to "5" before
        // getBaseCollateral fills the defaults.
        String id = builder.getUri().getLastPathSegment();

        builder.appendSelection("collateral._id = ?");
        builder.appendSelectionArgs(new String[] { id });

        return getBaseCollateral(builder);
    }

    public Cursor getBasePostersGroups(QueryBuilder builder) {
        // posters_groups has no ById handler, so this runs only with the caller's own selection or
        // a subclass's preset builder.
        if (TextUtils.isEmpty(builder.getTables())) {
            builder.setTables("posters_groups");
        }

        if (builder.getProjectionMap() == null) {
            builder.setProjectionMap(PostersGroupsTable.PROJECTION_MAP);
        }

        if (builder.getNotificationUri() == null) {
            builder.setNotificationUri(BASE_POSTERS_GROUPS_URI);
        }

        return builder.query();
    }

    public Cursor getBasePosters(QueryBuilder builder) {
        // A subclass that presets a join in the builder's tables keeps it here, since posters is
        // used only when tables is empty.
        if (TextUtils.isEmpty(builder.getTables())) {
            builder.setTables("posters");
        }

        if (builder.getProjectionMap() == null) {
            builder.setProjectionMap(PostersTable.PROJECTION_MAP);
        }

        if (builder.getNotificationUri() == null) {
            builder.setNotificationUri(BASE_POSTERS_URI);
        }

        return builder.query();
    }

    public Cursor getBasePostersById(QueryBuilder builder) {
        // base_posters/11 becomes posters._id = ? with "11"; the qualified column stays valid if a
        // subclass preset tables holds more than one table.
        String id = builder.getUri().getLastPathSegment();

        builder.appendSelection("posters._id = ?");
        builder.appendSelectionArgs(new String[] { id });

        return getBasePosters(builder);
    }

    public Cursor getBaseEvents(QueryBuilder builder) {
        // Reached directly for base_events and through getBaseEventsById for base_events/#; both
        // get BASE_EVENTS_URI as notification URI unless one was set.
        if (TextUtils.isEmpty(builder.getTables())) {
            builder.setTables("events");
        }

        if (builder.getProjectionMap() == null) {
            builder.setProjectionMap(EventsTable.PROJECTION_MAP);
        }

        if (builder.getNotificationUri() == null) {
            builder.setNotificationUri(BASE_EVENTS_URI);
        }

        return builder.query();
    }

    public Cursor getBaseEventsById(QueryBuilder builder) {
        // base_events/12 adds events._id = ? with "12"; a caller selection such as track_id = ?
        // stays in the builder alongside it.
        String id = builder.getUri().getLastPathSegment();

        builder.appendSelection("events._id = ?");
        builder.appendSelectionArgs(new String[] { id });

        return getBaseEvents(builder);
    }

    public Cursor getBaseFeatures(QueryBuilder builder) {
        // features defaults apply here, with FeaturesTable's map and BASE_FEATURES_URI.
        if (TextUtils.isEmpty(builder.getTables())) {
            builder.setTables("features");
        }

        if (builder.getProjectionMap() == null) {
            builder.setProjectionMap(FeaturesTable.PROJECTION_MAP);
        }

        if (builder.getNotificationUri() == null) {
            builder.setNotificationUri(BASE_FEATURES_URI);
        }

        return builder.query();
    }

    public Cursor getBaseFeaturesById(QueryBuilder builder) {
        // base_features/3 adds features._id = ? bound to "3".
        String id = builder.getUri().getLastPathSegment();

        builder.appendSelection("features._id = ?");
        builder.appendSelectionArgs(new String[] { id });

        return getBaseFeatures(builder);
    }

    public Cursor getBaseLeaderboard(QueryBuilder builder) {
        // Default table leaderboard and BASE_LEADERBOARD_URI; a caller sort order such as rank
        // stays in the builder untouched by these steps.
        if (TextUtils.isEmpty(builder.getTables())) {
            builder.setTables("leaderboard");
        }

        if (builder.getProjectionMap() == null) {
            builder.setProjectionMap(LeaderboardTable.PROJECTION_MAP);
        }

        if (builder.getNotificationUri() == null) {
            builder.setNotificationUri(BASE_LEADERBOARD_URI);
        }

        return builder.query();
    }

    public Cursor getBaseLeaderboardById(QueryBuilder builder) {
        // base_leaderboard/2 adds leaderboard._id = ? with "2".
        String id = builder.getUri().getLastPathSegment();

        builder.appendSelection("leaderboard._id = ?");
        builder.appendSelectionArgs(new String[] { id });

        return getBaseLeaderboard(builder);
    }

    public Cursor getBaseLeads(QueryBuilder builder) {
        // Default table leads with LeadsTable's map; the caller's selection, e.g. on exhibitor_id,
        // is left as given.
        if (TextUtils.isEmpty(builder.getTables())) {
            builder.setTables("leads");
        }

        if (builder.getProjectionMap() == null) {
            builder.setProjectionMap(LeadsTable.PROJECTION_MAP);
        }

        if (builder.getNotificationUri() == null) {
            builder.setNotificationUri(BASE_LEADS_URI);
        }

        return builder.query();
    }

    public Cursor getBaseLeadsById(QueryBuilder builder) {
        // base_leads/30 adds leads._id = ? bound to "30".
        String id = builder.getUri().getLastPathSegment();

        builder.appendSelection("leads._id = ?");
        builder.appendSelectionArgs(new String[] { id });

        return getBaseLeads(builder);
    }

    public Cursor getBaseMaps(QueryBuilder builder) {
        // Default table maps with MapsTable's map and BASE_MAPS_URI.
        if (TextUtils.isEmpty(builder.getTables())) {
            builder.setTables("maps");
        }

        if (builder.getProjectionMap() == null) {
            builder.setProjectionMap(MapsTable.PROJECTION_MAP);
        }

        if (builder.getNotificationUri() == null) {
            builder.setNotificationUri(BASE_MAPS_URI);
        }

        return builder.query();
    }

    public Cursor getBaseMapsById(QueryBuilder builder) {
        // base_maps/8 adds maps._id = ? bound to "8".
        String id = builder.getUri().getLastPathSegment();

        builder.appendSelection("maps._id = ?");
        builder.appendSelectionArgs(new String[] { id });

        return getBaseMaps(builder);
    }

    public Cursor getBaseMenuItems(QueryBuilder builder) {
        // Default table menu_items with MenuItemsTable's map and BASE_MENU_ITEMS_URI.
        if (TextUtils.isEmpty(builder.getTables())) {
            builder.setTables("menu_items");
        }

        if (builder.getProjectionMap() == null) {
            builder.setProjectionMap(MenuItemsTable.PROJECTION_MAP);
        }

        if (builder.getNotificationUri() == null) {
            builder.setNotificationUri(BASE_MENU_ITEMS_URI);
        }

        return builder.query();
    }

    public Cursor getBaseMenuItemsById(QueryBuilder builder) {
        // base_menu_items/6 adds menu_items._id = ? with "6".
        String id = builder.getUri().getLastPathSegment();

        builder.appendSelection("menu_items._id = ?");
        builder.appendSelectionArgs(new String[] { id });

        return getBaseMenuItems(builder);
    }

    public Cursor getBaseMessages(QueryBuilder builder) {
        // Default table messages; both base_messages and base_messages/# end here with
        // BASE_MESSAGES_URI unless a notification URI was preset.
        if (TextUtils.isEmpty(builder.getTables())) {
            builder.setTables("messages");
        }

        if (builder.getProjectionMap() == null) {
            builder.setProjectionMap(MessagesTable.PROJECTION_MAP);
        }

        if (builder.getNotificationUri() == null) {
            builder.setNotificationUri(BASE_MESSAGES_URI);
        }

        return builder.query();
    }

    public Cursor getBaseMessagesById(QueryBuilder builder) {
        // base_messages/21 adds messages._id = ? with "21".
        String id = builder.getUri().getLastPathSegment();

        builder.appendSelection("messages._id = ?");
        builder.appendSelectionArgs(new String[] { id });

        return getBaseMessages(builder);
    }

    public Cursor getBaseMessageToExhibitors(QueryBuilder builder) {
        // Collection-only handler; rows of message_to_exhibitors are narrowed only by the caller's
        // selection.
        if (TextUtils.isEmpty(builder.getTables())) {
            builder.setTables("message_to_exhibitors");
        }

        if (builder.getProjectionMap() == null) {
            builder.setProjectionMap(MessageToExhibitorsTable.PROJECTION_MAP);
        }

        if (builder.getNotificationUri() == null) {
            builder.setNotificationUri(BASE_MESSAGE_TO_EXHIBITORS_URI);
        }

        return builder.query();
    }

    public Cursor getBaseMessageToUsers(QueryBuilder builder) {
        // Collection-only handler for message_to_users, with no id variant and no added clause.
        if (TextUtils.isEmpty(builder.getTables())) {
            builder.setTables("message_to_users");
        }

        if (builder.getProjectionMap() == null) {
            builder.setProjectionMap(MessageToUsersTable.PROJECTION_MAP);
        }

        if (builder.getNotificationUri() == null) {
            builder.setNotificationUri(BASE_MESSAGE_TO_USERS_URI);
        }

        return builder.query();
    }

    public Cursor getBaseNotifications(QueryBuilder builder) {
        // Default table notifications with NotificationsTable's map and BASE_NOTIFICATIONS_URI.
        if (TextUtils.isEmpty(builder.getTables())) {
            builder.setTables("notifications");
        }

        if (builder.getProjectionMap() == null) {
            builder.setProjectionMap(NotificationsTable.PROJECTION_MAP);
        }

        if (builder.getNotificationUri() == null) {
            builder.setNotificationUri(BASE_NOTIFICATIONS_URI);
        }

        return builder.query();
    }

    public Cursor getBaseNotificationsById(QueryBuilder builder) {
        // base_notifications/4 adds notifications._id = ? with "4".
        String id = builder.getUri().getLastPathSegment();

        builder.appendSelection("notifications._id = ?");
        builder.appendSelectionArgs(new String[] { id });

        return getBaseNotifications(builder);
    }

    public Cursor getBaseSponsorships(QueryBuilder builder) {
        // Default table sponsorships with SponsorshipsTable's map and BASE_SPONSORSHIPS_URI.
        if (TextUtils.isEmpty(builder.getTables())) {
            builder.setTables("sponsorships");
        }

        if (builder.getProjectionMap() == null) {
            builder.setProjectionMap(SponsorshipsTable.PROJECTION_MAP);
        }

        if (builder.getNotificationUri() == null) {
            builder.setNotificationUri(BASE_SPONSORSHIPS_URI);
        }

        return builder.query();
    }

    public Cursor getBaseSponsorshipsById(QueryBuilder builder) {
        // base_sponsorships/1 adds sponsorships._id = ? bound to "1".
        String id = builder.getUri().getLastPathSegment();

        builder.appendSelection("sponsorships._id = ?");
        builder.appendSelectionArgs(new String[] { id });

        return getBaseSponsorships(builder);
    }

    public Cursor getBaseSurveys(QueryBuilder builder) {
        // Default table surveys with SurveysTable's map and BASE_SURVEYS_URI.
        if (TextUtils.isEmpty(builder.getTables())) {
            builder.setTables("surveys");
        }

        if (builder.getProjectionMap() == null) {
            builder.setProjectionMap(SurveysTable.PROJECTION_MAP);
        }

        if (builder.getNotificationUri() == null) {
            builder.setNotificationUri(BASE_SURVEYS_URI);
        }

        return builder.query();
    }

    public Cursor getBaseSurveysById(QueryBuilder builder) {
        // base_surveys/7 adds surveys._id = ? with "7".
        String id = builder.getUri().getLastPathSegment();

        builder.appendSelection("surveys._id = ?");
        builder.appendSelectionArgs(new String[] { id });

        return getBaseSurveys(builder);
    }

    public Cursor getBaseSyncResults(QueryBuilder builder) {
        // Default table sync_results with SyncResultsTable's map and BASE_SYNC_RESULTS_URI.
        if (TextUtils.isEmpty(builder.getTables())) {
            builder.setTables("sync_results");
        }

        if (builder.getProjectionMap() == null) {
            builder.setProjectionMap(SyncResultsTable.PROJECTION_MAP);
        }

        if (builder.getNotificationUri() == null) {
            builder.setNotificationUri(BASE_SYNC_RESULTS_URI);
        }

        return builder.query();
    }

    public Cursor getBaseSyncResultsById(QueryBuilder builder) {
        // base_sync_results/15 adds sync_results._id = ? with "15".
        String id = builder.getUri().getLastPathSegment();

        builder.appendSelection("sync_results._id = ?");
        builder.appendSelectionArgs(new String[] { id });

        return getBaseSyncResults(builder);
    }

    public Cursor getBaseTags(QueryBuilder builder) {
        // Default table tags with TagsTable's map and BASE_TAGS_URI.
        if (TextUtils.isEmpty(builder.getTables())) {
            builder.setTables("tags");
        }

        if (builder.getProjectionMap() == null) {
            builder.setProjectionMap(TagsTable.PROJECTION_MAP);
        }

        if (builder.getNotificationUri() == null) {
            builder.setNotificationUri(BASE_TAGS_URI);
        }

        return builder.query();
    }

    public Cursor getBaseTagsById(QueryBuilder builder) {
        // base_tags/7, the URI insert returns for a new tag with row id 7, lands here and adds
        // tags._id = ? bound to "7".
        String id = builder.getUri().getLastPathSegment();

        builder.appendSelection("tags._id = ?");
        builder.appendSelectionArgs(new String[] { id });

        return getBaseTags(builder);
    }

    public Cursor getBaseTracks(QueryBuilder builder) {
        // Default table tracks with TracksTable's map and BASE_TRACKS_URI.
        if (TextUtils.isEmpty(builder.getTables())) {
            builder.setTables("tracks");
        }

        if (builder.getProjectionMap() == null) {
            builder.setProjectionMap(TracksTable.PROJECTION_MAP);
        }

        if (builder.getNotificationUri() == null) {
            builder.setNotificationUri(BASE_TRACKS_URI);
        }

        return builder.query();
    }

    public Cursor getBaseTracksById(QueryBuilder builder) {
        // base_tracks/2 adds tracks._id = ? with "2".
        String id = builder.getUri().getLastPathSegment();

        builder.appendSelection("tracks._id = ?");
        builder.appendSelectionArgs(new String[] { id });

        return getBaseTracks(builder);
    }

    public Cursor getBaseGroups(QueryBuilder builder) {
        // Default table groups with GroupsTable's map and BASE_GROUPS_URI.
        if (TextUtils.isEmpty(builder.getTables())) {
            builder.setTables("groups");
        }

        if (builder.getProjectionMap() == null) {
            builder.setProjectionMap(GroupsTable.PROJECTION_MAP);
        }

        if (builder.getNotificationUri() == null) {
            builder.setNotificationUri(BASE_GROUPS_URI);
        }

        return builder.query();
    }

    public Cursor getBaseGroupsById(QueryBuilder builder) {
        // base_groups/5 adds groups._id = ? with "5".
        String id = builder.getUri().getLastPathSegment();

        builder.appendSelection("groups._id = ?");
        builder.appendSelectionArgs(new String[] { id });

        return getBaseGroups(builder);
    }

    public Cursor getBaseUiSections(QueryBuilder builder) {
        // Default table ui_sections with UiSectionsTable's map and BASE_UI_SECTIONS_URI.
        if (TextUtils.isEmpty(builder.getTables())) {
            builder.setTables("ui_sections");
        }

        if (builder.getProjectionMap() == null) {
            builder.setProjectionMap(UiSectionsTable.PROJECTION_MAP);
        }

        if (builder.getNotificationUri() == null) {
            builder.setNotificationUri(BASE_UI_SECTIONS_URI);
        }

        return builder.query();
    }

    public Cursor getBaseUiSectionsById(QueryBuilder builder) {
        // base_ui_sections/10 adds ui_sections._id = ? with "10".
        String id = builder.getUri().getLastPathSegment();

        builder.appendSelection("ui_sections._id = ?");
        builder.appendSelectionArgs(new String[] { id });

        return getBaseUiSections(builder);
    }

    public Cursor getBaseUsersClients(QueryBuilder builder) {
        // Collection-only handler for users_clients; no id clause is ever added.
        if (TextUtils.isEmpty(builder.getTables())) {
            builder.setTables("users_clients");
        }

        if (builder.getProjectionMap() == null) {
            builder.setProjectionMap(UsersClientsTable.PROJECTION_MAP);
        }

        if (builder.getNotificationUri() == null) {
            builder.setNotificationUri(BASE_USERS_CLIENTS_URI);
        }

        return builder.query();
    }

    public Cursor getBaseUsers(QueryBuilder builder) {
        // Default table users with UsersTable's map and BASE_USERS_URI.
        if (TextUtils.isEmpty(builder.getTables())) {
            builder.setTables("users");
        }

        if (builder.getProjectionMap() == null) {
            builder.setProjectionMap(UsersTable.PROJECTION_MAP);
        }

        if (builder.getNotificationUri() == null) {
            builder.setNotificationUri(BASE_USERS_URI);
        }

        return builder.query();
    }

    public Cursor getBaseUsersById(QueryBuilder builder) {
        // base_users/99 adds users._id = ? bound to "99".
        String id = builder.getUri().getLastPathSegment();

        builder.appendSelection("users._id = ?");
        builder.appendSelectionArgs(new String[] { id });

        return getBaseUsers(builder);
    }

    public Cursor getBaseFeedEntries(QueryBuilder builder) {
        // Default table feed_entries with FeedEntriesTable's map and BASE_FEED_ENTRIES_URI.
        if (TextUtils.isEmpty(builder.getTables())) {
            builder.setTables("feed_entries");
        }

        if (builder.getProjectionMap() == null) {
            builder.setProjectionMap(FeedEntriesTable.PROJECTION_MAP);
        }

        if (builder.getNotificationUri() == null) {
            builder.setNotificationUri(BASE_FEED_ENTRIES_URI);
        }

        return builder.query();
    }

    public Cursor getBaseFeedEntriesById(QueryBuilder builder) {
        // base_feed_entries/3 adds feed_entries._id = ? with "3".
        String id = builder.getUri().getLastPathSegment();

        builder.appendSelection("feed_entries._id = ?");
        builder.appendSelectionArgs(new String[] { id });

        return getBaseFeedEntries(builder);
    }

    public Cursor getBaseNotes(QueryBuilder builder) {
        // Default table notes with NotesTable's map and BASE_NOTES_URI.
        if (TextUtils.isEmpty(builder.getTables())) {
            builder.setTables("notes");
        }

        if (builder.getProjectionMap() == null) {
            builder.setProjectionMap(NotesTable.PROJECTION_MAP);
        }

        if (builder.getNotificationUri() == null) {
            builder.setNotificationUri(BASE_NOTES_URI);
        }

        return builder.query();
    }

    public Cursor getBaseNotesById(QueryBuilder builder) {
        // base_notes/12 adds notes._id = ? with "12".
        String id = builder.getUri().getLastPathSegment();

        builder.appendSelection("notes._id = ?");
        builder.appendSelectionArgs(new String[] { id });

        return getBaseNotes(builder);
    }

    public Cursor getBaseComments(QueryBuilder builder) {
        // Default table comments with CommentsTable's map and BASE_COMMENTS_URI.
        if (TextUtils.isEmpty(builder.getTables())) {
            builder.setTables("comments");
        }

        if (builder.getProjectionMap() == null) {
            builder.setProjectionMap(CommentsTable.PROJECTION_MAP);
        }

        if (builder.getNotificationUri() == null) {
            builder.setNotificationUri(BASE_COMMENTS_URI);
        }

        return builder.query();
    }

    public Cursor getBaseCommentsById(QueryBuilder builder) {
        // base_comments/40 adds comments._id = ? with "40"; the qualified name keeps it distinct
        // from the parent_id column.
        String id = builder.getUri().getLastPathSegment();

        builder.appendSelection("comments._id = ?");
        builder.appendSelectionArgs(new String[] { id });

        return getBaseComments(builder);
    }

    public Cursor getBaseBooths(QueryBuilder builder) {
        // Default table booths with BoothsTable's map and BASE_BOOTHS_URI.
        if (TextUtils.isEmpty(builder.getTables())) {
            builder.setTables("booths");
        }

        if (builder.getProjectionMap() == null) {
            builder.setProjectionMap(BoothsTable.PROJECTION_MAP);
        }

        if (builder.getNotificationUri() == null) {
            builder.setNotificationUri(BASE_BOOTHS_URI);
        }

        return builder.query();
    }

    public Cursor getBaseBoothsById(QueryBuilder builder) {
        // base_booths/9 adds booths._id = ? with "9".
        String id = builder.getUri().getLastPathSegment();

        builder.appendSelection("booths._id = ?");
        builder.appendSelectionArgs(new String[] { id });

        return getBaseBooths(builder);
    }

    public Cursor getBaseItemsRolesItems(QueryBuilder builder) {
        // Collection-only handler for items_roles_items, with no id variant.
        if (TextUtils.isEmpty(builder.getTables())) {
            builder.setTables("items_roles_items");
        }

        if (builder.getProjectionMap() == null) {
            builder.setProjectionMap(ItemsRolesItemsTable.PROJECTION_MAP);
        }

        if (builder.getNotificationUri() == null) {
            builder.setNotificationUri(BASE_ITEMS_ROLES_ITEMS_URI);
        }

        return builder.query();
    }

    public Cursor getBaseExhibitors(QueryBuilder builder) {
        // Default table exhibitors with ExhibitorsTable's map and BASE_EXHIBITORS_URI.
        if (TextUtils.isEmpty(builder.getTables())) {
            builder.setTables("exhibitors");
        }

        if (builder.getProjectionMap() == null) {
            builder.setProjectionMap(ExhibitorsTable.PROJECTION_MAP);
        }

        if (builder.getNotificationUri() == null) {
            builder.setNotificationUri(BASE_EXHIBITORS_URI);
        }

        return builder.query();
    }

    public Cursor getBaseExhibitorsById(QueryBuilder builder) {
        // base_exhibitors/14 adds exhibitors._id = ? with "14".
        String id = builder.getUri().getLastPathSegment();

        builder.appendSelection("exhibitors._id = ?");
        builder.appendSelectionArgs(new String[] { id });

        return getBaseExhibitors(builder);
    }

    public Cursor getBaseWebLinks(QueryBuilder builder) {
        // Default table web_links with WebLinksTable's map and BASE_WEB_LINKS_URI.
        if (TextUtils.isEmpty(builder.getTables())) {
            builder.setTables("web_links");
        }

        if (builder.getProjectionMap() == null) {
            builder.setProjectionMap(WebLinksTable.PROJECTION_MAP);
        }

        if (builder.getNotificationUri() == null) {
            builder.setNotificationUri(BASE_WEB_LINKS_URI);
        }

        return builder.query();
    }

    public Cursor getBaseWebLinksById(QueryBuilder builder) {
        // base_web_links/3 adds web_links._id = ? with "3".
        String id = builder.getUri().getLastPathSegment();

        builder.appendSelection("web_links._id = ?");
        builder.appendSelectionArgs(new String[] { id });

        return getBaseWebLinks(builder);
    }

    public Cursor getBaseAddresses(QueryBuilder builder) {
        // Default table addresses with AddressesTable's map and BASE_ADDRESSES_URI.
        if (TextUtils.isEmpty(builder.getTables())) {
            builder.setTables("addresses");
        }

        if (builder.getProjectionMap() == null) {
            builder.setProjectionMap(AddressesTable.PROJECTION_MAP);
        }

        if (builder.getNotificationUri() == null) {
            builder.setNotificationUri(BASE_ADDRESSES_URI);
        }

        return builder.query();
    }

    public Cursor getBaseAddressesById(QueryBuilder builder) {
        // base_addresses/8 adds addresses._id = ? with "8".
        String id = builder.getUri().getLastPathSegment();

        builder.appendSelection("addresses._id = ?");
        builder.appendSelectionArgs(new String[] { id });

        return getBaseAddresses(builder);
    }

    public Cursor getBasePhones(QueryBuilder builder) {
        // Default table phones with PhonesTable's map and BASE_PHONES_URI.
        if (TextUtils.isEmpty(builder.getTables())) {
            builder.setTables("phones");
        }

        if (builder.getProjectionMap() == null) {
            builder.setProjectionMap(PhonesTable.PROJECTION_MAP);
        }

        if (builder.getNotificationUri() == null) {
            builder.setNotificationUri(BASE_PHONES_URI);
        }

        return builder.query();
    }

    public Cursor getBasePhonesById(QueryBuilder builder) {
        // base_phones/2 adds phones._id = ? with "2".
        String id = builder.getUri().getLastPathSegment();

        builder.appendSelection("phones._id = ?");
        builder.appendSelectionArgs(new String[] { id });

        return getBasePhones(builder);
    }

    public Cursor getBaseItemsTags(QueryBuilder builder) {
        // Collection-only handler for items_tags; rows are picked by the caller's selection on
        // z_id, z_type_id or tag_id.
        if (TextUtils.isEmpty(builder.getTables())) {
            builder.setTables("items_tags");
        }

        if (builder.getProjectionMap() == null) {
            builder.setProjectionMap(ItemsTagsTable.PROJECTION_MAP);
        }

        if (builder.getNotificationUri() == null) {
            builder.setNotificationUri(BASE_ITEMS_TAGS_URI);
        }

        return builder.query();
    }

    public Cursor getBaseItems(QueryBuilder builder) {
        // Last handler, collection-only, for items; a base_items/# URI never reaches it because no
        // such route is registered.
        if (TextUtils.isEmpty(builder.getTables())) {
            builder.setTables("items");
        }

        if (builder.getProjectionMap() == null) {
            builder.setProjectionMap(ItemsTable.PROJECTION_MAP);
        }

        if (builder.getNotificationUri() == null) {
            builder.setNotificationUri(BASE_ITEMS_URI);
        }

        // Same defaulting as every other handler; the builder runs the query with any subclass
        // presets left in place.
        return builder.query();
    }

//endregion

    public abstract SQLiteDatabase getReadableDatabase(Uri uri);

    /**
     * Called with the request URI once per insert, delete and update, and once per batch with the
     * first operation's URI, so a subclass can choose the database by URI; query uses the readable
     * getter declared just above in the same way.
     */
    public abstract SQLiteDatabase getWritableDatabase(Uri uri);
//endregion
}
