/*
 * Binds comments from a cursor either as a full list row with an author logo and an action
 * expander, or in a short form with subject, content and meta data. The list form reuses the
 * Comment stored in the row's tag, refills it from the cursor and stores it back, so the actions
 * dialog can find it from the row. Deleted comments, marked by status "d", show translated
 * placeholder text instead of their own subject and content.
 */
package com.galvotor.binders;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import com.galvotor.R;
import com.galvotor.activities.BaseActivity;
import com.galvotor.config.Config;
import com.galvotor.models.Comment;
import com.galvotor.util.DateUtils;
import com.galvotor.util.Router;
import com.galvotor.viewholders.CommentListItemViewHolder;

public class CommentDataBinder extends ItemDataBinder {
    private Config mConfig;
    private Router mRouter;

    public CommentDataBinder(Context context) {
        super(context, R.drawable.default_user_logo);
        mConfig = new Config(context);
        // The context must be a BaseActivity, because the Router is built from it and the cast
        // fails otherwise.
        mRouter = new Router((BaseActivity) context);
    }

    @Override
    public void bindListItem(View view, Context context, Cursor cursor) {
        CommentListItemViewHolder holder = CommentListItemViewHolder.getInstance(view);

        Comment comment = (Comment) view.getTag(R.id.tag_comment);
        if (comment == null) {
            comment = new Comment();
        }
        comment.initFromCursor(cursor);
        view.setTag(R.id.tag_comment, comment);

        holder.authorName.setText(comment.getAuthorName());
        holder.metaData.setText(DateUtils.prettyTime(comment.getUpdatedOn()));

        // A deleted comment also gets the default logo, so the author's icon is not shown.
        if (comment.getStatus().equals("d")) {
            bindDefaultIcon(holder.authorLogo);
            holder.subject.setText(mConfig.t(R.string.comment_deleted_subject));
            holder.content.setText(mConfig.t(R.string.comment_deleted_content));
        } else {
            bindIcon(comment.getAuthorIconUri(), holder.authorLogo);
            holder.subject.setText(comment.getSubject());
            holder.content.setText(comment.getStrippedContent());
        }

        // When Config reports an exhibitor app, the author logo gets no listener and opens no
        // user.
        if (!mConfig.isExhibitorApp()) {
            holder.authorLogo.setTag(R.id.tag_user_id, comment.getAuthorId());
            holder.authorLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Long tagUserId = (Long) view.getTag(R.id.tag_user_id);
                    mRouter.showUser(tagUserId);
                }
            });
        }

        // The expander is hidden only for a deleted comment whose author ID differs from the
        // current user's, so authors keep their actions on their own deleted comments.
        if (!(mConfig.getUserId() == comment.getAuthorId()) && comment.getStatus().equals("d")) {
            holder.expander.setVisibility(View.GONE);
        } else {
            holder.expander.setVisibility(View.VISIBLE);
            holder.expander.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This uses the outer row view, not the clicked expander, because the Comment
                    // tag is on the row.
                    BaseActivity activity = (BaseActivity) view.getContext();
                    activity.showCommentActionsDialog(view);
                }
            });
        }
    }

    /**
     * Builds a new Comment on each call instead of reusing a tag, and stores nothing on the view.
     */
    public void bindItem(View view, Context context, Cursor cursor) {
        Comment comment = new Comment();
        comment.initFromCursor(cursor);

        TextView subjectView = (TextView) view.findViewById(R.id.comment_subject);
        TextView contentView = (TextView) view.findViewById(R.id.comment_content);
        TextView metaDatView = (TextView) view.findViewById(R.id.comment_meta_data);

        subjectView.setText(comment.getSubject());
        contentView.setText(comment.getStrippedContent());
        metaDatView.setText(comment.getMetaData());
    }
}
