/*
 * Caches a generic item row's text and icon views on the row under the R.id.view_holder tag.
 */
package com.galvotor.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvotor.R;

/**
 * The views of a item row, looked up once and kept on the row.
 */
public class ItemListItemViewHolder {
    public TextView displayValue;
    public ImageView icon;

    /**
     * Returns the cached holder when there is one; otherwise it looks up both views once and
     * stores the holder, so later calls on that row find it at once.
     */
    public static ItemListItemViewHolder getInstance(View view) {
        ItemListItemViewHolder holder = (ItemListItemViewHolder) view.getTag(R.id.view_holder);
        if (holder == null) {
            holder = new ItemListItemViewHolder();
            holder.displayValue = (TextView) view.findViewById(R.id.item_display_value);
            holder.icon = (ImageView) view.findViewById(R.id.item_icon);
            view.setTag(R.id.view_holder, holder);
        }
        return holder;
    }
}
