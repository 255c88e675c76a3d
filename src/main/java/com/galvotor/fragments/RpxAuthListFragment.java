/*
 * Lists RPX auth records whose provider is enabled for sharing, loaded by a cursor loader from the
 * app's content provider. At the same time, a background task syncs those records from the
 * network. The list stays hidden until that task finishes. After that, the task's completion and
 * every later load result reveal the list, but only while the fragment is resumed.
 */
package com.galvotor.fragments;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.CursorAdapter;

import com.galvotor.adapters.RpxAuthListAdapter;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.GalvotorProvider;
import com.galvotor.jobs.SyncJob;
import com.galvotor.jobs.SyncRpxAuthsFromNetworkJob;

public class RpxAuthListFragment extends ListFragment implements LoaderManager.LoaderCallbacks<Cursor> {
    private static final String TAG = "RpxAuthListFragment";

    private static final int RPX_AUTH_LIST_LOADER = 1;

    private CursorAdapter mAdapter;

    /**
     * Stays true until the sync task's onPostExecute, so load results that arrive earlier fill the
     * adapter but keep the list hidden.
     */
    private Boolean mHideList = true;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter starts with no cursor; the loader supplies one in onLoadFinished.
        mAdapter = new RpxAuthListAdapter(getActivity(), null, 0);
        setListAdapter(mAdapter);

        setListShown(false);

        // Starts the loader, or reattaches to it, under an id that is local to this fragment's
        // LoaderManager.
        getLoaderManager().initLoader(RPX_AUTH_LIST_LOADER, null, this);

        // The task receives the application context, which it uses to build the Config for the
        // network job on a worker thread.
        RpxAuthAsyncTask task = new RpxAuthAsyncTask(getActivity().getApplicationContext());
        
        task.execute(new Void[] {});
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) { 
        getActivity().getApplicationContext();
        
        // Filters on a column of the joined rpx_providers table, and the sort below orders rows by
        // provider id.
        String selection = "rpx_providers.enabled_for_sharing = 1";

        CursorLoader cursorLoader = new CursorLoader(getActivity(),
                GalvotorProvider.RPX_AUTHS_URI, GalvotorProvider.RPX_AUTHS_PROJECTION,
                selection, null, "rpx_providers._id ASC");

        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {

        // swapCursor replaces the old cursor without closing it; the loader owns and closes the
        // cursors it delivers.
        mAdapter.swapCursor(cursor);
        
        if(!mHideList) {
        	showList();
        }
    }
    public void showList() {
        // The list should now be shown.
        if (isResumed()) {
        	setListShown(true);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's reference before the loader's cursor goes away.
        mAdapter.swapCursor(null);
    }

    private class RpxAuthAsyncTask extends AsyncTask<Void, Void, Void> {
        private Context mContext;

        public RpxAuthAsyncTask(Context context) {
            mContext = context;    
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the sync and hides the list again, even if it was
            // already hidden.
            setListShown(false);
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            SyncJob job = new SyncRpxAuthsFromNetworkJob(new Config(mContext));

            // Runs the sync job synchronously on this worker thread; the result is not checked, so
            // the steps after it follow as soon as run returns.
            job.run();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The flag is cleared before showList so that later load results also reveal the list.
            mHideList = false;
        	showList();
        }
    }
}
