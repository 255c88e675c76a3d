/*
 * Rebuilds the recipient links of one message in two link tables, one for users and one for
 * exhibitors. parse first appends a delete of that message's rows in both tables. It then appends
 * one insert per target whose type is "user" or "exhibitor", ignoring case, into the matching
 * table. Targets of other types produce nothing. Since the deletes come before the inserts,
 * applying the list in order leaves only the recipients in the current DTO.
 */
package com.galvotor.beanhandlers;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.net.Uri;

import com.galvotor.api.dto.ItemDTO;
import com.galvotor.api.dto.MessageDTO;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;

import java.util.ArrayList;
import java.util.List;

public class MessageToTargetHandler extends BaseHandler {
    private static final String TARGET_TYPE_USER = "user";
    private static final String TARGET_TYPE_EXHIBITOR = "exhibitor";

    public MessageToTargetHandler(Config syncConfig) {
        super(syncConfig);
    }

    public ArrayList<ContentProviderOperation> parse(MessageDTO message) {
        ArrayList<ContentProviderOperation> operations =
                new ArrayList<ContentProviderOperation>();

        Uri toUsersUri = buildUri(ConferenceProvider.BASE_MESSAGE_TO_USERS_URI);

        ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(toUsersUri);
        // The message id is passed as a string selection argument for the placeholder.
        builder.withSelection("message_id = ?",
                new String[] {String.valueOf(message.id)});
        operations.add(builder.build());

        Uri toExhibitorsUri = buildUri(ConferenceProvider.BASE_MESSAGE_TO_EXHIBITORS_URI);

        builder = ContentProviderOperation.newDelete(toExhibitorsUri);
        builder.withSelection("message_id = ?",
                new String[] {String.valueOf(message.id)});
        operations.add(builder.build());

        List<ItemDTO> targets = message.to;

        // A null or empty target list still yields the two deletes, which clears the message's
        // recipients.
        if ((targets != null) && !targets.isEmpty()) {
            for (ItemDTO target : targets) {
                // Matching ignores case, so "User" or "EXHIBITOR" are accepted too.
                if (target.type.equalsIgnoreCase(TARGET_TYPE_USER)) {
                    builder = ContentProviderOperation.newInsert(toUsersUri);

                    ContentValues values = new ContentValues();
                    values.put("message_id", message.id);
                    values.put("user_id", target.id);

                    builder.withValues(values);
                    operations.add(builder.build());
                }
                else if (target.type.equalsIgnoreCase(TARGET_TYPE_EXHIBITOR)) {
                    builder = ContentProviderOperation.newInsert(toExhibitorsUri);

                    ContentValues values = new ContentValues();
                    values.put("message_id", message.id);
                    values.put("exhibitor_id", target.id);

                    builder.withValues(values);
                    operations.add(builder.build());
                }
            }
        }

        return operations;
    }

}
