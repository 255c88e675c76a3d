/*
 * Shows the top of the conference leaderboard as a list section and opens a user's profile when a
 * row is tapped. onCreateView inflates a dedicated layout and wires the title, logo and footer
 * itself. onActivityCreated starts a leaderboard sync. The loader returns rows in ascending rank
 * order, limited to the section count. setupSectionContent rebuilds the rows from the cursor
 * through LeaderboardListAdapter, with dividers between them.
 */
package com.galvotor.fragments.ui_sections;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galvotor.R;
import com.galvotor.adapters.LeaderboardListAdapter;
import com.galvotor.asynctasks.SyncLeaderboardTask;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.util.UriUtils;

public class LeaderboardSectionFragment extends BaseListSectionFragment
{
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState)
    {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.section_leaderboard,
                                                          container,
                                                          false);
        // This override inflates its own layout, so it stores the root, container and inflater
        // itself for the parent helpers used below and in setupSectionContent.
        setRootView(rootView);
        setContainer(container);
        setInflater(inflater);

        setupTitle();
        setupLogo();
        View sectionFooterLayout =
            rootView.findViewById(R.id.section_footer_layout);
        // Footer clicks are forwarded to onFooterClick.
        sectionFooterLayout.setOnClickListener(
            new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    onFooterClick(view);
                }
            });

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // A fresh sync starts each time the activity is created; the loader's query runs
        // independently of it.
        SyncLeaderboardTask task = new SyncLeaderboardTask(getConfig());
        task.execute();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args)
    {
        Uri uri;
        String selection;
        String[] selectionArgs;
        String sortBy;

        uri = ConferenceProvider.LEADERBOARD_URI;
        uri = getConfig().buildUri(uri);
        uri = UriUtils.appendParameter(uri,
                                       "limit",
                                       Integer.toString(getSection().getCount()));
        // Ascending rank, so rank 1 comes first.
        sortBy = "leaderboard.rank ASC";
        // No selection, so every user's row is queried, unlike the game section, which filters to
        // the current user.
        selection = null;
        selectionArgs = null;

        return new CursorLoader(getActivity(),
                                uri,
                                ConferenceProvider.LEADERBOARD_LIST_PROJECTION,
                                selection,
                                selectionArgs,
                                sortBy);
    }

    @Override
    public void setupSectionContent(Cursor cursor)
    {
        LayoutInflater inflater = getInflater();
        LinearLayout sectionContentLayout = getSectionContentLayout();

        // Clears rows from any earlier load.
        sectionContentLayout.removeAllViews();

        cursor.moveToFirst();

        LeaderboardListAdapter adapter = new LeaderboardListAdapter(getActivity(),
                                                                    cursor,
                                                                    0);

        // Binds the current row, then advances and stops past the last row: four rows give four
        // items and three dividers.
        while (true) {
            View leaderboardListItemView =
                inflater.inflate(R.layout.list_item_leaderboard_section,
                                 sectionContentLayout,
                                 false);
            adapter.bindView(leaderboardListItemView,
                             getActivity(),
                             cursor);
            sectionContentLayout.addView(leaderboardListItemView);

            leaderboardListItemView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // The user id is read from the clicked row's tag_user_id tag and passed to
                        // showUser.
                        Long id = (Long) view.getTag(R.id.tag_user_id);
                        getRouter().showUser(id);
                    }
                });

            cursor.moveToNext();

            if (cursor.isAfterLast()) {
                break;
            }

            View divider = inflater.inflate(R.layout.section_divider,
                                            sectionContentLayout,
                                            false);
            sectionContentLayout.addView(divider);
        }
    }

    @Override
    public String getActionType()
    {
        return "LEADERBOARD_VIEW";
    }
}
