/*
 * Shows leaderboard rows from a cursor in a list: CursorAdapter calls newView to inflate a row
 * layout and bindView to fill it, and every bind is handed to a LeaderboardDataBinder that reads
 * the cursor's current row.
 */
package com.galvotor.adapters;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvotor.R;
import com.galvotor.binders.LeaderboardDataBinder;

/**
 * The leaderboard: rank, user and points.
 */
public class LeaderboardListAdapter extends CursorAdapter {
    /**
     * Created once in the constructor and reused for every row that is bound.
     */
    private LeaderboardDataBinder mBinder;

    public LeaderboardListAdapter(Context context, Cursor cursor, int flags) {
        super(context, cursor, flags);
        mBinder = new LeaderboardDataBinder(context);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.list_item_leaderboard_section, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        mBinder.bindListItem(view, context, cursor);
    }
}
