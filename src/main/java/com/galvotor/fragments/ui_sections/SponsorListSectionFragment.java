/*
 * Shows a short list of sponsors, ordered by sponsorship position and then by item sort value. The
 * loader uses the sponsors URI with the exhibitor projection and a limit equal to the section's
 * count. setupSectionContent rebuilds the body with one exhibitor row per result and calls
 * addDivider between rows. Each row opens its exhibitor through the router.
 */
package com.galvotor.fragments.ui_sections;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.galvotor.R;
import com.galvotor.binders.ExhibitorDataBinder;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.models.Exhibitor;
import com.galvotor.util.UriUtils;

public class SponsorListSectionFragment extends BaseListSectionFragment {
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
    	// Both keys are upper-cased, so text order ignores case and "acme" sorts the same as
    	// "Acme".
    	String sortBy = "UPPER(sponsorships.position) ASC, UPPER(items.sort_value) ASC";
		Uri uri = ConferenceProvider.SPONSORS_URI;
		uri = getConfig().buildUri(uri);
        uri = UriUtils.appendParameter(uri, "limit", Integer.toString(getSection().getCount()));
		CursorLoader loader = new CursorLoader(
    			getActivity(),
    			uri,
    			ConferenceProvider.EXHIBITORS_PROJECTION,
    			null,
    			null,
    			sortBy);

    	return loader;
    }

	@Override
	public void setupSectionContent(Cursor c) {
		LayoutInflater inflater = getInflater();
		LinearLayout sectionContentLayout = getSectionContentLayout();
		sectionContentLayout.removeAllViews();

		c.moveToFirst();

		// One binder instance is reused for every row.
		ExhibitorDataBinder binder = new ExhibitorDataBinder(getBaseActivity());

		while (true) {
            View exhibitorListItemView = inflater.inflate(
                    R.layout.section_list_item_exhibitor, sectionContentLayout, false);
            binder.bindListItem(exhibitorListItemView, getActivity(), c);
            sectionContentLayout.addView(exhibitorListItemView);
            exhibitorListItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the event lists, the Exhibitor tag is read from the expander child
                    // rather than the row itself, so the binder has to have set it there.
                    View detailsView = v.findViewById(R.id.expander);
                    Exhibitor exhibitor = (Exhibitor) detailsView.getTag(R.id.tag_exhibitor);
                    // The exhibitor's sponsor value is passed along with its id.
                    getRouter().showExhibitor(exhibitor.getId(), exhibitor.getSponsor());
                }
            });

			c.moveToNext();
			// Stops before a divider is added after the last row.
			if (c.isAfterLast()) break;
			
			addDivider();
		}
	}

    public String getActionType() {
        return "SPONSORS_VIEW";
    }
}
