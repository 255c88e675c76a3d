/*
 * Confirmation dialog whose texts come from its argument bundle and whose buttons report to an
 * optional handler. Title and message prefer a literal string, then a string resource id, then a
 * placeholder. Button labels are read only as resource ids. Without a handler, either button just
 * cancels the dialog. The handler lives on the instance, not in the arguments, so a fragment
 * recreated by the system has none.
 */
package com.galvotor.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;

import com.galvotor.interfaces.ConfirmationDialogHandler;

public class GenericConfirmationDialogFragment extends DialogFragment {

    private static final String TAG = "GenericConfirmationDialogFragment";
    private ConfirmationDialogHandler mHandler;

    public static final String MESSAGE = "message";
    public static final String MESSAGE_RES_ID = "message_res_id";
    public static final String TITLE = "title";
    public static final String TITLE_RES_ID = "title_res_id";
    public static final String YES_RES_ID = "yes_res_id";
    public static final String NO_RES_ID = "no_res_id";

    public static GenericConfirmationDialogFragment newInstance(Bundle args, ConfirmationDialogHandler handler) {
        GenericConfirmationDialogFragment fragment = new GenericConfirmationDialogFragment();
        fragment.setConfirmationDialogHandler(handler);
        fragment.setArguments(args);
        return fragment;
    }

    public void setConfirmationDialogHandler(ConfirmationDialogHandler handler) {
        mHandler = handler;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getMessage())
            .setTitle(getTitle())
            .setCancelable(false)
            .setPositiveButton(getArguments().getInt(YES_RES_ID),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (mHandler != null) {
                            mHandler.onPositiveConfirmation(dialog, id);
                        }
                        else {
                            dialog.cancel();
                        }
                    }
                }
            )
            .setNegativeButton(getArguments().getInt(NO_RES_ID),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (mHandler != null) {
                            mHandler.onNegativeConfirmation(dialog, id);
                        }
                        else {
                            dialog.cancel();
                        }
                    }
                }
            );

        Dialog dialog = builder.create();

        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    public String getTitle() {
        String s = getArguments().getString(TITLE);

        // Example: TITLE absent or "" makes TextUtils.isEmpty true. TITLE_RES_ID is tried next,
        // and if it is also absent, -1 selects the placeholder.
        if (TextUtils.isEmpty(s)) {
            int n = getArguments().getInt(TITLE_RES_ID, -1);
            if (n == -1) {
                s = "Title Goes Here";
            } else {
                // Resolved through the fragment's resources; the fragment must be attached.
                s = this.getString(n);
            }
        }

        return s;
    }

    public String getMessage() {
        String s = getArguments().getString(MESSAGE);

        // Same order as getTitle: literal message, then resource id, then placeholder.
        if (TextUtils.isEmpty(s)) {
            int n = getArguments().getInt(MESSAGE_RES_ID, -1);
            if (n == -1) {
                s = "Message Goes Here";
            } else {
                s = this.getString(n);
            }
        }

        return s;
    }
}
