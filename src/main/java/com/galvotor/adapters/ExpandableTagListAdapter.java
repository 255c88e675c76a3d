/*
 * Shows a tree of tags as a flat list in which only visible tags count as rows. getCount and
 * getItem both walk mTags and count only the tags whose isVisible is true. The count is cached in
 * mItemCount until notifyDataSetChanged resets it. getView indents each row by the tag's level and
 * shows an expander for tags with children and, when the adapter is checkable, a checkbox for leaf
 * tags. After calling setTags or changing a tag's visibility, call notifyDataSetChanged, or
 * getCount keeps returning the old number.
 */
package com.galvotor.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvotor.R;
import com.galvotor.models.Tag;

import java.util.List;

public class ExpandableTagListAdapter extends BaseAdapter {
    private static final String TAG = "MyTagListAdapter";

    private LayoutInflater mInflater;

    private List<Tag> mTags;
    /**
     * -1 means the visible tags have not been counted yet; getCount recounts only in that case.
     */
    private int mItemCount = -1;
    private boolean mCheckable;

    private Context mContext;

    public ExpandableTagListAdapter(Context context, List<Tag> tags, boolean checkable) {
        mContext = context;
        mTags = tags;
        mInflater = LayoutInflater.from(context);
        mCheckable = checkable;
    }

    public List<Tag> getTags() {
        return mTags;
    }

    /**
     * Does not reset mItemCount, so the old count stays until notifyDataSetChanged is called.
     */
    public void setTags(List<Tag> tags) {
        mTags = tags;
    }

    @Override
    public void notifyDataSetChanged() {
        // Resetting before the parent notifies the list makes the next getCount recount the
        // visible tags.
        mItemCount = -1;
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;

        // mCheckable chooses the layout with or without a checkbox; a recycled view reuses the
        // holder stored as its tag.
        if (convertView == null) {
            if (mCheckable) {
                view = mInflater.inflate(R.layout.list_item_tag, null);
            } else {
                view = mInflater.inflate(R.layout.list_item_tag_without_checkbox, null);
            }

            viewHolder = new ViewHolder(view);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        Tag tag = getItem(position);

        // Indents by 10 per level, scaled by screen density. For example, level 2 at density 1.5
        // gives 20 * 1.5 = 30 pixels of left padding on the expander.
        int paddingPixel = tag.getLevel() * 10;
        float density = mContext.getResources().getDisplayMetrics().density;
        int paddingDp = (int)(paddingPixel * density);

        if (tag.hasChildren()) {
            viewHolder.expander.setVisibility(View.VISIBLE);
            if (tag.isExpanded()) {
                // Expanded parents show the close icon and collapsed parents show the open icon.
                viewHolder.expander.setImageResource(R.drawable.expander_close);
            } else {
                viewHolder.expander.setImageResource(R.drawable.expander_open);
            }

            if (viewHolder.checkbox != null) {
                // Parent tags have no checkbox; only leaf tags can be checked.
                viewHolder.checkbox.setVisibility(View.GONE);
            }

            viewHolder.name.setTypeface(null, Typeface.BOLD);
        } else {
            // INVISIBLE rather than GONE keeps the expander's space, so leaf names line up with
            // parent names at the same level.
            viewHolder.expander.setVisibility(View.INVISIBLE);

            if (viewHolder.checkbox != null) {
                viewHolder.checkbox.setVisibility(View.VISIBLE);
                viewHolder.checkbox.setChecked(tag.isChecked());
            }

            viewHolder.name.setTypeface(null, Typeface.NORMAL);
        }

        viewHolder.expander.setPadding(paddingDp, 0, 0, 0);
        viewHolder.name.setText(tag.getDisplayName());

        return view;
    }

    @Override
    public long getItemId(int i) {
        // The id is the visible position, so it changes when tags above this one are shown or
        // hidden.
        return i;
    }

    @Override
    public Tag getItem(int i) {
        // Returns the i-th visible tag, counting from 0. For example, with visibility true, false,
        // true, i = 1 returns the third tag. Returns null when i is past the last visible tag or
        // mTags is null or empty.
        Tag itemTag = null;

        int itemCount = -1;

        if (mTags != null && !mTags.isEmpty()) {
            for (Tag tag : mTags) {
                if (tag.isVisible()) {
                    itemCount++;
                    if (itemCount == i) {
                        itemTag = tag;
                        break;
                    }
                }
            }
        }

        return itemTag;
    }

    @Override
    public int getCount() {
        // the count of visible tags is cached until notifyDataSetChanged() is called
        if (mItemCount == -1) {
            mItemCount = 0;

            if (mTags != null && !mTags.isEmpty()) {
                for (Tag tag : mTags) {
                    if (tag.isVisible()) {
                        mItemCount++;
                    }
                }
            }
        }

        return mItemCount;
    }

    private static class ViewHolder {
        ImageView expander;
        TextView name;
        CheckBox checkbox;

        ViewHolder(View view) {
            expander = (ImageView) view.findViewById(R.id.expander);
            name = (TextView) view.findViewById(R.id.tag_name);
            // The checkbox lookup gives null in the layout without one, which is why getView
            // checks checkbox for null.
            checkbox = (CheckBox) view.findViewById(R.id.tag_checkbox);

            // cache the view holder so we don't need to search for data on subsequent calls
            view.setTag(this);
        }
    }
}
