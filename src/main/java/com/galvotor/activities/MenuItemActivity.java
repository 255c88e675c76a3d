/*
 * Shows the sub-menu entries of one menu item chosen by id, and keeps which item and which
 * sub-item index is showing when the activity is recreated. restoreState takes the id from saved
 * state first and from the intent second. It loads the ZMenuItem for the current conference and
 * finishes the activity when the id or the item is missing. zOnCreate builds the sub-items from
 * that item, and onSaveInstanceState writes both values back.
 */
package com.galvotor.activities;

import android.os.Bundle;

import com.galvotor.models.ZMenuItem;

public class MenuItemActivity extends BaseDrawerActivity {

    public final static String MENU_ITEM_ID = "menu_item_id";
    public final static String SUB_MENU_ITEM_INDEX = "sub_menu_item_index";

    private int mSubMenuItemIndex;
    private ZMenuItem mParentMenuItem;

    private boolean mForceLoadFragment = false;

    public int getSubMenuItemIndex() {
        return mSubMenuItemIndex;
    }

    public void setSubMenuItemIndex(int subMenuItemIndex) {
        this.mSubMenuItemIndex = subMenuItemIndex;
    }

    public String getFragmentTag() {
        // For example, sub-item index 2 gives the tag "FRAGMENT_2".
        return "FRAGMENT_" + getSubMenuItemIndex();
    }

    @Override
    public void zOnCreate(Bundle savedInstanceState) {
        super.zOnCreate(savedInstanceState);
        setupSubMenuItems(mParentMenuItem);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);

        Long menuItemId = null;
        if(savedInstanceState != null) {
            // getLong returns 0 rather than -1 when the key is absent, so a bundle without the id
            // goes on to a lookup with id 0.
            menuItemId = savedInstanceState.getLong(MENU_ITEM_ID);
            mSubMenuItemIndex = savedInstanceState.getInt(SUB_MENU_ITEM_INDEX, 0);
        } else if(getIntent() != null) {
            // -1 marks a missing extra and leads to finish below.
            menuItemId = getIntent().getLongExtra(MENU_ITEM_ID, -1);
            // A fresh launch always opens on the first sub-item.
            mSubMenuItemIndex = 0;
        }

        // menuItemId stays null only when there is neither saved state nor an intent.
        if(menuItemId == null || menuItemId == -1) {
            finish();
        } else {
            mParentMenuItem = ZMenuItem.getMenuItemById(getApplicationContext(), getConference().getId(), menuItemId);

            if(mParentMenuItem == null) {
                finish();
            } else {
                setTitle(mParentMenuItem.getLabel());
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(SUB_MENU_ITEM_INDEX, mSubMenuItemIndex);
        outState.putLong(MENU_ITEM_ID, mParentMenuItem.getId());
    }
}
