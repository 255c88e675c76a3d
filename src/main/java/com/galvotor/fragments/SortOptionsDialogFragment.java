/*
 * Shows a single-choice sort dialog whose labels come from the model class chosen by an integer
 * items id, then reports the chosen index to a SortOptionsHandler. Options are held as SortItem
 * entries with a visible flag. When some are hidden, the checked index is converted between the
 * full list and the visible labels in both directions. The items id and initial index travel in
 * the arguments. The handler and the relevance flag are plain fields, and the handler falls back
 * to the parent fragment on the first tap when none was given.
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
import com.galvotor.interfaces.SortOptionsHandler;
import com.galvotor.models.Booth;
import com.galvotor.models.Comment;
import com.galvotor.models.Conference;
import com.galvotor.models.Event;
import com.galvotor.models.Exhibitor;
import com.galvotor.models.Item;
import com.galvotor.models.Note;
import com.galvotor.models.Poster;
import com.galvotor.models.User;
import com.galvotor.util.SortItem;

import java.util.ArrayList;
import java.util.List;

public class SortOptionsDialogFragment extends DialogFragment {
    private static final String TAG = "SortOptionsDialogFragment";

    /**
     * Argument keys for the items id and the initially checked index.
     */
    private static final String ITEMS_ID = "itemsId";
    private static final String CHECKED_ITEM = "checkedItem";

    private SortOptionsHandler mCallback;
    private boolean mShowSearchRelevanceItem;

    public static SortOptionsDialogFragment newInstance(int itemsId,
            int initialSortItem) {
        // With no callback, the parent fragment has to implement SortOptionsHandler, because the
        // tap handler casts it.
        return newInstance(null, itemsId, initialSortItem);
    }

    public static SortOptionsDialogFragment newInstance(SortOptionsHandler callback,
            int itemsId, int initialSortItem) {
        return newInstance(callback, itemsId, initialSortItem, false);
    }

    public static SortOptionsDialogFragment newInstance(SortOptionsHandler callback,
                                                        int itemsId, int initialSortItem,
                                                        boolean showSearchRelevanceItem) {
        Bundle args = new Bundle();
        args.putInt(ITEMS_ID, itemsId);
        args.putInt(CHECKED_ITEM, initialSortItem);
        SortOptionsDialogFragment f = new SortOptionsDialogFragment();
        // The callback and relevance flag are set as fields, not arguments, so they are not in the
        // Bundle.
        f.mCallback = callback;
        f.mShowSearchRelevanceItem = showSearchRelevanceItem;
        f.setArguments(args);
        return f;
    }
    
    public Config getConfig() {
        return ((BaseActivity) getActivity()).getConfig();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int itemsId = getArguments().getInt(ITEMS_ID);
        // With no stored index, the first option starts checked.
        int checkedItem = getArguments().getInt(CHECKED_ITEM, 0);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getConfig().t(R.string.actions_sort_by));

        final List<SortItem> sortItems = new ArrayList<SortItem>();
        // Any id without a case adds no model options, so the list holds at most the relevance
        // entry.
        switch (itemsId) {
        case 0:
            addSortItemsFromArray(sortItems, Item.getSortDisplayOptions(getConfig()));
            break;
        case 1:
            addSortItemsFromArray(sortItems, Conference.getSortDisplayOptions(getConfig()));
            break;
        case 2:
            addSortItemsFromArray(sortItems, User.getSortDisplayOptions(getConfig()));
            break;
        case 3:
            addSortItemsFromArray(sortItems, Exhibitor.getSortDisplayOptions(getConfig()));
            // With no booths, the exhibitor option at index 1 is hidden; this works by position,
            // so it depends on the order of Exhibitor's options.
            if (Booth.count(getConfig()) == 0) {
                SortItem sortItem = sortItems.get(1);
                sortItem.setVisible(false);
            }
            break;
        case 4:
            addSortItemsFromArray(sortItems, Event.getSortDisplayOptions(getConfig()));
            break;
        case 7:
            addSortItemsFromArray(sortItems, Poster.getSortDisplayOptions(getConfig()));
            break;
        case 8:
            addSortItemsFromArray(sortItems, Note.getSortDisplayOptions(getConfig()));
            break;
        case 9:
            addSortItemsFromArray(sortItems, Comment.getTopicSortDisplayOptions(getConfig()));
            break;
        case 30:
            addSortItemsFromArray(sortItems, Exhibitor.getSponsorSortDisplayOptions(getConfig()));
            if (Booth.count(getConfig()) == 0) {
                // For sponsors, the hidden option is the one at index 2.
                SortItem sortItem = sortItems.get(2);
                sortItem.setVisible(false);
            }
            break;
        default:
            break;
        }

        // Relevance is appended last, either on request or when the checked index is past the end;
        // for example, three options with checkedItem 3 gain relevance at index 3, which is then
        // checked.
        if (mShowSearchRelevanceItem || checkedItem >= sortItems.size()) {
            sortItems.add(new SortItem(getConfig().t(R.string.relevance), true));
        }

        // The dialog shows only the labels of visible entries.
        final String[] items = SortItem.getVisibleDisplayValues(sortItems);

        // The two index spaces differ only when something is hidden, and only then is the checked
        // index converted through SortItem.
        if (items.length != sortItems.size()) {
            checkedItem = SortItem.getVisibleCheckedItem(sortItems, checkedItem);
        }

        builder.setSingleChoiceItems(items, checkedItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mCallback == null) {
                    // Looked up on the first tap, so the parent must implement SortOptionsHandler
                    // by then, or the cast throws.
                    mCallback = (SortOptionsHandler) getParentFragment();
                }
                int sortIndex = which;
                // Converted back so the handler receives an index into the full list, including
                // hidden entries.
                if (items.length != sortItems.size()) {
                    sortIndex = SortItem.getActualCheckedItem(sortItems, which);
                }
                mCallback.handleSortSelection(sortIndex);
                // The dialog closes as soon as a choice is reported.
                dialog.cancel();
            }
        });

        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }
    
    /**
     * Each label is added in array order as a visible entry; hiding happens afterwards in
     * onCreateDialog.
     */
    public static void addSortItemsFromArray(List<SortItem> sortItems, String[] labels) {
        for (String label : labels) {
            sortItems.add(new SortItem(label, true));
        }
    }
}
