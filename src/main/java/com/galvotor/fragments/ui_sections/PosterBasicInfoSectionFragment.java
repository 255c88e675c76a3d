/*
 * Shows a poster's summary card and passes its data up to the parent PosterSectionFragment.
 * onCreateView replaces the section body with one inflated poster item and builds the binder.
 * onActivityCreated starts a cursor loader for the poster id, which comes from the parent.
 * onLoadFinished binds the row into that item, copies the map id, feature id and title into the
 * parent, and asks the parent to rebuild its menu. The parent must be a PosterSectionFragment,
 * because every lookup casts getParentFragment to that type.
 */
package com.galvotor.fragments.ui_sections;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galvotor.R;
import com.galvotor.binders.PosterDataBinder;
import com.galvotor.contentproviders.ConferenceProvider;

public class PosterBasicInfoSectionFragment extends UiSectionFragment implements LoaderManager.LoaderCallbacks<Cursor> {
    private static final int POSTER_LOADER = 1;

    /**
     * Created in onCreateView, which runs before onActivityCreated starts the loader, so it is
     * already set when onLoadFinished uses it.
     */
    private PosterDataBinder mBinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        hideHeader();
        hideFooter();

		LinearLayout sectionContentLayout = getSectionContentLayout();
		// Clears whatever the base layout put in the body so the poster item is its only child.
		sectionContentLayout.removeAllViews();
        View posterItemView = inflater.inflate(R.layout.section_poster_item, sectionContentLayout, false);
        sectionContentLayout.addView(posterItemView);

        mBinder = new PosterDataBinder(getBaseActivity());
		
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LoaderManager lm = getLoaderManager();

        // The loader id only has to be unique within this fragment's own loader manager.
        lm.initLoader(POSTER_LOADER, null, this);
	}

    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Context c = getActivity().getApplicationContext();

        // Appends the poster id as the last path segment, so poster 42 gives POSTERS_URI/42.
        Uri uri = ContentUris.withAppendedId(ConferenceProvider.POSTERS_URI,
                getPosterId());
        uri = getConfig().buildUri(uri);
        String[] projection = ConferenceProvider.POSTERS_PROJECTION;

        CursorLoader loader = new CursorLoader(c, uri, projection, null, null, null);

        return loader;
    }

    public void onLoadFinished(Loader<Cursor> loader, Cursor c) {
        c.moveToFirst();

        while (!c.isAfterLast()) {
            // Every row is bound into the same poster_item view, so if several rows came back the
            // last one would be what shows.
            mBinder.bindListItem(getRootView().findViewById(R.id.poster_item),
                    getActivity(), c);

            Long mapId = c.getLong(c.getColumnIndex("map_id"));
            Long featureId = c.getLong(c.getColumnIndex("location_id"));

            // A map id of 0 counts as no map: the parent's map and feature ids are left untouched,
            // and while its mMapId is still null the show-on-map item is not added.
            if (mapId != null && mapId != 0) {
                getPosterSectionFragment().setMapId(mapId);
                getPosterSectionFragment().setFeatureId(featureId);
            }

            getPosterSectionFragment().setTitle(c.getString(c.getColumnIndex(
                    "title")));
            // Runs after the ids and title are set so the rebuilt menu sees them.
            getPosterSectionFragment().setupMenu();

            c.moveToNext();
        }
    }

    public void onLoaderReset(Loader<Cursor> loader) {
    }

    public PosterSectionFragment getPosterSectionFragment() {
        return (PosterSectionFragment) getParentFragment();
    }

    public Long getPosterId() {
        return getPosterSectionFragment().getPosterId();
    }
}
