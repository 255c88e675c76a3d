/*
 * Plain CursorAdapter for messages, with no section headers. newView inflates list_item_message.
 * bindView hands every row to a single MessageDataBinder, built from the application context and
 * the uri string given to the constructor.
 */
package com.galvotor.adapters;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvotor.R;
import com.galvotor.binders.MessageDataBinder;

public class MessageListAdapter extends CursorAdapter {
    @SuppressWarnings("unused")
	private final static String TAG = "MessageListAdapter";

    private MessageDataBinder mBinder;

    public MessageListAdapter(Context context, String uri, Cursor cursor, int flags) {
        super(context, cursor, flags);

        // The uri reaches only the binder; the adapter itself never reads it again.
        mBinder = new MessageDataBinder(context.getApplicationContext(), uri);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        mBinder.bindListItem(view, context, cursor);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.list_item_message, viewGroup, false);

        return v;
    }
}
