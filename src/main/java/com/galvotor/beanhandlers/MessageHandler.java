/*
 * Turns downloaded messages into insert operations plus their recipient operations. Any message
 * whose local copy has a non-empty sync_state is skipped. parse looks up each message by id
 * through Message.findById. Only when the row is missing, or its sync_state is empty, does it
 * append an insert from getContentValues and then the operations from MessageToTargetHandler.
 * getContentValues writes sync_state as null, so a row written here passes the same check on a
 * later sync.
 */
package com.galvotor.beanhandlers;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.net.Uri;
import android.text.TextUtils;

import com.galvotor.api.dto.MessageDTO;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.db.GalvotorDatabase;
import com.galvotor.models.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MessageHandler extends BaseHandler {
    public MessageHandler(Config syncConfig) {
        super(syncConfig);
    }

    public ArrayList<ContentProviderOperation> parse(List<MessageDTO> messages) {
        ArrayList<ContentProviderOperation> operations =
                new ArrayList<ContentProviderOperation>();

        Uri uri = buildUri(ConferenceProvider.BASE_MESSAGES_URI);

        // messages that already have a local sync_state are left untouched

        for (MessageDTO message : messages) {
            // This is one lookup against the local store per message, made while the operations
            // are being built rather than when they are applied.
            Message dbMessage = Message.findById(getSyncConfig(), message.id);

            // TextUtils.isEmpty treats both null and "" as no pending local state.
            if (dbMessage == null || TextUtils.isEmpty(dbMessage.getSyncState())) {
                ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(uri);
                builder.withValues(getContentValues(message));
                operations.add(builder.build());

                MessageToTargetHandler handler = new MessageToTargetHandler(getSyncConfig());
                operations.addAll(handler.parse(message));
            }
        }

        return operations;
    }

    public ContentValues getContentValues(MessageDTO message) {
        ContentValues values = new ContentValues();

        values.put("_id", message.id);
        values.put("from_id", message.from.id);

        // The sender type is lower-cased with the English locale before the TYPES lookup, so
        // "User" and "USER" both look up "user". A fixed locale keeps the result independent of
        // the device language.
        String type = message.from.type.toLowerCase(Locale.ENGLISH);
        values.put("from_type_id", GalvotorDatabase.TYPES.get(type));

        // The state key is stored as a numeric id obtained from Message.getTypeIdFromKey.
        values.put("state_id", Message.getTypeIdFromKey(message.state));
        values.put("subject", message.subject);
        values.put("body", message.content);
        values.put("updated_on", message.sentAt);
        values.putNull("sync_state");

        return values;
    }

}
