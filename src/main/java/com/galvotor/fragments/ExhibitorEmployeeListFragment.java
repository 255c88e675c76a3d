/*
 * User list variant reading rows from the exhibitor-employees URI, with a fixed screen name and
 * refresh disabled by returning false.
 */
package com.galvotor.fragments;

import android.net.Uri;

import com.galvotor.contentproviders.ConferenceProvider;

public class ExhibitorEmployeeListFragment extends BaseUserListFragment {

    @Override
    public Uri getBaseUri() {
        return ConferenceProvider.EXHIBITOR_EMPLOYEES_URI;
    }

    @Override
    public boolean isRefreshable() {
        return false;
    }

    @Override
    public String getScreenName() {
        return "/user/exhibitor_employee";
    }

}
