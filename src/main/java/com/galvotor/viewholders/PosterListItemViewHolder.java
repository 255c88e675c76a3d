/*
 * Caches a poster row's views on the row under R.id.view_holder, so a rebound recycled row reuses
 * them.
 */
package com.galvotor.viewholders;

import android.view.View;
import android.widget.TextView;

import com.galvotor.R;

/**
 * The views of a poster row, looked up once and kept on the row.
 */
public class PosterListItemViewHolder {
    public TextView title;
    public TextView institution;
    /**
     * A single view shows both the poster's group and its location.
     */
    public TextView groupAndLocation;
    public View mineIndicator;
    public View expander;

    /**
     * Builds and tags the holder on the first call for a row; every later call for that row
     * returns the same holder unchanged.
     */
    public static PosterListItemViewHolder getInstance(View view) {
        PosterListItemViewHolder holder = (PosterListItemViewHolder) view.getTag(R.id.view_holder);
        if (holder == null) {
            holder = new PosterListItemViewHolder();
            holder.title = (TextView) view.findViewById(R.id.poster_title);
            holder.institution = (TextView) view.findViewById(R.id.poster_institution);
            holder.groupAndLocation = (TextView) view.findViewById(R.id.poster_group_and_location);
            holder.mineIndicator = view.findViewById(R.id.poster_mine_indicator);
            holder.expander = view.findViewById(R.id.expander);
            view.setTag(R.id.view_holder, holder);
        }
        return holder;
    }
}
