/*
 * Shows a dialog of actions for the poster stored in a view's tag. The dialog labels and their
 * action type codes are built together, once, in two parallel arrays. A tap is dispatched through
 * the type code at the tapped index. The poster's owner decides whether add or remove is offered,
 * and each option also needs the base class's isEnabled check to pass. Add and remove show a toast
 * and start a background action, while note creation goes through the router.
 */
package com.galvotor.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.galvotor.R;
import com.galvotor.activities.BaseActivity;
import com.galvotor.models.Poster;
import com.galvotor.models.actions.PosterAddAction;
import com.galvotor.models.actions.PosterRemoveAction;

import java.util.ArrayList;
import java.util.List;

public class PosterActionsDialogFragment extends ActionsDialogFragment {
    private static final String TAG = "PosterActionsDialogFragment";

    private Poster mPoster;

    /**
     * Labels shown in the dialog; entry i goes with mActionTypes entry i.
     */
    private String[] mItems;

    /**
     * Type codes checked in onClick, in the same order as mItems, so one index picks both the
     * label and the action.
     */
    private String[] mActionTypes;

    public static PosterActionsDialogFragment newInstance(View view) {
        PosterActionsDialogFragment f = new PosterActionsDialogFragment();
        // The poster comes only from the view tag under R.id.tag_poster, so the view passed in
        // must carry that tag.
        f.mPoster = (Poster) view.getTag(R.id.tag_poster);
        return f;
    }

    public String[] getItems() {
        // Built on the first call and cached, so the labels and type codes keep the same order for
        // the life of the fragment.
        if (mItems == null) {
            List<String> itemsList = new ArrayList<String>();
            List<String> actionTypesList = new ArrayList<String>();

            // A poster that is the user's own offers only remove; any other poster offers only
            // add.
            if (!mPoster.isMyPoster()) {
                if (isEnabled("POSTER_ADD")) {
                    itemsList.add(t("actions.poster.add", R.string.add));
                    actionTypesList.add("POSTER_ADD");
                }
            } else {
                if (isEnabled("POSTER_REMOVE")) {
                    itemsList.add(t("actions.poster.remove", R.string.remove));
                    actionTypesList.add("POSTER_REMOVE");
                }
            }
            // Note creation does not depend on ownership; it has its own enable key, separate from
            // the type code stored for it.
            if (isEnabled("poster_NOTE_CREATE")) {
                itemsList.add(t("actions.note.create", R.string.actions_note_create));
                actionTypesList.add("NOTE_CREATE");
            }
            
            // With nothing enabled, one placeholder is added so the dialog is never empty; its
            // type matches no branch in onClick, so tapping it only closes the dialog.
            if (itemsList.isEmpty()) {
                itemsList.add("No Actions");
                actionTypesList.add("No Actions");
            }
            mItems = itemsList.toArray(new String[itemsList.size()]);
            mActionTypes = actionTypesList.toArray(new String[actionTypesList.size()]);
        }
        return mItems;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(mPoster.getTitle());

        builder.setItems(getItems(), this);

        Dialog activityDialog = builder.create();
        activityDialog.setCanceledOnTouchOutside(true);

        return activityDialog;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
        BaseActivity activity = (BaseActivity) getActivity();
        String successfulLabel = activity.getConfig().t(R.string.actions_successful);

        // getItems() also fills mActionTypes when it is still null, so it has to run before
        // mActionTypes is indexed.
        String actionTitle = getItems()[which];
        String actionType = mActionTypes[which];
        if (!TextUtils.isEmpty(actionType)) {
    		if (actionType.equals("POSTER_ADD")) {
    			// The toast shows the poster title, the action label and the success text, and it
    			// appears before the background action is started.
    			Toast actionToast = Toast.makeText(activity, mPoster.getTitle() + " - " + actionTitle
                        + " " + successfulLabel, Toast.LENGTH_LONG);
    			actionToast.show();
    			PosterAddAction.createInBackground(activity.getConfig(), mPoster.getId());
    		} else if (actionType.equals("POSTER_REMOVE")) {
    			Toast actionToast = Toast.makeText(activity, mPoster.getTitle() + " - " + actionTitle
                        + " " + successfulLabel, Toast.LENGTH_LONG);
    			actionToast.show();
    			PosterRemoveAction.createInBackground(activity.getConfig(), mPoster.getId());
    		} else if (actionType.equals("NOTE_CREATE")) {
    			getRouter().showNoteCreator(mPoster.getId(),
                        7, mPoster.getTitle());
    		}
        }

		// Runs for every tap, including the placeholder, so the dialog always closes after a
		// choice.
		dialog.cancel();
	}

}
