/*
 * Builds the flat list of entries shown in the navigation drawer. getItems puts a login or profile
 * entry at position 0, then turns the conference's drawer menu items into entries. Each level-1
 * item is folded into the entry that follows it as its header label instead of being added on its
 * own. getViewType later maps each entry to one of four view type constants, and getIconString
 * picks an icon from the menu item's action type.
 */
package com.galvotor.models;

import android.text.TextUtils;

import com.galvotor.R;
import com.galvotor.config.Config;
import com.galvotor.models.actions.Action;
import com.galvotor.util.InvalidAppStateException;

import java.util.ArrayList;

public class DrawerItem
{
    private static final String TAG = "DrawerItem";
    /**
     * Zero-based place in the drawer list, counting only the entries actually added.
     */
    private int mPosition;
    /**
     * True when the entry shows a section header label above its own label.
     */
    private boolean mHeader;
    private boolean mFragmentFlag;
    /**
     * False for the anonymous login entry, and for items that need authentication when the user is
     * anonymous.
     */
    private boolean mIsViewable;
    private String mLabel;
    private String mHeaderLabel;
    private ZMenuItem mMenuItem;

    public static final int VIEW_TYPE_LOGIN = 0;
    public static final int VIEW_TYPE_MY_PROFILE = 1;
    public static final int VIEW_TYPE_ZMENU_ITEM_WITH_HEADER = 2;
    public static final int VIEW_TYPE_ZMENU_ITEM_WITHOUT_HEADER = 3;

    public static ArrayList<DrawerItem> getItems(Config config)
    {
        ArrayList<ZMenuItem> menuItems =
                ZMenuItem.getMenuItemsForDrawer(config.getContext(), config.getConferenceId());

        if(menuItems == null || menuItems.isEmpty())
        {
            // A drawer with no menu items is treated as an invalid app state rather than shown
            // empty.
            throw new InvalidAppStateException("No menu items found!");
        }

        ArrayList<DrawerItem> drawerItems = new ArrayList<DrawerItem>();

        int position = 0;

        // Anonymous users get a login entry; signed-in users get an entry labelled with their full
        // name.
        if(config.isAnonymousUser())
        {
            DrawerItem drawerItem = new DrawerItem();
            drawerItem.setHeader(false);
            drawerItem.setLabel(config.t(R.string.actions_user_login));
            drawerItem.setFragmentFlag(false);
            drawerItem.setPosition(position++);
            drawerItem.setIsViewable(false);

            drawerItems.add(drawerItem);
        }
        else
        {
            DrawerItem drawerItem = new DrawerItem();
            drawerItem.setHeader(false);
            drawerItem.setLabel(config.getUser().getFullName());
            drawerItem.setFragmentFlag(false);
            drawerItem.setPosition(position++);
            drawerItem.setIsViewable(true);

            drawerItems.add(drawerItem);
        }


        DrawerItem headerItem = null;

        for(int i=0; i < menuItems.size(); i++)
        {
            ZMenuItem menuItem = menuItems.get(i);

            // top-level menu items become the header of the next entry
            if(menuItem.getLevel() == 1)
            {
                headerItem = new DrawerItem();
                headerItem.setHeader(true);
                headerItem.setHeaderLabel(menuItem.getLabel());

                continue;
            }

            // A pending header object is reused as this entry, so it gets both the header label
            // and the item's own label; otherwise a plain entry is made.
            DrawerItem drawerItem = headerItem != null ? headerItem : new DrawerItem();

            if(headerItem == null)
            {
                drawerItem.setHeader(false);
            }
            else
            {
                // Clearing the pending header means only the first entry after a level-1 item
                // carries it. When two level-1 items are adjacent, the second replaces the first
                // and only the later label survives.
                headerItem = null;
            }

            drawerItem.setLabel(menuItem.getLabel());
            drawerItem.setMenuItem(menuItem);
            drawerItem.setFragmentFlag(menuItem.isFragment());
            // Level-1 items never take a position. For menu levels 1, 2, 2, the two level-2
            // entries get positions 1 and 2, after the login or profile entry at 0.
            drawerItem.setPosition(position++);

            // Signed-in users can view every item; anonymous users can view only items that need
            // no authentication.
            drawerItem.setIsViewable(
                    !config.isAnonymousUser() || !menuItem.authenticationRequired());

            drawerItems.add(drawerItem);
        }

        return drawerItems;
    }

    public int getPosition()
    {
        return mPosition;
    }

    public void setPosition(int position)
    {
        mPosition = position;
    }

    public boolean isHeader()
    {
        return mHeader;
    }

    public String getLabel()
    {
        return mLabel;
    }

    public boolean isMenuItem()
    {
        return mMenuItem != null;
    }

    public ZMenuItem getMenuItem()
    {
        return mMenuItem;
    }

    public void setHeader(boolean header)
    {
        mHeader = header;
    }

    public void setLabel(String label)
    {
        this.mLabel = label;
    }

    public void setMenuItem(ZMenuItem menuItem)
    {
        mMenuItem = menuItem;
    }

    public String getHeaderLabel()
    {
        return mHeaderLabel;
    }

    public void setHeaderLabel(String headerLabel)
    {
        mHeaderLabel = headerLabel;
    }

    public boolean isFragment()
    {
        return mFragmentFlag;
    }

    public void setFragmentFlag(boolean fragmentFlag)
    {
        mFragmentFlag = fragmentFlag;
    }

    public boolean isViewable()
    {
        return mIsViewable;
    }

    public void setIsViewable(boolean isViewable)
    {
        mIsViewable = isViewable;
    }

    public int getViewType(Config config)
    {
        // Menu entries map to 2 or 3 depending on whether they carry a header. Other entries get 0
        // when the label equals the translated login action text, and 1 otherwise.
        return isMenuItem()
                ? (isHeader()
                ? VIEW_TYPE_ZMENU_ITEM_WITH_HEADER
                : VIEW_TYPE_ZMENU_ITEM_WITHOUT_HEADER)
                : (!TextUtils.isEmpty(getLabel())
                && getLabel().equals(config.t(R.string.actions_user_login))
                ? VIEW_TYPE_LOGIN : VIEW_TYPE_MY_PROFILE);
    }

    public String getIconString()
    {
        // Entries without a menu item, such as the login or profile entry, get an empty icon
        // string.
        return getMenuItem() != null
                ? Action.getIconString(getMenuItem().getActionType()) : "";
    }
}
