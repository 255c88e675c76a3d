/*
 * Builds the poster filter dialog from its layout, adding filter components in this order: tag,
 * then group, then institution. The group filter is left out whenever the poster options carry a
 * default group id.
 */
package com.galvotor.fragments;

import android.os.Bundle;
import android.view.View;

import com.galvotor.R;
import com.galvotor.interfaces.TagFilterHandler;
import com.galvotor.options.PosterOptions;
import com.galvotor.viewhelpers.FilterByGroupComponent;
import com.galvotor.viewhelpers.FilterByInstitutionComponent;
import com.galvotor.viewhelpers.FilterByTagComponent;

public class PosterFilterDialogFragment extends FilterDialogFragment implements TagFilterHandler {

	@Override
	public int getLayoutResId() {
		return R.layout.fragment_poster_filter_dialog;
	}

	@Override
	public void setupFilterComponents(View view, Bundle savedInstanceState) {
		addComponent(new FilterByTagComponent(this, view, savedInstanceState,
                17));
        // The cast expects the options given to this dialog to be PosterOptions; any other type
        // throws ClassCastException here.
        PosterOptions posterOptions = (PosterOptions) getOptions();
        // A value of -1 means no default group is set, which is the only case that gets a group
        // filter.
        if (posterOptions.getDefaultGroupId() == -1) {
            // Poster list (don't filter by group when showing
            // posters related to a group)
            addComponent(new FilterByGroupComponent(this, view, savedInstanceState));
        }
		addComponent(new FilterByInstitutionComponent(this, view, savedInstanceState));
	}
}
