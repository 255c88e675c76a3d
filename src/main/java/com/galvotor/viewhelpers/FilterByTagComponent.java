/*
 * Shows the current tag filter as text and opens a tag picker dialog when that text is tapped. The
 * chosen tags come from the bundle or the options, and the default tags always come from the
 * options; both are passed to the dialog along with the item key id. The dialog returns its choice
 * through handleTagsSelection, which replaces the tags and refreshes the text. save copies the
 * tags into the options and clear sets them to null.
 */
package com.galvotor.viewhelpers;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galvotor.R;
import com.galvotor.fragments.FilterDialogFragment;
import com.galvotor.fragments.TagFilterDialogFragment;
import com.galvotor.interfaces.TagFilterHandler;
import com.galvotor.models.Tag;

import java.util.ArrayList;
import java.util.List;

public class FilterByTagComponent extends FilterComponent implements TagFilterHandler {

    private static final String DIALOG_TAG_FILTER = "dialog_tag_filter";

    private static final String TAGS = "tags";

    private List<Tag> mTags;
    /**
     * Always read from the options in restoreState, never from the bundle.
     */
    private List<Tag> mDefaultTags;

    private TextView mTagSpinner;

    public FilterByTagComponent(FilterDialogFragment parentFragment, View rootView, Bundle savedInstanceState, final int itemKeyId) {
        super(parentFragment, rootView, savedInstanceState);

        restoreState(savedInstanceState);

        mTagSpinner = (TextView) rootView.findViewById(R.id.tag_spinner);
        setupTagSpinnerText();
        mTagSpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes this component as the handler so the dialog's result lands in
                // handleTagsSelection.
                DialogFragment tagFilterFragment = TagFilterDialogFragment.newInstance(
                        mTags,
                        mDefaultTags,
                        itemKeyId,
                        FilterByTagComponent.this);
                // Shown with the parent's child fragment manager, so the dialog is tied to the
                // filter dialog fragment.
                tagFilterFragment.show(getParentFragment().getChildFragmentManager(), DIALOG_TAG_FILTER);
            }
        });
    }

    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mTags = savedInstanceState.getParcelableArrayList(TAGS);
        }

        // Covers a null bundle and a bundle without the key.
        if (mTags == null) {
            mTags = getOptions().getTags();
        }

        mDefaultTags = getOptions().getDefaultTags();
    }

    @Override
    public void saveState(Bundle outState) {
        outState.putParcelableArrayList(TAGS, (ArrayList) mTags);
    }

    public void setupTagSpinnerText() {
        String tagText = "";
        String tagNames = Tag.tagNamesFromTags(mTags);
        // An empty or null joined name string is shown as the localized "none selected" text.
        if (TextUtils.isEmpty(tagNames)) {
            tagNames = getConfig().t(R.string.actions_none_selected);
        }
        tagText += tagNames;
        mTagSpinner.setText(tagText);
    }

    @Override
    public void handleTagsSelection(List<Tag> selectedTags) {
        // Only the field and the text change; the options are updated by save.
        mTags = selectedTags;
        setupTagSpinnerText();
    }

    @Override
    public void save() {
        getOptions().setTags(mTags);
    }

    @Override
    public void clear() {
        getOptions().setTags(null);
    }
}
