/*
 * Soft-deletes a comment. save() sets its status to "d" locally and, if the update passes, records
 * an action that targets the comment. syncToNetwork() calls the delete endpoint and stores the
 * comment the server returns.
 */
package com.galvotor.models.actions;

import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;

import com.galvotor.api.GalvotorError;
import com.galvotor.api.dto.CommentDTO;
import com.galvotor.api.services.CommentService;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.models.Comment;

public class CommentDeleteAction extends Action {

  private long mCommentId;

  public CommentDeleteAction(Config config, long commentId) {
    super(config, "COMMENT_DELETE", config.getUserId(), null, null, "SYNC_DELETE");
    mCommentId = commentId;
  }

  public CommentDeleteAction() {
  }

  @Override public void save() {

    Uri uri = ContentUris.withAppendedId(ConferenceProvider.BASE_COMMENTS_URI, mCommentId);

    // Mark the comment as deleted
    ContentValues values = new ContentValues();
    values.put("_id", mCommentId);
    values.put("status", "d");

    // update() returns a row count, so this test fails only on -1; a count of 0 still records the
    // action and notifies observers.
    if (getContentResolver().update(buildUri(uri), values, null, null) != -1) {
      setTargetId(mCommentId);
      super.save();

      getContentResolver().notifyChange(ConferenceProvider.BASE_COMMENTS_URI, null, false);
    }
  }

  public static void createInBackground(Config config, long commentId) {
    CommentDeleteAction action = new CommentDeleteAction(config, commentId);
    action.saveInBackground();
  }

  @Override
  public void syncToNetwork() throws Exception {

    try {
      CommentService service = getClient().getCommentService();

      CommentDTO commentDTO = service.delete(getTargetId());

      // Update comment in local DB
      Comment.createOrUpdate(getConfig(), commentDTO);
    } catch (GalvotorError error) {
      // Server errors leave the action unsynced
      if (error.isServerError()) {
        // Returning here skips super.syncToNetwork(), so the action stays queued for a later
        // attempt.
        return;
      }
    }

    // Non-server errors are swallowed and reach this line just as success does, even though no
    // local update was made.
    super.syncToNetwork();
  }
}
