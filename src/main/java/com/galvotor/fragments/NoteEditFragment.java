/*
 * Form for editing an existing note. A CursorLoader reads the note by the id in the activity's
 * fragment args and fills the text field once. Saving starts a background update and closes the
 * activity. The delete menu item runs NoteDeleteAction and closes the activity only after that
 * action reports success.
 */
package com.galvotor.fragments;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import com.galvotor.R;
import com.galvotor.actions.Action;
import com.galvotor.actions.ActionListener;
import com.galvotor.actions.NoteDeleteAction;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.models.Note;
import com.galvotor.models.actions.NoteUpdateAction;

public class NoteEditFragment extends NoteFormFragment implements LoaderManager.LoaderCallbacks<Cursor>,
        ActionListener {
    /**
     * Loader id for the single-note query, and the bundle key that keeps mNoteShown across
     * recreation.
     */
    private static final int NOTE_LOADER = 1;
    private static final String NOTE_SHOWN = "note_shown";

    /**
     * True once loaded text has been put in the field. It stops later loads from overwriting what
     * the user typed.
     */
    private boolean mNoteShown;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.note_edit_form, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed;

        if (item.getItemId() == R.id.menu_note_delete) {
            deleteNote();
            consumed = true;
        } else {
            consumed = super.onOptionsItemSelected(item);
        }

        return consumed;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A fresh start reads as false, so the first load fills the field. A restored fragment
        // keeps its saved value, so the field keeps the text that was restored.
        mNoteShown = savedInstanceState != null && savedInstanceState.getBoolean(NOTE_SHOWN);
        getLoaderManager().initLoader(NOTE_LOADER, null, this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(NOTE_SHOWN, mNoteShown);
    }

    /**
     * Falls back to 0 when there is no "id" arg. onCreateLoader treats 0 as "no note to load".
     */
    public long getNoteId() {
        return getArgs().getLong("id", 0);
    }

    @Override
    public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
        CursorLoader loader = null;

        // Without a note id, no loader is built and null is returned.
        if ((getNoteId() != 0)) {
            Uri uri = ContentUris.withAppendedId(ConferenceProvider.NOTES_URI, getNoteId());
            // The plain NOTES_URI plus id is passed through the config's buildUri before it is
            // queried.
            uri = getConfig().buildUri(uri);

            loader = new CursorLoader(
                    getActivity().getApplicationContext(),
                    uri,
                    ConferenceProvider.BASE_NOTES_PROJECTION,
                    null, null, null
            );
        }

        return loader;
    }

    @Override
    public void onLoadFinished(final Loader<Cursor> loader, final Cursor data) {
        // The loop writes each row into the same field, so with several rows the last one wins; an
        // empty cursor leaves the field unchanged. Once a result has filled the field, later ones
        // (after a change to the notes, or when the screen is made again) leave it to the user.
        if (mNoteShown) {
            return;
        }

        // Moves to the first row before the loop. When the cursor is empty, isAfterLast is true at
        // once and the loop body never runs.
        data.moveToFirst();
        while (!data.isAfterLast()) {
            Note note = new Note();
            note.initFromCursor(data);

            EditText noteView = getNoteContentView();
            noteView.setText(note.getContent());

            data.moveToNext();
        }
        mNoteShown = data.getCount() > 0;
    }

    @Override
    public void onLoaderReset(final Loader<Cursor> loader) {
    }

    @Override
    public void handleNoteForm(String noteContent) {
        // Updates by note id in the background and closes the activity without waiting for the
        // result.
        NoteUpdateAction.createInBackground(getConfig(), getNoteId(), noteContent);
        Toast.makeText(getApplicationContext(), getString(R.string.actions_saving), Toast.LENGTH_SHORT)
                .show();

        getActivity().finish();
    }

    public void deleteNote() {
        NoteDeleteAction action = new NoteDeleteAction(getBaseActivity(), getNoteId());
        // Registers this fragment so that actionDidSucceed can close the activity once the delete
        // is done.
        action.addActionListener(this);
        action.execute();
    }

    @Override
    public void actionDidSucceed(Action action, String content) {
        // Unregisters before finishing, so the action no longer holds this fragment as a listener.
        action.removeActionListener(this);

        getActivity().finish();
    }

    /**
     * On failure nothing happens, and the editor stays open.
     */
    @Override
    public void actionDidFailed(Action action, String errorMsg) {
    }
}
