/*
 * Shows a capped list of exhibitors as a section. The loader queries the exhibitors URI with a
 * limit equal to the section count, sorted by the option whose index comes from the
 * default_exhibitor_sort_index integer resource. setupSectionContent binds one item per cursor row
 * with ExhibitorDataBinder and puts dividers between rows. Tapping an item opens that exhibitor
 * through the router, together with its sponsor value.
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

public class ExhibitorListSectionFragment extends BaseListSectionFragment {

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The sort option is picked by resource index; for example, a resource value of 1 selects
        // the second entry of SORT_OPTIONS.
        String sortOrder = Exhibitor.SORT_OPTIONS
                .get(getResources().getInteger(R.integer.default_exhibitor_sort_index));
        Uri uri = ConferenceProvider.EXHIBITORS_URI;
        uri = getConfig().buildUri(uri);
        uri = UriUtils.appendParameter(uri, "limit",
                Integer.toString(getSection().getCount()));

        CursorLoader loader = new CursorLoader(
                getActivity(),
                uri,
                ConferenceProvider.EXHIBITORS_PROJECTION,
                null,
                null,
                sortOrder);

        return loader;
    }

    @Override
    public void setupSectionContent(Cursor exhibitorsCursor) {
        LayoutInflater inflater = getInflater();
        LinearLayout sectionContentLayout = getSectionContentLayout();

        // Clears earlier items, so a reload replaces the list instead of extending it.
        sectionContentLayout.removeAllViews();

        exhibitorsCursor.moveToFirst();

        ExhibitorDataBinder binder = new ExhibitorDataBinder(getBaseActivity());

        while(true) {
            View exhibitorItemView = inflater.inflate(R.layout.section_list_item_exhibitor,
                    sectionContentLayout, false);
            // The binder reads the current cursor row and tags the Exhibitor on the item's
            // expander view, where the click handler reads it.
            binder.bindListItem(exhibitorItemView, getActivity(), exhibitorsCursor);
            sectionContentLayout.addView(exhibitorItemView);

            exhibitorItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    View expanderView = view.findViewById(R.id.expander);
                    Exhibitor exhibitor = (Exhibitor) expanderView.getTag(R.id.tag_exhibitor);

                    // Both the id and the sponsor value of the tagged Exhibitor are passed to the
                    // router.
                    getRouter().showExhibitor(exhibitor.getId(), exhibitor.getSponsor());
                }
            });

            exhibitorsCursor.moveToNext();

            // The loop ends after the last row; otherwise a divider separates this item from the
            // next.
            if (exhibitorsCursor.isAfterLast()) {
                break;
            } else {
                addDivider();
            }
        }
    }

    @Override
    public String getActionType() {
        // Fixed action type reported for this section.
        return "EXHIBITORS_VIEW";
    }

}
