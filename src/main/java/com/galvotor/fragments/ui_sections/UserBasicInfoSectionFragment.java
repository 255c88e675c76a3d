/*
 * Shows the header-less, footer-less summary row for the user whose id comes from the enclosing
 * UserSectionFragment. A CursorLoader queries the lead record in exhibitor apps and the attendee
 * record otherwise. Each loaded row is bound into the single user item view. The row's full name
 * is pushed up to the parent fragment, where the comment section and menu titles read it.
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
import com.galvotor.binders.UserDataBinder;
import com.galvotor.contentproviders.ConferenceProvider;

public class UserBasicInfoSectionFragment extends UiSectionFragment implements LoaderManager.LoaderCallbacks<Cursor> {
    private static final int USER_LOADER = 1;

    private UserDataBinder mBinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // The header and footer are removed so only the user item row shows.
        hideHeader();
        hideFooter();

        LinearLayout sectionContentLayout = getSectionContentLayout();
        // Clears whatever the base layout's content area holds before adding the single user item.
        sectionContentLayout.removeAllViews();

        View userItemView = inflater.inflate(R.layout.section_user_item, sectionContentLayout, false);
        sectionContentLayout.addView(userItemView);

        // The binder is created here so it exists before onLoadFinished runs.
        mBinder = new UserDataBinder(getBaseActivity());

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initLoader reuses an existing loader with this id across configuration changes instead
        // of querying again.
        getLoaderManager().initLoader(USER_LOADER, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Context context = getActivity().getApplicationContext();
        Uri uri;

        // Exhibitor apps read the user as a lead, all other apps as an attendee. In both cases the
        // user id is appended as the last path segment.
        if (getConfig().isExhibitorApp()) {
            uri = ContentUris.withAppendedId(ConferenceProvider.LEADS_URI, getUserId());
        } else {
            uri = ContentUris.withAppendedId(ConferenceProvider.ATTENDEES_URI, getUserId());
        }

        uri = getConfig().buildUri(uri);

        String[] projection = ConferenceProvider.ATTENDEE_LIST_PROJECTION;

        // add exhibitor to the URL if necessary
        if (getConfig().isExhibitorApp()) {
            projection = ConferenceProvider.LEAD_LIST_PROJECTION;
            long exhibitorId = getConfig().getExhibitorId();
            uri = uri.buildUpon().appendQueryParameter("exhibitor_id", Long.toString(exhibitorId)).build();
        }

        CursorLoader cursorLoader = new CursorLoader(context, uri, projection, null, null, null);

        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // An empty cursor leaves isAfterLast true, so nothing is bound and the parent's full name
        // stays unset.
        cursor.moveToFirst();

        while(!cursor.isAfterLast()) {
            mBinder.bindListItem(getRootView().findViewById(R.id.user_item), getActivity(), cursor);
            // Stores the name on the parent so sibling sections, such as the comment list, can
            // label their screens with it.
            getUserSectionFragment().setFullName(cursor.getString(cursor.getColumnIndex("full_name")));
            cursor.moveToNext();
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {}

    public UserSectionFragment getUserSectionFragment() {
        return (UserSectionFragment)getParentFragment();
    }

    public Long getUserId() {
        return getUserSectionFragment().getUserId();
    }
}
