/*
 * Lists sponsors and exhibitors from a cursor under section headers. These overrides supply
 * BaseCursorAdapter with row views, header views and header text, and getSectionHeaderValue turns
 * a row into its header text according to the sort index fixed at construction. Rows are filled by
 * an ExhibitorDataBinder, and a header view shows the same header value in its TextView.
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
import com.galvotor.binders.ExhibitorDataBinder;

/**
 * Sponsors and exhibitors, in sections by the sponsors' sort (Exhibitor.SPONSOR_SORT_OPTIONS):
 * 0 by sponsorship, 1 by the first letter of the name, 2 by booth; 3 (update) has none.
 */
public class SponsorListAdapter extends BaseCursorAdapter {
    private ExhibitorDataBinder mBinder;
    /**
     * Set only in the constructor, so showing another sort takes a new adapter.
     */
    private int mSortIndex;

    public SponsorListAdapter(Context context, Cursor cursor, int flags, int sortIndex, boolean showSectionHeaders) {
        super(context, cursor, flags, showSectionHeaders);
        // The application context outlives any activity, so the binder keeps no activity alive.
        mBinder = new ExhibitorDataBinder(context.getApplicationContext());
        mSortIndex = sortIndex;
    }

    @Override
    public String getSectionHeaderValue(Cursor cursor) {
        String headerValue;
        switch (mSortIndex) {
            case 0:
                headerValue = cursor.getString(cursor.getColumnIndex("sponsorship_name"));
                break;
            case 1:
                headerValue = getInitialHeader(cursor.getString(cursor.getColumnIndex("name")));
                break;
            case 2:
                headerValue = cursor.getString(cursor.getColumnIndex("booth"));
                break;
            default:
                headerValue = null;
                break;
        }
        // For sorts 0 to 2, a null or empty value becomes mNoneValue, so rows with no sponsorship,
        // name or booth share one section. For example, sort 2 with an empty booth gives
        // mNoneValue. Any other index returns null.
        return mSortIndex <= 2 && TextUtils.isEmpty(headerValue) ? mNoneValue : headerValue;
    }

    @Override
    public View newListItemView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.section_list_item_exhibitor, parent, false);
    }

    @Override
    public View newSectionHeaderView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.list_item_exhibitor_with_header, parent, false);
    }

    @Override
    public void bindListItemView(View view, Context context, Cursor cursor) {
        mBinder.bindListItem(view, context, cursor);
    }

    @Override
    public void bindSectionHeaderView(View view, Context context, Cursor cursor) {
        ((TextView) view.findViewById(R.id.exhibitor_header)).setText(getSectionHeaderValue(cursor));
    }
}
