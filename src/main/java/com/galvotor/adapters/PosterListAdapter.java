/*
 * Lists posters from a cursor through one shared PosterDataBinder. Section labels depend on the
 * sort index: 0 gives the title's initial, 1 gives the full institution with an mNoneValue
 * fallback, and anything else gives null. Header rows use list_item_poster_with_header and
 * recompute their label from the current row when bound.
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
import com.galvotor.binders.PosterDataBinder;

public class PosterListAdapter extends BaseCursorAdapter {
	@SuppressWarnings("unused")
	private final static String TAG = "PosterListAdapter";

	private int mSortIndex;
    private PosterDataBinder mBinder;

    public PosterListAdapter(Context context, Cursor cursor, int flags, int sortIndex, boolean showSectionHeaders) {
        super(context, cursor, flags, showSectionHeaders);

        mSortIndex = sortIndex;
        mBinder = new PosterDataBinder(context.getApplicationContext());
    }

	@Override
	public String getSectionHeaderValue(Cursor cursor) {
		String headerValue;

		// The index is fixed at construction; only 0 and 1 yield a label.
		switch (mSortIndex) {
			// sorted by title
			case 0:
				String title = cursor.getString(cursor.getColumnIndex("title"));
				// Title headers are the first character only, so "Biology" gives "B"; a null or
				// empty title falls under the mNoneValue section.
				headerValue = getInitialHeader(title);
				break;

			// sorted by institution
			case 1:
				// Unlike titles, the whole institution string is the label. Every distinct
				// spelling therefore forms its own section, so "MIT" and "M.I.T." become two
				// sections.
				headerValue = cursor.getString(cursor.getColumnIndex("institution"));
				// Covers both a null column value and an empty string.
				if (TextUtils.isEmpty(headerValue)) {
					headerValue = mNoneValue;
				}
				break;

			default:
				headerValue = null;
				break;
		}

		return headerValue;
	}

    @Override
    public void bindListItemView(View view, Context context, Cursor cursor) {
        mBinder.bindListItem(view, context, cursor);
    }

    @Override
    public View newListItemView(Context context, Cursor cursor, ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.list_item_poster, viewGroup, false);

        return v;
    }
	
	@Override
	public View newSectionHeaderView(Context context, Cursor cursor, ViewGroup viewGroup) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.list_item_poster_with_header, viewGroup, false);

        View header = v.findViewById(R.id.poster_header);
        // The empty listener makes the header clickable, so taps on it are consumed there rather
        // than acting on the row.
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
		TextView sectionHeader = (TextView) view.findViewById(R.id.poster_header);
		// A null result (unknown sort index) shows as empty text.
		String headerValue = getSectionHeaderValue(cursor);
		
		sectionHeader.setText(headerValue);
	}
}
