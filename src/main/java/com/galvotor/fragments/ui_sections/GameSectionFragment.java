/*
 * Shows the signed-in user's game section. It has an optional dismissible introduction text and a
 * panel with the user's own rank and points, plus actions to scan a QR code or show their own
 * code. For anonymous users the section is hidden and no loader starts. Otherwise a leaderboard
 * query filtered to the current user's id feeds setupSectionContent, which rebuilds the root view
 * on every load. Dismissing the introduction writes the visibility flag to the config, so later
 * rebuilds skip it.
 */
package com.galvotor.fragments.ui_sections;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galvotor.R;
import com.galvotor.activities.ParentDrawerActivity;
import com.galvotor.binders.LeaderboardDataBinder;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.util.UriUtils;

public class GameSectionFragment extends InnerSectionListFragment
    implements LoaderManager.LoaderCallbacks<Cursor>
{
    private static final int LIST_LOADER = 1;

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Anonymous users get no section at all; only signed-in users start the leaderboard
        // loader.
        if (getConfig().isAnonymousUser()) {
            hideSection();
        } else {
            getLoaderManager().initLoader(LIST_LOADER, null, this);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args)
    {
        Uri uri = ConferenceProvider.LEADERBOARD_URI;
        uri = getConfig().buildUri(uri);
        // Adds the section count as the limit parameter; the selection below narrows rows to the
        // current user.
        uri = UriUtils.appendParameter(uri,
                                       "limit",
                                       Integer.toString(getSection().getCount()));

        FragmentActivity activity = getActivity();
        String sortBy = "leaderboard.rank ASC";
        String selection = "leaderboard.user_id = ?";
        // Calls toString on the user id, so a non-null id is required here; for anonymous users
        // onActivityCreated never starts this loader.
        String[] selectionArgs = new String[] { getConfig().getUserId().toString() };

        return new CursorLoader(activity,
                                uri,
                                ConferenceProvider.LEADERBOARD_LIST_PROJECTION,
                                selection,
                                selectionArgs,
                                sortBy);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor)
    {
        setupSectionContent(cursor);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) { }

    public void setupSectionContent(Cursor cursor)
    {
        final LayoutInflater inflater = getInflater();
        // Everything is removed first because this runs on each load result and rebuilds the views
        // from scratch.
        getRootView().removeAllViews();

        // The introduction block appears only while the config flag is set; dismissing it clears
        // the flag for later rebuilds and hides the container right away.
        if (getConfig().isGameSectionVisibile()) {
            final FrameLayout dismissibleViewContainer =
                (FrameLayout) getInflater().inflate(R.layout.section_container,
                                                    getRootView(),
                                                    false);
            getRootView().addView(dismissibleViewContainer);

            View dismissibleView =
                getInflater().inflate(R.layout.section_dismissible_text,
                                      dismissibleViewContainer,
                                      false);
            dismissibleViewContainer.addView(dismissibleView);

            TextView dismissibleSectionTitle =
                (TextView) dismissibleView.findViewById(R.id.dismissible_section_title);
            dismissibleSectionTitle.setText(getConfig().t(R.string.sections_game_title));

            View dismisssBtnLayout = dismissibleView.findViewById(R.id.section_dismiss_btn_layout);
            dismisssBtnLayout.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        getConfig().setGameSectionVisibility(false);
                        dismissibleViewContainer.setVisibility(View.GONE);
                    }
                });

            TextView dismissibleSectionBody =
                (TextView) dismissibleView.findViewById(R.id.dismissible_section_body);
            // The game body string is rendered as HTML markup.
            dismissibleSectionBody.setText(Html.fromHtml(getConfig().t(R.string.sections_game_body)));
        }

        FrameLayout myRankViewContainer =
            (FrameLayout) getInflater().inflate(R.layout.section_container,
                                                getRootView(),
                                                false);
        getRootView().addView(myRankViewContainer);

        ViewGroup myRankView = (ViewGroup) inflater.inflate(R.layout.section_game_my_rank,
                                                            myRankViewContainer,
                                                            false);
        myRankViewContainer.addView(myRankView);

        ViewGroup myRankContentView = (ViewGroup) myRankView.findViewById(R.id.section_content);

        // The scan action starts the QR scanner through the hosting activity, which must be a
        // ParentDrawerActivity or the cast fails.
        TextView scanTextView =
            (TextView) myRankView.findViewById(R.id.section_footer_game_scan);
        scanTextView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    ((ParentDrawerActivity) getBaseActivity()).launchQrScanner(null);
                }
            });

        TextView myQrCodeTextView =
            (TextView) myRankView.findViewById(R.id.section_footer_game_my_qr_code);
        myQrCodeTextView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Passes the text shown on the clicked view to showMyQrCode.
                    getRouter().showMyQrCode(((TextView) view).getText().toString());
                }
            });

        Long userId = getConfig().getUserId();
        String iconUri = getConfig().getUser().getIconUri();
        String name = getConfig().getUser().getFullName();
        // Rank and points stay null when the cursor is null or empty, and the binder then receives
        // nulls for them.
        Long rank = null;
        Long points = null;

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            // Every row overwrites rank and points, so when several rows come back the last one
            // wins.
            while (!cursor.isAfterLast()) {
                rank = cursor.getLong(cursor.getColumnIndex("leaderboard_rank"));
                points =
                    cursor.getLong(cursor.getColumnIndex("leaderboard_points"));

                cursor.moveToNext();
            }
        }

        // Name and icon come from the config's user object rather than the cursor, so the row
        // shows the user even without a leaderboard entry.
        LeaderboardDataBinder binder =
            new LeaderboardDataBinder(getBaseActivity());

        View leaderboardListItemView =
            inflater.inflate(R.layout.list_item_leaderboard_my_rank_section,
                             myRankContentView,
                             false);
        binder.bindListItem(leaderboardListItemView, userId, iconUri, name, rank, points);

        myRankContentView.addView(leaderboardListItemView);
    }
}
