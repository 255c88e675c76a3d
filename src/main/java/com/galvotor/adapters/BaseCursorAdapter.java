package com.galvotor.adapters;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.galvotor.R;

/**
 * A list of rows that can be grouped: with section headers on, a row whose header value differs
 * from the row above it starts a section and is shown with its header.
 */
public abstract class BaseCursorAdapter extends CursorAdapter {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_ITEM_WITH_HEADER = 1;

    private final boolean mShowSectionHeaders;

    /**
     * The header of the rows that have no value to group by.
     */
    protected String mNoneValue;

    public BaseCursorAdapter(Context context, Cursor cursor, int flags, boolean showSectionHeaders) {
        super(context, cursor, flags);
        mShowSectionHeaders = showSectionHeaders;
        mNoneValue = context.getString(R.string.none);
    }

    public abstract String getSectionHeaderValue(Cursor cursor);

    /**
     * A name's first character as its section header, e.g. "B" for "Biology"; a null or empty
     * name falls under the mNoneValue section.
     */
    protected String getInitialHeader(String name) {
        return TextUtils.isEmpty(name) ? mNoneValue : String.valueOf(name.charAt(0));
    }

    public abstract View newListItemView(Context context, Cursor cursor, ViewGroup parent);

    public abstract View newSectionHeaderView(Context context, Cursor cursor, ViewGroup parent);

    public abstract void bindListItemView(View view, Context context, Cursor cursor);

    public abstract void bindSectionHeaderView(View view, Context context, Cursor cursor);

    /**
     * Shows the section of the row at the top of the list in the pinned header; adapters that pin
     * a header override it.
     */
    public void updateSectionHeader(int currentPos, View headerView) {
    }

    /**
     * Whether the cursor's current row starts a section. The cursor is left on that row.
     */
    public boolean isSectionStart(Cursor cursor) {
        if (!mShowSectionHeaders) {
            return false;
        }
        int position = cursor.getPosition();
        if (position == 0) {
            return true;
        }
        String header = getSectionHeaderValue(cursor);
        cursor.moveToPosition(position - 1);
        String previousHeader = getSectionHeaderValue(cursor);
        cursor.moveToPosition(position);
        return !TextUtils.equals(header, previousHeader);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        Cursor cursor = (Cursor) getItem(position);
        return cursor != null && isSectionStart(cursor) ? TYPE_ITEM_WITH_HEADER : TYPE_ITEM;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return isSectionStart(cursor)
                ? newSectionHeaderView(context, cursor, parent)
                : newListItemView(context, cursor, parent);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        if (isSectionStart(cursor)) {
            bindSectionHeaderView(view, context, cursor);
        }
        bindListItemView(view, context, cursor);
    }
}
