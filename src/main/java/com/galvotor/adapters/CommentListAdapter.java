/*
 * Shows comment rows from a Cursor. newView inflates the comment row layout, and bindView passes
 * the view and the positioned cursor to one CommentDataBinder that lives as long as the adapter.
 */
package com.galvotor.adapters;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvotor.R;
import com.galvotor.binders.CommentDataBinder;

public class CommentListAdapter extends CursorAdapter {
    private static final String TAG = "CommentListAdapter";

    private CommentDataBinder mBinder;

    public CommentListAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);
        mBinder = new CommentDataBinder(context);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        mBinder.bindListItem(view, context, cursor);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The parent is given only for layout parameters; attaching the row is left to the list.
        return inflater.inflate(R.layout.list_item_comment, parent, false);
    }
}
