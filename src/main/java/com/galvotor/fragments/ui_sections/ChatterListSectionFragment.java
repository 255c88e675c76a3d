/*
 * Lists the most recent check-ins, newest first by updated time and limited to the section's
 * count. Section parameters choose which check-in modes are included. Each row is bound through
 * CheckInListAdapter, and rows are separated by dividers. The footer opens the "CHATTER_VIEW"
 * action.
 */
package com.galvotor.fragments.ui_sections;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.galvotor.R;
import com.galvotor.adapters.CheckInListAdapter;
import com.galvotor.api.utils.StringUtils;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.models.CheckIn;
import com.galvotor.util.UriUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ChatterListSectionFragment extends BaseListSectionFragment {

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        Uri uri = ConferenceProvider.ALL_CHECK_INS_URI;
        uri = getConfig().buildUri(uri);

        // The provider receives the section count as a "limit" query parameter.
        uri = UriUtils.appendParameter(uri, "limit", Integer.toString(getSection().getCount()));

        // setup our default filters
        String filterStr = "1" + "," +
                "2" + "," +
                "3";

        // Each of the check_in, chatter and twitter parameters equal to "true" adds that mode's
        // id. If parameters are null or none is "true", the default list "1,2,3" stays. For
        // example, chatter=true alone gives only the chatter mode id.
        HashMap<String, String> sectionParams = getSection().getParameters();
        if (sectionParams != null) {
            String checkInStr = sectionParams.get("check_in");
            String chatterStr = sectionParams.get("chatter");
            String twitterStr = sectionParams.get("twitter");
            ArrayList<String> filters = new ArrayList();

            if (!TextUtils.isEmpty(checkInStr) && checkInStr.equals("true")) {
                filters.add(CheckIn.getModeIdFromMode("check_in").toString());
            }

            if (!TextUtils.isEmpty(chatterStr) && chatterStr.equals("true")) {
                filters.add(CheckIn.getModeIdFromMode("chatter").toString());
            }

            if (!TextUtils.isEmpty(twitterStr) && twitterStr.equals("true")) {
                filters.add(CheckIn.getModeIdFromMode("twitter").toString());
            }

            if (!filters.isEmpty()) {
                filterStr = StringUtils.join(filters, ",");
            }
        }

        // The id list is placed directly into the selection string, so no selection arguments are
        // passed.
        filterStr = "check_ins.mode_id IN (" + filterStr + ")";

        CursorLoader loader = new CursorLoader(
                getActivity(),
                uri,
                ConferenceProvider.CHECK_INS_PROJECTION,
                filterStr,
                null,
                "check_ins.updated_on DESC"
        );
        return loader;
    }

    @Override
    public void setupSectionContent(Cursor cursor) {
        LayoutInflater inflater = getInflater();

        LinearLayout sectionContentLayout = getSectionContentLayout();
        sectionContentLayout.removeAllViews();

        // The first row is bound before any end check, so this relies on a non-empty cursor; the
        // base class hides empty results, and this class keeps that default.
        cursor.moveToFirst();

        // The adapter is used only for bindView on the current cursor row, not as a list adapter.
        CheckInListAdapter adapter = new CheckInListAdapter(getBaseActivity(), cursor, 0);

        // Dividers go only between rows: 3 rows give item, divider, item, divider, item.
        while (true) {
            View itemView = inflater.inflate(R.layout.list_item_check_in, sectionContentLayout, false);
            adapter.bindView(itemView, getActivity(), cursor);
            sectionContentLayout.addView(itemView);

            cursor.moveToNext();
            if (cursor.isAfterLast()) break;

            View dividerView = inflater.inflate(R.layout.section_divider, sectionContentLayout, false);
            sectionContentLayout.addView(dividerView);
        }
    }

    @Override
    public String getActionType() {
        return "CHATTER_VIEW";
    }
}
