/*
 * Drives a cursor-backed list of items. Each row is inflated from list_item_item and filled by one
 * shared ItemDataBinder. Header rows use a separate layout, and their label comes from
 * getSectionHeaderValue. The sort index fixed in the constructor decides how that label is
 * derived: index 0 turns z_type_id into a translated string through GalvotorDatabase and the
 * activity's Config, index 1 uses the display_value initial, and any other index gives null.
 */
package com.galvotor.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvotor.R;
import com.galvotor.activities.BaseActivity;
import com.galvotor.binders.ItemDataBinder;
import com.galvotor.config.Config;
import com.galvotor.db.GalvotorDatabase;

/**
 * List adapter for Item objects
 */
public class ItemListAdapter extends BaseCursorAdapter {
    private final static String TAG = "ItemListAdapter";

    private ItemDataBinder mBinder;
    private Config mConfig;
    private int mSortIndex;

    public ItemListAdapter(Context context, Cursor cursor, int flags, int sortIndex, boolean showSectionHeaders) {
        super(context, cursor, flags, showSectionHeaders);

        // One binder serves every row; it is given the application context and the
        // default_item_icon drawable id.
        mBinder = new ItemDataBinder(context.getApplicationContext(), R.drawable.default_item_icon);
        mSortIndex = sortIndex;
        // The cast requires the context to be a BaseActivity; any other Context throws
        // ClassCastException here.
        mConfig = ((BaseActivity) context).getConfig();
    }

    @Override
    public void bindListItemView(View view, Context context, Cursor cursor) {
        mBinder.bindListItem(view, context, cursor);
    }

    @Override
    public View newListItemView(Context context, Cursor cursor, ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.list_item_item, viewGroup, false);

        return v;
    }

    @Override
    public String getSectionHeaderValue(Cursor cursor) {
        String headerValue;

        // Only indexes 0 and 1 produce a label; for any other index the header TextView gets null,
        // which it shows as empty text.
        switch (mSortIndex) {
            // sorted by type
            case 0:
                // The cursor must carry a z_type_id column.
                int typeId = cursor.getInt(cursor.getColumnIndex("z_type_id"));
                // The type id is first mapped to a string resource id, and Config.t then turns
                // that id into the displayed text.
                int resId = GalvotorDatabase.getTranslationResId(typeId);
                headerValue = mConfig.t(resId);
                break;

            // sorted by name
            case 1:
                String displayValue = cursor.getString(cursor.getColumnIndex("display_value"));
                // Only the first character is used, so "Apple" and "Avocado" share the header "A";
                // a null or empty display_value falls under the mNoneValue section.
                headerValue = getInitialHeader(displayValue);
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
        View v = inflater.inflate(R.layout.list_item_item_with_header, viewGroup, false);

        // Setting a listener makes the header clickable, so a tap on it stops at the header
        // instead of acting on the row.
        View header = v.findViewById(R.id.item_header);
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
        TextView sectionHeader = (TextView) view.findViewById(R.id.item_header);
        // The label is recomputed from the row the cursor is on now rather than stored, so it
        // always matches the data being bound.
        String headerValue = getSectionHeaderValue(cursor);
        sectionHeader.setText(headerValue);
    }
}
