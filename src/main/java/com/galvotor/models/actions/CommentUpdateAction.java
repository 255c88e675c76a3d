/*
 * Edits a comment locally at once and sends the edit later. save() writes the given DTO into the
 * local tables and uses its id as the target. syncToNetwork() reads the stored comment back, sends
 * its fields as an update addressed by that id, and replaces the local record with the server's
 * reply.
 */
package com.galvotor.models.actions;

import com.galvotor.api.dto.CommentDTO;
import com.galvotor.api.forms.CommentForm;
import com.galvotor.api.services.CommentService;
import com.galvotor.config.Config;
import com.galvotor.db.GalvotorDatabase;
import com.galvotor.models.Comment;
import com.galvotor.util.Log;

public class CommentUpdateAction extends Action {
  private final static String TAG = "CommentUpdateAction";

  /**
   * Only read by save(); the sync step works from the stored row.
   */
  private CommentDTO mComment;

  public CommentUpdateAction() {
  }

  public CommentUpdateAction(Config config, CommentDTO comment) {
    super(config, "COMMENT_UPDATE", config.getUserId(),
          null, null, "SYNC_PUT");
    mComment = comment;
  }

  @Override
  public void save() {
    try {
      // Store the comment in the local DBs
      Comment.createOrUpdate(getConfig(), mComment);
      setTargetId(mComment.id);

      super.save();
    } catch (Exception e) {
      // A failure in either step is logged and swallowed, so no action is recorded and the caller
      // is not told.
      Log.e(TAG, e.toString(), e);
    }
  }

  public static void createInBackground(Config config, CommentDTO comment) {
    CommentUpdateAction action = new CommentUpdateAction(config, comment);
    action.saveInBackground();
  }

  @Override
  public void syncToNetwork() throws Exception {

    // Get the comment object
    Comment comment = Comment.findById(getConfig(), getTargetId());
    if (comment != null) {
      CommentService service = getClient().getCommentService();

      // Create the comment form
      CommentForm form = new CommentForm();
      form.setSubject(comment.getSubject());
      form.setContent(comment.getContent());
      form.setAboutId(comment.getAboutId());
      form.setAboutType(GalvotorDatabase.getTypeClass(comment.getAboutTypeId()));
      // Exhibitor builds send the comment's exhibitor as the context account.
      if (getConfig().isExhibitorApp()) {
        form.setExhibitorAsContextAccount(comment.getExhibitorId());
      }

      // The stored comment's own id addresses the update; unlike creation, no parent id is sent.
      CommentDTO commentDTO = service.update(comment.getId(), form.getBody());

      // Delete old local comment
      Comment.delete(getConfig(), comment.getId());

      // Create new local comment based on comment returned from server
      Comment.createOrUpdate(getConfig(), commentDTO);
    }

    // Runs even when no stored comment was found, so a missing row ends the action without an
    // upload.
    super.syncToNetwork();
  }
}
