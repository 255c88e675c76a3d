/*
 * Binds discussion topic rows from Comment records. One Comment object is kept on the row view's
 * tag and refilled on each bind. The row shows the author icon and name, a meta line with the
 * prettified update time and bold reply count, the subject and the tag-stripped content. Tapping
 * the author logo opens that user through the Router.
 */
package com.galvotor.binders;

import android.content.Context;
import android.database.Cursor;
import android.text.Html;
import android.view.View;

import com.galvotor.R;
import com.galvotor.activities.BaseActivity;
import com.galvotor.config.Config;
import com.galvotor.models.Comment;
import com.galvotor.util.DateUtils;
import com.galvotor.util.Router;
import com.galvotor.viewholders.TopicListItemViewHolder;

public class TopicDataBinder extends ItemDataBinder {
    private Config mConfig;
    private Router mRouter;

    public TopicDataBinder(Context context) {
        super(context, R.drawable.default_user_logo);

        mConfig = new Config(context.getApplicationContext());
        // The context is cast to BaseActivity for the Router, so this binder can only be built
        // from a BaseActivity.
        mRouter = new Router((BaseActivity)context);
    }

    @Override
    public void bindListItem(View view, Context context, Cursor cursor) {
        TopicListItemViewHolder holder = TopicListItemViewHolder.getInstance(view);

        Comment comment = (Comment)view.getTag(R.id.tag_comment);
        if (comment == null) {
            comment = new Comment();
        }
        comment.initFromCursor(cursor);
        view.setTag(R.id.tag_comment, comment);

        bindIcon(comment.getAuthorIconUri(), holder.authorLogo);

        holder.authorName.setText(comment.getAuthorName());

        String prettyUpdatedOn = DateUtils.prettyTime(comment.getUpdatedOn());
        int replies = comment.getReplies();
        // For 3 replies the line reads "<pretty time> - <b>3</b> <replies label>", with only the
        // count in bold.
        holder.metaData.setText(Html.fromHtml(prettyUpdatedOn + " - <b>" + replies + "</b> " + mConfig.t(R.string.comment_replies)));

        String subject = comment.getSubject();
        holder.subject.setText(subject);

        String strippedContent = comment.getStrippedContent();
        holder.summary.setText(strippedContent);

        // The author id is stored on the logo's tag and read inside the listener when the logo is
        // tapped, so a rebound logo opens the author from its latest bind.
        holder.authorLogo.setTag(R.id.tag_user_id, Long.valueOf(comment.getAuthorId()));
        holder.authorLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Long userId = (Long)view.getTag(R.id.tag_user_id);
                mRouter.showUser(userId);
            }
        });
    }
}
