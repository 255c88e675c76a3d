/*
 * Lists the item types offered by the search filter dialog, as two parallel static lists: type ids
 * and their label string resources. Entry 0 is "all" with id 0. The lists are filled once when the
 * class loads and are shared by every instance.
 */
package com.galvotor.fragments;

import com.galvotor.R;
import com.galvotor.interfaces.ItemTypeOptionsHandler;

import java.util.ArrayList;
import java.util.List;

public class ItemSearchTypeOptionsDialogFragment extends ItemTypeOptionsDialogFragment {
    private static final List<Integer> TYPE_IDS = new ArrayList<>();
    private static final List<Integer> TRANSLATION_RES_IDS = new ArrayList<>();

    public static ItemSearchTypeOptionsDialogFragment newInstance(ItemTypeOptionsHandler callback, int checkedItem) {
        ItemSearchTypeOptionsDialogFragment fragment = new ItemSearchTypeOptionsDialogFragment();
        // init looks the given type id up in TYPE_IDS, so for example id 4 becomes position 2 and
        // is checked when the dialog opens.
        fragment.init(callback, checkedItem);

        return fragment;
    }

    @Override
    public List<Integer> getItemTypeIds() {
        return TYPE_IDS;
    }

    @Override
    public List<Integer> getItemTypeTranslationResIds() {
        return TRANSLATION_RES_IDS;
    }

    // type ids and their labels, in matching order
    static {
        TYPE_IDS.add(0);
        TYPE_IDS.add(2);
        TYPE_IDS.add(4);
        TYPE_IDS.add(3);
        TYPE_IDS.add(7);
        TYPE_IDS.add(6);
        TYPE_IDS.add(9);

        TRANSLATION_RES_IDS.add(R.string.all);
        TRANSLATION_RES_IDS.add(R.string.user_one);
        TRANSLATION_RES_IDS.add(R.string.event_one);
        TRANSLATION_RES_IDS.add(R.string.exhibitor_one);
        TRANSLATION_RES_IDS.add(R.string.poster_one);
        TRANSLATION_RES_IDS.add(R.string.meeting_one);
        TRANSLATION_RES_IDS.add(R.string.comment_one);
    }
}
