/*
 * Creates a comment locally at once and uploads it later. save() writes the given DTO into the
 * local tables and takes its id as the target. syncToNetwork() reads that stored comment back,
 * builds a form from it, posts it, and replaces the local record with the one the server returns.
 */
package com.galvotor.models.actions;

import com.galvotor.api.dto.CommentDTO;
import com.galvotor.api.forms.CommentForm;
import com.galvotor.api.services.CommentService;
import com.galvotor.config.Config;
import com.galvotor.db.GalvotorDatabase;
import com.galvotor.models.Comment;
import com.galvotor.util.Log;

public class CommentCreateAction extends Action {
  private final static String TAG = "CommentCreateAction";

  /**
   * Only read by save(); the sync step works from the stored row.
   */
  private CommentDTO mComment;

  public CommentCreateAction() {
  }

  public CommentCreateAction(Config config, CommentDTO comment) {
    super(config, "COMMENT_CREATE", config.getUserId(),
          null, null, "SYNC_POST");
    mComment = comment;
  }

  @Override
  public void save() {
    try {
      // Create the new comment in the local DBs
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
    CommentCreateAction action = new CommentCreateAction(config, comment);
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
      // A parent id of 0 leaves the form's parent unset.
      if (comment.getParentId() != 0) {
        form.setParentId(comment.getParentId());
      }
      // Exhibitor builds post with the comment's exhibitor as the context account.
      if (getConfig().isExhibitorApp()) {
        form.setExhibitorAsContextAccount(comment.getExhibitorId());
      }

      CommentDTO commentDTO = service.create(form.getBody());

      // Delete old local comment (the one with the local id)
      Comment.delete(getConfig(), comment.getId());

      // Create new local comment based on comment returned from server
      Comment.createOrUpdate(getConfig(), commentDTO);
    }

    // Runs even when no stored comment was found, so a missing row ends the action without an
    // upload.
    super.syncToNetwork();
  }
}
