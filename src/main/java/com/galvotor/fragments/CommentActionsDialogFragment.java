/*
 * Shows a dialog of actions for the Comment stored in a view's tag. getItems builds the labels
 * once, together with mActionItems, which maps each shown position to an action code. onClick uses
 * that map to turn the tapped position into reply, edit, delete or restore. The comment's author
 * sees reply, edit and delete when the status is "n", and only restore when it is "d"; anyone else
 * sees only reply. Delete and restore run as background actions and show a toast; reply and edit
 * go through the router.
 */
package com.galvotor.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.galvotor.R;
import com.galvotor.models.Comment;
import com.galvotor.models.actions.CommentDeleteAction;
import com.galvotor.models.actions.CommentRestoreAction;

public class CommentActionsDialogFragment extends ActionsDialogFragment {

	private static final String TAG = "CommentActionsDialogFragment";

    /**
     * These are action codes and not list positions; mActionItems maps the shown positions to
     * them.
     */
    private static final int REPLY_ITEM = 0;
    private static final int EDIT_ITEM = 1;
    private static final int DELETE_ITEM = 2;
    private static final int RESTORE_ITEM = 3;

	private Comment mComment;
    private String[] mItems;
    private int[] mActionItems; // corresponds to the actual item id, since the order can change based on various conditions

	/**
	 * The view must carry a Comment under R.id.tag_comment. The comment is kept in a field and not
	 * in the arguments Bundle.
	 */
	public static CommentActionsDialogFragment newInstance(View v) {
		CommentActionsDialogFragment f = new CommentActionsDialogFragment();
		f.mComment = (Comment)v.getTag(R.id.tag_comment);
		return f;
	}

	public String[] getItems() {
		if (mItems == null) {

            // Authorship is checked by comparing the comment's author id with the current user id
            // from Config.
            if(mComment.getAuthorId() == getConfig().getUserId()) {
                // Reply, edit and delete when active; restore when deleted.
                if(mComment.getStatus().equals("n")) {
                    mItems = new String[]{getConfig().t(R.string.comment_reply), getConfig().t(R.string.comment_edit),
                            getConfig().t(R.string.comment_delete)};
                    mActionItems = new int[]{REPLY_ITEM, EDIT_ITEM, DELETE_ITEM};
                }
                else if(mComment.getStatus().equals("d")) {
                    mItems = new String[]{getConfig().t(R.string.comment_restore)};
                    mActionItems = new int[]{RESTORE_ITEM};
                }
            }
            else {
                // Only reply.
                mItems = new String[] {getConfig().t(R.string.comment_reply)};
                mActionItems = new int[] {REPLY_ITEM};
            }
		}
		return mItems;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Activity activity = getActivity();

		AlertDialog.Builder b = new AlertDialog.Builder(activity);
		b.setTitle(mComment.getSubject());
		b.setItems(getItems(), this);
		Dialog dialog = b.create();
	    dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int itemIndex) {
		// Examples: for a non-author, position 0 maps to REPLY_ITEM; for the author of a deleted
		// comment, position 0 maps to RESTORE_ITEM.
		int actionItemIndex = mActionItems[itemIndex];
		
		switch (actionItemIndex) {
            case REPLY_ITEM: {
                getRouter().showCommentReplyCreator(mComment.getId());
                break;
            }
            case EDIT_ITEM: {
                getRouter().showCommentEditor(mComment.getId());
                break;
            }
            case DELETE_ITEM: {
                CommentDeleteAction.createInBackground(getBaseActivity().getConfig(), mComment.getId());
                Toast.makeText(getActivity(), R.string.actions_deleting, Toast.LENGTH_SHORT).show();
                break;
            }
            case RESTORE_ITEM: {
                CommentRestoreAction.createInBackground(getBaseActivity().getConfig(), mComment.getId());
                Toast.makeText(getActivity(), R.string.actions_processing, Toast.LENGTH_SHORT).show();
                break;
            }
		}
	}

}
