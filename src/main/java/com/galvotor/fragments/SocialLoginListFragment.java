/*
 * Lists the RPX providers enabled for sign-up, loaded by a cursor loader from the app's content
 * provider. Tapping a row starts an RPX auth login for the provider stored in that row's tag. The
 * list is hidden until a load arrives, and it is shown only if the fragment is resumed at that
 * moment.
 */
package com.galvotor.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.widget.ListView;

import com.galvotor.actions.RpxAuthLoginAction;
import com.galvotor.activities.BaseActivity;
import com.galvotor.adapters.RpxProviderListAdapter;
import com.galvotor.contentproviders.GalvotorProvider;
import com.galvotor.models.RpxProvider;

public class SocialLoginListFragment extends ListFragment implements LoaderManager.LoaderCallbacks<Cursor> {
    private static final String TAG = "SocialLoginListFragment";

    private static final int RPX_PROVIDER_LIST_LOADER = 1;

    private CursorAdapter mAdapter;
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter starts with no cursor; the loader supplies one in onLoadFinished.
        mAdapter = new RpxProviderListAdapter(getActivity(), null, 0);
        setListAdapter(mAdapter);
        setListShown(false);

        getLoaderManager().initLoader(RPX_PROVIDER_LIST_LOADER, null, this);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        BaseActivity activity = (BaseActivity) getActivity();
        // The provider comes from the tapped row's tag, so the cast depends on the adapter tagging
        // each row with an RpxProvider.
        RpxProvider provider = (RpxProvider) v.getTag();
        RpxAuthLoginAction action = new RpxAuthLoginAction(activity, provider);
        action.execute();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) { 
        getActivity().getApplicationContext();
        
        // Only providers flagged for sign-up are listed, ordered by provider id below.
        String selection = "rpx_providers.enabled_for_signup = 1";

        CursorLoader cursorLoader = new CursorLoader(getActivity(),
                GalvotorProvider.BASE_RPX_PROVIDERS_URI, GalvotorProvider.BASE_RPX_PROVIDERS_PROJECTION,
                selection, null, "rpx_providers._id ASC");

        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {

        mAdapter.swapCursor(cursor);
        
        if (isResumed()) {
            // A load that arrives while the fragment is not resumed fills the adapter but leaves
            // the list hidden.
            setListShown(true);    
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's reference before the loader's cursor goes away.
        mAdapter.swapCursor(null);
    }
}
