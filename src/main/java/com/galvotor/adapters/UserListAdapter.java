/*
 * Lists users from a cursor, with each row bound by one shared UserDataBinder. Section labels
 * follow the sort index: 0 gives the first-name initial, 1 the last-name initial, 2 the
 * organization, 4 the state and 5 the country name. Index 3 and any other value give null. The
 * three-argument constructor turns headers off and fixes the sort index at 0.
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
import com.galvotor.binders.UserDataBinder;

public class UserListAdapter extends BaseCursorAdapter {
	@SuppressWarnings("unused")
	private final static String TAG = "UserListAdapter";
	
	private int mSortIndex;
    private UserDataBinder mBinder;

    /**
     * Headers are off here, but the sort index is still set to 0, so getSectionHeaderValue returns
     * first-name initials if it is called.
     */
    public UserListAdapter(Context context, Cursor cursor, int flags) {
        super(context, cursor, flags, false);
        mBinder = new UserDataBinder(context.getApplicationContext());
		mSortIndex = 0;
    }

	public UserListAdapter(Context context, Cursor cursor, int flags, int sortIndex, boolean showSectionHeaders) {
		super(context, cursor, flags, showSectionHeaders);
        mBinder = new UserDataBinder(context.getApplicationContext());
		mSortIndex = sortIndex;
	}

	@Override
	public String getSectionHeaderValue(Cursor cursor) {
		String headerValue;

		// There is no case 3, so index 3 falls to the default and returns null.
		switch (mSortIndex) {
			// sorted by first name
			case 0:
				String firstName = cursor.getString(cursor.getColumnIndex("first_name"));
				// Name headers are the first character only, so "Ann" gives "A"; a null or empty
				// name gives the mNoneValue section.
				headerValue = getInitialHeader(firstName);
				break;

			// sorted by last name
			case 1:
				String lastName = cursor.getString(cursor.getColumnIndex("last_name"));
				// The same initial rule as first names applies, so "Smith" gives "S".
				headerValue = getInitialHeader(lastName);
				break;

			// sorted by organization
			case 2:
				// The full organization string is the label, so each distinct value forms its own
				// section; null or "" maps to mNoneValue.
				headerValue = cursor.getString(cursor.getColumnIndex("organization"));
				if (TextUtils.isEmpty(headerValue)) {
					headerValue = mNoneValue;
				}
				break;

			// sorted by state
			case 4:
  				headerValue = cursor.getString(cursor.getColumnIndex("state"));
				if (TextUtils.isEmpty(headerValue)) {
					headerValue = mNoneValue;
				}

				break;

			// sorted by country
			case 5:
                // This reads the country_name column; the result is the same as the state case,
                // with empty or null mapping to mNoneValue.
                String country = cursor.getString(cursor.getColumnIndex("country_name"));
                if (TextUtils.isEmpty(country)) {
                    headerValue = mNoneValue;
                } else {
                    headerValue = country;
                }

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
		View v = inflater.inflate(R.layout.list_item_user_with_header, viewGroup, false);

        View header = v.findViewById(R.id.user_header);
        // The empty listener makes the header clickable, so taps are absorbed by the header and do
        // not act on the row.
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // no-op - section headers are not clickable
            }
        });

        return v;
	}

    @Override
    public View newListItemView(Context context, Cursor cursor, ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.list_item_user, viewGroup, false);

        return v;
    }

    @Override
    public void bindSectionHeaderView(View view, Context context, Cursor cursor) {
		TextView sectionHeader = (TextView) view.findViewById(R.id.user_header);
		// Recomputed from the current row, so a null label (unknown sort index) shows as empty
		// text.
		String headerValue = getSectionHeaderValue(cursor);
		
		sectionHeader.setText(headerValue);
	}

    @Override
    public void bindListItemView(View view, Context context, Cursor cursor) {
        mBinder.bindListItem(view, context, cursor);
    }
}
