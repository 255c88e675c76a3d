/*
 * Shows collateral items for one owner, identified by an id and type id from subclasses, grouped
 * by collateral type into inner sections. When the activity is created, it starts a cursor loader
 * over the collateral table and a background sync job for the same owner. Rows are sorted by
 * upper-cased type, and setupSectionContent starts a new inner section whenever the adapter
 * reports a new group. An empty or null result hides the section. Tapping a row opens a link page
 * or the system viewer.
 */
package com.galvotor.fragments.ui_sections;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;

import com.galvotor.R;
import com.galvotor.activities.ChildDrawerFragmentActivity;
import com.galvotor.adapters.CollateralListAdapter;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.fragments.LinkFragment;
import com.galvotor.jobs.SyncCollateralJob;
import com.galvotor.jobs.SyncJob;
import com.galvotor.models.Collateral;

public abstract class CollateralListSectionFragment extends InnerSectionListFragment
        implements LoaderManager.LoaderCallbacks<Cursor> {

    private static final int LIST_LOADER = 1;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getLoaderManager().initLoader(LIST_LOADER, null, this);

        // Starts a background sync for the same owner; nothing in this class waits for it to
        // finish.
        new SyncCollateralAsyncTask(getConfig(), getTargetId(), getTargetTypeId()).execute();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        // Sorting by type keeps each type's rows together, which the grouping in
        // setupSectionContent depends on.
        String sortBy = "UPPER(collateral.type) ASC";

        String selection = "owner_id = ? AND owner_type_id = ?";
        // Owner values are bound as selection arguments, in the order of the two placeholders.
        String[] selectionArgs = new String[] {getTargetId().toString(), getTargetTypeId().toString()};
        CursorLoader loader = new CursorLoader(
                getActivity(),
                buildUri(),
                Collateral.PROJECTION,
                selection,
                selectionArgs,
                sortBy
        );
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Unlike the base list section, there is no footer or count handling here, only show or
        // hide.
        if (cursor != null && cursor.getCount() != 0) {
            showSection();
            setupSectionContent(cursor);
        } else {
            hideSection();
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    public Uri buildUri() {
        Uri uri = getConfig().buildUri(ConferenceProvider.BASE_COLLATERAL_URI);
        return uri;
    }

    public void setupSectionContent(Cursor cursor) {
        LayoutInflater inflater = getInflater();

        // clear any previously added inner sections
        getRootView().removeAllViews();

        // Created without a cursor; it serves only for isNewGroup checks and bindView on the
        // cursor passed in.
        CollateralListAdapter adapter = new CollateralListAdapter(getActivity(), null, 0);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // A row in the same group gets a divider. The first row of a group instead adds an
            // inner section with its footer and logo hidden, titled by mapping the type through
            // Collateral.TYPES.
            if (!adapter.isNewGroup(cursor, cursor.getPosition())) {
                addInnerSectionDivider();
            } else {
                addInnerSection();
                hideInnerSectionFooter();
                hideInnerSectionLogo();

                String collateralType = cursor.getString(cursor.getColumnIndex("type"));
                setInnerSectionTitle(Collateral.TYPES.get(collateralType));
            }

            View itemView = inflater.inflate(R.layout.list_item_section_collateral, getInnerSectionContentLayout(), false);
            adapter.bindView(itemView, getActivity(), cursor);
            getInnerSectionContentLayout().addView(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String linkName = (String) view.getTag(R.id.tag_collateral_name);
                    String uri = (String) view.getTag(R.id.tag_collateral_uri);
                    String type = (String) view.getTag(R.id.tag_collateral_type);

                    // A "link" row opens LinkFragment in a child activity with the URL and the
                    // item name as title; any other type is sent to the system as an ACTION_VIEW
                    // for the parsed URI.
                    if (type.equals("link")) {
                        Bundle args = new Bundle();
                        args.putString("link_url", uri);
                        Intent intent = new Intent(getActivity(), ChildDrawerFragmentActivity.class);
                        intent.putExtra("fragment_class", LinkFragment.class.getName());
                        intent.putExtra("fragment_args", args);
                        intent.putExtra("title", linkName);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                        startActivity(intent);
                    }
                }
            });

            cursor.moveToNext();
        }
    }

    public abstract Long getTargetId();
    public abstract Integer getTargetTypeId();

    /**
     * Copies the config and owner when it is created, so doInBackground does not call the
     * fragment's getters from the worker thread.
     */
    private class SyncCollateralAsyncTask extends AsyncTask<Void, Void, Void> {
        private Config mConfig;
        private Long mTargetId;
        private Integer mTargetTypeId;

        /**
         * The type id is unboxed to int at the call site, so getTargetTypeId must not return null.
         */
        private SyncCollateralAsyncTask(Config config, Long targetId, int targetTypeId) {
            mConfig = config;
            mTargetId = targetId;
            mTargetTypeId = targetTypeId;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... voids) {
            performSync();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
        }

        /**
         * Runs on the AsyncTask worker thread, so the sync job blocks only that thread.
         */
        private void performSync() {
            SyncJob syncJob = new SyncCollateralJob(mConfig, mTargetId, mTargetTypeId);
            syncJob.run();
        }

    }

}
