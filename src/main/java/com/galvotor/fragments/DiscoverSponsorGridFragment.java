package com.galvotor.fragments;

import android.net.Uri;

import com.galvotor.contentproviders.ConferenceProvider;

/**
 * A fragment that supports the itemized lookup of sponsors using filter tags
 */
public class DiscoverSponsorGridFragment extends BaseSponsorGridFragment {

    /**
     * Uses the same discover URI and screen name as the list variant, so both layouts report and
     * load identically.
     */
    @Override
    public Uri getBaseUri() {
        return ConferenceProvider.DISCOVER_SPONSORS_URI;
    }

    @Override
    public String getScreenName() {
        // Same value as the sponsor list fragment; keep the two in step if the sponsor key id
        // changes.
        return "/tag/match?item_key_id=11";
    }

    @Override
    public boolean isRefreshable() {
        return false;
    }

}
