/*
 * Shows a list dialog of actions for a single note. The dialog title is the note's content.
 * Choosing update opens the note editor through the router, and choosing delete runs a
 * NoteDeleteAction. The note comes from the tag of the view that opened the dialog.
 */
package com.galvotor.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.galvotor.R;
import com.galvotor.actions.NoteDeleteAction;
import com.galvotor.models.Note;

public class NoteActionsDialogFragment extends ActionsDialogFragment {
    private static final String TAG = "NoteActionsDialogFragment";

    private String[] mItems;
    private Note mNote;

    /**
     * The view must carry a Note under the R.id.tag_note tag. The note is kept only in a field,
     * not in the fragment arguments.
     */
    public static NoteActionsDialogFragment newInstance(View view) {
        NoteActionsDialogFragment fragment = new NoteActionsDialogFragment();
        fragment.mNote = (Note) view.getTag(R.id.tag_note);
        return fragment;
    }

    /**
     * Built lazily from string resources and cached. Their order is the index contract for
     * onClick: 0 is update and 1 is delete.
     */
    public String[] getItems() {
        if (mItems == null) {
            mItems = new String[] {
                    getString(R.string.actions_note_update),
                    getString(R.string.actions_note_delete)
            };
        }

        return mItems;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(mNote.getContent());
        builder.setItems(getItems(), this);
        Dialog dialog = builder.create();
        // A touch outside the list closes the dialog without choosing an action.
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int itemIndex) {
        // The index follows the getItems() order. Index 0 passes the note's id and its about
        // fields to the editor, and index 1 deletes by note id. Any other index does nothing.
        if (itemIndex == 0) {
            getRouter().showNoteEditor(
                    mNote.getId(),
                    mNote.getAboutId(),
                    mNote.getAboutTypeId(),
                    mNote.getAboutName()
            );
        } else if (itemIndex == 1) {
            NoteDeleteAction action = new NoteDeleteAction(getBaseActivity(), mNote.getId());
            action.execute();
        }
    }
}
