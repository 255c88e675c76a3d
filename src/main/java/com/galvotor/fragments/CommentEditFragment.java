/*
 * Loads one existing comment, shows its subject and content in the shared comment form, and saves
 * the edited copy. The loader starts once the activity exists. When the row arrives it becomes
 * mComment. On done, the base form's validation copies the new text into it, and handleCommentForm
 * runs an update action in the background and closes the screen.
 */
package com.galvotor.fragments;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.widget.Toast;

import com.galvotor.R;
import com.galvotor.api.dto.CommentDTO;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.models.Comment;
import com.galvotor.models.actions.CommentUpdateAction;

public class CommentEditFragment extends CommentFormFragment implements
        LoaderManager.LoaderCallbacks<Cursor> {

    private static final int COMMENT_LOADER = 1;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Loader id 1 belongs to this fragment's own loader manager, so another fragment using the
        // same number does not collide with it.
        getLoaderManager().initLoader(COMMENT_LOADER, null, this);
    }

    public long getCommentId() {
        // A missing "id" argument yields 0, which onCreateLoader treats as no comment to load.
        return getArgs().getLong("id", 0);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // With id 0 no loader is created, so mComment stays null and the form's done action saves
        // nothing.
        if (getCommentId() != 0) {
            Uri uri = ContentUris
                    .withAppendedId(ConferenceProvider.COMMENT_DETAIL_URI,
                            getCommentId());

            uri = getConfig().buildUri(uri);

            return new CursorLoader(getActivity().getApplicationContext(), uri,
                    ConferenceProvider.COMMENT_DETAIL_PROJECTION, null, null,
                    null);
        } else {
            return null;
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            Comment comment = new Comment();

            comment.initFromCursor(cursor);

            // The DTO replaces mComment for each row; the detail URI targets a single id, so one
            // pass normally sets it.
            mComment = comment.getCommentDTO();

            getCommentSubjectView().setText(mComment.subject);
            getCommentContentView().setText(mComment.content);

            cursor.moveToNext();
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    public void handleCommentForm(CommentDTO comment) {
        CommentUpdateAction.createInBackground(getConfig(), comment);

        Toast.makeText(getApplicationContext(),
                getConfig().t(R.string.actions_saving), Toast.LENGTH_SHORT)
                .show();

        // finish is called right after the update is queued, without waiting for it to complete.
        getActivity().finish();
    }
}
