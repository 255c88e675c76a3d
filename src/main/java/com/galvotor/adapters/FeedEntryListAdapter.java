package com.galvotor.adapters;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvotor.R;
import com.galvotor.binders.FeedEntryDataBinder;

/**
 * News entries.
 */
public class FeedEntryListAdapter extends CursorAdapter {
    private FeedEntryDataBinder mBinder;

    public FeedEntryListAdapter(Context context, Cursor cursor, int flags) {
        super(context, cursor, flags);
        mBinder = new FeedEntryDataBinder();
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.section_list_item_feed_entry, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        mBinder.bindListItem(view, context, cursor);
    }
}
