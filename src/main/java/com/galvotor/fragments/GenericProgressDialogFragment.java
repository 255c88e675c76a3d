/*
 * newInstance puts the message and cancelable flag in the fragment's arguments, and onCreateDialog
 * reads them back to build the ProgressDialog.
 */
package com.galvotor.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * A spinner with a message, shown while a task runs.
 */
public class GenericProgressDialogFragment extends DialogFragment {
    private static final String MESSAGE = "message";
    private static final String CANCELABLE = "cancelable";

    public static GenericProgressDialogFragment newInstance(String message, boolean cancelable) {
        GenericProgressDialogFragment fragment = new GenericProgressDialogFragment();
        Bundle args = new Bundle();
        args.putString(MESSAGE, message);
        args.putBoolean(CANCELABLE, cancelable);
        // Kept in arguments rather than fields, so the framework can recreate the dialog with the
        // same message and flag after a configuration change.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getArguments().getString(MESSAGE));
        // No percentage is shown, only a spinner.
        dialog.setIndeterminate(true);
        dialog.setCancelable(getArguments().getBoolean(CANCELABLE));
        return dialog;
    }
}
