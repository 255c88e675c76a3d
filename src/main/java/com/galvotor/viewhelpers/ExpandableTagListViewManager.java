package com.galvotor.viewhelpers;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galvotor.adapters.ExpandableTagListAdapter;
import com.galvotor.models.Tag;
import com.galvotor.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Drives a flat tag list whose names encode hierarchy with ">" separators, e.g. "A>B>C"; tags are
 * expected in an order where descendants directly follow their parent.
 */
public class ExpandableTagListViewManager implements AdapterView.OnItemClickListener {

    private static final String TAG = "ExpandableTagListViewManager";
    private static final String CHECKED_TAG_NAMES = "checked_tag_names";

    private Context mContext;
    private ExpandableTagListAdapter mAdapter;
    private ListView mListView;
    private boolean mCheckable;

    //Used for checking which tags should be visible when opening the dialog fragment
    private Set<String> mCheckedTagNames = new HashSet<>();
    /**
     * Every proper prefix ending before a ">" of any checked tag name; rebuilt whenever the
     * checked set changes.
     */
    private Set<String> mAncestorsOfCheckedTags = new HashSet<>();

    //Constructs the class and performs initialization
    public ExpandableTagListViewManager(
            Context context,
            ListView listView,
            boolean checkable,
            Bundle savedInstanceState) {
        mContext = context;
        mListView = listView;
        mCheckable = checkable;

        // Checked state is only restored and tracked when the list is checkable; otherwise both
        // sets stay empty.
        if (mCheckable) {
            List<String> checkedTagNamesList = null;
            if (savedInstanceState != null) {
                checkedTagNamesList = savedInstanceState.getStringArrayList(CHECKED_TAG_NAMES);
            }

            // A missing bundle or a bundle without the key both fall back to an empty selection.
            if (checkedTagNamesList == null) {
                checkedTagNamesList = new ArrayList<>();
            }

            mCheckedTagNames.addAll(checkedTagNamesList);

            setupAncestorsOfCheckedTags();
        }
        mAdapter = new ExpandableTagListAdapter(mContext, null, mCheckable);

        //Set the adapter to the list view
        mListView.setAdapter(mAdapter);

        //Setup tag clicks
        mListView.setOnItemClickListener(this);
    }

    /**
     * Collects each ancestor path of every checked name, e.g. "A>B>C" yields "A" and "A>B"; names
     * without ">" add nothing.
     */
    public void setupAncestorsOfCheckedTags() {
        // Replaced rather than cleared so names dropped from the checked set do not leave stale
        // ancestors.
        mAncestorsOfCheckedTags = new HashSet<>();

        //Get the ancestors of the checked tags so that the tags to be initially shown can be determined
        for (String checkedTagName : mCheckedTagNames) {
            int currentAncestorIndex = 0;
            while (true) {
                int foundIndex = checkedTagName.indexOf(">", currentAncestorIndex);

                if (foundIndex == -1) {
                    break;
                }

                String currentAncestorTagName = checkedTagName.substring(0, foundIndex);
                mAncestorsOfCheckedTags.add(currentAncestorTagName);

                // Searching resumes after the separator, and each substring still starts at index
                // 0 so full paths are stored, not single segments.
                currentAncestorIndex = foundIndex + 1;
            }
        }
    }

    /**
     * Merges with the existing checked names; it never removes any.
     */
    public void addCheckedTagNames(Set<String> checkedTagNames) {
        mCheckedTagNames.addAll(checkedTagNames);
        setupAncestorsOfCheckedTags();
    }

    //Sets up the adapter based on the cursor
    public void setupAdapterData(Cursor tagsCursor) {
        List<Tag> tags = new ArrayList<>();
        
        // A null cursor produces an empty list, which still clears the adapter through the list
        // overload.
        if (tagsCursor != null) {
            tagsCursor.moveToFirst();
            while (!tagsCursor.isAfterLast()) {
                Tag dbTag = new Tag();
                dbTag.setId(tagsCursor.getLong(tagsCursor.getColumnIndex(BaseColumns._ID)));
                dbTag.setName(tagsCursor.getString(tagsCursor.getColumnIndex("name")));

                tags.add(dbTag);

                tagsCursor.moveToNext();
            }
        }

        setupAdapterData(tags);
    }

    public void setupAdapterData(List<Tag> tags) {

        // Relies on sorted order: a tag has children only if the very next tag's name starts with
        // its name plus ">", so "A" is not a parent of "AB".
        for (int i = 0; i < tags.size(); i++) {
            Tag tag = tags.get(i);
            final String tagName = tags.get(i).getName();

            boolean tagHasChildren = false;
            if (i + 1 < tags.size()) {
                String followingTagName = tags.get(i + 1).getName();
                if (followingTagName.startsWith(tagName + ">")) {
                    tagHasChildren = true;
                }
            }
            tag.setHasChildren(tagHasChildren);

            if (mCheckable) {
                //The top level tags initially show and all descendants of checked tags need to be showing
                //Optimization note: Could specifically loop through only the ancestors of the checked tags
                if (tag.getLevel() == 0) {
                    tag.setVisible(true);
                } else {
                    String ancestorTagName = tagName.substring(0, tagName.lastIndexOf(">"));
                    // A child is shown only when its direct parent path is an ancestor of some
                    // checked tag, so checked tags start revealed.
                    tag.setVisible(mAncestorsOfCheckedTags.contains(ancestorTagName));
                }

                //By default, all ancestors should be expanded so not include them in the initial pool of tags to be checked
                tag.setExpanded(!tagHasChildren || mAncestorsOfCheckedTags.contains(tagName));
                tag.setChecked(mCheckedTagNames.contains(tagName));
            } else {
                // Non-checkable lists start fully collapsed with only top-level tags visible.
                tag.setVisible(tag.getLevel() == 0);
                tag.setExpanded(false);
            }
        }

        mAdapter.setTags(tags);

        mAdapter.notifyDataSetChanged();
    }

    public void saveCheckedTagNames(Bundle outState) {
        if (mCheckable) {
            ArrayList<String> checkedTagNames = new ArrayList<>();
            if (mAdapter.getTags() != null) {
                for (Tag tag : mAdapter.getTags()) {
                    if (tag.isChecked()) {
                        checkedTagNames.add(tag.getName());
                    }
                }
            }

            // Nothing is written when no tag is checked, so a restore falls back to an empty
            // selection.
            if (!checkedTagNames.isEmpty()) {
                outState.putStringArrayList(CHECKED_TAG_NAMES, checkedTagNames);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<Tag> currentTags = mAdapter.getTags();
        Tag selectedTag = mAdapter.getItem(position);
        if (selectedTag.hasChildren()) {
            // indexOf relies on Tag equality to find the clicked tag in the full list, since the
            // adapter position may differ from the list index.
            int tagIndex = currentTags.indexOf(selectedTag);

            //Set the new expanded status
            selectedTag.setExpanded(!selectedTag.isExpanded());

            //Cycle through the children below the tag (if any)
            for (int i = tagIndex + 1; i < currentTags.size(); i++) {
                Tag currentTag = currentTags.get(i);

                //If we find the beginning of the next tag part, then stop
                if (currentTag.getLevel() <= selectedTag.getLevel()) {
                    break;
                }

                // Expanding reveals only direct children; deeper levels stay in their existing
                // state and become visible when their own parent is expanded.
                if (selectedTag.isExpanded()) {
                    //Only show children, not grandchildren or lower descendants
                    if (currentTag.getLevel() - 1 == selectedTag.getLevel()) {
                        currentTag.setVisible(true);
                    }
                } else {
                    //If we're collapsing, hide all children and mark them as not expanded
                    currentTag.setVisible(false);
                    currentTag.setExpanded(false);
                }
            }
        } else if (mCheckable) {
            selectedTag.setChecked(!selectedTag.isChecked());
        }

        Log.v(TAG, "Tag ids = " + getCheckedTagIds());

        mAdapter.setTags(currentTags);
        mAdapter.notifyDataSetChanged();
    }

    public Set<Long> getCheckedTagIds() {
        Set<Long> tagIds = new HashSet<>();

        // Assumes the adapter already has tags; called before data is set, this iteration would
        // fail on a null list.
        for (Tag tag : mAdapter.getTags()) {
            if (tag.isChecked()) {
                tagIds.add(tag.getId());
            }
        }

        return tagIds;
    }

    public List<Tag> getCheckedTags() {
        List<Tag> checkedTags = new ArrayList<>();

        for (Tag tag : mAdapter.getTags()) {
            if (tag.isChecked()) {
                checkedTags.add(tag);
            }
        }

        return checkedTags;
    }
}
