/*
 * Builds an action menu for the event stored on a clicked view, then runs the chosen action.
 * newInstance reads the event from the view's tag. onCreateDialog titles an AlertDialog with the
 * event and fills it from getItems, and onClick maps the tapped position back to an action.
 * getItems builds labels and action keys once, as two parallel arrays aligned by index, and caches
 * them so the dialog and the click handler see the same order.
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
import com.galvotor.models.Event;
import com.galvotor.models.actions.CheckInAction;
import com.galvotor.models.actions.EventAddToScheduleAction;
import com.galvotor.models.actions.EventRemoveFromScheduleAction;

import java.util.ArrayList;

public class EventActionsDialogFragment extends ActionsDialogFragment {

    private static final String TAG = "EventActionsDialogFragment";

    private Event mEvent;
    private String[] mItems;
    private String[] mActionTypes;

    public static EventActionsDialogFragment newInstance(View v) {
        EventActionsDialogFragment dlg = new EventActionsDialogFragment();
        dlg.mEvent = (Event) v.getTag(R.id.tag_event);

        return dlg;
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

    public String[] getItems() {

        // The arrays are built on the first call only. Later calls return the cached arrays, so
        // changes to the event or to enabled flags after that first call are not reflected.
        if (mItems == null) {
            ArrayList<String> itemList = new ArrayList<String>();
            ArrayList<String> actionTypeList = new ArrayList<String>();

            // Only one of add or remove is considered, chosen by isMyEvent(). Its action key must
            // also be enabled, or neither appears.
            if (mEvent.isMyEvent()) {
                if (isEnabled("EVENT_REMOVE_FROM_SCHEDULE")) {
                    itemList.add(t("actions.event.attend_no", R.string.remove_from_schedule));
                    actionTypeList.add("EVENT_REMOVE_FROM_SCHEDULE");
                }
            } else {
                if (isEnabled("EVENT_ADD_TO_SCHEDULE")) {
                    itemList.add(t("actions.event.attend_yes", R.string.add_to_schedule));
                    actionTypeList.add("EVENT_ADD_TO_SCHEDULE");
                }
            }

            // Check in
            if (isEnabled("CHECK_IN")) {
                itemList.add(t("check_in.one", R.string.check_in));
                actionTypeList.add("CHECK_IN");
            }

            // Note Create
            if (isEnabled("event_NOTE_CREATE")) {
                itemList.add(t("actions.note.create", R.string.actions_note_create));
                actionTypeList.add("NOTE_CREATE");
            }

            // When nothing is enabled, a single placeholder row keeps the list non-empty. Its key
            // matches no branch in onClick, so tapping it only closes the dialog.
            if (itemList.isEmpty()) {
                itemList.add("No Actions");
                actionTypeList.add("No Actions");
            }

            mItems = itemList.toArray(new String[itemList.size()]);
            mActionTypes = actionTypeList.toArray(new String[actionTypeList.size()]);
        }

        return mItems;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        BaseActivity activity = (BaseActivity) getActivity();

        String successText = activity.getConfig().t(R.string.actions_successful);
        // Calling getItems() here fills mActionTypes, if it is still null, before it is indexed.
        // Example: if isMyEvent() is true and remove and check-in are enabled, the keys are
        // [EVENT_REMOVE_FROM_SCHEDULE, CHECK_IN], so item 1 runs check-in.
        String optionName = getItems()[item];
        String actionType = mActionTypes[item];

        if (!TextUtils.isEmpty(actionType)) {
            if (actionType.equals("EVENT_REMOVE_FROM_SCHEDULE")) {
                // The confirmation toast is shown before the background action is started, so its
                // text never depends on the action's result.
                Toast.makeText(activity, mEvent.getTitle() + " - " + optionName + " " + successText, Toast.LENGTH_LONG).show();
                EventRemoveFromScheduleAction.createInBackground(activity.getConfig(), mEvent.getId());
            } else if (actionType.equals("EVENT_ADD_TO_SCHEDULE")) {
                Toast.makeText(activity, mEvent.getTitle() + " - " + optionName + " " + successText, Toast.LENGTH_LONG).show();
                EventAddToScheduleAction.createInBackground(activity.getConfig(), mEvent.getId());
            } else if (actionType.equals("CHECK_IN")) {
                Toast.makeText(activity, mEvent.getTitle() + " - " + optionName + " " + successText, Toast.LENGTH_LONG).show();
                CheckInAction.createInBackground(activity.getConfig(), mEvent.getId(), 4);
            } else if (actionType.equals("NOTE_CREATE")) {
                // Note creation opens the note editor through the router instead of running a
                // background action, so no toast appears.
                getRouter().showNoteCreator(mEvent.getId(), 4, mEvent.getTitle());
            }
        }

        // The dialog is cancelled after every tap, whichever branch ran.
        dialog.cancel();
    }

}
