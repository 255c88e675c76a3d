/*
 * Archives a message locally at once and queues the change for the server. save() stores the
 * action, then marks the message row archived with SYNC_PUT state through the content provider and
 * notifies observers of the messages URI. syncToNetwork() later calls the archive endpoint and
 * writes the returned message back into the local database before finishing through the base
 * class.
 */
package com.galvotor.models.actions;

import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;

import com.galvotor.api.dto.MessageDTO;
import com.galvotor.api.services.MessageService;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.models.Message;

public class ArchiveMessageAction extends Action {

  /**
   * Kept alongside the target id because save() uses it to address the message row.
   */
  private long mMessageId;

  public ArchiveMessageAction(Config config, long messageId) {
    super(config, "ARCHIVE_MESSAGE", config.getUserId(), messageId, null,
          "SYNC_PUT");
    mMessageId = messageId;
  }

  public ArchiveMessageAction() {
  }

  @Override
  public void save() {
    super.save();

    Uri updateUri = ContentUris.withAppendedId(ConferenceProvider.BASE_MESSAGES_URI, mMessageId);
    updateUri = buildUri(updateUri);

    getContentResolver().update(updateUri, getMessageContentValues(), null, null);
    getContentResolver().notifyChange(ConferenceProvider.BASE_MESSAGES_URI, null, false);
  }

  public ContentValues getMessageContentValues() {
    ContentValues values = new ContentValues();
    values.put("state_id", Message.STATES.ARCHIVED.ordinal());
    values.put("sync_state", "SYNC_PUT");
    return values;
  }

  public static void createInBackground(Config config, long messageId) {
    Action action = new ArchiveMessageAction(config, messageId);
    action.saveInBackground();
  }

  @Override public void syncToNetwork() throws Exception {
    MessageService service = getClient().getMessageService();
    // Only exhibitor builds send the flag "1"; all others pass null to archive().
    String exhibitorFlag = null;
    if (getConfig().isExhibitorApp()) {
      exhibitorFlag = "1";
    }
    MessageDTO message = service.archive(getTargetId(), exhibitorFlag);

    // update local database with latest from server
    Message.createOrUpdate(getConfig(), message);

    super.syncToNetwork();
  }
}
