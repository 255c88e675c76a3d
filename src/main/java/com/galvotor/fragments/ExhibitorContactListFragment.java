/*
 * User list variant reading rows from the exhibitor-contacts URI, with a fixed screen name and
 * refresh disabled by returning false.
 */
package com.galvotor.fragments;

import android.net.Uri;

import com.galvotor.contentproviders.ConferenceProvider;

public class ExhibitorContactListFragment extends BaseUserListFragment {

    @Override
    public Uri getBaseUri() {
        return ConferenceProvider.EXHIBITOR_CONTACTS_URI;
    }

    @Override
    public boolean isRefreshable() {
        return false;
    }

    @Override
    public String getScreenName() {
        return "/user/exhibitor_contact";
    }

}
