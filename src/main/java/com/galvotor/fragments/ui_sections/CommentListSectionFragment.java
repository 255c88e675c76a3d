/*
 * Lists recently updated topics, newest first and limited to the section's count. Each row is
 * bound with TopicDataBinder and opens its topic through the router. The footer opens the
 * "COMMENTS_VIEW" action.
 */
package com.galvotor.fragments.ui_sections;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.galvotor.R;
import com.galvotor.binders.TopicDataBinder;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.models.Comment;
import com.galvotor.util.UriUtils;

public class CommentListSectionFragment extends BaseListSectionFragment {

    public void setupSectionContent(Cursor cursor) {
        LayoutInflater inflater = getInflater();

        LinearLayout sectionContentLayout = getSectionContentLayout();
        sectionContentLayout.removeAllViews();

        // Unlike the sibling sections, this checks for a null or empty cursor; either case leaves
        // the content area cleared and empty.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            TopicDataBinder listItemDataBinder = new TopicDataBinder(getActivity());

            while (!cursor.isAfterLast()) {
                View itemView = inflater.inflate(R.layout.section_list_item_topic, sectionContentLayout, false);
                listItemDataBinder.bindListItem(itemView, getActivity(), cursor);
                sectionContentLayout.addView(itemView);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The Comment on the tag_comment tag supplies both the id and subject
                        // passed to the router.
                        Comment comment = (Comment) view.getTag(R.id.tag_comment);
                        getRouter().showTopic(comment.getId(), comment.getSubject());
                    }
                });

                // The end check comes before addDivider, so dividers appear only between rows.
                cursor.moveToNext();
                if (cursor.isAfterLast()) break;

                addDivider();
            }
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        String sortBy = "items.updated_on DESC";
        Uri uri = ConferenceProvider.TOPICS_URI;
        uri = getConfig().buildUri(uri);
        // The section count is passed to the provider as the "limit" query parameter.
        uri = UriUtils.appendParameter(uri, "limit", String.valueOf(getSection().getCount()));
        CursorLoader loader = new CursorLoader(
                getActivity(),
                uri,
                ConferenceProvider.TOPIC_LIST_PROJECTION,
                null,
                null,
                sortBy
        );
        return loader;
    }

    @Override
    public String getActionType() {
        return "COMMENTS_VIEW";
    }

}
