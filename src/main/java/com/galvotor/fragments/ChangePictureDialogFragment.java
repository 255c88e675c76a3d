/*
 * Shows a two-item dialog with choices to upload or take a picture. getItems builds the labels
 * from string resources once and caches them, and onCreateDialog shows them as a list. When an
 * item is tapped, onClick cancels the dialog, then reads the host activity as a
 * UserProfileActivity and the chosen label by index.
 */
package com.galvotor.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.galvotor.R;
import com.galvotor.activities.UserProfileActivity;

import java.util.ArrayList;

public class ChangePictureDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {
    private static final String EMAIL = "email";
    private static final String FULL_NAME = "full_name";
    private static final String ID = "_id";
    private static final String IS_CONTACT = "is_contact";
    private static final String PHONE = "phone";
    private static final String TAG = "UserActionsDialogFragment";

    private String[] mItems;

    public static ChangePictureDialogFragment newInstance(View view) {
        ChangePictureDialogFragment fragment = new ChangePictureDialogFragment();

        return fragment;
    }

    public String[] getItems() {
        // Labels are built once; later calls return the same array, so the indexes stay stable
        // between showing and clicking.
        if (mItems == null) {
            ArrayList<String> itemList = new ArrayList<String>();

            itemList.add(getString(R.string.upload_picture));
            itemList.add(getString(R.string.take_picture));

            mItems = itemList.toArray(new String[itemList.size()]);
        }

        return mItems;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(getString(R.string.change_picture));
        // List order defines the index received in onClick: 0 for upload, 1 for take.
        builder.setItems(getItems(), this);

        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The dialog is closed before the selection is read.
        dialogInterface.cancel();

        // The host must be a UserProfileActivity, or this cast throws a ClassCastException.
        UserProfileActivity activity = (UserProfileActivity) getActivity();
        String chosenItem = getItems()[i];
    }
}
