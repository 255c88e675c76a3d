/*
 * Shows a user's address lines, email and phone in a footer-less section, with each field's views
 * hidden when its value is empty. A CursorLoader reads the user's lead record by the id from the
 * parent UserSectionFragment. Each row is turned into a User and an Address model. The three bind
 * methods then look up their views inside the inflated contact info layout and fill or hide them.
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
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvotor.R;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.models.Address;
import com.galvotor.models.User;

public class UserContactInfoSectionFragment extends UiSectionFragment implements LoaderManager.LoaderCallbacks<Cursor> {
    private static final int USER_LOADER = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // The header stays visible, but the footer is not used.
        hideFooter();

        LinearLayout sectionContentLayout = getSectionContentLayout();
        // The base content is replaced by the contact info layout, which the bind methods search
        // by id.
        sectionContentLayout.removeAllViews();

        View contactInfoView = inflater.inflate(R.layout.section_user_contact_info, sectionContentLayout, false);
        sectionContentLayout.addView(contactInfoView);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initLoader reuses an existing loader with this id instead of querying again after a
        // configuration change.
        getLoaderManager().initLoader(USER_LOADER, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Context context = getActivity().getApplicationContext();
        // Always reads the lead record, whatever the app type, with the user id appended to the
        // path.
        Uri uri = ContentUris.withAppendedId(ConferenceProvider.LEADS_URI, getUserId());
        uri = getConfig().buildUri(uri);

        CursorLoader cursorLoader = new CursorLoader(context, uri, ConferenceProvider.LEAD_PROJECTION, null, null, null);

        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Every row rebinds the same views, so with several rows the last one is what shows. An
        // empty cursor binds nothing and leaves the layout's default visibility.
        cursor.moveToFirst();

        while(!cursor.isAfterLast()) {
            User user = new User();
            user.initFromCursor(cursor);

            Address address = new Address();
            address.initFromCursor(cursor);

            bindAddress(address);
            bindEmail(user);
            bindPhone(user);

            cursor.moveToNext();
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {}

    public UserSectionFragment getUserSectionFragment() {
        return (UserSectionFragment) getParentFragment();
    }

    public Long getUserId() {
        return getUserSectionFragment().getUserId();
    }

    public void bindAddress(Address address) {
        String addressLine1 = address.getAddressLine1();
        String addressLine2 = address.getAddressLine2();

        TextView address1TextView = (TextView) getSectionContentLayout().findViewById(R.id.address_line_1);
        TextView address2TextView = (TextView) getSectionContentLayout().findViewById(R.id.address_line_2);

        // With both lines empty, both views are hidden. Otherwise each line is shown or hidden on
        // its own, so a lone second line appears without a gap above it.
        if (TextUtils.isEmpty(addressLine1) && TextUtils.isEmpty(addressLine2)) {
            address1TextView.setVisibility(View.GONE);
            address2TextView.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(addressLine1)) {
                address1TextView.setVisibility(View.GONE);
            } else {
                address1TextView.setVisibility(View.VISIBLE);
                address1TextView.setText(addressLine1);
            }

            if (TextUtils.isEmpty(addressLine2)) {
                address2TextView.setVisibility(View.GONE);
            } else {
                address2TextView.setVisibility(View.VISIBLE);
                address2TextView.setText(addressLine2);
            }
        }
    }

    public void bindPhone(User user) {
        String phone = user.getLeadPhone();
        TextView phoneTextView = (TextView) getSectionContentLayout().findViewById(R.id.phone_value);
        View phoneLayout = getSectionContentLayout().findViewById(R.id.phone);

        // The whole phone row, label included, is hidden when there is no number. The email row
        // below is handled the same way.
        if (TextUtils.isEmpty(phone)) {
            phoneLayout.setVisibility(View.GONE);
        } else {
            phoneLayout.setVisibility(View.VISIBLE);
            phoneTextView.setText(phone);
        }
    }

    public void bindEmail(User user) {
        String email = user.getLeadEmail();
        TextView emailTextView = (TextView) getSectionContentLayout().findViewById(R.id.email_value);
        View emailLayout = getSectionContentLayout().findViewById(R.id.email);

        if (TextUtils.isEmpty(email)) {
            emailLayout.setVisibility(View.GONE);
        } else {
            emailLayout.setVisibility(View.VISIBLE);
            emailTextView.setText(email);
        }
    }
}
