/*
 * Lists comment topics on top of BaseCommentListFragment. Rows come from a CursorLoader on
 * ConferenceProvider.TOPICS_URI, whose query comes from the base class's buildUri and whose sort
 * order comes from TopicOptions. The bottom action bar offers comment creation and a sort dialog.
 * The dialog calls back handleSortSelection, which stores the new index and restarts the loader.
 * Refresh runs a SyncCommentsTask through the base class's runDataSyncTask.
 */
package com.galvotor.fragments;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;

import com.galvotor.R;
import com.galvotor.adapters.TopicListAdapter;
import com.galvotor.asynctasks.DataSyncTask;
import com.galvotor.asynctasks.SyncCommentsTask;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.interfaces.SortOptionsHandler;
import com.galvotor.models.Comment;
import com.galvotor.options.Options;
import com.galvotor.options.TopicOptions;

/**
 * Topic list fragment
 */
public class TopicListFragment extends BaseCommentListFragment
        implements SortOptionsHandler {
    private static final String DIALOG_SORT_OPTIONS = "dialog_sort_options";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for the fragment's menu callbacks to run; setupMenuItems then adds only the
        // search item.
        setHasOptionsMenu(true);
    }

    @Override
    public void setupMenuItems(Menu menu) {
        setupSearchMenuItem(menu);
    }

    @Override
    public void setupBottomActionBar(View rootView) {
        super.setupBottomActionBar(rootView);
        // The bar and both items are made visible explicitly, since this screen uses both slots.
        mBottomActionBar.setVisibility(View.VISIBLE);

        mBottomActionBarItem1.setText(getConfig().t(R.string.comment_create).toUpperCase());
        mBottomActionBarItem1.setVisibility(View.VISIBLE);
        mBottomActionBarItem1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Opens the comment creator for the current conference.
                getRouter().showCommentCreator(getConfig().getConferenceId(), 1, null);
            }
        });

        mBottomActionBarItem2.setText(getConfig().t(R.string.actions_sort).toUpperCase());
        mBottomActionBarItem2.setVisibility(View.VISIBLE);
        mBottomActionBarItem2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes this fragment as the handler along with the current sort index and
                // whether a search term is set. Because it is shown with the child fragment
                // manager, the dialog's parent is this fragment.
                DialogFragment dialogFragment = SortOptionsDialogFragment.newInstance(TopicListFragment.this,
                                                                                      9,
                                                                                      getOptions().getSortIndex(),
                                                                                      !TextUtils.isEmpty(getOptions().getTerms()));
                dialogFragment.show(getChildFragmentManager(), DIALOG_SORT_OPTIONS);
            }
        });
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        Comment comment = (Comment) v.getTag(R.id.tag_comment);
        // The subject stays an empty string when the row view carries no Comment tag, so showTopic
        // always gets a non-null value along with the row id.
        String commentId = "";
        if (comment != null) {
            commentId = comment.getSubject();
        }
        getRouter().showTopic(id, commentId);
    }

    @Override
    public void setupAdapter() {
        setAdapter(new TopicListAdapter(getActivity(), null, 0));
    }

    @Override
    public Uri getBaseUri() {
        return ConferenceProvider.TOPICS_URI;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Uri uri = buildUri();
        // Records the URI string used for this load through the base class before the loader is
        // created.
        setPrevUri(uri.toString());
        // No selection is passed; filtering lives entirely in the URI, and only the sort order
        // comes from options.
        return new CursorLoader(getActivity(), uri,
                ConferenceProvider.TOPIC_LIST_PROJECTION, null, null, getOptions().getSortBy());
    }

    @Override
    public String getScreenName() {
        // Fixed screen name used for this screen.
        return "/comment/topics";
    }

    @Override
    public void refreshData() {
        // A fresh task is built on each refresh.
        DataSyncTask dataSyncTask = new SyncCommentsTask(getConfig());
        runDataSyncTask(dataSyncTask);
    }

    @Override
    public void handleSortSelection(int itemPositionSelected) {
        getOptions().setSortIndex(itemPositionSelected);
        // Restarting re-runs onCreateLoader, which reads the new sort order from the options.
        restartLoader();
    }

    @Override
    public Options initOptions() {
        // getTopicOptions relies on this returning a TopicOptions; its cast would fail otherwise.
        return new TopicOptions(getConfig());
    }

    public TopicOptions getTopicOptions() {
        return (TopicOptions) getOptions();
    }

}
