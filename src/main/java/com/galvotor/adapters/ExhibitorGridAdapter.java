package com.galvotor.adapters;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvotor.R;
import com.galvotor.binders.ExhibitorDataBinder;

/**
 * Exhibitors as a grid of logos and names.
 */
public class ExhibitorGridAdapter extends CursorAdapter {
    private ExhibitorDataBinder mBinder;

    public ExhibitorGridAdapter(Context context, Cursor cursor, int flags) {
        super(context, cursor, flags);
        mBinder = new ExhibitorDataBinder(context);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.grid_item_exhibitor, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        mBinder.bindGridItem(view, context, cursor);
    }
}
