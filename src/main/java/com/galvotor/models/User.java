/*
 * Extends the generated user model with display helpers and static data access for users held in
 * two content providers. One is app-wide and reached through GalvotorProvider URIs. The other is
 * per-conference and reached through ConferenceProvider URIs passed through Config.buildUri. Reads
 * run a query, build models from the cursor and close it. Writes turn DTOs into operation batches
 * via UserHandler, apply them under a fixed authority and then notify observers of the users URI.
 * The sync methods compare a server timestamp with the last stored sync time and run the matching
 * jobs only when DateUtils.compare returns 1.
 */
package com.galvotor.models;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.galvotor.R;
import com.galvotor.api.dto.UserDTO;
import com.galvotor.api.utils.StringUtils;
import com.galvotor.beanhandlers.UserHandler;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.contentproviders.GalvotorProvider;
import com.galvotor.jobs.SyncJob;
import com.galvotor.jobs.SyncMainUserJob;
import com.galvotor.jobs.SyncMyContactsFromNetworkJob;
import com.galvotor.jobs.SyncUsersJob;
import com.galvotor.models.gen.BaseUser;
import com.galvotor.util.DateUtils;
import com.galvotor.util.Log;

import java.util.ArrayList;
import java.util.List;

public class User extends BaseUser {

    /**
     * SQL ORDER BY clauses, index-aligned with the labels from getSortDisplayOptions, so a chosen
     * label index picks the clause here; both hold six entries in the same order.
     */
    public static final ArrayList<String> SORT_OPTIONS;
    private static final String TAG = "User";

    static {
        SORT_OPTIONS = new ArrayList<>();
        SORT_OPTIONS.add("UPPER(users.first_name) ASC");
        SORT_OPTIONS.add("UPPER(users.last_name) ASC");
        // The leading IS NULL term is 0 for set values and 1 for nulls, so ascending order puts
        // users without an organization last; the state and country clauses below use the same
        // pattern.
        SORT_OPTIONS.add("UPPER(users.organization) IS NULL, UPPER(users.organization) ASC, UPPER(users.last_name) ASC");
        // Most recently updated items come first, with last name breaking ties.
        SORT_OPTIONS.add("items.updated_on DESC, UPPER(users.last_name) ASC");
        SORT_OPTIONS.add("UPPER(addresses.state) IS NULL, UPPER(addresses.state) ASC, UPPER(users.last_name) ASC");
        SORT_OPTIONS.add("UPPER(addresses.country_code) IS NULL, UPPER(addresses.country_code) ASC, UPPER(users.last_name) ASC");
    }

    /**
     * Set only through setEmail in this class.
     */
    private String mEmail;

    /**
     * Localized labels for SORT_OPTIONS, so adding a sort option needs a label at the same index
     * here.
     */
    public static String[] getSortDisplayOptions(Config config) {
        return new String[]{
                config.t(R.string.user_first_name),
                config.t(R.string.user_last_name),
                config.t(R.string.company_one),
                config.t(R.string.item_updated),
                config.t(R.string.address_state),
                config.t(R.string.address_country)
        };
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    /**
     * Treats nulls as empty and adds " at " only when position is non-empty: position Engineer and
     * organization Sales give "Engineer at Sales", while a missing position yields just the
     * organization.
     */
    public String getPositionAndOrganization() {
        String position = getPosition();
        String organization = getOrganization();

        if (position == null) position = "";
        if (organization == null) organization = "";


        String positionAndOrg = position;

        if (!TextUtils.isEmpty(position)) {
            positionAndOrg += " at ";
        }

        positionAndOrg += organization;

        return positionAndOrg;
    }

    /**
     * City, state and country code are handed to StringUtils.join in that order, separated by ",
     * ".
     */
    public String getLocation() {
        ArrayList<String> locationElements = new ArrayList<>();

        locationElements.add(getCity());

        locationElements.add(getState());

        locationElements.add(getCountryCode());

        return StringUtils.join(locationElements, ", ");
    }

    /**
     * Loads the user with mainUserId from the app-wide provider's detail URI, not the conference
     * one; returns null when no row matches.
     */
    public static User findMainUser(Context context, long mainUserId) {
        ContentResolver content = context.getContentResolver();

        Uri uri = ContentUris.withAppendedId(GalvotorProvider.USER_DETAIL_URI, mainUserId);

        Cursor cdr = content.query(uri, GalvotorProvider.USER_DETAIL_PROJECTION, null, null, null);

        User user = User.createFromCursor(cdr);

        cdr.close();

        return user;
    }

    /**
     * Copies the main user's stored JSON from the app-wide provider into the current conference.
     * The json column of the last row is kept, parsed with Gson into a UserDTO and written through
     * createOrUpdate. Nothing is written when no row or an empty json value is found.
     */
    public static void copyMainUserToConference(Config config) throws Exception {
        ContentResolver content = config.getContentResolver();

        Uri uri = ContentUris.withAppendedId(GalvotorProvider.BASE_USERS_URI, config.getUserId());

        Cursor cdr = content.query(uri, GalvotorProvider.BASE_USERS_PROJECTION, null, null, null);

        cdr.moveToFirst();

        String usrJson = null;

        while (!cdr.isAfterLast()) {
            usrJson = cdr.getString(cdr.getColumnIndex("json"));

            cdr.moveToNext();
        }

        cdr.close();

        if (!TextUtils.isEmpty(usrJson)) {
            Gson parser = new Gson();
            UserDTO dto = parser.fromJson(usrJson, UserDTO.class);

            createOrUpdate(config, dto);
        }
    }

    /**
     * Looks up a user in the conference provider, with the detail URI passed through
     * config.buildUri; returns null when no row matches.
     */
    public static User findById(Config config, long userId) {
        ContentResolver content = config.getContext().getContentResolver();
        Uri uri = ContentUris.withAppendedId(ConferenceProvider.USER_DETAIL_URI, userId);
        uri = config.buildUri(uri);

        Cursor cdr = content.query(uri, ConferenceProvider.USER_DETAIL_PROJECTION,
                null, null, null);

        User user = User.createFromCursor(cdr);

        cdr.close();

        return user;
    }

    /**
     * Resolves a client id in two steps: the users_clients mapping gives the user id, then
     * findById loads the user. Returns null if either step finds nothing.
     */
    public static User findByClientId(Config config, String clientId) {
        User user;

        UserClient userClient = UserClient.findByClientId(config, clientId);

        if (userClient != null) {
            long userId = userClient.getUserId();
            user = findById(config, userId);
        } else {
            user = null;
        }

        return user;
    }

    /**
     * Walks every row and keeps only the model built from the last one, so it suits cursors
     * holding at most one row. Returns null for an empty cursor. It does not close the cursor, so
     * the caller must.
     */
    public static User createFromCursor(Cursor cursor) {
        User user = null;
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            user = new User();
            user.initFromCursor(cursor);

            cursor.moveToNext();
        }

        return user;
    }

    /**
     * Collects the _id column of every row from the sync-ids URI, in cursor order; an empty result
     * gives an empty list.
     */
    public static ArrayList<Long> getUserIdsForSync(Config config) {
        ContentResolver content = config.getContentResolver();
        ArrayList<Long> userIds = new ArrayList<>();

        Uri uri = config.buildUri(ConferenceProvider.USER_IDS_FOR_SYNC_URI);

        Cursor cdr = content.query(uri,
                null, null, null, null);

        cdr.moveToFirst();

        while (!cdr.isAfterLast()) {
            long id = cdr.getLong(cdr.getColumnIndex("_id"));

            userIds.add(id);

            cdr.moveToNext();
        }

        cdr.close();

        return userIds;
    }

    /**
     * Reads the tags linked to one user through the users-tags join URI, filtered on users._id and
     * sorted by name; returns an empty list when there are none.
     */
    public static ArrayList<Tag> getTags(Context context, Long userId) {
        ArrayList<Tag> tags = new ArrayList<>();
        ContentResolver content = context.getContentResolver();

        Uri uri = GalvotorProvider.USERS_TAGS_URI;
        Cursor cdr = content.query(uri, GalvotorProvider.BASE_TAGS_PROJECTION,
                "users._id = ?", new String[]{userId.toString()},
                "name ASC");

        cdr.moveToFirst();

        while (!cdr.isAfterLast()) {
            Tag tag = new Tag();
            tag.initFromCursor(cdr);

            tags.add(tag);

            cdr.moveToNext();
        }

        cdr.close();

        return tags;
    }

    /**
     * Joins the main user's tag names with commas in name order; for example, tags art and music
     * give "art,music".
     */
    public static String getInterestTagsForSync(Config config) {
        ArrayList<Tag> tagList = getTags(config.getContext(), config.getUserId());
        ArrayList<String> tagStrs = new ArrayList<>();

        for (Tag tag : tagList) {
            tagStrs.add(tag.getName());
        }

        String tags = StringUtils.join(tagStrs, ",");

        Log.v(TAG, "tags = " + tags);

        return tags;
    }

    /**
     * Turns one DTO into provider operations with UserHandler and applies them as one batch to the
     * conference provider authority. Observers of the users URI are notified even when the batch
     * is empty.
     */
    public static void createOrUpdate(Config config, UserDTO dto) throws Exception {
        UserHandler userHandler = new UserHandler(config);

        ArrayList<ContentProviderOperation> ops = userHandler.parse(dto);

        if (!ops.isEmpty()) {
            config.getContext().getContentResolver().applyBatch("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", ops);
        }

        config.getContext().getContentResolver().notifyChange(ConferenceProvider.BASE_USERS_URI, null, false);
    }

    /**
     * All DTOs become one operation list, so a single applyBatch call carries every user.
     */
    public static void createOrUpdate(Config config, List<UserDTO> dtos) throws Exception {
        UserHandler userHandler = new UserHandler(config);

        ArrayList<ContentProviderOperation> ops = userHandler.parse(dtos);

        if (!ops.isEmpty()) {
            config.getContext().getContentResolver().applyBatch("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", ops);
        }

        config.getContext().getContentResolver().notifyChange(ConferenceProvider.BASE_USERS_URI, null, false);
    }

    /**
     * Writes the main user to the app-wide provider using a Config with no conference. When
     * conferenceId is non-null, it then writes the same DTO into that conference through
     * createOrUpdate. Any exception is logged and swallowed, so callers get no signal of failure,
     * and a failure in the first batch skips the conference write.
     */
    public static void createOrUpdateMainUser(Context context, UserDTO dto, Long conferenceId) {
        Config config = new Config(context, null);

        try {
            UserHandler userHandler = new UserHandler(config);

            ArrayList<ContentProviderOperation> ops = userHandler.parse(dto);

            if (!ops.isEmpty()) {
                config.getContext().getContentResolver().applyBatch("com.galvotor.slaagc2015.contentproviders.GalvotorProvider", ops);
            }
            config.getContext().getContentResolver().notifyChange(GalvotorProvider.BASE_USERS_URI, null, false);

            if (conferenceId != null) {
                config = new Config(context, conferenceId);
                createOrUpdate(config, dto);
            }
        } catch (Exception e) {
            Log.v(TAG, e.toString(), e);
        }
    }

    /**
     * Deletes one user and the item operations from getDeleteOperations in a single batch, then
     * notifies observers of the users URI.
     */
    public static void delete(Config config, Long id) throws Exception {
        ArrayList<ContentProviderOperation> ops = getDeleteOperations(config, id);

        ContentResolver content = config.getContentResolver();

        if (!ops.isEmpty()) {
            content.applyBatch("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", ops);
        }

        content.notifyChange(ConferenceProvider.BASE_USERS_URI, null, false);
    }

    /**
     * Gathers the delete operations for every id into one batch. Unlike the single-id form, it
     * notifies only when the list is non-empty, so an empty ids list does nothing.
     */
    public static void delete(Config config, List<Long> ids) throws Exception {
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();

        for (Long id : ids) {
            ops.addAll(getDeleteOperations(config, id));
        }

        if (!ops.isEmpty()) {
            config.getContentResolver().applyBatch("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", ops);

            config.getContentResolver().notifyChange(ConferenceProvider.BASE_USERS_URI, null, false);
        }
    }

    /**
     * Builds a delete on the users table matching _id without running it. The user delete comes
     * first, followed by the operations from Item.getDeleteOperations for the same id with 2 as
     * its third argument.
     */
    public static ArrayList<ContentProviderOperation> getDeleteOperations(Config config, Long id) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();

        Uri uri = config.buildUri(ConferenceProvider.BASE_USERS_URI);
        ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(uri);

        String where = "_id = ?";
        String[] whereArgs = {
                id.toString()
        };

        builder.withSelection(where, whereArgs);

        ops.add(builder.build());

        ops.addAll(Item.getDeleteOperations(config, id, 2));

        return ops;
    }

    /**
     * The main user job runs before any page. Each page request reuses the same lastSyncTime, so
     * with five pages available and page 3 downloading nothing, only pages 1 to 3 are requested.
     */
    public static void sync(Config config, String serverUpdatedAt) throws Exception {
        String lastSyncTime = ZSyncResult.getLastUpdatedRecordTime(config, SyncUsersJob.class);

        if (DateUtils.compare(serverUpdatedAt, lastSyncTime) == 1) {
            SyncMainUserJob meJob = new SyncMainUserJob(config);
            meJob.execute();

            // Fetch up to five pages, stopping at the first empty one
            for (int i = 1; i <= 5; i++) {
                SyncJob syncJob = new SyncUsersJob(config, i, lastSyncTime);
                syncJob.execute();

                if (syncJob.getDownloadCount() <= 0) break;
            }
        }
    }

    /**
     * Uses the same timestamp gate as sync, keyed on the contacts job's own last sync time, and
     * runs that single job.
     */
    public static void syncMyContacts(Config config, String serverUpdatedAt) throws Exception {
        String lastSyncTime = ZSyncResult.getLastUpdatedRecordTime(config, SyncMyContactsFromNetworkJob.class);

        if (DateUtils.compare(serverUpdatedAt, lastSyncTime) == 1) {
            SyncMyContactsFromNetworkJob job = new SyncMyContactsFromNetworkJob(config);
            job.execute();
        }
    }

    /**
     * Uses the same gate keyed on the main user job's last sync time; unlike sync, it fetches no
     * user pages.
     */
    public static void syncMainUser(Config config, String serverUpdatedAt) throws Exception {
        String lastSyncTime = ZSyncResult.getLastUpdatedRecordTime(config, SyncMainUserJob.class);

        if (DateUtils.compare(serverUpdatedAt, lastSyncTime) == 1) {
            SyncMainUserJob meJob = new SyncMainUserJob(config);
            meJob.execute();
        }
    }
}
