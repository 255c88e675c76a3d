/*
 * Shows a single comment read through the content provider and offers edit and delete actions when
 * the signed-in user wrote it. The loader starts on resume. When a row arrives, CommentDataBinder
 * fills the layout, the activity title is set from the comment's about display value, and the
 * author id is compared with the configured user id. The options menu is captured empty in
 * onCreateOptionsMenu and filled only by setupMenu after that author check passes, so other users'
 * comments show no edit or delete items.
 */
package com.galvotor.fragments;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.galvotor.R;
import com.galvotor.binders.CommentDataBinder;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.models.Comment;
import com.galvotor.models.actions.CommentDeleteAction;

public class CommentFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    private static final String TAG = "CommentFragment";

    private static final int COMMENT_LOADER = 1;

    private CommentDataBinder mBinder;

    private ViewGroup mRootView;

    /**
     * Kept so setupMenu can inflate items later, once the loaded comment's author is known.
     */
    private Menu mMenu;
    private MenuInflater mMenuInflater;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);

        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        mMenu = menu;
        mMenuInflater = inflater;
    }

    public void setupMenu() {
        // If the load finishes before the menu has been created, either field is still null and no
        // items are added.
        if (mMenuInflater != null && mMenu != null) {
            // Clearing first stops repeated loads from inflating the items twice.
            mMenu.clear();
            mMenuInflater.inflate(R.menu.comment, mMenu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;

        if (item.getItemId() == R.id.menu_comment_edit) {
            getRouter().showCommentEditor(getCommentId());
        } else if (item.getItemId() == R.id.menu_comment_delete) {
            // The delete runs in the background, and the screen closes straight away without
            // waiting for it.
            CommentDeleteAction.createInBackground(getBaseActivity().getConfig(), getCommentId());

            Toast.makeText(getActivity(), R.string.note_deleting, Toast.LENGTH_SHORT).show();

            getActivity().finish();
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public void onResume() {
        super.onResume();

        // initLoader reuses an existing loader with this id, so later resumes keep the same loader
        // rather than building a new one.
        getLoaderManager().initLoader(COMMENT_LOADER, null, this);
    }

    public Bundle getArgs() {
        return getBaseActivity().getFragmentArgs();
    }

    public long getCommentId() {
        return getArgs().getLong("id", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = (ViewGroup) inflater.inflate(R.layout.fragment_comment, container, false);

        return mRootView;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle args) {
        // An "id" of 0, the default when the argument is absent, means no loader and so nothing is
        // shown.
        if (getCommentId() != 0) {
            Uri uri = ContentUris.withAppendedId(ConferenceProvider.COMMENT_DETAIL_URI, getCommentId());

            uri = getConfig().buildUri(uri);

            return new CursorLoader(getActivity().getApplicationContext(),
                    uri, ConferenceProvider.COMMENT_DETAIL_PROJECTION,
                    null, null, null);
        } else {
            return null;
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            mBinder = new CommentDataBinder(getBaseActivity());
            mBinder.bindItem(mRootView, getApplicationContext(), cursor);

            Comment comment = new Comment();
            comment.initFromCursor(cursor);

            // Edit and delete are added only when the comment's author id equals the configured
            // user id.
            if (comment.getAuthorId() == getConfig().getUserId().longValue()) {
                setupMenu();
            }

            // Example: a note_one text of "Note" and an about display value of "Keynote" give the
            // title "Note - Keynote".
            getBaseActivity().setDefaultTitle(getConfig().t(R.string.note_one) + " - " + comment.getAboutDisplayValue());

            cursor.moveToNext();
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    public void onStart() {
        super.onStart();

        getBaseActivity().trackScreen(getScreenName());
    }

    public String getScreenName() {
        // The id is appended directly after "member", so comment 42 reports "/comment/member42".
        return "/comment/member" + getCommentId();
    }
}
