package com.galvotor.adapters;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvotor.R;
import com.galvotor.binders.CollateralDataBinder;

/**
 * Collateral (documents, links, media), grouped by type.
 */
public class CollateralListAdapter extends CursorAdapter {
    private CollateralDataBinder mBinder;

    public CollateralListAdapter(Context context, Cursor cursor, int flags) {
        super(context, cursor, flags);
        mBinder = new CollateralDataBinder(context);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.list_item_section_collateral, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        mBinder.bindListItem(view, context, cursor);
    }

    /**
     * Whether the row at position starts a group: its type differs from the row above it. The
     * cursor is left on that row.
     */
    public boolean isNewGroup(Cursor cursor, int position) {
        if (position == 0) {
            return true;
        }
        cursor.moveToPosition(position);
        String type = cursor.getString(cursor.getColumnIndex("type"));
        cursor.moveToPosition(position - 1);
        String previousType = cursor.getString(cursor.getColumnIndex("type"));
        cursor.moveToPosition(position);
        return !type.equals(previousType);
    }
}
