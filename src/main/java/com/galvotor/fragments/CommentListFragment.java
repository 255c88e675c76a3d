/*
 * Lists comments from the provider's comments URI, passed through the base class's buildUri and
 * sorted by the order held in the comment options. It reports the options' topic id as its screen
 * name and turns off refresh.
 */
package com.galvotor.fragments;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.galvotor.adapters.CommentListAdapter;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.options.CommentOptions;
import com.galvotor.options.Options;

public class CommentListFragment extends BaseCommentListFragment {

    public CommentListFragment() {
        super();
    }

    @Override
    public void setupAdapter() {
        setAdapter(new CommentListAdapter(getActivity(), null, 0));
    }

    @Override
    public Uri getBaseUri() {
        return ConferenceProvider.COMMENTS_URI;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Uri uri = buildUri();

        // The URI string is recorded through setPrevUri each time a loader is created, before the
        // query starts.
        setPrevUri(uri.toString());

        CursorLoader cursorLoader = new CursorLoader(getActivity(),
                uri, ConferenceProvider.COMMENTS_PROJECTION,
                null, null, getOptions().getSortBy());

        return cursorLoader;
    }

    @Override
    public String getScreenName() {
        return "/comment/topic/" + getCommentOptions().getTopicId();
    }

    @Override
    public Options initOptions() {
        return new CommentOptions(getConfig());
    }

    public CommentOptions getCommentOptions() {
        // initOptions supplies a CommentOptions, and this cast relies on that.
        return (CommentOptions) getOptions();
    }

    @Override
    public boolean isRefreshable() {
        return false;
    }
}
