/*
 * Routes content URIs under a single authority to thirteen SQLite tables and runs the provider's
 * query, insert, delete, update and batch calls against them. A static UriMatcher turns each URI
 * into an integer code, and every entry point switches on that code. Collection paths reach a
 * whole table, and numeric child paths reach one row by _id. Queries go through a QueryBuilder:
 * handleQuery picks a per-table reader, and the single-row readers add an _id filter and then
 * delegate to the table reader, which fills in default tables, projection map and notification URI
 * before running it. A concrete subclass must supply the readable and writable SQLiteDatabase for
 * each URI; this class opens none itself.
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
import com.galvotor.db.gen.ActionsTable;
import com.galvotor.db.gen.AddressesTable;
import com.galvotor.db.gen.ConferenceDaysTable;
import com.galvotor.db.gen.ConferencesTable;
import com.galvotor.db.gen.ConferencesTagsTable;
import com.galvotor.db.gen.ItemsTable;
import com.galvotor.db.gen.ItemsTagsTable;
import com.galvotor.db.gen.PhonesTable;
import com.galvotor.db.gen.RpxAuthsTable;
import com.galvotor.db.gen.RpxProvidersTable;
import com.galvotor.db.gen.TagsTable;
import com.galvotor.db.gen.UsersTable;
import com.galvotor.db.gen.WebLinksTable;

import java.util.ArrayList;

/**
 * Abstract: a subclass must implement getReadableDatabase and getWritableDatabase, which are the
 * only way this class reaches stored data.
 */
public abstract class BaseGalvotorProvider extends ContentProvider implements ProviderParams {
    /**
     * Every URI constant below starts from this authority, and the matcher only accepts URIs
     * carrying it, so a URI with any other authority gets no match and is handled as an unknown
     * path.
     */
    public static final String AUTHORITY = "com.galvotor.slaagc2015.contentproviders.GalvotorProvider";

    // Base locations
    private static final int BASE_TAGS = 100;
    /**
     * Each table with single-row access takes a pair of codes: the collection code, and that code
     * plus one for a numeric id child, e.g. 100 for base_tags and 101 for base_tags/42; tables are
     * spaced 50 apart. The values only need to differ from each other and from UriMatcher.NO_MATCH
     * (-1), since they serve solely as switch labels.
     */
    private static final int BASE_TAG_ID = 101;
    /**
     * items_tags, items and conferences_tags get only a collection code and no id child path, so
     * single-row query, delete or update by URI is not available for those tables.
     */
    private static final int BASE_ITEMS_TAGS = 150;
    private static final int BASE_ITEMS = 200;
    private static final int BASE_USERS = 250;
    private static final int BASE_USER_ID = 251;
    private static final int BASE_WEB_LINKS = 300;
    private static final int BASE_WEB_LINK_ID = 301;
    private static final int BASE_ADDRESSES = 350;
    private static final int BASE_ADDRESS_ID = 351;
    private static final int BASE_PHONES = 400;
    private static final int BASE_PHONE_ID = 401;
    private static final int BASE_CONFERENCE_DAYS = 450;
    private static final int BASE_CONFERENCE_DAY_ID = 451;
    private static final int BASE_CONFERENCES = 500;
    private static final int BASE_CONFERENCE_ID = 501;
    private static final int BASE_CONFERENCES_TAGS = 550;
    private static final int BASE_ACTIONS = 600;
    private static final int BASE_ACTION_ID = 601;
    private static final int BASE_RPX_AUTHS = 650;
    private static final int BASE_RPX_AUTH_ID = 651;
    private static final int BASE_RPX_PROVIDERS = 700;
    private static final int BASE_RPX_PROVIDER_ID = 701;

    /**
     * Each segment is used both as the matcher pattern and as the path of the public URI built
     * from it, so routing and the URI constants change together when one is renamed.
     */
    private static final String PATH_BASE_TAGS = "base_tags";
    private static final String PATH_BASE_ITEMS_TAGS = "base_items_tags";
    private static final String PATH_BASE_ITEMS = "base_items";
    private static final String PATH_BASE_USERS = "base_users";
    private static final String PATH_BASE_WEB_LINKS = "base_web_links";
    private static final String PATH_BASE_ADDRESSES = "base_addresses";
    private static final String PATH_BASE_PHONES = "base_phones";
    private static final String PATH_BASE_CONFERENCE_DAYS = "base_conference_days";
    private static final String PATH_BASE_CONFERENCES = "base_conferences";
    private static final String PATH_BASE_CONFERENCES_TAGS = "base_conferences_tags";
    private static final String PATH_BASE_ACTIONS = "base_actions";
    private static final String PATH_BASE_RPX_AUTHS = "base_rpx_auths";
    private static final String PATH_BASE_RPX_PROVIDERS = "base_rpx_providers";

    /**
     * Built with NO_MATCH as the root code, so match returns -1 for anything not registered, and
     * every switch below then ends with its null or -1 result. Being static and public, it is
     * shared by all provider instances and is filled once in the static block before any instance
     * runs.
     */
    public static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Base paths
        sURIMatcher.addURI(AUTHORITY, PATH_BASE_TAGS, BASE_TAGS);
        // The # wildcard matches a single all-digit segment: base_tags/42 gives BASE_TAG_ID, while
        // base_tags/abc or base_tags/42/x match nothing.
        sURIMatcher.addURI(AUTHORITY, PATH_BASE_TAGS + "/#", BASE_TAG_ID);
        sURIMatcher.addURI(AUTHORITY, PATH_BASE_ITEMS_TAGS, BASE_ITEMS_TAGS);
        sURIMatcher.addURI(AUTHORITY, PATH_BASE_ITEMS, BASE_ITEMS);
        sURIMatcher.addURI(AUTHORITY, PATH_BASE_USERS, BASE_USERS);
        sURIMatcher.addURI(AUTHORITY, PATH_BASE_USERS + "/#", BASE_USER_ID);
        sURIMatcher.addURI(AUTHORITY, PATH_BASE_WEB_LINKS, BASE_WEB_LINKS);
        sURIMatcher.addURI(AUTHORITY, PATH_BASE_WEB_LINKS + "/#", BASE_WEB_LINK_ID);
        sURIMatcher.addURI(AUTHORITY, PATH_BASE_ADDRESSES, BASE_ADDRESSES);
        sURIMatcher.addURI(AUTHORITY, PATH_BASE_ADDRESSES + "/#", BASE_ADDRESS_ID);
        sURIMatcher.addURI(AUTHORITY, PATH_BASE_PHONES, BASE_PHONES);
        sURIMatcher.addURI(AUTHORITY, PATH_BASE_PHONES + "/#", BASE_PHONE_ID);
        sURIMatcher.addURI(AUTHORITY, PATH_BASE_CONFERENCE_DAYS, BASE_CONFERENCE_DAYS);
        sURIMatcher.addURI(AUTHORITY, PATH_BASE_CONFERENCE_DAYS + "/#", BASE_CONFERENCE_DAY_ID);
        sURIMatcher.addURI(AUTHORITY, PATH_BASE_CONFERENCES, BASE_CONFERENCES);
        sURIMatcher.addURI(AUTHORITY, PATH_BASE_CONFERENCES + "/#", BASE_CONFERENCE_ID);
        sURIMatcher.addURI(AUTHORITY, PATH_BASE_CONFERENCES_TAGS, BASE_CONFERENCES_TAGS);
        sURIMatcher.addURI(AUTHORITY, PATH_BASE_ACTIONS, BASE_ACTIONS);
        sURIMatcher.addURI(AUTHORITY, PATH_BASE_ACTIONS + "/#", BASE_ACTION_ID);
        sURIMatcher.addURI(AUTHORITY, PATH_BASE_RPX_AUTHS, BASE_RPX_AUTHS);
        sURIMatcher.addURI(AUTHORITY, PATH_BASE_RPX_AUTHS + "/#", BASE_RPX_AUTH_ID);
        sURIMatcher.addURI(AUTHORITY, PATH_BASE_RPX_PROVIDERS, BASE_RPX_PROVIDERS);
        sURIMatcher.addURI(AUTHORITY, PATH_BASE_RPX_PROVIDERS + "/#", BASE_RPX_PROVIDER_ID);
    }

    /**
     * Must stay above the URI constants that follow, because static fields initialize in textual
     * order and each collection URI is derived from this one; a reference by simple name before
     * this line would not compile.
     */
    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + AUTHORITY);
    public static final Uri BASE_TAGS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_BASE_TAGS).build();
    public static final Uri BASE_ITEMS_TAGS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_BASE_ITEMS_TAGS).build();
    public static final Uri BASE_ITEMS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_BASE_ITEMS).build();
    public static final Uri BASE_USERS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_BASE_USERS).build();
    public static final Uri BASE_WEB_LINKS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_BASE_WEB_LINKS).build();
    public static final Uri BASE_ADDRESSES_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_BASE_ADDRESSES).build();
    public static final Uri BASE_PHONES_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_BASE_PHONES).build();
    public static final Uri BASE_CONFERENCE_DAYS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_BASE_CONFERENCE_DAYS).build();
    public static final Uri BASE_CONFERENCES_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_BASE_CONFERENCES).build();
    public static final Uri BASE_CONFERENCES_TAGS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_BASE_CONFERENCES_TAGS).build();
    public static final Uri BASE_ACTIONS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_BASE_ACTIONS).build();
    public static final Uri BASE_RPX_AUTHS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_BASE_RPX_AUTHS).build();
    public static final Uri BASE_RPX_PROVIDERS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_BASE_RPX_PROVIDERS).build();
    /**
     * Column names per table for callers to pass as a projection; the lists for items_tags, items
     * and conferences_tags have no _id column, and these are the same three tables that have no id
     * route in the matcher.
     */
    public static final String[] BASE_TAGS_PROJECTION = new String[]{ "_id", "name" };
    public static final String[] BASE_ITEMS_TAGS_PROJECTION = new String[]{ "z_id", "z_type_id", "tag_id" };
    public static final String[] BASE_ITEMS_PROJECTION = new String[]{ "z_id", "z_type_id", "display_value", "sort_value", "search_value", "content", "icon_uri", "updated_on", "is_mine" };
    public static final String[] BASE_USERS_PROJECTION = new String[]{ "_id", "first_name", "last_name", "suffix", "salutation", "position", "organization", "current_state", "json" };
    public static final String[] BASE_WEB_LINKS_PROJECTION = new String[]{ "_id", "z_id", "z_type_id", "facebook", "twitter", "linkedin", "website", "blog", "rss", "email" };
    public static final String[] BASE_ADDRESSES_PROJECTION = new String[]{ "_id", "z_id", "z_type_id", "street", "street2", "city", "state", "postal_code", "country_code", "country_name" };
    public static final String[] BASE_PHONES_PROJECTION = new String[]{ "_id", "z_id", "z_type_id", "work_number", "cell_number", "fax_number" };
    public static final String[] BASE_CONFERENCE_DAYS_PROJECTION = new String[]{ "_id", "conference_id", "day" };
    public static final String[] BASE_CONFERENCES_PROJECTION = new String[]{ "_id", "name", "subdomain", "start", "finish", "timezone", "current_state", "icon_uri", "ems_activated", "is_public", "is_open", "is_oauth", "is_parent", "updated_on", "hash_tags", "host", "login_help_link", "ga_tracking_id", "parent_id" };
    public static final String[] BASE_CONFERENCES_TAGS_PROJECTION = new String[]{ "conference_id", "tag_id", "item_key_id" };
    public static final String[] BASE_ACTIONS_PROJECTION = new String[]{ "_id", "action_type", "conference_id", "from_id", "target_id", "action_time", "source", "sync_state" };
    public static final String[] BASE_RPX_AUTHS_PROJECTION = new String[]{ "_id", "identifier", "provider_id", "user_id", "username" };
    public static final String[] BASE_RPX_PROVIDERS_PROJECTION = new String[]{ "_id", "name", "descriptive_name", "enabled_for_sharing", "enabled_for_signup", "position" };

    /**
     * Returns true without touching storage; each later call obtains its database from the
     * subclass getters, so any setup they need happens there.
     */
    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Runs every operation inside one transaction on the database chosen for the first operation's
     * URI. Each operation calls back into insert, update, delete or query on this provider, and
     * the results array plus the index are passed in so an operation can refer back to earlier
     * results. Only work done on that same database object joins the transaction.
     */
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        // A null or empty list returns null rather than an empty array, and no database is
        // requested.
        ContentProviderResult[] res = null;
        if (operations != null && !operations.isEmpty()) {
            SQLiteDatabase db = getWritableDatabase(operations.get(0).getUri());
            db.beginTransaction();
            try {
                int numOperations = operations.size();
                res = new ContentProviderResult[numOperations];
                for (int i = 0; i < numOperations; i++) {
                    // If any apply throws, for example SQLException from replaceOrThrow or
                    // OperationApplicationException when an expected-count check fails, the loop
                    // stops and setTransactionSuccessful is skipped.
                    res[i] = operations.get(i).apply(this, res, i);
                }
                db.setTransactionSuccessful();
            } finally {
                // Always ends the transaction: it commits if marked successful and otherwise rolls
                // back, so a failure in the third of five operations undoes the first two before
                // the exception reaches the caller.
                db.endTransaction();
            }
        }
        return res;
    }

    /**
     * Opens the readable database for this URI, resolves the route code and wraps all caller
     * arguments in a QueryBuilder before dispatching; an unknown URI still builds the
     * QueryBuilder, but handleQuery then returns null.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = getReadableDatabase(uri);
        int uriType = sURIMatcher.match(uri);
        QueryBuilder qb = new QueryBuilder(getContext(), db, uri, projection, selection, selectionArgs, sortOrder);
        return handleQuery(uriType, qb);
    }

    /**
     * Public dispatch from an already matched code to the per-table reader; having no default
     * branch, an unknown code returns a null cursor. Single-row codes go to the ById variants,
     * which narrow the builder and then reuse the collection reader.
     */
    public Cursor handleQuery(int uriType, QueryBuilder qb) {
        Cursor cursor = null;
        switch (uriType) {
            case BASE_TAGS:
                cursor = getBaseTags(qb);
                break;
            case BASE_TAG_ID:
                cursor = getBaseTagsById(qb);
                break;
            case BASE_ITEMS_TAGS:
                cursor = getBaseItemsTags(qb);
                break;
            case BASE_ITEMS:
                cursor = getBaseItems(qb);
                break;
            case BASE_USERS:
                cursor = getBaseUsers(qb);
                break;
            case BASE_USER_ID:
                cursor = getBaseUsersById(qb);
                break;
            case BASE_WEB_LINKS:
                cursor = getBaseWebLinks(qb);
                break;
            case BASE_WEB_LINK_ID:
                cursor = getBaseWebLinksById(qb);
                break;
            case BASE_ADDRESSES:
                cursor = getBaseAddresses(qb);
                break;
            case BASE_ADDRESS_ID:
                cursor = getBaseAddressesById(qb);
                break;
            case BASE_PHONES:
                cursor = getBasePhones(qb);
                break;
            case BASE_PHONE_ID:
                cursor = getBasePhonesById(qb);
                break;
            case BASE_CONFERENCE_DAYS:
                cursor = getBaseConferenceDays(qb);
                break;
            case BASE_CONFERENCE_DAY_ID:
                cursor = getBaseConferenceDaysById(qb);
                break;
            case BASE_CONFERENCES:
                cursor = getBaseConferences(qb);
                break;
            case BASE_CONFERENCE_ID:
                cursor = getBaseConferencesById(qb);
                break;
            case BASE_CONFERENCES_TAGS:
                cursor = getBaseConferencesTags(qb);
                break;
            case BASE_ACTIONS:
                cursor = getBaseActions(qb);
                break;
            case BASE_ACTION_ID:
                cursor = getBaseActionsById(qb);
                break;
            case BASE_RPX_AUTHS:
                cursor = getBaseRpxAuths(qb);
                break;
            case BASE_RPX_AUTH_ID:
                cursor = getBaseRpxAuthsById(qb);
                break;
            case BASE_RPX_PROVIDERS:
                cursor = getBaseRpxProviders(qb);
                break;
            case BASE_RPX_PROVIDER_ID:
                cursor = getBaseRpxProvidersById(qb);
                break;
        }
        return cursor;
    }

    /**
     * Writes with replaceOrThrow, i.e. SQLite INSERT OR REPLACE: a row conflicting on a primary
     * key or unique constraint is removed and replaced instead of rejected, and other failures
     * throw SQLException. Only collection codes are handled, so inserting at an id URI such as
     * base_tags/42, or at an unknown URI, leaves id at -1 and returns null.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = getWritableDatabase(uri);
        int uriType = sURIMatcher.match(uri);
        // -1 marks that no case ran; replaceOrThrow reports failure by throwing, not by returning
        // -1.
        long id = -1;
        switch (uriType) {
            case BASE_TAGS:
                id = db.replaceOrThrow("tags", null, values);
                break;
            case BASE_ITEMS_TAGS:
                id = db.replaceOrThrow("items_tags", null, values);
                break;
            case BASE_ITEMS:
                id = db.replaceOrThrow("items", null, values);
                break;
            case BASE_USERS:
                id = db.replaceOrThrow("users", null, values);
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
            case BASE_CONFERENCE_DAYS:
                id = db.replaceOrThrow("conference_days", null, values);
                break;
            case BASE_CONFERENCES:
                id = db.replaceOrThrow("conferences", null, values);
                break;
            case BASE_CONFERENCES_TAGS:
                id = db.replaceOrThrow("conferences_tags", null, values);
                break;
            case BASE_ACTIONS:
                id = db.replaceOrThrow("actions", null, values);
                break;
            case BASE_RPX_AUTHS:
                id = db.replaceOrThrow("rpx_auths", null, values);
                break;
            case BASE_RPX_PROVIDERS:
                id = db.replaceOrThrow("rpx_providers", null, values);
                break;
        }
        Uri retUri = null;
        if (id != -1) {
            // Appends the new row id to the request URI: inserting through BASE_TAGS_URI and
            // getting row 7 returns BASE_TAGS_URI with /7 appended, which the matcher routes to
            // BASE_TAG_ID. For items, items_tags and conferences_tags the returned URI with /7
            // matches no route.
            retUri = ContentUris.withAppendedId(uri, id);
        }
        return retUri;
    }

    /**
     * Returns -1 for an unknown URI, distinct from 0 for a known URI whose selection hit no rows.
     * Collection routes pass the caller's selection through unchanged, so a null selection deletes
     * every row of that table.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int rowsDeleted = -1;
        SQLiteDatabase db = getWritableDatabase(uri);
        int uriType = sURIMatcher.match(uri);
        switch (uriType) {
            case BASE_TAGS:
                rowsDeleted = db.delete("tags", selection, selectionArgs);
                break;
            case BASE_TAG_ID: {
                // The id comes from the last path segment, already checked as digits by the
                // matcher, and it replaces both the caller's selection and arguments; e.g.
                // base_tags/42 deletes with tags._id = ? and ["42"] whatever selection was passed.
                String id = uri.getLastPathSegment();
                String[] idSelectionArgs = new String[] { id };
                selection = "tags._id = ?";
                rowsDeleted = db.delete("tags", selection, idSelectionArgs);
                break;
            }
            case BASE_ITEMS_TAGS:
                rowsDeleted = db.delete("items_tags", selection, selectionArgs);
                break;
            case BASE_ITEMS:
                rowsDeleted = db.delete("items", selection, selectionArgs);
                break;
            case BASE_USERS:
                rowsDeleted = db.delete("users", selection, selectionArgs);
                break;
            case BASE_USER_ID: {
                String id = uri.getLastPathSegment();
                String[] idSelectionArgs = new String[] { id };
                selection = "users._id = ?";
                rowsDeleted = db.delete("users", selection, idSelectionArgs);
                break;
            }
            case BASE_WEB_LINKS:
                rowsDeleted = db.delete("web_links", selection, selectionArgs);
                break;
            case BASE_WEB_LINK_ID: {
                String id = uri.getLastPathSegment();
                String[] idSelectionArgs = new String[] { id };
                selection = "web_links._id = ?";
                rowsDeleted = db.delete("web_links", selection, idSelectionArgs);
                break;
            }
            case BASE_ADDRESSES:
                rowsDeleted = db.delete("addresses", selection, selectionArgs);
                break;
            case BASE_ADDRESS_ID: {
                String id = uri.getLastPathSegment();
                String[] idSelectionArgs = new String[] { id };
                selection = "addresses._id = ?";
                rowsDeleted = db.delete("addresses", selection, idSelectionArgs);
                break;
            }
            case BASE_PHONES:
                rowsDeleted = db.delete("phones", selection, selectionArgs);
                break;
            case BASE_PHONE_ID: {
                String id = uri.getLastPathSegment();
                String[] idSelectionArgs = new String[] { id };
                selection = "phones._id = ?";
                rowsDeleted = db.delete("phones", selection, idSelectionArgs);
                break;
            }
            case BASE_CONFERENCE_DAYS:
                rowsDeleted = db.delete("conference_days", selection, selectionArgs);
                break;
            case BASE_CONFERENCE_DAY_ID: {
                String id = uri.getLastPathSegment();
                String[] idSelectionArgs = new String[] { id };
                selection = "conference_days._id = ?";
                rowsDeleted = db.delete("conference_days", selection, idSelectionArgs);
                break;
            }
            case BASE_CONFERENCES:
                rowsDeleted = db.delete("conferences", selection, selectionArgs);
                break;
            case BASE_CONFERENCE_ID: {
                String id = uri.getLastPathSegment();
                String[] idSelectionArgs = new String[] { id };
                selection = "conferences._id = ?";
                rowsDeleted = db.delete("conferences", selection, idSelectionArgs);
                break;
            }
            // conferences_tags has only this collection case, so its rows are removed by selection
            // alone.
            case BASE_CONFERENCES_TAGS:
                rowsDeleted = db.delete("conferences_tags", selection, selectionArgs);
                break;
            case BASE_ACTIONS:
                rowsDeleted = db.delete("actions", selection, selectionArgs);
                break;
            case BASE_ACTION_ID: {
                String id = uri.getLastPathSegment();
                String[] idSelectionArgs = new String[] { id };
                selection = "actions._id = ?";
                rowsDeleted = db.delete("actions", selection, idSelectionArgs);
                break;
            }
            case BASE_RPX_AUTHS:
                rowsDeleted = db.delete("rpx_auths", selection, selectionArgs);
                break;
            case BASE_RPX_AUTH_ID: {
                String id = uri.getLastPathSegment();
                String[] idSelectionArgs = new String[] { id };
                selection = "rpx_auths._id = ?";
                rowsDeleted = db.delete("rpx_auths", selection, idSelectionArgs);
                break;
            }
            case BASE_RPX_PROVIDERS:
                rowsDeleted = db.delete("rpx_providers", selection, selectionArgs);
                break;
            case BASE_RPX_PROVIDER_ID: {
                String id = uri.getLastPathSegment();
                String[] idSelectionArgs = new String[] { id };
                selection = "rpx_providers._id = ?";
                rowsDeleted = db.delete("rpx_providers", selection, idSelectionArgs);
                break;
            }
        }
        return rowsDeleted;
    }

    /**
     * Mirrors delete: -1 for an unknown URI, caller selection passed through for collection routes
     * (a null selection updates every row), and for id routes the URI's id replaces the caller's
     * selection and arguments. SQLiteDatabase.update rejects null or empty values with
     * IllegalArgumentException, so values must hold at least one column.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int rowsUpdated = -1;
        SQLiteDatabase db = getWritableDatabase(uri);
        int uriType = sURIMatcher.match(uri);
        switch (uriType) {
            case BASE_TAGS:
                rowsUpdated = db.update("tags", values, selection, selectionArgs);
                break;
            case BASE_TAG_ID: {
                // e.g. base_tags/42 with values name=x updates only the row matching tags._id = ?
                // bound to 42, even if a selection was also given.
                String id = uri.getLastPathSegment();
                String[] idSelectionArgs = new String[] { id };
                selection = "tags._id = ?";
                rowsUpdated = db.update("tags", values, selection, idSelectionArgs);
                break;
            }
            case BASE_ITEMS_TAGS:
                rowsUpdated = db.update("items_tags", values, selection, selectionArgs);
                break;
            case BASE_ITEMS:
                rowsUpdated = db.update("items", values, selection, selectionArgs);
                break;
            case BASE_USERS:
                rowsUpdated = db.update("users", values, selection, selectionArgs);
                break;
            case BASE_USER_ID: {
                String id = uri.getLastPathSegment();
                String[] idSelectionArgs = new String[] { id };
                selection = "users._id = ?";
                rowsUpdated = db.update("users", values, selection, idSelectionArgs);
                break;
            }
            case BASE_WEB_LINKS:
                rowsUpdated = db.update("web_links", values, selection, selectionArgs);
                break;
            case BASE_WEB_LINK_ID: {
                String id = uri.getLastPathSegment();
                String[] idSelectionArgs = new String[] { id };
                selection = "web_links._id = ?";
                rowsUpdated = db.update("web_links", values, selection, idSelectionArgs);
                break;
            }
            case BASE_ADDRESSES:
                rowsUpdated = db.update("addresses", values, selection, selectionArgs);
                break;
            case BASE_ADDRESS_ID: {
                String id = uri.getLastPathSegment();
                String[] idSelectionArgs = new String[] { id };
                selection = "addresses._id = ?";
                rowsUpdated = db.update("addresses", values, selection, idSelectionArgs);
                break;
            }
            case BASE_PHONES:
                rowsUpdated = db.update("phones", values, selection, selectionArgs);
                break;
            case BASE_PHONE_ID: {
                String id = uri.getLastPathSegment();
                String[] idSelectionArgs = new String[] { id };
                selection = "phones._id = ?";
                rowsUpdated = db.update("phones", values, selection, idSelectionArgs);
                break;
            }
            case BASE_CONFERENCE_DAYS:
                rowsUpdated = db.update("conference_days", values, selection, selectionArgs);
                break;
            case BASE_CONFERENCE_DAY_ID: {
                String id = uri.getLastPathSegment();
                String[] idSelectionArgs = new String[] { id };
                selection = "conference_days._id = ?";
                rowsUpdated = db.update("conference_days", values, selection, idSelectionArgs);
                break;
            }
            case BASE_CONFERENCES:
                rowsUpdated = db.update("conferences", values, selection, selectionArgs);
                break;
            case BASE_CONFERENCE_ID: {
                String id = uri.getLastPathSegment();
                String[] idSelectionArgs = new String[] { id };
                selection = "conferences._id = ?";
                rowsUpdated = db.update("conferences", values, selection, idSelectionArgs);
                break;
            }
            // As with items and items_tags, conferences_tags rows can only be updated by
            // selection, since no id route exists for them.
            case BASE_CONFERENCES_TAGS:
                rowsUpdated = db.update("conferences_tags", values, selection, selectionArgs);
                break;
            case BASE_ACTIONS:
                rowsUpdated = db.update("actions", values, selection, selectionArgs);
                break;
            case BASE_ACTION_ID: {
                String id = uri.getLastPathSegment();
                String[] idSelectionArgs = new String[] { id };
                selection = "actions._id = ?";
                rowsUpdated = db.update("actions", values, selection, idSelectionArgs);
                break;
            }
            case BASE_RPX_AUTHS:
                rowsUpdated = db.update("rpx_auths", values, selection, selectionArgs);
                break;
            case BASE_RPX_AUTH_ID: {
                String id = uri.getLastPathSegment();
                String[] idSelectionArgs = new String[] { id };
                selection = "rpx_auths._id = ?";
                rowsUpdated = db.update("rpx_auths", values, selection, idSelectionArgs);
                break;
            }
            case BASE_RPX_PROVIDERS:
                rowsUpdated = db.update("rpx_providers", values, selection, selectionArgs);
                break;
            case BASE_RPX_PROVIDER_ID: {
                String id = uri.getLastPathSegment();
                String[] idSelectionArgs = new String[] { id };
                selection = "rpx_providers._id = ?";
                rowsUpdated = db.update("rpx_providers", values, selection, idSelectionArgs);
                break;
            }
        }
        return rowsUpdated;
    }

    /**
     * Supplied by the subclass for each URI: query uses the readable one, while insert, delete,
     * update and applyBatch use the writable one, each asking once per call; the URI argument lets
     * the subclass return different databases for different paths.
     */
    public abstract SQLiteDatabase getReadableDatabase(Uri uri);
    public abstract SQLiteDatabase getWritableDatabase(Uri uri);

    /**
     * Fills each QueryBuilder setting only when the caller left it unset, so a builder prepared
     * beforehand with a join in tables, its own projection map or its own notification URI keeps
     * them. The defaults here are the tags table, TagsTable.PROJECTION_MAP and BASE_TAGS_URI, and
     * then qb.query runs it.
     */
    public Cursor getBaseTags(QueryBuilder qb) {
        if (TextUtils.isEmpty(qb.getTables())) {
            qb.setTables("tags");
        }
        if (qb.getProjectionMap() == null) {
            qb.setProjectionMap(TagsTable.PROJECTION_MAP);
        }
        // The default notification URI is the collection URI even for a single-row request, e.g. a
        // query on base_tags/42 gets BASE_TAGS_URI.
        if (qb.getNotificationUri() == null) {
            qb.setNotificationUri(BASE_TAGS_URI);
        }
        return qb.query();
    }

    /**
     * Narrows the builder to one row through appendSelection, keeping any selection the caller
     * passed, unlike delete and update, which discard it; selection and argument are appended
     * together so the ? stays paired with its value. e.g. base_tags/42 adds tags._id = ? with 42,
     * then the normal tags defaults apply.
     */
    public Cursor getBaseTagsById(QueryBuilder qb) {
        qb.appendSelection("tags._id = ?");
        qb.appendSelectionArgs(new String[]{ qb.getUri().getLastPathSegment() });
        return getBaseTags(qb);
    }

    /**
     * items_tags has no ById reader because the matcher has no id route for it; its rows are
     * reached only through a caller selection.
     */
    public Cursor getBaseItemsTags(QueryBuilder qb) {
        if (TextUtils.isEmpty(qb.getTables())) {
            qb.setTables("items_tags");
        }
        if (qb.getProjectionMap() == null) {
            qb.setProjectionMap(ItemsTagsTable.PROJECTION_MAP);
        }
        if (qb.getNotificationUri() == null) {
            qb.setNotificationUri(BASE_ITEMS_TAGS_URI);
        }
        return qb.query();
    }

    /**
     * Same default-filling pattern as the tags reader, with items, ItemsTable.PROJECTION_MAP and
     * BASE_ITEMS_URI.
     */
    public Cursor getBaseItems(QueryBuilder qb) {
        if (TextUtils.isEmpty(qb.getTables())) {
            qb.setTables("items");
        }
        if (qb.getProjectionMap() == null) {
            qb.setProjectionMap(ItemsTable.PROJECTION_MAP);
        }
        if (qb.getNotificationUri() == null) {
            qb.setNotificationUri(BASE_ITEMS_URI);
        }
        return qb.query();
    }

    /**
     * Users reader: defaults to the users table, UsersTable.PROJECTION_MAP and BASE_USERS_URI,
     * each only if not already set on the builder.
     */
    public Cursor getBaseUsers(QueryBuilder qb) {
        if (TextUtils.isEmpty(qb.getTables())) {
            qb.setTables("users");
        }
        if (qb.getProjectionMap() == null) {
            qb.setProjectionMap(UsersTable.PROJECTION_MAP);
        }
        if (qb.getNotificationUri() == null) {
            qb.setNotificationUri(BASE_USERS_URI);
        }
        return qb.query();
    }

    public Cursor getBaseUsersById(QueryBuilder qb) {
        // The _id column is qualified with the table name so the filter stays unambiguous if the
        // builder's tables were preset to a join containing another _id column.
        qb.appendSelection("users._id = ?");
        qb.appendSelectionArgs(new String[]{ qb.getUri().getLastPathSegment() });
        return getBaseUsers(qb);
    }

    /**
     * Web links reader with the same conditional defaults: web_links, WebLinksTable.PROJECTION_MAP
     * and BASE_WEB_LINKS_URI.
     */
    public Cursor getBaseWebLinks(QueryBuilder qb) {
        if (TextUtils.isEmpty(qb.getTables())) {
            qb.setTables("web_links");
        }
        if (qb.getProjectionMap() == null) {
            qb.setProjectionMap(WebLinksTable.PROJECTION_MAP);
        }
        if (qb.getNotificationUri() == null) {
            qb.setNotificationUri(BASE_WEB_LINKS_URI);
        }
        return qb.query();
    }

    /**
     * e.g. base_web_links/9 yields web_links._id = ? bound to 9 on top of the caller's selection,
     * then runs the web links reader.
     */
    public Cursor getBaseWebLinksById(QueryBuilder qb) {
        qb.appendSelection("web_links._id = ?");
        qb.appendSelectionArgs(new String[]{ qb.getUri().getLastPathSegment() });
        return getBaseWebLinks(qb);
    }

    /**
     * Addresses reader; the tables check uses TextUtils.isEmpty, which treats both null and an
     * empty string as unset, so only a non-empty preset keeps the addresses table from being
     * applied.
     */
    public Cursor getBaseAddresses(QueryBuilder qb) {
        if (TextUtils.isEmpty(qb.getTables())) {
            qb.setTables("addresses");
        }
        if (qb.getProjectionMap() == null) {
            qb.setProjectionMap(AddressesTable.PROJECTION_MAP);
        }
        if (qb.getNotificationUri() == null) {
            qb.setNotificationUri(BASE_ADDRESSES_URI);
        }
        return qb.query();
    }

    /**
     * Single address by the id in the last path segment, delegating to the addresses reader for
     * its defaults.
     */
    public Cursor getBaseAddressesById(QueryBuilder qb) {
        qb.appendSelection("addresses._id = ?");
        qb.appendSelectionArgs(new String[]{ qb.getUri().getLastPathSegment() });
        return getBaseAddresses(qb);
    }

    /**
     * Phones reader with phones, PhonesTable.PROJECTION_MAP and BASE_PHONES_URI as fallbacks.
     */
    public Cursor getBasePhones(QueryBuilder qb) {
        if (TextUtils.isEmpty(qb.getTables())) {
            qb.setTables("phones");
        }
        if (qb.getProjectionMap() == null) {
            qb.setProjectionMap(PhonesTable.PROJECTION_MAP);
        }
        if (qb.getNotificationUri() == null) {
            qb.setNotificationUri(BASE_PHONES_URI);
        }
        return qb.query();
    }

    /**
     * The id argument is read from the builder's own URI, so the builder must have been created
     * with the matched id URI, as query does; with a collection URI the last segment would be
     * base_phones instead of a number.
     */
    public Cursor getBasePhonesById(QueryBuilder qb) {
        qb.appendSelection("phones._id = ?");
        qb.appendSelectionArgs(new String[]{ qb.getUri().getLastPathSegment() });
        return getBasePhones(qb);
    }

    /**
     * Conference days reader; the notification default is BASE_CONFERENCE_DAYS_URI for both list
     * and single-day queries.
     */
    public Cursor getBaseConferenceDays(QueryBuilder qb) {
        if (TextUtils.isEmpty(qb.getTables())) {
            qb.setTables("conference_days");
        }
        if (qb.getProjectionMap() == null) {
            qb.setProjectionMap(ConferenceDaysTable.PROJECTION_MAP);
        }
        if (qb.getNotificationUri() == null) {
            qb.setNotificationUri(BASE_CONFERENCE_DAYS_URI);
        }
        return qb.query();
    }

    /**
     * One conference day by _id, e.g. base_conference_days/3 filters on conference_days._id = ?
     * with 3.
     */
    public Cursor getBaseConferenceDaysById(QueryBuilder qb) {
        qb.appendSelection("conference_days._id = ?");
        qb.appendSelectionArgs(new String[]{ qb.getUri().getLastPathSegment() });
        return getBaseConferenceDays(qb);
    }

    /**
     * Conferences reader with conferences, ConferencesTable.PROJECTION_MAP and
     * BASE_CONFERENCES_URI as defaults.
     */
    public Cursor getBaseConferences(QueryBuilder qb) {
        if (TextUtils.isEmpty(qb.getTables())) {
            qb.setTables("conferences");
        }
        if (qb.getProjectionMap() == null) {
            qb.setProjectionMap(ConferencesTable.PROJECTION_MAP);
        }
        if (qb.getNotificationUri() == null) {
            qb.setNotificationUri(BASE_CONFERENCES_URI);
        }
        return qb.query();
    }

    public Cursor getBaseConferencesById(QueryBuilder qb) {
        qb.appendSelection("conferences._id = ?");
        qb.appendSelectionArgs(new String[]{ qb.getUri().getLastPathSegment() });
        return getBaseConferences(qb);
    }

    /**
     * conferences_tags reader; like items and items_tags it has no id variant, so callers filter
     * by selection.
     */
    public Cursor getBaseConferencesTags(QueryBuilder qb) {
        if (TextUtils.isEmpty(qb.getTables())) {
            qb.setTables("conferences_tags");
        }
        if (qb.getProjectionMap() == null) {
            qb.setProjectionMap(ConferencesTagsTable.PROJECTION_MAP);
        }
        if (qb.getNotificationUri() == null) {
            qb.setNotificationUri(BASE_CONFERENCES_TAGS_URI);
        }
        return qb.query();
    }

    /**
     * Actions reader, with actions, ActionsTable.PROJECTION_MAP and BASE_ACTIONS_URI as defaults.
     */
    public Cursor getBaseActions(QueryBuilder qb) {
        if (TextUtils.isEmpty(qb.getTables())) {
            qb.setTables("actions");
        }
        if (qb.getProjectionMap() == null) {
            qb.setProjectionMap(ActionsTable.PROJECTION_MAP);
        }
        if (qb.getNotificationUri() == null) {
            qb.setNotificationUri(BASE_ACTIONS_URI);
        }
        return qb.query();
    }

    /**
     * Single action by the numeric last segment of the request URI, then the actions defaults.
     */
    public Cursor getBaseActionsById(QueryBuilder qb) {
        qb.appendSelection("actions._id = ?");
        qb.appendSelectionArgs(new String[]{ qb.getUri().getLastPathSegment() });
        return getBaseActions(qb);
    }

    /**
     * rpx_auths reader, falling back to RpxAuthsTable.PROJECTION_MAP and BASE_RPX_AUTHS_URI when
     * the builder has none.
     */
    public Cursor getBaseRpxAuths(QueryBuilder qb) {
        if (TextUtils.isEmpty(qb.getTables())) {
            qb.setTables("rpx_auths");
        }
        if (qb.getProjectionMap() == null) {
            qb.setProjectionMap(RpxAuthsTable.PROJECTION_MAP);
        }
        if (qb.getNotificationUri() == null) {
            qb.setNotificationUri(BASE_RPX_AUTHS_URI);
        }
        return qb.query();
    }

    /**
     * Single rpx_auths row by id, using the same append-then-delegate order as the other id
     * readers.
     */
    public Cursor getBaseRpxAuthsById(QueryBuilder qb) {
        qb.appendSelection("rpx_auths._id = ?");
        qb.appendSelectionArgs(new String[]{ qb.getUri().getLastPathSegment() });
        return getBaseRpxAuths(qb);
    }

    /**
     * rpx_providers reader, with RpxProvidersTable.PROJECTION_MAP and BASE_RPX_PROVIDERS_URI as
     * fallbacks.
     */
    public Cursor getBaseRpxProviders(QueryBuilder qb) {
        if (TextUtils.isEmpty(qb.getTables())) {
            qb.setTables("rpx_providers");
        }
        if (qb.getProjectionMap() == null) {
            qb.setProjectionMap(RpxProvidersTable.PROJECTION_MAP);
        }
        if (qb.getNotificationUri() == null) {
            qb.setNotificationUri(BASE_RPX_PROVIDERS_URI);
        }
        return qb.query();
    }

    /**
     * Single rpx provider by id, e.g. base_rpx_providers/2 filters on rpx_providers._id = ? with 2
     * before the provider defaults apply.
     */
    public Cursor getBaseRpxProvidersById(QueryBuilder qb) {
        qb.appendSelection("rpx_providers._id = ?");
        qb.appendSelectionArgs(new String[]{ qb.getUri().getLastPathSegment() });
        return getBaseRpxProviders(qb);
    }

}
