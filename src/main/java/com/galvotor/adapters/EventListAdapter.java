/*
 * Lists events from a Cursor and groups the rows under section headers. getSectionHeaderValue
 * turns a row into header text that depends on the sort chosen at construction. The new and bind
 * methods build plain rows and rows that carry a header, and updateSectionHeader refreshes a
 * header view for a given position. The same sort index also decides whether a track color swatch
 * appears next to the header.
 */
package com.galvotor.adapters;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvotor.R;
import com.galvotor.binders.EventDataBinder;
import com.galvotor.util.DateUtils;

public class EventListAdapter extends BaseCursorAdapter {
    private static final String TAG = "EventListAdapter";

    private EventDataBinder mBinder;
    private int mSortIndex;
    private String mTimezone;

    public EventListAdapter(Context context, Cursor c, int flags, int sortIndex, boolean showHeaders, String timezone) {
        super(context, c, flags, showHeaders);

        // The binder gets the application context, so it holds no reference to the context passed
        // in.
        mBinder = new EventDataBinder(context.getApplicationContext());
        mSortIndex = sortIndex;
        mTimezone = timezone;
    }

    @Override
    public String getSectionHeaderValue(Cursor cursor) {
        // Stays null for any sort index other than 0, 1 or 2.
        String headerValue = null;

        switch (mSortIndex) {
            case 0:
                String startXmlTime = cursor.getString(cursor.getColumnIndex("start"));
                // Sort 0 uses the long date of the event's start, converted from its XML time
                // string in the adapter's timezone.
                headerValue = DateUtils.getLongDateFromXmlTime(startXmlTime, mTimezone);
                break;
            case 1:
                String title = cursor.getString(cursor.getColumnIndex("title"));
                // A null or empty title falls under the mNoneValue section.
                headerValue = getInitialHeader(title);
                break;
            case 2:
                String track = cursor.getString(cursor.getColumnIndex("track"));
                if (TextUtils.isEmpty(track)) {
                    // Events without a track share the mNoneValue header, so a null track and an
                    // empty track end up in the same section.
                    track = mNoneValue;
                }
                headerValue = track;
                break;
        }

        return headerValue;
    }

    @Override
    public void bindListItemView(View view, Context context, Cursor cursor) {
        mBinder.bindListItem(view, context, cursor);
    }

    @Override
    public View newListItemView(Context context, Cursor cursor, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return inflater.inflate(R.layout.list_item_event, parent, false);
    }

    @Override
    public View newSectionHeaderView(Context context, Cursor cursor, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.list_item_event_with_header, parent, false);

        View headerBtn = view.findViewById(R.id.event_header);
        // The no-op listener makes the header clickable, so a tap on it is handled there and does
        // not select the event row.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // clicking on the header should not do anything
            }
        };
        headerBtn.setOnClickListener(clickListener);

        return view;
    }

    @Override
    public void bindSectionHeaderView(View view, Context context, Cursor cursor) {
        setupHeader(cursor, view);
    }

    @Override
    public void updateSectionHeader(int currentPos, View headerView) {
        // The item is cast to the cursor for that row. A null cursor leaves the header as it is,
        // and an empty one hides the header.
        Cursor cursor = (Cursor) getItem(currentPos);

        if (cursor != null) {
            if (cursor.getCount() > 0 && headerView != null) {
                setupHeader(cursor, headerView);
            } else {
                if (headerView != null) {
                    headerView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Used both when binding a header row and when refreshing a header, so the header text and
     * swatch are always derived the same way.
     */
    public void setupHeader(Cursor cursor, View rowView) {
        String headerText = getSectionHeaderValue(cursor);
        TextView headerTextView = (TextView) rowView.findViewById(R.id.event_header);
        headerTextView.setText(headerText);

        ImageView trackIconView = (ImageView) rowView.findViewById(R.id.event_track_icon_view);

        if (mSortIndex == 2) {
            // Only the track sort shows a swatch, colored from the row's track_color string;
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
            String trackColor = cursor.getString(cursor.getColumnIndex("track_color"));

            if (trackIconView != null && !TextUtils.isEmpty(trackColor)) {
                trackIconView.setVisibility(View.VISIBLE);
                trackIconView.setImageDrawable(new ColorDrawable(Color.parseColor(trackColor)));
            } else {
                if (trackIconView != null) {
                    trackIconView.setVisibility(View.GONE);
                }
            }
        } else {
            trackIconView.setVisibility(View.GONE);
        }
    }
}
