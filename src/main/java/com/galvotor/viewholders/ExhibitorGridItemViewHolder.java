/*
 * Caches an exhibitor grid cell's views on the cell under R.id.view_holder, so a recycled cell is
 * rebound without looking its views up again.
 */
package com.galvotor.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvotor.R;

/**
 * The views of a exhibitor grid row, looked up once and kept on the row.
 */
public class ExhibitorGridItemViewHolder {
    public ImageView logo;
    public TextView name;
    public TextView booths;
    public View mineIndicator;
    /**
     * Looked up by the shared R.id.expander id, unlike the grid-specific ids of the other fields.
     */
    public View expander;

    /**
     * Returns the stored holder when the cell has one; otherwise it finds the five views, tags the
     * cell with the new holder and returns it.
     */
    public static ExhibitorGridItemViewHolder getInstance(View view) {
        ExhibitorGridItemViewHolder holder = (ExhibitorGridItemViewHolder) view.getTag(R.id.view_holder);
        if (holder == null) {
            holder = new ExhibitorGridItemViewHolder();
            holder.logo = (ImageView) view.findViewById(R.id.exhibitor_grid_logo);
            holder.name = (TextView) view.findViewById(R.id.exhibitor_grid_name);
            holder.booths = (TextView) view.findViewById(R.id.exhibitor_grid_booths);
            holder.mineIndicator = view.findViewById(R.id.exhibitor_grid_mine_indicator);
            holder.expander = view.findViewById(R.id.expander);
            view.setTag(R.id.view_holder, holder);
        }
        return holder;
    }
}
