/*
 * Lists maps from a cursor, showing the name column in each row. When the sort index is 0, rows
 * are grouped under facet headers. The label is Map.getFriendlyFacetName of the facet column,
 * falling back to the inherited mNoneValue when that result is null or empty. Other sort indexes
 * give null labels. Rows and headers are inflated from separate layouts.
 */
package com.galvotor.adapters;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvotor.R;
import com.galvotor.models.Map;

public class MapListAdapter extends BaseCursorAdapter {
    private final static String TAG = "MapListAdapter";

    /**
     * Created once from the constructor's context and reused for every list row. Header views
     * build their own inflater from the context passed in.
     */
    private final LayoutInflater mInflater;
    private int mSortIndex;

    public MapListAdapter(Context context, Cursor cursor, int flags, int sortIndex, boolean showSectionHeaders) {
        super(context, cursor, flags, showSectionHeaders);
        mInflater = LayoutInflater.from(context);
        mSortIndex = sortIndex;
    }

    @Override
    public void bindListItemView(View view, Context context, Cursor cursor) {
        TextView titleTextView = (TextView) view.findViewById(R.id.map_title);
        // The cursor must include a name column.
        titleTextView.setText(cursor.getString(cursor.getColumnIndex("name")));
    }

    @Override
    public View newListItemView(Context context, Cursor cursor, ViewGroup viewGroup) {
        View v = mInflater.inflate(R.layout.list_item_map, viewGroup, false);
        return v;
    }

    @Override
    public String getSectionHeaderValue(Cursor cursor) {
        String headerValue;

        switch (mSortIndex) {
            // sorted by facet
            case 0:
                String facet = cursor.getString(cursor.getColumnIndex("facet"));
                headerValue = Map.getFriendlyFacetName(facet);
                // TextUtils.isEmpty treats null and "" alike, so both land in the mNoneValue
                // section.
                if (TextUtils.isEmpty(headerValue)) {
                    headerValue = mNoneValue;
                }

                break;

            default:
                headerValue = null;
                break;
        }

        return headerValue;
    }

    @Override
    public View newSectionHeaderView(Context context, Cursor cursor, ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.list_item_map_with_header, viewGroup, false);

        View header = v.findViewById(R.id.map_header);
        // The empty listener makes the header clickable, so taps are absorbed by the header and do
        // not act on the row.
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // no-op - section headers are not clickable
            }
        });

        return v;
    }

    @Override
    public void bindSectionHeaderView(View view, Context context, Cursor cursor) {
        TextView sectionHeader = (TextView) view.findViewById(R.id.map_header);
        // Recomputed from the current row, so it stays in step with the facet being shown.
        String headerValue = getSectionHeaderValue(cursor);
        sectionHeader.setText(headerValue);
    }
}
