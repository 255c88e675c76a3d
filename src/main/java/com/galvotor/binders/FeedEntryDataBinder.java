/*
 * Binds one feed entry row from a cursor to a list item view. It reads the columns by name, shows
 * the title, the tag-stripped summary and a prettified publish time, and hides the publish line
 * when there is nothing to show. It then stores every value it read as a tag on the row view,
 * including content, stylesheet and uri, which are not displayed, so the values stay on the view
 * itself.
 */
package com.galvotor.binders;

import android.content.Context;
import android.database.Cursor;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galvotor.R;
import com.galvotor.models.Comment;
import com.galvotor.util.DateUtils;

public class FeedEntryDataBinder {
    public void bindListItem(View view, Context context, Cursor cursor) {
        // Columns are looked up by name on every bind, so the cursor must include _id, title,
        // summary, published, content, stylesheet and uri.
        long feedEntryId = cursor.getLong(cursor.getColumnIndex("_id"));
        String feedEntryTitle = cursor.getString(cursor.getColumnIndex("title"));
        String feedEntrySummary = cursor.getString(cursor.getColumnIndex("summary"));
        String feedEntryPublished = cursor.getString(cursor.getColumnIndex("published"));
        String feedEntryContent = cursor.getString(cursor.getColumnIndex("content"));
        String feedEntryStylesheet = cursor.getString(cursor.getColumnIndex("stylesheet"));
        String feedEntryUri = cursor.getString(cursor.getColumnIndex("uri"));

        TextView title = (TextView)view.findViewById(R.id.feed_entry_title);
        title.setText(feedEntryTitle);

        // Turns the HTML into something a text view can render
        feedEntrySummary = feedEntrySummary == null ? "" : feedEntrySummary.replaceAll(Comment.TAG_REGEX, " ");
        TextView summary = (TextView)view.findViewById(R.id.feed_entry_summary);
        summary.setText(Html.fromHtml(feedEntrySummary));

        // The raw timestamp is overwritten here, so the published tag set further down holds the
        // prettified text and not the original value.
        feedEntryPublished = DateUtils.prettyTime(feedEntryPublished);
        TextView published = (TextView)view.findViewById(R.id.feed_entry_published);
        // Visibility is set in both branches, so the result depends only on this row and not on
        // how the view was bound before.
        if (TextUtils.isEmpty(feedEntryPublished)) {
            published.setVisibility(View.GONE);
        } else {
            published.setVisibility(View.VISIBLE);
            published.setText("Published: " + feedEntryPublished);
        }

        view.setTag(R.id.tag_feed_entry_id, feedEntryId);
        view.setTag(R.id.tag_feed_entry_title, feedEntryTitle);
        view.setTag(R.id.tag_feed_entry_content, feedEntryContent);
        view.setTag(R.id.tag_feed_entry_published, feedEntryPublished);
        view.setTag(R.id.tag_feed_entry_stylesheet, feedEntryStylesheet);
        view.setTag(R.id.tag_feed_entry_uri, feedEntryUri);
    }
}
