/*
 * Extends the base provider with extra query URIs for filter tags, conference days, rpx auths,
 * user tags and user details. A static block registers each path with its match code on the shared
 * matcher. handleQuery sends those codes to a method that sets the joined tables and any filters
 * on the QueryBuilder, and that method hands the builder to an inherited getBase method; any other
 * code goes to the base class. Reads and writes both use the one GalvotorDatabase instance
 * obtained in onCreate.
 */
package com.galvotor.contentproviders;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.galvotor.config.Config;
import com.galvotor.contentproviders.gen.BaseGalvotorProvider;
import com.galvotor.db.GalvotorDatabase;

public class GalvotorProvider extends BaseGalvotorProvider {

    private static final String PATH_CONFERENCE_DAYS = "conference_days";
    private static final String PATH_FILTER_TAGS = "filter_tags";
    private static final String PATH_RPX_AUTHS = "rpx_auths";
    private static final String PATH_USER_DETAIL = "user_detail";
    private static final String PATH_USERS_TAGS = "users_tags";

    /**
     * These match codes are checked in handleQuery before the base class sees a code, so each must
     * differ from every code the base class registers.
     */
    private static final int CONFERENCE_DAYS = 1300;

    /**
     * Content URIs callers pass to query these extra paths; each is the base URI plus the matching
     * PATH_ constant.
     */
    public static final Uri CONFERENCE_DAYS_URI =
            BASE_CONTENT_URI.buildUpon().appendPath(PATH_CONFERENCE_DAYS).build();

    /**
     * Column lists for callers to pass as projections; each name must resolve in the tables joined
     * for the URI it is used with.
     */
    public static final String[] CONFERENCE_LIST_PROJECTION = {
            "_id",
            "subdomain",
            "name",
            "icon_uri"
    };

    public static final String[] CONFERENCE_DAYS_PROJECTION = {
            "_id",
            "conference_id",
            "day",
            "timezone"
    };

    public static final String[] RPX_AUTHS_PROJECTION = {
            "provider_id",
            "rpx_provider_id",
            "provider_name",
            "provider_descriptive_name",
            "is_linked",
            "_id",
            "identifier",
            "username",
            "user_id"
    };

    /**
     * Resolves against the users, items, addresses, web_links and phones join built in
     * getUserDetail.
     */
    public static final String[] USER_DETAIL_PROJECTION = {
            "_id",
            "position",
            "organization",
            "json",
            "current_state",
            "first_name",
            "last_name",
            "position",
            "organization",
            "full_name",
            "icon_uri",
            "bio",
            "updated_on",
            "is_contact",
            "street",
            "street2",
            "state",
            "city",
            "country_code",
            "postal_code",
            "fax_number",
            "cell_number",
            "work_number",
            "facebook",
            "twitter",
            "linkedin",
            "blog",
            "website",
            "rss"
    };

    private static final int FILTER_TAGS = 1000;

    public static final Uri FILTER_TAGS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_FILTER_TAGS).build();

    private static final int RPX_AUTHS = 1200;

    public static final Uri RPX_AUTHS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_RPX_AUTHS).build();

    private static final int USER_DETAIL = 1400;

    public static final Uri USER_DETAIL_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_USER_DETAIL).build();

    private static final int USER_DETAIL_ID = 1401;

    private static final int USERS_TAGS = 1100;

    public static final Uri USERS_TAGS_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_USERS_TAGS).build();

    static {
        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.GalvotorProvider", PATH_FILTER_TAGS, FILTER_TAGS);
        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.GalvotorProvider", PATH_CONFERENCE_DAYS, CONFERENCE_DAYS);
        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.GalvotorProvider", PATH_RPX_AUTHS, RPX_AUTHS);
        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.GalvotorProvider", PATH_USERS_TAGS, USERS_TAGS);
        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.GalvotorProvider", PATH_USER_DETAIL, USER_DETAIL);
        // The # wildcard matches only a numeric segment, so user_detail/42 maps to USER_DETAIL_ID
        // while user_detail alone maps to USER_DETAIL.
        sURIMatcher.addURI("com.galvotor.slaagc2015.contentproviders.GalvotorProvider", PATH_USER_DETAIL + "/#", USER_DETAIL_ID);
    }

    protected Config mConfig;
    protected GalvotorDatabase mDb;

    @Override
    public boolean onCreate() {
        // Every provider instance shares the GalvotorDatabase singleton, and both database getters
        // ignore the URI and return its handles.
        mDb = GalvotorDatabase.getInstance(getContext());
        mConfig = new Config(getContext());

        return true;
    }

    @Override
    public SQLiteDatabase getReadableDatabase(Uri uri) {
        return mDb.getReadableDatabase();
    }

    @Override
    public SQLiteDatabase getWritableDatabase(Uri uri) {
        return mDb.getWritableDatabase();
    }

    /**
     * No MIME type is reported for any URI.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Cursor handleQuery(int matchCode, QueryBuilder queryBuilder) {
        Cursor cursor;

        switch(matchCode) {
            case FILTER_TAGS:
                cursor = getFilterTags(queryBuilder);
                break;
            case CONFERENCE_DAYS:
                cursor = getConferenceDays(queryBuilder);
                break;
            case RPX_AUTHS:
                cursor = getRpxAuths(queryBuilder);
                break;
            case USERS_TAGS:
                cursor = getUsersTags(queryBuilder);
                break;
            case USER_DETAIL:
                cursor = getUserDetail(queryBuilder);
                break;
            case USER_DETAIL_ID:
                cursor = getUserDetailById(queryBuilder);
                break;
            // Codes not registered in this class are resolved by the base class.
            default:
                cursor = super.handleQuery(matchCode, queryBuilder);
        }

        return cursor;
    }

    /**
     * Joins conferences to tags through conferences_tags, so one tag can appear on several rows,
     * and DISTINCT collapses the duplicates. The optional item_key_id and conference_id query
     * parameters each AND one filter, and an empty parameter adds nothing. Example:
     * filter_tags?conference_id=7 adds conferences._id = ? with the argument "7".
     */
    public Cursor getFilterTags(QueryBuilder queryBuilder) {
        queryBuilder.setTables(
                "conferences "
                        + "JOIN conferences_tags on conferences_tags.conference_id = conferences._id "
                        + "JOIN tags ON tags._id = conferences_tags.tag_id"
        );

        String itemKeyIdStr = queryBuilder.getUri().getQueryParameter(ProviderParams.ITEM_KEY_ID_PARAM);

        if (!TextUtils.isEmpty(itemKeyIdStr)) {
            queryBuilder.appendSelection("conferences_tags.item_key_id = ?");
            queryBuilder.appendSelectionArgs(new String[] { itemKeyIdStr });
        }

        String confIdStr = queryBuilder.getUri().getQueryParameter(ProviderParams.CONFERENCE_ID_PARAM);

        if (!TextUtils.isEmpty(confIdStr)) {
            queryBuilder.appendSelection("conferences._id = ?");
            queryBuilder.appendSelectionArgs(new String[] { confIdStr });
        }

        queryBuilder.setDistinct(true);

        return getBaseTags(queryBuilder);
    }

    /**
     * Inner join, so a conference without any conference_days row yields nothing.
     */
    public Cursor getConferenceDays(QueryBuilder queryBuilder) {
        queryBuilder.setTables(
                "conferences JOIN conference_days ON conferences._id = conference_days.conference_id"
        );

        return getBaseConferenceDays(queryBuilder);
    }

    /**
     * The LEFT OUTER JOIN keeps every rpx provider row, with the rpx_auths columns null for
     * providers that have no auth row.
     */
    public Cursor getRpxAuths(QueryBuilder queryBuilder) {
        queryBuilder.setTables(
                "rpx_providers LEFT OUTER JOIN rpx_auths " +
                        "ON rpx_providers._id = rpx_auths.provider_id"
        );

        return getBaseRpxAuths(queryBuilder);
    }

    /**
     * Restricts items_tags to rows with z_type_id 2, the same type filter that getUserDetail
     * applies to users.
     */
    public Cursor getUsersTags(QueryBuilder queryBuilder) {
        queryBuilder.setTables(
                "users "
                        + "JOIN items_tags ON items_tags.z_id = users._id AND items_tags.z_type_id = 2"
                        + " JOIN tags ON tags._id = items_tags.tag_id"
        );

        return getBaseTags(queryBuilder);
    }

    /**
     * A user must have a matching items row to appear. Addresses, web_links and phones are
     * optional, but a user with several rows in one of them appears once per combination.
     */
    public Cursor getUserDetail(QueryBuilder queryBuilder) {

        queryBuilder.setTables(
                "users "
                        + "JOIN items ON items.z_id = users._id AND items.z_type_id = 2"
                        + " LEFT OUTER JOIN addresses ON addresses.z_id = users._id AND addresses.z_type_id = 2"
                        + " LEFT OUTER JOIN web_links ON web_links.z_id = users._id AND web_links.z_type_id = 2"
                        + " LEFT OUTER JOIN phones ON phones.z_id = users._id AND phones.z_type_id = 2"
        );

        return getBaseUsers(queryBuilder);
    }

    /**
     * Adds users._id = ? bound to the last path segment, for example "42" for user_detail/42, then
     * reuses the detail join.
     */
    public Cursor getUserDetailById(QueryBuilder queryBuilder) {
        queryBuilder.appendSelection("users._id = ?");
        queryBuilder.appendSelectionArgs(new String[] { queryBuilder.getUri().getLastPathSegment() });

        return getUserDetail(queryBuilder);
    }
}
