/*
 * Reads, writes and deletes messages in the conference provider, along with their user and
 * exhibitor recipient link rows. Static methods take a Config for each call. The instance methods
 * getToExhibitorIds and getToUserIds use mConfig and mResolver, so setConfig must be called before
 * them. createOrUpdate and delete build ContentProviderOperation batches and notify the messages
 * URI. A delete removes the message row together with both kinds of link rows. sync runs one
 * messages sync page when the server timestamp is newer than the stored one.
 */
package com.galvotor.models;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.galvotor.api.dto.MessageDTO;
import com.galvotor.beanhandlers.MessageHandler;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.jobs.SyncMessagesJob;
import com.galvotor.models.gen.BaseMessage;
import com.galvotor.util.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Message extends BaseMessage {
    private static final String TAG = "Message";

    /**
     * The declared order matters: getTypeIdFromKey returns the ordinal, so READ is 0, UNREAD 1 and
     * ARCHIVED 2. Reordering the constants changes those ids.
     */
    @SuppressWarnings("unused")
    public enum STATES {
        READ,
        UNREAD,
        ARCHIVED
    }

    public enum BOXES {
        INBOX,
        SENT,
        ARCHIVED
    }

    /**
     * Columns requested by findById; the cursor handed to createFromCursor carries only these.
     */
    public static final String[] PROJECTION = {
                                              "_id", "from_id", "state_id",
                                              "subject", "body", "updated_on"
    };
    public static final List<String> SORT_OPTIONS = new ArrayList<String>();

    private Config mConfig;
    private Context mContext;

    /**
     * Sets config, context and resolver together. setContentResolver alone leaves mConfig null,
     * and the recipient lookups need mConfig for buildUri.
     */
    public void setConfig(Config config) {
        mConfig = config;
        mContext = mConfig.getContext();
        mResolver = mContext.getContentResolver();
    }

    public ContentResolver getContentResolver() {
        return mResolver;
    }

    public void setContentResolver(ContentResolver resolver) {
        mResolver = resolver;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    /**
     * Filled by setConfig or setContentResolver; getContentResolver returns it as it is.
     */
    private ContentResolver mResolver;

    /**
     * Looks up the exhibitor link rows for this message's getId() and returns their exhibitor ids
     * in cursor order. With no rows or a null cursor, the result is an empty list.
     */
    public ArrayList<Long> getToExhibitorIds() {
        ArrayList<Long> ids = new ArrayList<Long>();

        String selection = "message_to_exhibitors.message_id = ?";
        String[] selectionArgs = {String.valueOf(getId())};

        Uri uri = mConfig.buildUri(ConferenceProvider.BASE_MESSAGE_TO_EXHIBITORS_URI);

        Cursor cursor =
                getContentResolver().query(uri, ConferenceProvider.BASE_MESSAGE_TO_EXHIBITORS_PROJECTION, selection,
                                           selectionArgs, null);
        if (cursor != null) {
            // On an empty cursor moveToFirst leaves isAfterLast true, so the loop body never runs.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // The column is read by name, so exhibitor_id must be in the exhibitor link
                // projection.
                Long exhibitorId = cursor.getLong(cursor.getColumnIndex("exhibitor_id"));
                ids.add(exhibitorId);
                cursor.moveToNext();
            }
            cursor.close();
        }
        return ids;
    }

    /**
     * Same pattern as getToExhibitorIds, but over the user link table, reading user_id.
     */
    public ArrayList<Long> getToUserIds() {
        ArrayList<Long> ids = new ArrayList<Long>();

        String selection = "message_to_users.message_id = ?";
        String[] selectionArgs = {String.valueOf(getId())};

        Uri uri = mConfig.buildUri(ConferenceProvider.BASE_MESSAGE_TO_USERS_URI);

        Cursor cursor =
                getContentResolver().query(uri, ConferenceProvider.BASE_MESSAGE_TO_USERS_PROJECTION, selection,
                                           selectionArgs, null);
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Long userId = cursor.getLong(cursor.getColumnIndex("user_id"));
                ids.add(userId);
                cursor.moveToNext();
            }
            cursor.close();
        }
        return ids;
    }

    static {
        SORT_OPTIONS.add("messages.updated_on DESC");
    }

    /**
     * Matches the key without regard to case using English upper-casing, so "read" gives 0. An
     * unknown key gives null. Only IllegalArgumentException is caught, so a null key throws
     * NullPointerException from toUpperCase.
     */
    public static Integer getTypeIdFromKey(String key) {
        Integer typeId = null;
        try {
            typeId = STATES.valueOf(key.toUpperCase(Locale.ENGLISH)).ordinal();
        } catch (IllegalArgumentException ignored) {
        }
        return typeId;
    }

    /**
     * Walks every row that matches the id and keeps the last one built. It returns null when no
     * row matches.
     */
    public static Message findById(Config config, long id) {
        ContentResolver resolver = config.getContext().getContentResolver();
        String selection = "_id = ?";
        String[] selectionArgs = {Long.toString(id)};

        Uri uri = config.buildUri(ConferenceProvider.BASE_MESSAGES_URI);

        Cursor cursor = resolver.query(uri, Message.PROJECTION, selection, selectionArgs, null);
        cursor.moveToFirst();
        Message message = null;
        while (!cursor.isAfterLast()) {
            message = createFromCursor(cursor);
            cursor.moveToNext();
        }
        cursor.close();
        return message;
    }

    /**
     * Reads the row at the cursor's current position and does not move the cursor.
     */
    public static Message createFromCursor(Cursor cursor) {
        Message message = new Message();
        message.initFromCursor(cursor);
        return message;
    }

    /**
     * Parses all DTOs into one batch so the provider applies them together, then notifies the
     * messages URI even if nothing was applied.
     */
    public static void createOrUpdate(Config config, List<MessageDTO> dtos) throws Exception {
        MessageHandler handler = new MessageHandler(config);
        ArrayList<ContentProviderOperation> operations = handler.parse(dtos);

        Context context = config.getContext();
        ContentResolver resolver = context.getContentResolver();

        if (!operations.isEmpty()) {
            resolver.applyBatch("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", operations);
        }
        resolver.notifyChange(ConferenceProvider.BASE_MESSAGES_URI, null, false);
    }


    public static void createOrUpdate(Config syncConfig, MessageDTO dto) throws Exception {
        List<MessageDTO> dtos = new ArrayList<>();
        dtos.add(dto);
        createOrUpdate(syncConfig, dtos);
    }

    /**
     * Joins the delete operations for every id into one batch. An empty id list applies nothing
     * and sends no notification.
     */
    public static void delete(Config config, List<Long> ids) throws Exception {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();

        for (Long id : ids) {
            operations.addAll(getDeleteOperations(config, id));
        }

        if (!operations.isEmpty()) {
            config.getContentResolver()
                    .applyBatch("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", operations);
            config.getContentResolver().notifyChange(ConferenceProvider.BASE_MESSAGES_URI, null, false);
        }
    }

    /**
     * Builds three deletes for one id: the message row, then its user links, then its exhibitor
     * links.
     */
    public static ArrayList<ContentProviderOperation> getDeleteOperations(Config config, Long id) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();

        Uri uri = config.buildUri(ConferenceProvider.BASE_MESSAGES_URI);
        ContentProviderOperation.Builder operation = ContentProviderOperation.newDelete(uri);
        String selection = "_id = ?";
        String[] selectionArgs = {id.toString()};
        operation.withSelection(selection, selectionArgs);
        operations.add(operation.build());

        operation = ContentProviderOperation.newDelete(config.buildUri(
                ConferenceProvider.BASE_MESSAGE_TO_USERS_URI));
        selection = "message_id = ?";
        String[] selectionArgs2 = {id.toString()};
        operation.withSelection(selection, selectionArgs2);
        operations.add(operation.build());

        operation = ContentProviderOperation.newDelete(config.buildUri(
                ConferenceProvider.BASE_MESSAGE_TO_EXHIBITORS_URI));
        selection = "message_id = ?";
        String[] selectionArgs3 = {id.toString()};
        operation.withSelection(selection, selectionArgs3);
        operations.add(operation.build());

        return operations;
    }

    /**
     * getDeleteOperations always returns three operations, so this batch is always applied and
     * followed by a notification.
     */
    public static void delete(Config config, Long id) throws Exception {
        ArrayList<ContentProviderOperation> operations = getDeleteOperations(config, id);

        ContentResolver resolver = config.getContentResolver();
        if (!operations.isEmpty()) {
            resolver.applyBatch("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", operations);
        }
        resolver.notifyChange(ConferenceProvider.BASE_MESSAGES_URI, null, false);
    }

    public static void sync(Config config, String BOXESLastUpdatedRecordTime) throws Exception {
        String lastUpdatedRecordTime =
                ZSyncResult.getLastUpdatedRecordTime(config, SyncMessagesJob.class);

        // Runs a single page; the page number is fixed at 1.
        if (DateUtils.compare(BOXESLastUpdatedRecordTime, lastUpdatedRecordTime) == 1) {
            SyncMessagesJob syncJob = new SyncMessagesJob(config, 1, lastUpdatedRecordTime);
            syncJob.execute();
        }
    }
}
