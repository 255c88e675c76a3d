/*
 * Inbox form of the message list: it queries the provider's inbox URI, reports its own action type
 * and screen name, and refreshes once its activity is created.
 */
package com.galvotor.fragments;

import android.net.Uri;
import android.os.Bundle;

import com.galvotor.contentproviders.ConferenceProvider;

public class InboxMessageListFragment extends BaseMessageListFragment {
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onRefresh();
    }

    @Override
    public Uri getBaseUri() {
        return ConferenceProvider.INBOX_URI;
    }

    @Override
    public String getActionType() {
        return "MESSAGES_INBOX_VIEW";
    }

    @Override
    public String getScreenName() {
        return "/message/inbox";
    }

}
