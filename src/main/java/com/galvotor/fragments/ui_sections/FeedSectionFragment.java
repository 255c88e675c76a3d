/*
 * Shows the newest feed entries as a list section and opens an entry when it is tapped. When the
 * activity is created, a SyncFeedEntriesTask is started. Separately, the loader queries feed
 * entries newest first, limited to the section's count. setupSectionContent rebuilds the content
 * layout from the resulting cursor, binding each row through FeedEntryListAdapter. A tap routes to
 * showFeedEntry with the entry's fields read back from view tags.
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
import com.galvotor.adapters.FeedEntryListAdapter;
import com.galvotor.asynctasks.SyncFeedEntriesTask;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.util.UriUtils;

public class FeedSectionFragment extends BaseListSectionFragment
{
    @Override
    public void setupSectionContent(Cursor cursor)
    {
        LayoutInflater inflater = getInflater();
        LinearLayout sectionContentLayout = getSectionContentLayout();

        // Clears rows from earlier loads so a reload does not append duplicates.
        sectionContentLayout.removeAllViews();

        cursor.moveToFirst();

        // The adapter is used only for its bindView, which fills one inflated row from the
        // cursor's current position.
        FeedEntryListAdapter adapter = new FeedEntryListAdapter(getActivity(),
                                                                cursor,
                                                                0);

        // Binds the current row, then advances and stops once past the last row, so dividers go
        // only between rows: three entries give three rows and two dividers.
        while (true) {
            View feedEntryListItemView = inflater.inflate(R.layout.section_list_item_feed_entry,
                                                          sectionContentLayout,
                                                          false);
            adapter.bindView(feedEntryListItemView,
                             getActivity(),
                             cursor);
            sectionContentLayout.addView(feedEntryListItemView);

            feedEntryListItemView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // The click handler reads the entry's fields from tags on the clicked
                        // view, so it does not depend on the cursor position, which has moved on
                        // by the time of the click.
                        Bundle args = new Bundle();
                        args.putString("feed_entry_title",
                                       (String) view.getTag(R.id.tag_feed_entry_title));
                        args.putString("feed_entry_uri",
                                       (String) view.getTag(R.id.tag_feed_entry_uri));
                        args.putString("feed_entry_content",
                                       (String) view.getTag(R.id.tag_feed_entry_content));
                        args.putString("feed_entry_published",
                                       (String) view.getTag(R.id.tag_feed_entry_published));
                        args.putString("feed_entry_stylesheet",
                                       (String) view.getTag(R.id.tag_feed_entry_stylesheet));
                        Long id = (Long) view.getTag(R.id.tag_feed_entry_id);
                        getRouter().showFeedEntry(id,
                                                  args);
                    }
                });

            cursor.moveToNext();

            if (cursor.isAfterLast()) {
                break;
            }

            addDivider();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Starts a new sync each time the activity is created, independently of the loader query.
        SyncFeedEntriesTask task = new SyncFeedEntriesTask(getConfig());
        task.execute();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args)
    {
        Uri uri;
        String sortBy;

        uri = ConferenceProvider.BASE_FEED_ENTRIES_URI;
        uri = getConfig().buildUri(uri);
        // Passes the section count as the "limit" parameter; a count of 5 gives "5".
        uri = UriUtils.appendParameter(uri,
                                       "limit",
                                       Integer.toString(getSection().getCount()));
        // Sorts by publish date descending, newest first.
        sortBy = "feed_entries.published DESC";

        return new CursorLoader(getActivity(),
                                uri,
                                ConferenceProvider.BASE_FEED_ENTRIES_PROJECTION,
                                null,
                                null,
                                sortBy);
    }

    @Override
    public String getActionType()
    {
        return "NEWS_VIEW";
    }
}
