/*
 * Provides a single-choice dialog for picking an item type, with the list of types supplied by a
 * subclass. Subclasses return two parallel lists: type ids, and string resource ids for their
 * labels. init stores the position of the currently chosen id in the fragment arguments before the
 * dialog is shown. onCreateDialog translates the labels through Config. A tap reports the matching
 * id and label to the handler and closes the dialog.
 */
package com.galvotor.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.galvotor.R;
import com.galvotor.activities.BaseActivity;
import com.galvotor.config.Config;
import com.galvotor.interfaces.ItemTypeOptionsHandler;

import java.util.List;

public abstract class ItemTypeOptionsDialogFragment extends DialogFragment {
    private static final String TAG = "SortOptionsDialogFragment";
    private static final String CHECKED_ITEM = "checkedItem";

    private ItemTypeOptionsHandler mCallback;

    public void init(ItemTypeOptionsHandler callback, int checkedItem) {
        Bundle args = new Bundle();
        // The checked id is stored as a list position. An id that is not in the list gives -1,
        // which AlertDialog treats as nothing checked.
        args.putInt(CHECKED_ITEM, getItemTypeIds().indexOf(checkedItem));
        setArguments(args);

        // The callback is held only in a field, not in the arguments. After the fragment is
        // recreated it is null, and the click falls back to the parent fragment.
        mCallback = callback;
    }

    public Config getConfig() {
        // The host activity must be a BaseActivity, or this cast fails.
        BaseActivity activity = (BaseActivity) getActivity();

        return activity.getConfig();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Falls back to position 0 only when init was never called and the key is absent.
        final int checkedItem = getArguments().getInt(CHECKED_ITEM, 0);

        // use the builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getConfig().t(R.string.actions_filter_by));

        final List<Integer> translationResIds = getItemTypeTranslationResIds();
        // Labels are built in list order, so position i matches getItemTypeIds().get(i); both
        // lists must have the same length and order.
        final String[] items = new String[translationResIds.size()];
        for (int i = 0; i < translationResIds.size(); i++) {
            items[i] = getConfig().t(translationResIds.get(i));
        }

        builder.setSingleChoiceItems(items, checkedItem, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                if (mCallback == null) {
                    // After the fragment is recreated, the parent fragment must implement
                    // ItemTypeOptionsHandler, or this cast fails.
                    mCallback = (ItemTypeOptionsHandler) getParentFragment();
                }
                if (mCallback != null) {
                    // The tapped position is mapped back to an id. For example, in the search
                    // subclass position 2 reports id 4 together with its translated label.
                    mCallback.handleItemTypeSelection(getItemTypeIds().get(item), items[item]);
                }

                // A single tap both selects and closes, since there is no confirm button.
                dialog.cancel();
            }
        });

        // create the dialog (AlertDialog) and return it
        AlertDialog dialog = builder.create();
        // A tap outside closes the dialog without any callback, so the current choice stays
        // unchanged.
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    public abstract List<Integer> getItemTypeIds();
    public abstract List<Integer> getItemTypeTranslationResIds();
}
