/*
 * Offers an action menu for the exhibitor taken from a clicked view's tag and carries out the
 * chosen action. getItems assembles labels and action keys in matching order and caches both
 * arrays. onCreateDialog shows the labels in an AlertDialog titled with the exhibitor name, and
 * onClick looks up the key at the tapped position. Follow and unfollow run as background actions
 * with a toast, while messaging, meeting requests and notes open other screens with the
 * exhibitor's id and name.
 */
package com.galvotor.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.galvotor.R;
import com.galvotor.activities.BaseActivity;
import com.galvotor.activities.MeetingEditorActivity;
import com.galvotor.activities.MessageComposeActivity;
import com.galvotor.models.Exhibitor;
import com.galvotor.models.actions.ExhibitorFollowAction;
import com.galvotor.models.actions.ExhibitorUnfollowAction;

import java.util.ArrayList;

public class ExhibitorActionsDialogFragment extends ActionsDialogFragment {

    private static final String TAG = "ExhibitorActionsDialogFragment";

    private Exhibitor mExhibitor;
    private String[] mItems;
    private String[] mActionTypes;

    public static ExhibitorActionsDialogFragment newInstance(View v) {
        ExhibitorActionsDialogFragment dlg = new ExhibitorActionsDialogFragment();
        dlg.mExhibitor = (Exhibitor) v.getTag(R.id.tag_exhibitor);

        return dlg;
    }

    public String[] getItems() {

        // The arrays are filled on the first call only. They keep that order for every later call,
        // which onClick relies on when it indexes by position.
        if (mItems == null) {
            ArrayList<String> itemList = new ArrayList<String>();
            ArrayList<String> actionTypeList = new ArrayList<String>();

            // Follow/Unfollow
            if (mExhibitor.isMyExhibitor()) {
                // Follow and unfollow are mutually exclusive. isMyExhibitor() picks which one is
                // considered, and its action key must also be enabled.
                if (isEnabled("EXHIBITOR_UNFOLLOW")) {
                    itemList.add(t("actions.exhibitor.unfollow", R.string.unfollow));
                    actionTypeList.add("EXHIBITOR_UNFOLLOW");
                }
            } else {
                if (isEnabled("EXHIBITOR_FOLLOW")) {
                    itemList.add(t("actions.exhibitor.follow", R.string.follow));
                    actionTypeList.add("EXHIBITOR_FOLLOW");
                }
            }

            // Message
            if (mExhibitor.getContactCount() > 0) {
                // Messaging and meeting requests are offered only when the exhibitor has at least
                // one contact. A contact count of 0 hides both even if their keys are enabled.
                if (isEnabled("EXHIBITOR_MESSAGE")) {
                    itemList.add(t("message.one", R.string.send_message));
                    actionTypeList.add("EXHIBITOR_MESSAGE");
                }
            }

            // Meeting
            if (mExhibitor.getContactCount() > 0) {
                if (isEnabled("EXHIBITOR_MEETING")) {
                    itemList.add(t("meeting.one", R.string.request_meeting));
                    actionTypeList.add("EXHIBITOR_MEETING");
                }
            }

            // Note Create
            if (isEnabled("exhibitor_NOTE_CREATE")) {
                // This option is enabled under the key exhibitor_NOTE_CREATE but stored as
                // NOTE_CREATE, the key onClick matches.
                itemList.add(t("actions.note.create", R.string.actions_note_create));
                actionTypeList.add("NOTE_CREATE");
            }

            // With nothing enabled, a placeholder row is added. Its key matches no branch below,
            // so choosing it just cancels the dialog.
            if (itemList.isEmpty()) {
                itemList.add("No Actions");
                actionTypeList.add("No Actions");
            }

            // Both lists grow in the same steps, so labels and keys stay index-aligned. Example:
            // with isMyExhibitor() false, two contacts, and follow and message enabled, index 0 is
            // EXHIBITOR_FOLLOW and index 1 is EXHIBITOR_MESSAGE.
            mItems = itemList.toArray(new String[itemList.size()]);
            mActionTypes = actionTypeList.toArray(new String[actionTypeList.size()]);
        }

        return mItems;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Activity activity = getActivity();

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setTitle(mExhibitor.getName());
        builder.setItems(getItems(), this);

        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        BaseActivity activity = (BaseActivity) getActivity();

        String successText = activity.getConfig().t(R.string.actions_successful);
        // getItems() runs first, so mActionTypes is populated before it is indexed.
        String optionName = getItems()[item];
        String actionType = mActionTypes[item];

        if (!TextUtils.isEmpty(actionType)) {
            if (actionType.equals("EXHIBITOR_FOLLOW")) {
                // The toast is shown before the background action is started, so it appears
                // whatever the action's outcome.
                Toast.makeText(activity, mExhibitor.getName() + " - " + optionName + " " + successText, Toast.LENGTH_LONG).show();
                ExhibitorFollowAction.createInBackground(activity.getConfig(), mExhibitor.getId());
            } else if (actionType.equals("EXHIBITOR_UNFOLLOW")) {
                Toast.makeText(activity, mExhibitor.getName() + " - " + optionName + " " + successText, Toast.LENGTH_LONG).show();
                ExhibitorUnfollowAction.createInBackground(activity.getConfig(), mExhibitor.getId());
            } else if (actionType.equals("EXHIBITOR_MESSAGE")) {
                // Opens the composer pre-addressed through the exhibitor's id, its name, and a
                // to_type_id of 3. The same 3 is passed for meetings and notes below.
                Intent intent = new Intent(activity, MessageComposeActivity.class);
                intent.putExtra("to_id", mExhibitor.getId());
                intent.putExtra("to_type_id", 3);
                intent.putExtra("to_text", mExhibitor.getName());
                activity.startActivity(intent);
            } else if (actionType.equals("EXHIBITOR_MEETING")) {
                Intent intent = new Intent(activity, MeetingEditorActivity.class);
                intent.putExtra("invitee_id", mExhibitor.getId());
                intent.putExtra("invitee_type_id", 3);
                intent.putExtra("invitee_name", mExhibitor.getName());
                activity.startActivity(intent);
            } else if (actionType.equals("NOTE_CREATE")) {
                getRouter().showNoteCreator(mExhibitor.getId(), 3, mExhibitor.getName());
            }
        }

        // The dialog is cancelled after every choice, including the placeholder row.
        dialog.cancel();
    }

}
