/*
 * Keeps an event row's child views on the row itself, under the R.id.view_holder tag, so binding a
 * recycled row skips the findViewById lookups.
 */
package com.galvotor.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvotor.R;

/**
 * The views of a event row, looked up once and kept on the row.
 */
public class EventListItemViewHolder {
    public TextView title;
    public TextView time;
    public TextView location;
    public TextView track;
    public View trackColor;
    public ImageView logo;
    public View mineIndicator;
    /**
     * Uses the shared R.id.expander id that the other row holders also look up.
     */
    public View expander;

    /**
     * The tag is checked first; only when the row has no holder are the eight views searched and
     * the new holder stored, so the search happens once per row view.
     */
    public static EventListItemViewHolder getInstance(View view) {
        EventListItemViewHolder holder = (EventListItemViewHolder) view.getTag(R.id.view_holder);
        if (holder == null) {
            holder = new EventListItemViewHolder();
            holder.title = (TextView) view.findViewById(R.id.event_title);
            holder.time = (TextView) view.findViewById(R.id.event_time);
            holder.location = (TextView) view.findViewById(R.id.event_location);
            holder.track = (TextView) view.findViewById(R.id.event_track);
            holder.trackColor = view.findViewById(R.id.event_track_color);
            holder.logo = (ImageView) view.findViewById(R.id.event_logo);
            holder.mineIndicator = view.findViewById(R.id.event_mine_indicator);
            holder.expander = view.findViewById(R.id.expander);
            view.setTag(R.id.view_holder, holder);
        }
        return holder;
    }
}
