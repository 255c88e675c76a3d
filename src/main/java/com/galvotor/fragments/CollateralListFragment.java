/*
 * Lists the collateral of one owner, named by the "owner_type" and "owner_id" fragment arguments,
 * through a CursorLoader sorted by type ignoring case. Tapping a row opens the URI string stored
 * in that row view's tag through an ACTION_VIEW intent. If the first load returns no rows,
 * SyncCollateralAsyncTask hides the list, runs a collateral sync for that owner in the background,
 * then shows the list again and restarts the loader. isSyncDone allows one sync per fragment
 * instance, so an owner that really has no collateral does not sync in a loop.
 */
package com.galvotor.fragments;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.widget.ListView;

import com.galvotor.R;
import com.galvotor.activities.BaseActivity;
import com.galvotor.adapters.CollateralListAdapter;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.jobs.SyncCollateralJob;
import com.galvotor.jobs.SyncJob;
import com.galvotor.models.Collateral;

public class CollateralListFragment extends ListFragment implements LoaderManager.LoaderCallbacks<Cursor> {

	private static final String TAG = "CollateralListFragment";
	private static final int COLLATERAL_LOADER = 1;
	/**
	 * Set to true in performSync on the background thread before the job runs, and read in
	 * onLoadFinished on the main thread.
	 */
	private boolean isSyncDone = false;
	
	protected CursorAdapter mAdapter;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
        getLoaderManager().initLoader(COLLATERAL_LOADER, null, this);
        
        mAdapter = new CollateralListAdapter(getActivity(), null, 0);
        setListAdapter(mAdapter);
	}
	
	public int getLoaderId() { return COLLATERAL_LOADER; }
	
	public Context getContext() { return getActivity().getApplicationContext(); }

	public Config getConfig() { return getBaseActivity().getConfig(); }
	public BaseActivity getBaseActivity() { return (BaseActivity)getActivity(); }
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// Each row view must carry a URI string under R.id.tag_collateral_uri.
		String collateralUri = (String)v.getTag(R.id.tag_collateral_uri);
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(collateralUri));
		startActivity(browserIntent);
	}
	
	/*
	 * LoaderCallbacks implementation methods
	 */
	
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Owner values always come from the fragment arguments, never from the args Bundle, so
		// those two arguments must be set. buildUri also ignores args.
		int ownerTypeId = getArguments().getInt("owner_type");
		long ownerId = getArguments().getLong("owner_id");
       	String sortBy = "UPPER(collateral.type) ASC";
		String selection = "owner_id = ? AND owner_type_id = ?";
    	String[] selectionArgs = new String[] {
    		Long.toString(ownerId),
    		Integer.toString(ownerTypeId)
    	};

       	CursorLoader cursorLoader = new CursorLoader (getActivity(), buildUri(args), Collateral.PROJECTION, selection, selectionArgs, sortBy);
       	return cursorLoader;
    }
	
	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		mAdapter.swapCursor(cursor);
		setListShown(true);
		
		// Example: the first load returns 0 rows and a sync starts. After the restart it returns 0
		// rows again, but isSyncDone is now true, so no second sync starts.
		if (cursor.getCount() == 0 && !isSyncDone) {
			new SyncCollateralAsyncTask(getConfig()).execute();
		}
	}
	
	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		mAdapter.swapCursor(null);
	}
	
	/*
	 * Helper methods
	 */
	
	public Uri buildUri(Bundle args) {
		return getConfig().buildUri(ConferenceProvider.BASE_COLLATERAL_URI);
	} 
	
	public void showList() {
		// If the sync ends while the fragment is not resumed, neither the show nor the restart
		// runs.
		if (isResumed()) {
			setListShown(true);
			getLoaderManager().restartLoader(COLLATERAL_LOADER, getArguments(), this);
		}
	}
	
	/*
	 * Async task
	 */

	private class SyncCollateralAsyncTask extends AsyncTask<Void, Void, Void> {
		private Config mConfig;

		public SyncCollateralAsyncTask(Config config) {
			mConfig = config;
		}

		@Override
		protected void onPreExecute() {
			CollateralListFragment.this.setListShown(false);
		}

		@Override
		protected Void doInBackground(Void... params) {
			performSync();
			return null;
		}

		@Override
		protected void onPostExecute(Void arg0) {
			CollateralListFragment.this.showList();
		}
		
		private void performSync() {
			// The flag is set before the job runs, so a load that finishes during the sync does
			// not start another one.
			isSyncDone = true;
			
			Bundle args = getArguments();
			int ownerTypeId = args.getInt("owner_type");
			long ownerId = args.getLong("owner_id");
			
			SyncJob job = new SyncCollateralJob(mConfig, ownerId, ownerTypeId);
			job.run();
		}
	}
}
