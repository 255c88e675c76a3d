/*
 * Lists tags the user can pick as interests, with checks kept by an expandable list helper. It
 * loads filter tags for the current conference and user and pre-checks the user's existing tags on
 * a fresh start. Saving sends the checked ids to an update task and shows a toast. An empty load
 * starts one background account-tag sync and hides the activity's select-tags button.
 */
package com.galvotor.fragments;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.galvotor.R;
import com.galvotor.activities.BaseActivity;
import com.galvotor.activities.InterestTagListActivity;
import com.galvotor.asynctasks.UpdateInterestTagsTask;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.GalvotorProvider;
import com.galvotor.jobs.SyncAccountTagsJob;
import com.galvotor.jobs.SyncJob;
import com.galvotor.models.Tag;
import com.galvotor.models.User;
import com.galvotor.viewhelpers.ExpandableTagListViewManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class InterestTagListFragment extends ListFragment
    implements LoaderManager.LoaderCallbacks<Cursor>
{
    private static final String TAG  = "InterestTagListFragment";
    private static final String NAME = "NAME";

    public static final int TAGS_LOADER            = 1;

    /**
     * Limits the tag sync to one run per fragment instance. It is not saved, so a recreated
     * fragment may sync again.
     */
    private boolean mSyncTagsFlag = false;

    private ExpandableTagListViewManager mListMgr;
    private ViewGroup mRootView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Gets savedInstanceState so it can restore the checked names written in
        // onSaveInstanceState.
        mListMgr = new ExpandableTagListViewManager(getActivity(), getListView(), true, savedInstanceState);

        getLoaderManager().initLoader(TAGS_LOADER, null, this);

        Config config = getConfig();
        ArrayList<Tag> userTags = User.getTags(config.getContext(), config.getUserId());

        Set<String> userTagNames = new HashSet<>();

        for (Tag tag : userTags) {
            userTagNames.add(tag.getName());
        }

        // The user's tag names are checked only on a fresh start; a saved bundle was already
        // passed to the manager and holds the choices made since.
        if (savedInstanceState == null) {
            mListMgr.addCheckedTagNames(userTagNames);
        }
    }

    public Config getConfig() {
        return getBaseActivity().getConfig();
    }

    public BaseActivity getBaseActivity() {
        return  (BaseActivity)getActivity();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        mListMgr.saveCheckedTagNames(outState);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Config config = getConfig();
        Context context = config.getContext();
        Uri targetUri = GalvotorProvider.FILTER_TAGS_URI;
        // Each buildUpon call copies the URI and adds one parameter. The provider receives
        // conference id, user id and a fixed item key.
        targetUri = targetUri.buildUpon().appendQueryParameter("conference_id", Long.toString(config.getConferenceId())).build();
        targetUri = targetUri.buildUpon().appendQueryParameter("user_id", Long.toString(config.getUserId())).build();
        targetUri = targetUri.buildUpon().appendQueryParameter("item_key_id", Integer.toString(1)).build();
        String sortBy = "UPPER(tags.name) ASC";

        CursorLoader loader = new CursorLoader(context, targetUri,
            GalvotorProvider.BASE_TAGS_PROJECTION, null, null, sortBy);

        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        View selectTagsButton = getActivity().findViewById(R.id.select_tags);

        if (selectTagsButton != null) {
            // The button is visible only when at least one tag row came back.
            if (cursor.getCount() == 0) {
                selectTagsButton.setVisibility(View.GONE);
            }
            else {
                selectTagsButton.setVisibility(View.VISIBLE);
            }
        }

        // Once set, the flag keeps a later empty load from starting another sync.
        if (cursor.getCount() == 0 && !mSyncTagsFlag) {
            // Casts the activity to InterestTagListActivity, so this fragment must be hosted
            // there.
            new SyncTagsAsyncTask(((InterestTagListActivity) getActivity()).getConfig()).execute();
            mSyncTagsFlag = true;
        }

        // Every delivered cursor, empty ones included, rebuilds the adapter data.
        mListMgr.setupAdapterData(cursor);
        setListShown(true);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    public void saveSelection() {
        Set<Long> mCheckedTagIds = mListMgr.getCheckedTagIds();
        UpdateInterestTagsTask task = new UpdateInterestTagsTask((BaseActivity)getActivity(),
            mCheckedTagIds);
        // The update runs asynchronously; the toast below is shown right after starting it, before
        // it completes.
        task.execute();

        Toast.makeText(getActivity(), getConfig().t(R.string.tag_user_other) + " " +
            getConfig().t(R.string.actions_successfully_updated), Toast.LENGTH_SHORT).show();
    }

    private class SyncTagsAsyncTask extends AsyncTask<Void, Void, Void> {
        private Config mConfig;

        public SyncTagsAsyncTask(Config config) {
            mConfig = config;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The sync job runs synchronously on the task's background thread.
            SyncJob syncJob = new SyncAccountTagsJob(mConfig);

            syncJob.run();

            return null;
        }
    }
}
