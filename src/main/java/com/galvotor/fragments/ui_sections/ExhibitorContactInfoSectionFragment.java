/*
 * Shows an exhibitor's address and phone numbers in a section whose content is replaced by a
 * contact-info layout. Once the activity is created, a loader queries the exhibitor detail row by
 * the parent's exhibitor id. Each returned row is parsed into an Address and a Phone, both read
 * from the same cursor row. bindAddress and bindPhone show or hide single lines and record in two
 * flags whether their whole group was empty. The whole section is hidden when both flags are set.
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
import com.galvotor.models.Phone;

public class ExhibitorContactInfoSectionFragment extends UiSectionFragment
        implements LoaderManager.LoaderCallbacks<Cursor> {

    private static final int EXHIBITOR_LOADER = 1;

    /**
     * bindAddress sets this on every call. onLoadFinished reads it only after both binders have
     * run for the same row.
     */
    private boolean mIsAddressEmpty = false;
    /**
     * The phone counterpart of the address flag, written on every bindPhone call.
     */
    private boolean mIsPhoneEmpty = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Only the footer is hidden; the header stays visible, unlike the basic info section.
        hideFooter();

        LinearLayout sectionContentLayout = getSectionContentLayout();
        sectionContentLayout.removeAllViews();

        // Inflated unattached and added explicitly; the bind methods later find their text views
        // inside this layout.
        View contactInfoView = inflater.inflate(R.layout.section_exhibitor_contact_info, sectionContentLayout,
                false);
        sectionContentLayout.addView(contactInfoView);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starts or reuses the detail loader once the activity exists; the results come back to
        // onLoadFinished.
        getLoaderManager().initLoader(EXHIBITOR_LOADER, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        Context context = getActivity().getApplicationContext();
        Uri uri = ConferenceProvider.EXHIBITOR_DETAIL_URI;
        // The exhibitor id becomes a path segment of the detail URI; for example, id 7 gives .../7
        // before the config parts are added.
        uri = ContentUris.withAppendedId(uri, getExhibitorId());
        uri = getConfig().buildUri(uri);

        return new CursorLoader(context, uri, ConferenceProvider.EXHIBITOR_DETAIL_PROJECTION, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        cursor.moveToFirst();

        while(!cursor.isAfterLast()) {
            // A fresh Address and Phone are built for each row, and both read from the same cursor
            // position.
            Address exhibitorAddress = new Address();
            exhibitorAddress.initFromCursor(cursor);

            Phone exhibitorPhones = new Phone();
            exhibitorPhones.initFromCursor(cursor);

            // Both binders must run before the flag check, because each one sets one of the two
            // flags.
            bindAddress(exhibitorAddress);
            bindPhone(exhibitorPhones);

            // The section is hidden only when there are no address lines and no phone numbers; a
            // single non-empty value keeps it shown.
            if (mIsAddressEmpty && mIsPhoneEmpty) {
                hideSection();
            }

            cursor.moveToNext();
        }
    }

    public void bindAddress(Address address) {
        String addressLineOne = address.getAddressLine1();
        String addressLineTwo = address.getAddressLine2();

        // Views are looked up inside the content layout inflated in onCreateView, so binding needs
        // that view to exist.
        TextView addressLine1TextView = (TextView) getSectionContentLayout().findViewById(R.id.address_line_1);
        TextView addressLine2TextView = (TextView) getSectionContentLayout().findViewById(R.id.address_line_2);

        // TextUtils.isEmpty treats null and "" the same way, so either one counts as a missing
        // line.
        if (TextUtils.isEmpty(addressLineOne) && TextUtils.isEmpty(addressLineTwo)) {
            mIsAddressEmpty = true;
            addressLine1TextView.setVisibility(View.GONE);
            addressLine2TextView.setVisibility(View.GONE);
        } else {
            // Cleared explicitly, so a later row or reload that has an address undoes an earlier
            // empty result.
            mIsAddressEmpty = false;

            if (TextUtils.isEmpty(addressLineOne)) {
                addressLine1TextView.setVisibility(View.GONE);
            } else {
                addressLine1TextView.setVisibility(View.VISIBLE);
                addressLine1TextView.setText(addressLineOne);
            }

            if (TextUtils.isEmpty(addressLineTwo)) {
                addressLine2TextView.setVisibility(View.GONE);
            } else {
                addressLine2TextView.setVisibility(View.VISIBLE);
                addressLine2TextView.setText(addressLineTwo);
            }
        }
    }

    public void bindPhone(Phone phone) {
        String workPhone = phone.getWorkNumber();
        String cellPhone = phone.getCellNumber();
        String faxPhone = phone.getFaxNumber();

        // Numbers go into these value text views, while the surrounding row views found below are
        // the ones shown or hidden.
        TextView workPhoneTextView = (TextView) getSectionContentLayout().findViewById(R.id.work_phone_value);
        TextView cellPhoneTextView = (TextView) getSectionContentLayout().findViewById(R.id.cell_phone_value);
        TextView faxPhoneTextView = (TextView) getSectionContentLayout().findViewById(R.id.fax_phone_value);

        View workPhoneView = getSectionContentLayout().findViewById(R.id.work_phone);
        View cellPhoneView = getSectionContentLayout().findViewById(R.id.cell_phone);
        View faxPhoneView = getSectionContentLayout().findViewById(R.id.fax_phone);

        // If all three numbers are empty, every phone row is hidden and the group is marked empty.
        if (TextUtils.isEmpty(workPhone) && TextUtils.isEmpty(cellPhone) && TextUtils.isEmpty(faxPhone)) {
            mIsPhoneEmpty = true;

            workPhoneView.setVisibility(View.GONE);
            cellPhoneView.setVisibility(View.GONE);
            faxPhoneView.setVisibility(View.GONE);
        } else {
            // Cleared so that a row with any number undoes an earlier empty result.
            mIsPhoneEmpty = false;

            // Each number is handled on its own; for example, work and fax set with no cell shows
            // the work and fax rows and hides the cell row.
            if (TextUtils.isEmpty(workPhone)) {
                workPhoneView.setVisibility(View.GONE);
            } else {
                workPhoneView.setVisibility(View.VISIBLE);
                workPhoneTextView.setText(workPhone);
            }

            if (TextUtils.isEmpty(cellPhone)) {
                cellPhoneView.setVisibility(View.GONE);
            } else {
                cellPhoneView.setVisibility(View.VISIBLE);
                cellPhoneTextView.setText(cellPhone);
            }

            if (TextUtils.isEmpty(faxPhone)) {
                faxPhoneView.setVisibility(View.GONE);
            } else {
                faxPhoneView.setVisibility(View.VISIBLE);
                faxPhoneTextView.setText(faxPhone);
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    public ExhibitorSectionFragment getExhibitorSectionFragment() {
        // Throws ClassCastException if the parent fragment is not an ExhibitorSectionFragment.
        return (ExhibitorSectionFragment) getParentFragment();
    }

    public Long getExhibitorId() {
        return getExhibitorSectionFragment().getExhibitorId();
    }
}
