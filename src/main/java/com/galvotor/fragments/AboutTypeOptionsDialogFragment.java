/*
 * Supplies the item-type choices for the parent options dialog as two lists, filled once in the
 * static block and paired by position, so index 2 pairs type 4 with R.string.event_one.
 */
package com.galvotor.fragments;

import com.galvotor.R;
import com.galvotor.interfaces.ItemTypeOptionsHandler;

import java.util.ArrayList;
import java.util.List;

public class AboutTypeOptionsDialogFragment extends ItemTypeOptionsDialogFragment
{
    private static final List<Integer> TYPE_IDS = new ArrayList<Integer>();
    private static final List<Integer> TRANSLATION_RES_IDS = new ArrayList<Integer>();

    public static AboutTypeOptionsDialogFragment newInstance(ItemTypeOptionsHandler handler, int selectedIndex)
    {
        AboutTypeOptionsDialogFragment frag = new AboutTypeOptionsDialogFragment();
        frag.init(handler, selectedIndex);

        return frag;
    }

    @Override
    public List<Integer> getItemTypeIds()
    {
        // Returns the shared static list itself, so a change made through it is seen by every
        // instance.
        return TYPE_IDS;
    }

    @Override
    public List<Integer> getItemTypeTranslationResIds()
    {
        return TRANSLATION_RES_IDS;
    }

    static {
        // The order here must match the label list below entry for entry; adding a type means
        // adding its label at the same index.
        TYPE_IDS.add(0);
        TYPE_IDS.add(2);
        TYPE_IDS.add(4);
        TYPE_IDS.add(3);
        TYPE_IDS.add(7);
        TYPE_IDS.add(6);

        TRANSLATION_RES_IDS.add(R.string.all);
        TRANSLATION_RES_IDS.add(R.string.user_one);
        TRANSLATION_RES_IDS.add(R.string.event_one);
        TRANSLATION_RES_IDS.add(R.string.exhibitor_one);
        TRANSLATION_RES_IDS.add(R.string.poster_one);
        TRANSLATION_RES_IDS.add(R.string.meeting_one);
    }
}
