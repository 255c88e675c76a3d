/*
 * Activity base that hosts a navigation drawer list built from configuration, tracks which drawer
 * entry is selected, and puts the action bar back the way it was when the drawer closes. zOnCreate
 * sets the content view, then either wires up the drawer or locks it closed. Opening the drawer
 * saves the action bar's navigation mode, title and selected index. Closing it either launches the
 * newly chosen entry through launchDrawerItem, a no-op hook for subclasses, or restores the saved
 * mode and title. setupSubMenuItems is separate: it builds a tabbed pager from a menu item's
 * children.
 */
package com.galvotor.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.astuetz.PagerSlidingTabStrip;
import com.galvotor.R;
import com.galvotor.adapters.DrawerListAdapter;
import com.galvotor.adapters.ZMenuItemPagerAdapter;
import com.galvotor.config.Config;
import com.galvotor.models.DrawerItem;
import com.galvotor.models.ZMenuItem;

import java.util.ArrayList;

public class BaseDrawerActivity extends BaseActivity {
    private static final String TAG = "BaseDrawerActivity";

    /**
     * Bundle keys shared by onSaveInstanceState and restoreState; they carry the selected index
     * and the action bar state captured when the drawer last opened.
     */
    private static final String DRAWER_ITEM_INDEX = "drawer_item_index";
    private static final String PREV_STATE = "prev_state";
    private static final String PREV_TITLE = "prev_title";
    private static final String PREV_MENU_ITEM_INDEX = "prev_menu_item_index";

    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Position in mDrawerItems of the selected entry; -1 means nothing is checked, and
     * onDrawerClosed never launches position 0.
     */
    private int mDrawerItemIndex;
    /**
     * Together with mPrevTitle and mPrevMenuItemIndex, written in onDrawerOpened and read back in
     * onDrawerClosed to undo the drawer's changes to the action bar.
     */
    private int mPrevState;
    private CharSequence mPrevTitle;
    private ArrayList<DrawerItem> mDrawerItems;
    private int mPrevMenuItemIndex;

    protected PagerSlidingTabStrip mTabStrip;
    protected ViewPager mViewPager;
    protected ZMenuItemPagerAdapter mPagerAdapter;
    
    public ArrayList<DrawerItem> getDrawerItems() {
        return mDrawerItems;
    }
    
    public int getDrawerItemIndex() {
        return mDrawerItemIndex;
    }
    
    /**
     * Mirrors the index into the list's checked state; -1 unchecks whatever position is currently
     * checked. mDrawerList is only assigned in setupDrawer, so this needs the drawer to be set up
     * first.
     */
    public void setDrawerItemIndex(int drawerItemIndex) {
        mDrawerItemIndex = drawerItemIndex;

        if (mDrawerItemIndex == -1) {
            mDrawerList.setItemChecked(mDrawerList.getCheckedItemPosition(), false);
            mDrawerList.setSelected(false);
        } else {
            mDrawerList.setItemChecked(mDrawerItemIndex , true);
            mDrawerList.setSelected(true);
        }
    }
    
    /**
     * Get drawer toggler
     * 
     * @return {@link ActionBarDrawerToggle}
     */
    public ActionBarDrawerToggle getDrawerToggle() {
        return mDrawerToggle;
    }
    
    @Override
    public void zOnCreate(Bundle savedInstanceState) {
        super.zOnCreate(savedInstanceState);

        setupContentView();
        
        // With the drawer disabled, mDrawerList and mDrawerToggle stay null, which is why the
        // later lifecycle and menu methods check isDrawerEnabled before touching them.
        if (getConfig().isDrawerEnabled()) {
            setupDrawer();
        } else {
            /*
             * Lock drawer if drawer not enabled
             */
            mDrawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    @Override
    public void zOnResume() {
        super.zOnResume();

        syncNotifications();
    }

    public void setupContentView() {
        setContentView(R.layout.activity_root);
    }
    
    /**
     * Sets up drawer.
     */
    public void setupDrawer() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setNavigationMode(0); // standard navigation mode

        mDrawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
        mDrawerList = (ListView)findViewById(R.id.left_drawer);
        // All drawer indices used in this class, including click positions, refer to this list.
        mDrawerItems = DrawerItem.getItems(getConfig());

        DrawerListAdapter adapter = new DrawerListAdapter(this,
                R.layout.list_item_drawer_zmenu_item_with_header, mDrawerItems);
        mDrawerList.setAdapter(adapter);
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());

        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
                R.drawable.ic_drawer_light, R.string.drawer_open, R.string.drawer_close) {

            public void onDrawerClosed(View view) {
                // Example: the drawer opens with index 1 saved, and the user taps viewable
                // fragment item 3. The click sets the index to 3 and closes the drawer, and 3
                // differs from 1, so item 3 is launched. If the user just closes the drawer, 1
                // equals 1 and the old title or mode is restored instead.
                if ((mDrawerItemIndex != mPrevMenuItemIndex) && (mDrawerItemIndex != 0)) {
                    launchDrawerItem(mDrawerItems.get(mDrawerItemIndex));
                } else {
                    /**
                     * Restore previous navigation selected item
                     */
                    if (mPrevState == 0) {
                        getSupportActionBar().setTitle(mPrevTitle);
                    } else {
                        getSupportActionBar().setDisplayShowTitleEnabled(false);
                        getSupportActionBar().setNavigationMode(mPrevState);
                    }

                    supportInvalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
                }
            }

            public void onDrawerOpened(View drawerView) {
                // Captured before the bar is switched to standard mode with the conference name as
                // title, so onDrawerClosed can undo exactly this.
                mPrevState = getSupportActionBar().getNavigationMode();
                mPrevTitle = getSupportActionBar().getTitle();
                mPrevMenuItemIndex = mDrawerItemIndex; // save selected navigation item position

                /**
                 * Set up title for drawer opened state
                 */
                getSupportActionBar().setDisplayShowTitleEnabled(true);
                getSupportActionBar().setNavigationMode(0);
                getSupportActionBar().setTitle(getConference().getName());

                supportInvalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
            }
        };

        // Registering the toggle as the listener is what makes the onDrawerOpened and
        // onDrawerClosed overrides above fire.
        mDrawerLayout.setDrawerListener(mDrawerToggle);

        // enable default screen
        setDrawerItemIndex(mDrawerItemIndex);
    }
    
    /** 
     * Save instance state
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt(DRAWER_ITEM_INDEX, mDrawerItemIndex);
        outState.putInt(PREV_STATE, mPrevState);
        outState.putCharSequence(PREV_TITLE, mPrevTitle);
        outState.putInt(PREV_MENU_ITEM_INDEX, mPrevMenuItemIndex);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // State is only read or defaulted when the drawer is enabled. Without saved state the
        // index starts at 1, and the getInt defaults give the same values when a key is missing.
        super.restoreState(savedInstanceState);
        
        if (getConfig().isDrawerEnabled()) {
            if (savedInstanceState == null) {
                mDrawerItemIndex = 1;
                mPrevState = 0;
                mPrevTitle = null;
                mPrevMenuItemIndex = 0;
            } else {
                mDrawerItemIndex = savedInstanceState.getInt(DRAWER_ITEM_INDEX, 1);
                mPrevState = savedInstanceState.getInt(PREV_STATE, 0);
                mPrevTitle = savedInstanceState.getCharSequence(PREV_TITLE);
                mPrevMenuItemIndex = savedInstanceState.getInt(PREV_MENU_ITEM_INDEX, 0);
            }
        }
    }
    
    /**
     * Same branching as DrawerItemClickListener. A viewable fragment entry only updates the index
     * and closes the drawer, leaving the launch to onDrawerClosed. Any other entry closes the
     * drawer, reapplies the unchanged current index to the list, and launches at once;
     * onDrawerClosed then sees no change and restores the action bar.
     */
    public void selectDrawerItem(int position) {
        DrawerItem selectedItem = getDrawerItem(position);
        
        if (selectedItem.isFragment() && selectedItem.isViewable()) {
            mDrawerItemIndex = position;
            // Gives the next screen an empty argument bundle.
            setFragmentArgs(new Bundle());
            mDrawerLayout.closeDrawer(mDrawerList);
        } else {
            mDrawerLayout.closeDrawer(mDrawerList);
            setDrawerItemIndex(mDrawerItemIndex);
            launchDrawerItem(selectedItem);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (getConfig().isDrawerEnabled()) {
            // Sets the toggle's indicator to match the drawer's restored open or closed state.
            mDrawerToggle.syncState();
        }
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getConfig().isDrawerEnabled()) {
            mDrawerToggle.onConfigurationChanged(newConfig);
        }
    }
    
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (getConfig().isDrawerEnabled()) {
            // Empties the action items while the drawer is open; the supportInvalidateOptionsMenu
            // calls in the toggle callbacks make this check run again on each open and close.
            if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
                menu.clear();
            }
        }
        
        return super.onPrepareOptionsMenu(menu);
    }    
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (getConfig().isDrawerEnabled()) {
            // The toggle consumes the home button tap to open or close the drawer; otherwise the
            // base class handles the item.
            if (mDrawerToggle.onOptionsItemSelected(item)) {
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    public boolean areBannersClickable() {
            return true;
    }

    public DrawerItem getDrawerItem(int index) {
        return mDrawerItems.get(index);
    }
    
    public DrawerItem getCurrentDrawerItem() {
        // With the index at -1 (nothing selected), the list lookup throws
        // IndexOutOfBoundsException.
        return mDrawerItems.get(mDrawerItemIndex);
    }

    public void launchLoginActivity() {
        Intent intent = new Intent();
        // PUBLIC_CLOSED apps go straight to the login form; every other app type goes to
        // BenefitsActivity, which offers login, signup and social login.
        if (getConfig().getAppType() == Config.AppType.PUBLIC_CLOSED) {
            intent.setClass(this, LoginActivity.class);
        } else {
            intent.setClass(this, BenefitsActivity.class);
        }

        startActivity(intent);
    }

    /** 
     * Called when a drawer item is to be launched
     */
    public void launchDrawerItem(DrawerItem drawerItem) {}

    /**
     * Generic method for handling ZMenuItems that have submenus
     */
    public void setupSubMenuItems(ZMenuItem parentMenuItem) {
        // Parent items without children still get a pager, holding the parent as its only page.
        ArrayList<ZMenuItem> menuItems = parentMenuItem.children(getConfig(), false);
        /*
         * Without children, the parent itself is shown as the only screen
         */
        if (menuItems == null || menuItems.isEmpty()) {
            menuItems = new ArrayList<ZMenuItem>();
            menuItems.add(parentMenuItem);
        }

        setDefaultTitle(parentMenuItem.getLabel());
        // The longest label among the pages helps decide the tab padding below.
        int maxLabelLength = 0;
        for (ZMenuItem menuItem : menuItems) {
            int labelLength = menuItem.getLabel().length();
            if (labelLength > maxLabelLength) {
                maxLabelLength = labelLength;
            }
        }

        // Configure the PagerSlidingTabStrip
        mTabStrip = (PagerSlidingTabStrip) findViewById(R.id.tab_strip);
        if (menuItems.size() == 1) {
            // don't show the tabs when there is only one
            mTabStrip.setVisibility(View.GONE);
        } else {
            mTabStrip.setVisibility(View.VISIBLE);
            // use wider tab padding when there are 3 or more tabs with long labels
            if (menuItems.size() >= 3 && maxLabelLength >= 18) {
                mTabStrip.setShouldExpand(true);
                mTabStrip.setTabPaddingLeftRight(50);
            } else {
                mTabStrip.setShouldExpand(true);
                mTabStrip.setTabPaddingLeftRight(2);
            }
        }

        // Configure the ViewPager, PagerAdapter, and plumb the ViewPager in to
        // the PagerSlidingTabStrip
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mPagerAdapter = new ZMenuItemPagerAdapter(this, menuItems);
        mViewPager.setAdapter(mPagerAdapter);
        mTabStrip.setViewPager(mViewPager);
        mViewPager.setVisibility(View.VISIBLE);
        // Keeps one page on each side of the current one alive in the pager.
        mViewPager.setOffscreenPageLimit(1);
    }
    
    /**
     * Drawer item click listener
     * 
     */
    private class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            DrawerItem drawerItem = getDrawerItem(position);
            if (drawerItem.isFragment() && drawerItem.isViewable()) {
                mDrawerItemIndex = position;
                setFragmentArgs(new Bundle());
                mDrawerLayout.closeDrawer(mDrawerList);
            } else {
                mDrawerLayout.closeDrawer(mDrawerList);
                setDrawerItemIndex(mDrawerItemIndex);
                launchDrawerItem(drawerItem);
            }
        }
    }
}
