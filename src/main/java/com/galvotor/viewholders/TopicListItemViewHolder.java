/*
 * Caches a topic row's author, meta-data, subject and summary views on the row under
 * R.id.view_holder.
 */
package com.galvotor.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvotor.R;

/**
 * The views of a topic row, looked up once and kept on the row.
 */
public class TopicListItemViewHolder {
    public ImageView authorLogo;
    public TextView authorName;
    public TextView metaData;
    public TextView subject;
    /**
     * A topic row shows a summary where a comment row shows its content.
     */
    public TextView summary;

    /**
     * Unlike the comment holder, this one has no expander, so no R.id.expander lookup is made; the
     * five views are searched only when the row has no holder yet.
     */
    public static TopicListItemViewHolder getInstance(View view) {
        TopicListItemViewHolder holder = (TopicListItemViewHolder) view.getTag(R.id.view_holder);
        if (holder == null) {
            holder = new TopicListItemViewHolder();
            holder.authorLogo = (ImageView) view.findViewById(R.id.topic_author_logo);
            holder.authorName = (TextView) view.findViewById(R.id.topic_author_name);
            holder.metaData = (TextView) view.findViewById(R.id.topic_meta_data);
            holder.subject = (TextView) view.findViewById(R.id.topic_subject);
            holder.summary = (TextView) view.findViewById(R.id.topic_summary);
            view.setTag(R.id.view_holder, holder);
        }
        return holder;
    }
}
