/*
 * Shows an exhibitor's employees as a short section that leads to a full list. The loader queries
 * the exhibitor employees URI with the parent's exhibitor id and a limit equal to the section
 * count, sorted by the first user sort option. Each cursor row becomes a user item bound through
 * UserListAdapter.bindView, with dividers between rows, and a tap opens that user through the
 * router. ExhibitorEmployeeListFragment is named as the full-list fragment and gets the same
 * exhibitor id.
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
import com.galvotor.adapters.UserListAdapter;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.fragments.ExhibitorEmployeeListFragment;
import com.galvotor.models.User;
import com.galvotor.options.UserOptions;
import com.galvotor.util.UriUtils;

public class ExhibitorEmployeeListSectionFragment extends BaseListSectionFragment {
    @Override
    public void setupSectionContent(Cursor employeesCursor) {
        LayoutInflater inflater = getInflater();
        LinearLayout sectionContentLayout = getSectionContentLayout();

        // Drops items from any earlier load before the new rows are added.
        sectionContentLayout.removeAllViews();

        // Only bindView is called on this adapter; it holds no cursor, and every row comes from
        // employeesCursor.
        UserListAdapter adapter = new UserListAdapter(getActivity(), null, 0);

        employeesCursor.moveToFirst();

        while (true) {
            View userItemView = inflater.inflate(R.layout.section_list_item_user,
                    sectionContentLayout, false);
            // Binds from the current cursor position, so binding must come before moveToNext.
            adapter.bindView(userItemView, getActivity(), employeesCursor);
            sectionContentLayout.addView(userItemView);

            userItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    View expanderView = view.findViewById(R.id.expander);
                    // The User comes from the tag that the bound row keeps on its expander child.
                    User user = (User) expanderView.getTag(R.id.tag_user);

                    getRouter().showUser(user.getId());
                }
            });

            employeesCursor.moveToNext();

            // Dividers go only between employees, so 4 rows give 3 dividers.
            if (!employeesCursor.isAfterLast()) {
                addDivider();
            } else {
                break;
            }
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        String sortOrder = User.SORT_OPTIONS.get(0);
        String[] projection = ConferenceProvider.ATTENDEE_LIST_PROJECTION;
        Uri uri = ConferenceProvider.EXHIBITOR_EMPLOYEES_URI;

        uri = getConfig().buildUri(uri);
        // Both the exhibitor filter and the row cap are passed as query parameters on the built
        // URI.
        uri = UriUtils.appendParameter(uri, "exhibitor_id", getExhibitorId().toString());
        uri = UriUtils.appendParameter(uri, "limit", Integer.toString(getSection().getCount()));

        CursorLoader loader = new CursorLoader(
                getActivity(),
                uri,
                projection,
                null,
                null,
                sortOrder);

        return loader;
    }

    public ExhibitorSectionFragment getExhibitorSectionFragment() {
        return (ExhibitorSectionFragment) getParentFragment();
    }

    public Long getExhibitorId() {
        return getExhibitorSectionFragment().getExhibitorId();
    }

    @Override
    public String getFragmentClass() {
        // Names the fragment that shows this exhibitor's full employee list.
        return ExhibitorEmployeeListFragment.class.getName();
    }

    @Override
    public Bundle getFragmentArgs() {
        Bundle args = new Bundle();
        // Passes the same exhibitor id to the full list, so it shows this exhibitor's employees.
        args.putLong(UserOptions.USER_EXHIBITOR_ID_PARAM, getExhibitorId());

        return args;
    }
}
