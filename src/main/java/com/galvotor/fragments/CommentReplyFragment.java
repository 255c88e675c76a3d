/*
 * Opens a form for replying to an existing comment. Once the parent comment loads, a new
 * CommentDTO linked to it is built and the subject field is prefilled with the parent's subject.
 * The base form's validation then fills in subject and content, and handleCommentForm queues a
 * create action in the background and closes the screen.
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
import com.galvotor.api.dto.ItemDTO;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.db.GalvotorDatabase;
import com.galvotor.models.Comment;
import com.galvotor.models.actions.CommentCreateAction;
import com.galvotor.util.DateUtils;

public class CommentReplyFragment extends CommentFormFragment implements
        LoaderManager.LoaderCallbacks<Cursor> {

    private static final int COMMENT_LOADER = 1;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getLoaderManager().initLoader(COMMENT_LOADER, null, this);
    }

    public long getCommentId() {
        // An id of 0 means no loader runs, mComment stays null, and the done action saves nothing.
        return getArgs().getLong("id", 0);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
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
            Comment parentComment = new Comment();

            parentComment.initFromCursor(cursor);
            // A fresh DTO is built for each row, and the parent's id, path and about item link the
            // reply back to it.
            mComment = new CommentDTO();

            ItemDTO about = new ItemDTO();
            about.id = parentComment.getAboutId();
            about.type = GalvotorDatabase.getTypeClass(parentComment
                            .getAboutTypeId());

            mComment.about = about;
            mComment.parentId = parentComment.getId();
            // The current time in milliseconds becomes the new id and is appended to the parent's
            // path. Example: parent path "3.17" and id 1500 give path "3.17.1500" with parent
            // "3.17".
            mComment.id = System.currentTimeMillis();
            mComment.parent = parentComment.getPath();
            mComment.path = parentComment.getPath() + "." + mComment.id;
            mComment.authorId = getConfig().getUserId();
            // Null subject and content are overwritten by createComment, which submits only after
            // both fields are non-empty.
            mComment.subject = null;
            mComment.content = null;
            mComment.status = "n";
            mComment.updatedOn = DateUtils.getCurrentTime();

            // Only the subject field is set here; the content field is left alone, so the user
            // must type a reply before it can be saved.
            getCommentSubjectView().setText(parentComment.getSubject());

            cursor.moveToNext();
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    public void handleCommentForm(CommentDTO comment) {
        CommentCreateAction.createInBackground(getConfig(), comment);

        Toast.makeText(getApplicationContext(),
                getConfig().t(R.string.actions_saving), Toast.LENGTH_SHORT)
                .show();

        getActivity().finish();
    }
}
