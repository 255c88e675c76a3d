/*
 * Maps grid positions to a wrapped adapter's items plus inserted headers and blank fillers. layout
 * builds the mPositions table from the sections, the item count and the column count. Every
 * adapter method reads that table to decide whether a position is a header, a filler or an item to
 * delegate. The table is rebuilt when sections are set or the wrapped adapter changes, and the
 * notification is then passed on.
 */
package com.galvotor.astickyheader;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a grid's adapter and puts a header before each section. A header fills a whole row: it
 * takes the row's first cell and the rest of the row stays empty, so each section starts on a
 * row of its own.
 */
public class SimpleSectionedGridAdapter extends BaseAdapter {
    /**
     * Headers and fillers take types 0 and 1, and each wrapped item type t becomes TYPE_ITEM + t,
     * so the ranges never overlap.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_FILLER = 1;
    private static final int TYPE_ITEM = 2;

    private final Context mContext;
    private final BaseAdapter mBaseAdapter;
    private final int mHeaderLayoutResId;
    private final int mHeaderViewResId;
    private final int mHeaderTextViewResId;
    private GridView mGridView;
    private Section[] mSections = new Section[0];
    /**
     * What stands at each grid position: a section index (header), -1 (filler) or an item
     * position plus one, negated.
     */
    private final List<Integer> mPositions = new ArrayList<Integer>();

    public static class Section {
        /**
         * Position in the wrapped adapter before which this section's header is placed.
         */
        final int firstPosition;
        final CharSequence title;

        public Section(int firstPosition, CharSequence title) {
            this.firstPosition = firstPosition;
            this.title = title;
        }

        public CharSequence getTitle() {
            return title;
        }
    }

    public SimpleSectionedGridAdapter(Context context, BaseAdapter baseAdapter, int headerLayoutResId,
                                      int headerViewResId, int headerTextViewResId) {
        mContext = context;
        mBaseAdapter = baseAdapter;
        mHeaderLayoutResId = headerLayoutResId;
        mHeaderViewResId = headerViewResId;
        mHeaderTextViewResId = headerTextViewResId;
        // Rebuilds the table before notifying this adapter's observers, so the grid reads
        // positions built for the new data.
        mBaseAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                layout();
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                layout();
                notifyDataSetInvalidated();
            }
        });
    }

    /**
     * Does not rebuild the table. The column count is read only at the next setSections or data
     * change, so the grid is best set first.
     */
    public void setGridView(GridView gridView) {
        mGridView = gridView;
    }

    /**
     * Sections must come in ascending firstPosition order, because layout only checks the next
     * unplaced one. A section that is out of order, or one past the last item, blocks itself and
     * all later sections.
     */
    public void setSections(Section[] sections) {
        mSections = sections;
        layout();
        notifyDataSetChanged();
    }

    private int getColumnCount() {
        // A missing grid or a count of zero or below is treated as one column. With one column,
        // size % 1 is always 0, so no fillers are added.
        int columns = mGridView == null ? 1 : mGridView.getNumColumns();
        return columns > 0 ? columns : 1;
    }

    private void layout() {
        mPositions.clear();
        int columns = getColumnCount();
        int section = 0;
        for (int item = 0; item < mBaseAdapter.getCount(); item++) {
            // A while rather than an if, so several sections starting at the same item each get
            // their own header row in turn.
            while (section < mSections.length && mSections[section].firstPosition == item) {
                while (mPositions.size() % columns != 0) {
                    mPositions.add(-1);
                }
                mPositions.add(section++);
                while (mPositions.size() % columns != 0) {
                    mPositions.add(-1);
                }
            }
            // Items are stored as -(item + 2): item 0 is -2 and item 3 is -5, apart from the
            // filler -1. With 3 columns, four items and sections at 0 and 2, the table is
            // [0,-1,-1,-2,-3,-1,1,-1,-1,-4,-5]. The last row is not padded.
            mPositions.add(-(item + 2));
        }
    }

    public boolean isSectionHeaderPosition(int position) {
        return mPositions.get(position) >= 0;
    }

    public int sectionedPositionToPosition(int position) {
        int value = mPositions.get(position);
        // Reverses the encoding, so -5 gives item 3, while headers and fillers give -1.
        return value < -1 ? -value - 2 : -1;
    }

    @Override
    public int getCount() {
        return mPositions.size();
    }

    @Override
    public Object getItem(int position) {
        int item = sectionedPositionToPosition(position);
        // A filler's -1 is raised to 0, so fillers report the first section, while a header
        // reports its own section.
        return item == -1 ? mSections[Math.max(mPositions.get(position), 0)] : mBaseAdapter.getItem(item);
    }

    @Override
    public long getItemId(int position) {
        int item = sectionedPositionToPosition(position);
        // Headers and fillers get Integer.MAX_VALUE minus their position, so position 5 has id
        // 2147483642 and no two of them share an id.
        return item == -1 ? Integer.MAX_VALUE - position : mBaseAdapter.getItemId(item);
    }

    @Override
    public boolean hasStableIds() {
        return mBaseAdapter.hasStableIds();
    }

    @Override
    public int getViewTypeCount() {
        return mBaseAdapter.getViewTypeCount() + TYPE_ITEM;
    }

    @Override
    public int getItemViewType(int position) {
        int value = mPositions.get(position);
        if (value >= 0) {
            return TYPE_HEADER;
        }
        return value == -1 ? TYPE_FILLER : TYPE_ITEM + mBaseAdapter.getItemViewType(-value - 2);
    }

    @Override
    public boolean isEnabled(int position) {
        int item = sectionedPositionToPosition(position);
        return item != -1 && mBaseAdapter.isEnabled(item);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int value = mPositions.get(position);
        if (value < -1) {
            // The grid recycles views by type, and item types map one to one, so the wrapped
            // adapter gets back a view of its own type.
            return mBaseAdapter.getView(-value - 2, convertView, parent);
        }
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(mHeaderLayoutResId, parent, false);
        }
        View header = view.findViewById(mHeaderViewResId);
        if (value == -1) {
            header.setVisibility(View.INVISIBLE);
        } else {
            header.setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(mHeaderTextViewResId)).setText(mSections[value].title);
        }
        return view;
    }
}
