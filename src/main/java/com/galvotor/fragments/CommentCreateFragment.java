/*
 * Builds a new comment with no parent about the item given by the "about_id" and "about_type_id"
 * arguments, which default to 0 when absent. On submit it hands the comment to a background create
 * action, shows a saving toast and finishes the activity.
 */
package com.galvotor.fragments;

import android.os.Bundle;
import android.widget.Toast;

import com.galvotor.R;
import com.galvotor.api.dto.CommentDTO;
import com.galvotor.api.dto.ItemDTO;
import com.galvotor.db.GalvotorDatabase;
import com.galvotor.models.actions.CommentCreateAction;
import com.galvotor.util.DateUtils;

public class CommentCreateFragment extends CommentFormFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mComment = new CommentDTO();
        ItemDTO about = new ItemDTO();
        about.id = getAboutId();
        about.type = GalvotorDatabase.getTypeClass(getAboutTypeId());

        mComment.about = about;
        mComment.parentId = 0L;
        // The id is the current time in milliseconds, and the path is that same id as text, so id
        // 12345 gives path "12345". Status "n" is the status that CommentActionsDialogFragment
        // treats as active.
        mComment.id = System.currentTimeMillis();
        mComment.parent = null;
        mComment.path = String.valueOf(mComment.id);
        mComment.authorId = getConfig().getUserId();
        mComment.subject = null;
        mComment.content = null;
        mComment.status = "n";
        mComment.updatedOn = DateUtils.getCurrentTime();
    }

    public long getAboutId() { return getArgs().getLong("about_id", 0); }
    public int getAboutTypeId() { return getArgs().getInt("about_type_id", 0); }

    @Override
    public void handleCommentForm(CommentDTO comment) {
        CommentCreateAction.createInBackground(getConfig(), comment);

        Toast.makeText(getApplicationContext(), getConfig().t(R.string.actions_saving), Toast.LENGTH_SHORT).show();
        getActivity().finish();
    }
}
