/*
 * Check-in list for all check-ins: it supplies the all-check-ins URI and the "/check_in" screen
 * name.
 */
package com.galvotor.fragments;

import android.net.Uri;

import com.galvotor.contentproviders.ConferenceProvider;

public class AllCheckInListFragment extends BaseCheckInListFragment
{
    @Override
    public Uri getBaseUri()
    {
        return ConferenceProvider.ALL_CHECK_INS_URI;
    }

    public String getScreenName()
    {
        return "/check_in";
    }
}
