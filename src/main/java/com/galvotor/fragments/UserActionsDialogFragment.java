/*
 * Shows an action list for one user, taken from a view's tag, and carries out the chosen action.
 * getItems builds the visible labels and a parallel array of action keys in one pass, choosing
 * entries by app type, enabled features, contact state and whether lead email or phone are
 * present. onCreateDialog shows those labels. onClick uses the tapped index to look up the key,
 * then starts a follow or unfollow request, opens the message or meeting editor, dials, texts,
 * emails, or opens the note creator.
 */
package com.galvotor.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.galvotor.R;
import com.galvotor.activities.BaseActivity;
import com.galvotor.activities.MeetingEditorActivity;
import com.galvotor.activities.MessageComposeActivity;
import com.galvotor.config.AppInfo;
import com.galvotor.models.User;
import com.galvotor.models.actions.UserFollowAction;
import com.galvotor.models.actions.UserUnfollowAction;
import com.galvotor.util.Log;

import java.util.ArrayList;

public class UserActionsDialogFragment extends ActionsDialogFragment {
    private static final String TAG = "UserActionsDialogFragment";

    /**
     * Display labels and their action keys are built together by getItems, so index i in one
     * always matches index i in the other; both stay null until the first getItems call.
     */
    private String[] mItems;
    private String[] mActionTypes;
    /**
     * The user is read from the R.id.tag_user tag of the view passed to newInstance, and every
     * item and action is derived from it.
     */
    private User mUser;

    public static UserActionsDialogFragment newInstance(View view) {
        UserActionsDialogFragment frag = new UserActionsDialogFragment();

        /* Save the view's fields to fragment private fields */
        frag.mUser = (User) view.getTag(R.id.tag_user);

        return frag;
    }

    /** @return A list of available action items */
    public String[] getItems() {
        // Built once and cached, so later calls return the same arrays and the follow or unfollow
        // choice reflects the contact state at the first build.
        if (mItems == null) {
            ArrayList<String> items = new ArrayList<String>();
            ArrayList<String> actionTypes = new ArrayList<String>();
            AppInfo info = new AppInfo(getActivity().getApplicationContext());

            // Exhibitor builds leave out follow, unfollow, meeting and note entries; at most one
            // of follow or unfollow appears, chosen by whether the user is already a contact.
            if (!info.isExhibitorApp()) {
                if (mUser.isContact()) {
                    if (isEnabled("USER_UNFOLLOW")) {
                        items.add(t("actions.user.unfollow", R.string.unfollow));
                        actionTypes.add("USER_UNFOLLOW");
                    }
                } else {
                    if (isEnabled("USER_FOLLOW")) {
                        items.add(t("actions.user.follow", R.string.follow));
                        actionTypes.add("USER_FOLLOW");
                    }
                }
            }

            if (isEnabled("USER_MESSAGE")) {
                items.add(t("message.one", R.string.send_message));
                actionTypes.add("USER_MESSAGE");
            }

            if (!info.isExhibitorApp() && isEnabled("USER_MEETING")) {
                items.add(t("meeting.one", R.string.request_meeting));
                actionTypes.add("USER_MEETING");
            }

            // Contact entries use the localized label itself as the action key, and onClick
            // matches it with startsWith; a lead phone yields two entries, call and SMS, each
            // showing the number in parentheses.
            if (!TextUtils.isEmpty(mUser.getLeadEmail())) {
                String email = getString(R.string.email);
                items.add(email + " (" + mUser.getLeadEmail() + ") ");
                actionTypes.add(email);
            }

            if (!TextUtils.isEmpty(mUser.getLeadPhone())) {
                String call = getString(R.string.call);
                items.add(call + " (" + mUser.getLeadPhone() + ")");
                actionTypes.add(call);

                String sms = getString(R.string.sms);
                items.add(sms + " (" + mUser.getLeadPhone() + ")");
                actionTypes.add(sms);
            }

            if (!info.isExhibitorApp() && isEnabled("user_NOTE_CREATE")) {
                items.add(t("actions.note.create", R.string.actions_note_create));
                actionTypes.add("NOTE_CREATE");
            }

            // Placeholder so the dialog never shows an empty list; its key equals none of the
            // named action keys.
            if(items.isEmpty()){
                items.add("No Actions");
                actionTypes.add("No Actions");
            }

            mItems = items.toArray(new String[items.size()]);
            mActionTypes = actionTypes.toArray(new String[actionTypes.size()]);
        }

        return mItems;
    }

    /** Create the dialog */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity ctx = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);

        builder.setTitle(mUser.getFullName());
        // The fragment is its own click listener, so the tapped row index arrives in onClick as
        // which.
        builder.setItems(getItems(), this);

        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BaseActivity activity = (BaseActivity) getActivity();
        String actionSuccessful = activity.getConfig().t(R.string.actions_successful);

        // getItems is called first because it also fills mActionTypes; which then indexes both
        // arrays in parallel.
        String action = getItems()[which];
        String actionType = mActionTypes[which];
        if(!TextUtils.isEmpty(actionType)) {
            // Follow and unfollow show the success toast before starting the background request,
            // so the message does not depend on its outcome.
            if (actionType.equals("USER_FOLLOW")) {
                String msg = mUser.getFullName() + " - " + action + " " + actionSuccessful;
                Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
                UserFollowAction.createInBackground(activity.getConfig(), mUser.getId());
            } else if (actionType.equals("USER_UNFOLLOW")) {
                String msg = mUser.getFullName() + " - " + action + " " + actionSuccessful;
                Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
                UserUnfollowAction.createInBackground(activity.getConfig(), mUser.getId());
            } else if (actionType.equals("USER_MESSAGE")) {
                Intent intent = new Intent(activity, MessageComposeActivity.class);

                intent.putExtra("to_id", mUser.getId());
                intent.putExtra("to_type_id", 2);
                intent.putExtra("to_text", mUser.getFullName());

                activity.startActivity(intent);
            } else if (actionType.equals("USER_MEETING")) {
                Intent intent = new Intent(activity, MeetingEditorActivity.class);

                intent.putExtra("invitee_id", mUser.getId());
                intent.putExtra("invitee_type_id", 2);
                intent.putExtra("invitee_name", mUser.getFullName());

                activity.startActivity(intent);
            } else if (actionType.startsWith(getString(R.string.call))) {
                try {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + mUser.getLeadPhone()));
                    startActivity(intent);
                } catch (Exception e) {
                    Log.e(TAG, e.toString(), e);
                    Toast.makeText(getActivity(), R.string.phone_app_not_found, Toast.LENGTH_SHORT).show();
                }
            } else if (actionType.startsWith(getString(R.string.sms))) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.fromParts("sms", mUser.getLeadPhone(), null)));
                } catch (Exception e) {
                    Log.e(TAG, e.toString(), e);
                    Toast.makeText(getActivity(), R.string.sms_app_not_found, Toast.LENGTH_SHORT).show();
                }
            } else if (actionType.startsWith(getString(R.string.email))) {
                try {
                    String[] emails = {mUser.getLeadEmail()};

                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.putExtra(android.content.Intent.EXTRA_EMAIL, emails);
                    intent.setType("plain/text");
                    startActivity(intent);
                } catch (Exception e) {
                    Log.e(TAG, e.toString(), e);
                    Toast.makeText(getActivity(), R.string.email_app_not_found, Toast.LENGTH_SHORT).show();
                }
            } else if (actionType.equals("NOTE_CREATE")) {
                // The note creator gets the user's id, the type value 2 and the full name as its
                // title.
                getRouter().showNoteCreator(mUser.getId(), 2, mUser.getFullName());
            }
        }

        // Cancelling closes the dialog after every choice, including those that opened another
        // screen.
        dialog.cancel();
    }
}
