/*
 * Builds one pager page per child menu item, using the item's label as the page title. getItem
 * instantiates the fragment named by the item's class name. It passes that fragment the label, the
 * item's parameters JSON and the page position as arguments.
 */
package com.galvotor.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.galvotor.activities.BaseActivity;
import com.galvotor.models.ZMenuItem;

import java.util.ArrayList;

public class ZMenuItemPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Key under which a page fragment finds its menu item's parameters JSON in its arguments.
     */
    public final static String MENU_ITEM_PARAMETERS = "MENU_ITEM_PARAMETERS";

    private BaseActivity mActivity;
    private ArrayList<ZMenuItem> mChildMenuItems;

    public ZMenuItemPagerAdapter(BaseActivity activity, ArrayList<ZMenuItem> childMenuItems) {
        // As a FragmentStatePagerAdapter, it may destroy pages that leave the screen and rebuild
        // them later through getItem. The arguments set below are what such a rebuilt page starts
        // from.
        super(activity.getSupportFragmentManager());

        mActivity = activity;
        mChildMenuItems = childMenuItems;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        ZMenuItem menuItem = mChildMenuItems.get(position);
        return menuItem.getLabel();
    }

    @Override
    public int getCount() {
        return mChildMenuItems.size();
    }

    @Override
    public Fragment getItem(int position) {
        ZMenuItem menuItem = mChildMenuItems.get(position);
        // The class name must name a Fragment subclass with a public no-argument constructor, or
        // Fragment.instantiate throws.
        Fragment fragment = Fragment.instantiate(mActivity, menuItem.getClassName());

        Bundle args = new Bundle();
        args.putString("TestFragment:Content", menuItem.getLabel());
        args.putString(MENU_ITEM_PARAMETERS, menuItem.getParametersJson());
        // The position doubles as the loader id, so the first page gets 0 and the second gets 1.
        // This keeps ids distinct among this adapter's pages.
        args.putInt("loader_id", position);

        fragment.setArguments(args);

        return fragment;
    }

}
