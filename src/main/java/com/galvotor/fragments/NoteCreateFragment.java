/*
 * Form for a new note. It handles the validated text from NoteFormFragment by starting a
 * background create for the item the note is about, showing a "saving" toast and finishing the
 * activity right away.
 */
package com.galvotor.fragments;

import android.view.Menu;
import android.view.MenuInflater;
import android.widget.Toast;

import com.galvotor.R;
import com.galvotor.models.actions.NoteCreateAction;

public class NoteCreateFragment extends NoteFormFragment {
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.note_create_form, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void handleNoteForm(String noteContent) {
        // The create runs in the background, so the activity finishes without waiting for it to
        // succeed. The about id and type come from the activity's fragment args through the base
        // class.
        NoteCreateAction.createInBackground(getConfig(), getAboutId(), getAboutTypeId(), noteContent);
        Toast.makeText(getApplicationContext(), getString(R.string.actions_saving), Toast.LENGTH_SHORT)
                .show();

        getActivity().finish();
    }
}
