/*
 * Shows check-in rows from a Cursor. newView inflates the row layout, and bindView hands each row,
 * with the cursor already on that row, to one CheckInDataBinder that is built once in the
 * constructor and reused for every row.
 */
package com.galvotor.adapters;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvotor.R;
import com.galvotor.activities.BaseActivity;
import com.galvotor.binders.CheckInDataBinder;

public class CheckInListAdapter extends CursorAdapter {
    private static final String TAG = "CheckInListAdapter";

    private CheckInDataBinder mBinder;

    public CheckInListAdapter(BaseActivity context, Cursor c, int flags) {
        super(context, c, flags);
        mBinder = new CheckInDataBinder(context);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        mBinder.bindListItem(view, context, cursor);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing the parent with attachToRoot false gives the row the parent's layout parameters
        // without adding it to the parent, so the list can add it itself.
        return inflater.inflate(R.layout.list_item_check_in, parent, false);
    }
}
