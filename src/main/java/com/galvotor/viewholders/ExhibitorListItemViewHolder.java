/*
 * Caches an exhibitor list row's views on the row under R.id.view_holder; the first call builds
 * the holder and later calls reuse it.
 */
package com.galvotor.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvotor.R;

/**
 * The views of a exhibitor row, looked up once and kept on the row.
 */
public class ExhibitorListItemViewHolder {
    public TextView name;
    public TextView booth;
    /**
     * Looked up under its own id, alongside the booth view.
     */
    public TextView sponsorship;
    public ImageView logo;
    public View mineIndicator;
    public View expander;

    /**
     * The cast assumes that anything stored under R.id.view_holder on this row is an
     * ExhibitorListItemViewHolder; a missing id in the row layout leaves that field null.
     */
    public static ExhibitorListItemViewHolder getInstance(View view) {
        ExhibitorListItemViewHolder holder = (ExhibitorListItemViewHolder) view.getTag(R.id.view_holder);
        if (holder == null) {
            holder = new ExhibitorListItemViewHolder();
            holder.name = (TextView) view.findViewById(R.id.exhibitor_name);
            holder.booth = (TextView) view.findViewById(R.id.exhibitor_booth);
            holder.sponsorship = (TextView) view.findViewById(R.id.exhibitor_sponsorship);
            holder.logo = (ImageView) view.findViewById(R.id.exhibitor_logo);
            holder.mineIndicator = view.findViewById(R.id.exhibitor_mine_indicator);
            holder.expander = view.findViewById(R.id.expander);
            view.setTag(R.id.view_holder, holder);
        }
        return holder;
    }
}
