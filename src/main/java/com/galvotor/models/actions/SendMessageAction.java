/*
 * Sends a message to one user or exhibitor, storing it locally first. save inserts a message row,
 * adds a link row that ties the new message id to the recipient, records the row id as the target
 * id and calls super.save. syncToNetwork reloads the message, builds a MessageForm from its stored
 * subject, body and recipients, posts it through MessageService and replaces the local row with
 * the server's response.
 */
package com.galvotor.models.actions;

import android.content.ContentValues;
import android.net.Uri;
import android.text.TextUtils;

import com.galvotor.api.dto.MessageDTO;
import com.galvotor.api.forms.MessageForm;
import com.galvotor.api.services.MessageService;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.models.Message;
import com.galvotor.util.DateUtils;

import java.util.ArrayList;

public class SendMessageAction extends Action {

    /**
     * Sender stored in the row's from columns; this can differ from the action's own from id,
     * which the constructor sets to config.getUserId().
     */
    private long mFromId;
    private int mFromTypeId;
    private long mToId;
    private int mToTypeId;
    private String mSubject;
    private String mBody;

    public SendMessageAction(Config config, long fromId, int fromTypeId, long toId, int toTypeId,
                             final String subject, final String body) {
        super(config, "SEND_MESSAGE", config.getUserId(), null, null, "SYNC_POST");
        mFromId = fromId;
        mFromTypeId = fromTypeId;
        mToId = toId;
        mToTypeId = toTypeId;
        mSubject = subject;
        mBody = body;
    }

    public SendMessageAction() {
    }

    @Override
    public void save() {
        String targetIdString;

        Uri insertedUri = getContentResolver().insert(buildUri(ConferenceProvider.BASE_MESSAGES_URI), getMessageContentValues());
        targetIdString = insertedUri.getLastPathSegment();
        // The message id goes into the link row as the URI's string segment, before it is parsed
        // into the target id. A recipient type other than 2 or 3 gets no link row, so no recipient
        // is stored.
        if (!TextUtils.isEmpty(targetIdString)) {

            // link the message to its recipient: type 3 is an exhibitor, type 2 a user
            if (mToTypeId == 3) {
                ContentValues toExhibitorValues = new ContentValues();
                toExhibitorValues.put("message_id", targetIdString);
                toExhibitorValues.put("exhibitor_id", mToId);
                getContentResolver().insert(buildUri(ConferenceProvider.BASE_MESSAGE_TO_EXHIBITORS_URI), toExhibitorValues);
            } else if ( mToTypeId == 2) {
                ContentValues toUserValues = new ContentValues();
                toUserValues.put("message_id", targetIdString);
                toUserValues.put("user_id", mToId);
                getContentResolver().insert(buildUri(ConferenceProvider.BASE_MESSAGE_TO_USERS_URI), toUserValues);
            }

            setTargetId(Long.parseLong(targetIdString));
            super.save();

            getContentResolver().notifyChange(ConferenceProvider.BASE_MESSAGES_URI, null, false);
        }
    }

    public ContentValues getMessageContentValues() {
        ContentValues values = new ContentValues();
        values.put("_id", System.currentTimeMillis()); // temporary local id
        values.put("from_id", mFromId);
        values.put("from_type_id", mFromTypeId);
        values.put("subject", mSubject);
        values.put("body", mBody);
        // A message the user writes is stored in the read state, and the row itself is marked
        // SYNC_POST.
        values.put("state_id", Message.STATES.READ.ordinal());
        // Unlike the note actions, this timestamp comes from getCurrentTimeWithoutFraction.
        values.put("updated_on", DateUtils.getCurrentTimeWithoutFraction());
        values.put("sync_state", "SYNC_POST");

        return values;
    }

    public static void createInBackground(Config config,
                                          long fromId,
                                          int fromTypeId,
                                          long toId,
                                          int toTypeId,
                                          String subject,
                                          String message) {
        SendMessageAction sendMessageAction =
                new SendMessageAction(config, fromId, fromTypeId, toId, toTypeId, subject, message);
        sendMessageAction.saveInBackground();
    }

    @Override
    public void syncToNetwork() throws Exception {
        Message message = Message.findById(getConfig(), getTargetId());
        if (message != null) {
            // The config is set on the loaded message before its recipient lists are read below.
            message.setConfig(getConfig());
            MessageService messageService = getClient().getMessageService();
            MessageForm messageForm = new MessageForm();
            messageForm.setSubject(message.getSubject());
            messageForm.setBody(message.getBody());
            // In the exhibitor app the form carries the exhibitor flag "1".
            if (getConfig().isExhibitorApp()) {
                messageForm.setExhibitorFlag("1");
            }

            // Only the first id of each list is sent, and a message with both user and exhibitor
            // recipients sets both fields. Example: user ids [7, 9] send only 7.
            ArrayList<Long> toIds = message.getToUserIds();
            if ((toIds != null) && !toIds.isEmpty()) {
                messageForm.setToUserId(toIds.get(0));
            }
            toIds = message.getToExhibitorIds();
            if ((toIds != null) && !toIds.isEmpty()) {
                messageForm.setToExhibitorId(toIds.get(0));
            }

            MessageDTO response = messageService.create(messageForm.getBody());

            // As with notes, the local row is removed before the server's copy is stored.
            Message.delete(getConfig(), message.getId());
            Message.createOrUpdate(getConfig(), response);
        }

        super.syncToNetwork();
    }
}
