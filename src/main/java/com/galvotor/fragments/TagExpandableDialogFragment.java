/*
 * Shows a read-only dialog listing tag names in an expandable list. newInstance fills in each
 * tag's ancestor names and sorts the list case-insensitively. onCreateDialog turns each name into
 * a name-only Tag and gives the list to an ExpandableTagListViewManager. The names go into the
 * saved-state bundle and are read back only when the field is null, as after the system recreates
 * the fragment without newInstance.
 */
package com.galvotor.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ListView;

import com.galvotor.R;
import com.galvotor.models.Tag;
import com.galvotor.viewhelpers.ExpandableTagListViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Tag list dialog - displays an expandable list of tag names
 */
public class TagExpandableDialogFragment extends DialogFragment {
    private AlertDialog mDialog;
    private ArrayList<String> mTagNames;
    private String mTitle;
    private static final String TAG_NAMES = "TAG_NAMES";

    /**
     * Creates instance of tag list dialog
     *
     * @param title title of the dialog
     * @param selectedTagNames list of tag names; their ancestors are added to it
     * @return instance of tag list dialog
     */
    public static TagExpandableDialogFragment newInstance(String title, ArrayList<String> selectedTagNames) {
        TagExpandableDialogFragment frag = new TagExpandableDialogFragment();
        frag.mTitle = title;
        frag.mTagNames = selectedTagNames;


        // A set gathers ancestors so a parent shared by several tags is handled once, e.g. two
        // tags with the same parent add it a single time.
        Set<String> ancestors = new HashSet<String>();
        for(String tagName : frag.mTagNames) {
            ancestors.addAll(Tag.ancestors(tagName));
        }
        for(String ancestor : ancestors) {
            // Skips names already present, so a tag that is also an ancestor of another is not
            // listed twice.
            if(!frag.mTagNames.contains(ancestor)) {
                frag.mTagNames.add(ancestor);
            }
        }
        // Case-insensitive order puts "apple" before "Banana", where natural String order would
        // not.
        Collections.sort(frag.mTagNames, String.CASE_INSENSITIVE_ORDER);

        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View content = getActivity().getLayoutInflater().inflate(R.layout.expandable_tag_list_layout, null);
        ListView view = (ListView) content.findViewById(R.id.tag_list);

        ExpandableTagListViewManager mgr = new ExpandableTagListViewManager(getActivity(), view, false, savedInstanceState);
        // Falls back to the bundle only when newInstance did not set the field.
        if (savedInstanceState != null && mTagNames == null) {
            mTagNames = savedInstanceState.getStringArrayList(TAG_NAMES);
        }
        if(mTagNames != null) {
            List<Tag> items = new ArrayList<Tag>();
            for(String tagName : mTagNames) {
                // Tags here carry only a name and no id.
                Tag item = new Tag();
                item.setName(tagName);

                items.add(item);
            }
            mgr.setupAdapterData(items);
        }

        mDialog = new AlertDialog.Builder(getActivity())
            .setTitle(mTitle)
            .setView(content)
            .create();
        // A tap outside the dialog dismisses it; the dialog has no buttons.
        mDialog.setCanceledOnTouchOutside(true);

        return mDialog;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);

        // Saved so the names survive recreation, matching the restore in onCreateDialog.
        bundle.putStringArrayList(TAG_NAMES, mTagNames);
    }
}
