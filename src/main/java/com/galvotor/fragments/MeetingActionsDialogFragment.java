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
import com.galvotor.config.Config;
import com.galvotor.models.Event;
import com.galvotor.models.actions.MeetingAcceptAction;
import com.galvotor.models.actions.MeetingDeclineAction;

import java.util.ArrayList;

/**
 * Action menu for a meeting. Which entries appear depends on the user's attendee state and on
 * which actions are enabled.
 */
public class MeetingActionsDialogFragment extends ActionsDialogFragment {
    private static final String TAG = "MeetingActionsDialogFragment";

    private String[] mActionTypes;
    private String[] mItems;
    private Event mEvent;

    public static MeetingActionsDialogFragment newInstance(View v) {
        MeetingActionsDialogFragment dialog = new MeetingActionsDialogFragment();
        // The Event comes from the tag on the clicked view and lives only in a field, so it is not
        // restored if the fragment is recreated.
        dialog.mEvent = (Event) v.getTag(R.id.tag_event);

        return dialog;
    }

    public String[] getItems() {
        // The menu is built once and cached. mActionTypes is filled in the same pass, and its
        // indexes line up with mItems.
        if (mItems == null) {
            ArrayList<String> itemList = new ArrayList<>();
            ArrayList<String> actionTypeList = new ArrayList<>();
            // States other than organizer, confirmed and declined, such as a pending invite, get
            // both the decline and the accept entries.
            String attendeeState = mEvent.getAttendeeState();

            if (attendeeState.equals("organizer")) {
                if (isEnabled("MEETING_UPDATE")) {
                    itemList.add(t("meeting.edit"));
                    actionTypeList.add("MEETING_UPDATE");
                }
            } else {
                if (attendeeState.equals("confirmed")) {
                    if (isEnabled("MEETING_DECLINE")) {
                        itemList.add(t("meeting.decline"));
                        actionTypeList.add("MEETING_DECLINE");
                    }
                } else {
                    if (attendeeState.equals("declined")) {
                        if (isEnabled("MEETING_ACCEPT")) {
                            itemList.add(t("meeting.accept"));
                            actionTypeList.add("MEETING_ACCEPT");
                        }
                    } else {
                        if (isEnabled("MEETING_DECLINE")) {
                            itemList.add(t("meeting.decline"));
                            actionTypeList.add("MEETING_DECLINE");
                        }

                        if (isEnabled("MEETING_ACCEPT")) {
                            itemList.add(t("meeting.accept"));
                            actionTypeList.add("MEETING_ACCEPT");
                        }
                    }
                }
            }

            // The enabled-check key differs from the stored action type "NOTE_CREATE", which is
            // the value onClick compares against.
            if (isEnabled("meeting_NOTE_CREATE")) {
                itemList.add(t("actions.note.create", R.string.actions_note_create));
                actionTypeList.add("NOTE_CREATE");
            }

            if (itemList.isEmpty()) {
                // The placeholder keeps the dialog from being empty. Its action type matches no
                // branch in onClick, so choosing it only closes the dialog.
                itemList.add("No Actions");
                actionTypeList.add("No Actions");
            }

            mItems = new String[itemList.size()];
            itemList.toArray(mItems);

            mActionTypes = new String[actionTypeList.size()];
            actionTypeList.toArray(mActionTypes);
        }

        return mItems;
    }

	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
		Activity activity = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(mEvent.getTitle());

        builder.setItems(getItems(), this);

        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);

        return dialog; 
    }

    @Override
	public void onClick(DialogInterface dialog, int id) {
		BaseActivity activity = (BaseActivity) getActivity();
		Config config = activity.getConfig();
		
		String successText = config.t(R.string.actions_successful);
		// getItems() is called here so that mActionTypes is populated even if onClick runs first.
		String selectedItem = getItems()[id];
		String actionType = mActionTypes[id];

		if (!TextUtils.isEmpty(actionType)) {
			if (actionType.equals("MEETING_ACCEPT")) {
				// The success toast is shown before the background request completes, so it
				// appears even if that request later fails.
				Toast.makeText(activity, mEvent.getTitle() + " - " + selectedItem + " " + successText,
                        Toast.LENGTH_LONG).show();

                MeetingAcceptAction.createInBackground(activity.getConfig(), mEvent.getId());
			} else if (actionType.equals("MEETING_DECLINE")) {
				Toast.makeText(activity, mEvent.getTitle() + " - " + selectedItem + " " + successText,
                        Toast.LENGTH_LONG).show();

                MeetingDeclineAction.createInBackground(activity.getConfig(), mEvent.getId());
			} else if (actionType.equals("MEETING_UPDATE")) {
                Intent intent = new Intent(activity, MeetingEditorActivity.class);
                intent.putExtra("event_id", mEvent.getId());

                startActivity(intent);
			} else if (actionType.equals("NOTE_CREATE")) {
                // The literal 4 is passed as the type of the object the note is about, with the
                // event's id and title.
                getRouter().showNoteCreator(mEvent.getId(), 4, mEvent.getTitle());
			}
		}

		dialog.cancel();
	}
}
