/*
 * Finds the six child views of a user row once and caches them on the row view itself, so a
 * recycled row hands back the same holder instead of searching its view tree again.
 */
package com.galvotor.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvotor.R;

/**
 * The views of a user row, looked up once and kept on the row.
 */
public class UserListItemViewHolder {
    public TextView name;
    public TextView positionAndCompanyName;
    public TextView address;
    public ImageView logo;
    public View mineIndicator;
    public View expander;

    public static UserListItemViewHolder getInstance(View view) {
        // The holder is stored under the R.id.view_holder key rather than the plain tag, so any
        // other tag on the row is left alone; a row seen for the first time yields null here.
        UserListItemViewHolder holder = (UserListItemViewHolder) view.getTag(R.id.view_holder);
        if (holder == null) {
            holder = new UserListItemViewHolder();
            holder.name = (TextView) view.findViewById(R.id.user_name);
            holder.positionAndCompanyName = (TextView) view.findViewById(R.id.user_position_and_company_name);
            holder.address = (TextView) view.findViewById(R.id.user_address);
            holder.logo = (ImageView) view.findViewById(R.id.user_logo);
            holder.mineIndicator = view.findViewById(R.id.user_mine_indicator);
            holder.expander = view.findViewById(R.id.expander);
            view.setTag(R.id.view_holder, holder);
        }
        return holder;
    }
}
