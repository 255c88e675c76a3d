/*
 * Deletes one note after the user confirms. execute only opens a generic confirmation dialog, and
 * the dialog calls back into onPositiveConfirmation or onNegativeConfirmation with this object as
 * its handler. On a yes, the deletion is handed to a model-layer class that runs in the
 * background, a toast is shown, and listeners are told of success at once.
 */
package com.galvotor.actions;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.Toast;

import com.galvotor.R;
import com.galvotor.activities.BaseActivity;
import com.galvotor.config.Config;
import com.galvotor.fragments.GenericConfirmationDialogFragment;
import com.galvotor.interfaces.ConfirmationDialogHandler;

public class NoteDeleteAction extends Action implements ConfirmationDialogHandler {
  /**
   * The fragment manager registers the dialog under this tag.
   */
  private static final String TAG_CONFIRMATION_DIALOG = "NoteDeleteActionConfirmationDialog";
  
  private long mNoteId;
  
  public NoteDeleteAction(BaseActivity activity, long noteId) {
    super(activity);
    mNoteId = noteId;
  }

  @Override
  public void execute() {
    showConfirmationDialog();
  }
  
  public void showConfirmationDialog() {
    Bundle args = new Bundle();
    args.putString("title", getConfig().t(R.string.actions_note_delete));
    args.putString("message", getConfig().t(R.string.actions_confirmation));
    args.putInt("yes_res_id", R.string.actions_yes);
    args.putInt("no_res_id", R.string.actions_no);

    DialogFragment frag = GenericConfirmationDialogFragment.newInstance(args, this);
    frag.show(getSupportFragmentManager(), TAG_CONFIRMATION_DIALOG);
  }

  @Override
  public void onPositiveConfirmation(DialogInterface dialog, int id) {
    Config config = getActivity().getConfig();
    // This is fully qualified because the model-layer class has the same simple name as this
    // class.
    com.galvotor.models.actions.NoteDeleteAction.createInBackground(config, mNoteId);
    
    Toast.makeText(getActivity(), R.string.actions_deleting, Toast.LENGTH_SHORT).show();
    // Success is reported with a null message as soon as the background deletion is queued, not
    // when it has finished.
    onExecuteSuccess(null);
  }

  @Override
  public void onNegativeConfirmation(DialogInterface dialog, int id) {
    dialog.cancel();
  }
}
