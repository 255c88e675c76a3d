/*
 * Builds navigation drawer rows from a list of DrawerItem objects, choosing one of four layouts
 * for each row. getItemViewType asks each item for its type, using the Config taken from the
 * activity. getView then inflates the matching layout and calls the matching DrawerItemBinder
 * method to fill it.
 */
package com.galvotor.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.galvotor.R;
import com.galvotor.activities.BaseActivity;
import com.galvotor.binders.DrawerItemBinder;
import com.galvotor.config.Config;
import com.galvotor.models.DrawerItem;

import java.util.ArrayList;

public class DrawerListAdapter extends ArrayAdapter<DrawerItem> {
    private Activity mContext;
    private DrawerItemBinder mBinder;
    private Config mConfig;
    private ArrayList<DrawerItem> mDrawerItems;

    public DrawerListAdapter(BaseActivity context, int resId, ArrayList<DrawerItem> menuItems) {
        super(context, resId, menuItems);

        mContext = context;
        mConfig = context.getConfig();

        mDrawerItems = menuItems;
        mBinder = new DrawerItemBinder(context.getConfig());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Stays null when an item reports a type outside 0 to 3, and in that case null is
        // returned.
        View view = null;

        // A new row is inflated on every call; convertView is not reused.
        LayoutInflater inflater = LayoutInflater.from(mContext);

        // view types: 0 = login, 1 = my profile, 2 = menu item with header, 3 = menu item without header
        switch(getItemViewType(position)) {
            case 0:
                view = inflater.inflate(R.layout.list_item_drawer_login, null);
                mBinder.bindLoginItem(view, getContext(), getItem(position));
                break;
            case 1:
                view = inflater.inflate(R.layout.list_item_drawer_my_profile, null);
                mBinder.bindMyProfileItem(view, getContext(), getItem(position));
                break;
            case 2:
                view = inflater.inflate(R.layout.list_item_drawer_zmenu_item_with_header, null);
                mBinder.bindZMenuItemWithHeader(view, getContext(), getItem(position));
                break;
            case 3:
                view = inflater.inflate(R.layout.list_item_drawer_zmenu_item_without_header, null);
                mBinder.bindZMenuItemWithoutHeader(view, getContext(), getItem(position));
                break;
        }

        return view;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the four cases in getView, because the list sizes its recycling by this count
        // and every item type must lie between 0 and 3.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        DrawerItem item = getItem(position);
        // The type is decided by the item together with the current Config, so the same item can
        // be drawn differently under another Config.
        return item.getViewType(mConfig);
    }
}
