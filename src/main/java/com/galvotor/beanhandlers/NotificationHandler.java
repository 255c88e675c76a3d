/*
 * Converts notification DTOs into insert operations on the notifications URI, one per notification
 * in list order, each filled by getContentValues. The action time and both type fields are copied
 * across as they are. The target id collection is serialized to a JSON string with Gson so it fits
 * in a single text column.
 */
package com.galvotor.beanhandlers;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.net.Uri;

import com.google.gson.Gson;
import com.galvotor.api.dto.NotificationDTO;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;

import java.util.ArrayList;
import java.util.List;

public class NotificationHandler extends BaseHandler {
    public NotificationHandler(Config syncConfig) {
        super(syncConfig);
    }

    public ArrayList<ContentProviderOperation> parse(List<NotificationDTO> notifications) {
        ArrayList<ContentProviderOperation> operations =
                new ArrayList<ContentProviderOperation>();

        Uri uri = buildUri(ConferenceProvider.BASE_NOTIFICATIONS_URI);

        for (NotificationDTO notification : notifications) {
            ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(uri);
            builder.withValues(getContentValues(notification));
            operations.add(builder.build());
        }

        return operations;
    }

    public ContentValues getContentValues(NotificationDTO notification) {
        ContentValues values = new ContentValues();

        // A new Gson instance is created per notification. The stored text is the JSON form of
        // targetIds, which lets the ids be recovered later by parsing it.
        values.put("target_ids_json",
                new Gson().toJson(notification.targetIds));
        values.put("action_time", notification.actionTime);
        values.put("action_type", notification.actionType);
        values.put("notification_type", notification.notificationType);

        return values;
    }

}
