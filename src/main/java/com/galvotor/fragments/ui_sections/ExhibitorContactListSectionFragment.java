/*
 * Shows an exhibitor's contact users as a short section that leads to a full list. onCreateLoader
 * queries the exhibitor contacts URI, filtered by the parent's exhibitor id, capped at the section
 * count and sorted by the first user sort option. setupSectionContent binds each cursor row into a
 * user item, puts dividers only between rows, and opens the tapped user through the router.
 * getFragmentClass and getFragmentArgs name ExhibitorContactListFragment and pass it the same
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
import com.galvotor.fragments.ExhibitorContactListFragment;
import com.galvotor.models.User;
import com.galvotor.options.UserOptions;
import com.galvotor.util.UriUtils;

public class ExhibitorContactListSectionFragment extends BaseListSectionFragment {
    @Override
    public void setupSectionContent(Cursor contactsCursor) {
        LayoutInflater inflater = getInflater();
        LinearLayout sectionContentLayout = getSectionContentLayout();

        sectionContentLayout.removeAllViews();

        // Only bindView is called on this adapter, and it is given no cursor of its own; rows come
        // from contactsCursor.
        UserListAdapter adapter = new UserListAdapter(getActivity(), null, 0);

        contactsCursor.moveToFirst();

        while (true) {
            View userItemView = inflater.inflate(R.layout.section_list_item_user,
                    sectionContentLayout, false);
            // Binds from the cursor's current position, so it must run before moveToNext.
            adapter.bindView(userItemView, getActivity(), contactsCursor);
            sectionContentLayout.addView(userItemView);

            userItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The User is read from the tag on the row's expander child, not from the row
                    // view itself.
                    View expanderView = view.findViewById(R.id.expander);
                    User user = (User) expanderView.getTag(R.id.tag_user);

                    getRouter().showUser(user.getId());
                }
            });

            contactsCursor.moveToNext();

            // A divider is added only when another contact follows, so the list has no trailing
            // divider.
            if (!contactsCursor.isAfterLast()) {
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
        Uri uri = ConferenceProvider.EXHIBITOR_CONTACTS_URI;

        uri = getConfig().buildUri(uri);
        // The filter and cap are query parameters; for example, exhibitor 12 with a section count
        // of 5 gives exhibitor_id=12 and limit=5.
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
        // Names the fragment that shows this exhibitor's full contact list.
        return ExhibitorContactListFragment.class.getName();
    }

    @Override
    public Bundle getFragmentArgs() {
        Bundle args = new Bundle();
        // The full list gets the same exhibitor id, so it shows the same exhibitor's contacts as
        // this section.
        args.putLong(UserOptions.USER_EXHIBITOR_ID_PARAM, getExhibitorId());

        return args;
    }
}
