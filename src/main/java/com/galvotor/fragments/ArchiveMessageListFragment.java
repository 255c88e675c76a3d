/*
 * Message list for archived messages: it supplies the archived URI, the MESSAGES_ARCHIVE_VIEW
 * action type and the "/message/archive" screen name.
 */
package com.galvotor.fragments;

import android.net.Uri;

import com.galvotor.contentproviders.ConferenceProvider;

public class ArchiveMessageListFragment extends BaseMessageListFragment
{
    @Override
    public Uri getBaseUri()
    {
        return ConferenceProvider.ARCHIVED_URI;
    }

    public String getActionType()
    {
        return "MESSAGES_ARCHIVE_VIEW";
    }

    @Override
    public String getScreenName()
    {
        return "/message/archive";
    }
}
