/*
 * Shows one exhibitor's card inside an exhibitor page. onCreateView replaces the section content
 * with a single exhibitor item layout and hides the header and footer, and onActivityCreated
 * starts a loader for that exhibitor's row. When the row arrives, the exhibitor binder fills the
 * card. The Exhibitor it tags on the expander view supplies the name and booth flag, which are
 * pushed to the parent ExhibitorSectionFragment before the parent's setupMenu is called. The
 * exhibitor id comes from that parent, so this fragment must be nested in an
 * ExhibitorSectionFragment.
 */
package com.galvotor.fragments.ui_sections;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galvotor.R;
import com.galvotor.binders.ExhibitorDataBinder;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.models.Exhibitor;

public class ExhibitorBasicInfoSectionFragment extends UiSectionFragment
        implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Loader id; it only has to be unique within this fragment's own LoaderManager.
     */
    private static final int EXHIBITOR_LOADER = 1;

    /**
     * Created in onCreateView and used by onLoadFinished, so the view must be created before
     * results are handled.
     */
    private ExhibitorDataBinder mBinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        hideHeader();
        hideFooter();

        LinearLayout sectionContentLayout = getSectionContentLayout();
        sectionContentLayout.removeAllViews();

        // Inflated with attachToRoot false and then added explicitly, so it gets the content
        // layout's params without being attached twice.
        View exhibitorView = inflater.inflate(R.layout.section_exhibitor_item, sectionContentLayout,
                false);
        sectionContentLayout.addView(exhibitorView);

        mBinder = new ExhibitorDataBinder(getBaseActivity());

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initLoader reuses an existing loader with this id, for example after a configuration
        // change, instead of starting a new query.
        getLoaderManager().initLoader(EXHIBITOR_LOADER, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        Context context = getActivity().getApplicationContext();
        Uri uri = ConferenceProvider.ALL_EXHIBITORS_URI;
        // Appends the exhibitor id as the last path segment (id 42 gives .../42) before the config
        // adds its parts.
        uri = ContentUris.withAppendedId(uri, getExhibitorId());
        uri = getConfig().buildUri(uri);

        return new CursorLoader(context, uri, ConferenceProvider.EXHIBITORS_PROJECTION, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // getActivity returns null once the fragment is detached, and in that case the result is
        // ignored.
        Activity activity = getActivity();

        if (activity != null) {
            cursor.moveToFirst();

            while(!cursor.isAfterLast()) {
                // The card is looked up by id across the whole activity, and every loop pass
                // rebinds that same view.
                View exhibitorView = activity.findViewById(R.id.exhibitor_item);
                mBinder.bindListItem(exhibitorView, activity, cursor);

                // The binder stores the bound exhibitor as a tag on the expander view
                View expanderView = exhibitorView.findViewById(R.id.expander);
                Exhibitor exhibitor = (Exhibitor) expanderView.getTag(R.id.tag_exhibitor);

                getExhibitorSectionFragment().setName(exhibitor.getName());
                // Booths are offered only when the exhibitor's booth value is neither null nor
                // empty.
                getExhibitorSectionFragment().setShowBooths(!TextUtils.isEmpty(exhibitor.getBooth()));
                // Called after both setters, so any menu it builds sees this exhibitor's name and
                // booth flag.
                getExhibitorSectionFragment().setupMenu();

                cursor.moveToNext();
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    public ExhibitorSectionFragment getExhibitorSectionFragment() {
        // Throws ClassCastException if the parent fragment is of another type.
        return (ExhibitorSectionFragment) getParentFragment();
    }

    public Long getExhibitorId() {
        return getExhibitorSectionFragment().getExhibitorId();
    }
}
