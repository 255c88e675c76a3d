/*
 * Caches a comment row's child views in the row's tag under R.id.view_holder. The first call looks
 * each view up and stores the holder; later calls on the same, possibly recycled, row return it
 * without searching again.
 */
package com.galvotor.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvotor.R;

/**
 * The views of a comment row, looked up once and kept on the row.
 */
public class CommentListItemViewHolder {
    public ImageView authorLogo;
    public TextView authorName;
    public TextView metaData;
    public TextView subject;
    public TextView content;
    /**
     * Found under the shared R.id.expander id rather than a comment-specific one.
     */
    public View expander;

    /**
     * A view whose layout lacks one of these ids gets a null field, and a holder of another class
     * under the same tag key would fail the cast.
     */
    public static CommentListItemViewHolder getInstance(View view) {
        CommentListItemViewHolder holder = (CommentListItemViewHolder) view.getTag(R.id.view_holder);
        if (holder == null) {
            holder = new CommentListItemViewHolder();
            holder.authorLogo = (ImageView) view.findViewById(R.id.comment_author_logo);
            holder.authorName = (TextView) view.findViewById(R.id.comment_author_name);
            holder.metaData = (TextView) view.findViewById(R.id.comment_meta_data);
            holder.subject = (TextView) view.findViewById(R.id.comment_subject);
            holder.content = (TextView) view.findViewById(R.id.comment_content);
            holder.expander = view.findViewById(R.id.expander);
            view.setTag(R.id.view_holder, holder);
        }
        return holder;
    }
}
