/*
 * Hosts the home screen: it inflates the home layout and has the parent class build the configured
 * sections into it. It also adds a search action to the options menu that opens
 * ItemSearchActivity. Its screen name is the root path "/".
 */
package com.galvotor.fragments.ui_sections;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.galvotor.R;
import com.galvotor.activities.ItemSearchActivity;

public class HomeSectionFragment extends ParentSectionFragment
{
    @SuppressWarnings("unused")
    private static final String TAG = HomeSectionFragment.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Needed so that setupMenuItems and onOptionsItemSelected are called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void setupMenuItems(Menu menu)
    {
        MenuItem menuItem = menu.add(Menu.NONE,
                                     R.id.menu_global_search,
                                     Menu.NONE,
                                     getConfig().t(R.string.actions_search));
        menuItem.setIcon(R.drawable.ic_action_search);
        // The search item is always shown in the action bar, never in the overflow menu.
        MenuItemCompat.setShowAsAction(menuItem,
                                       MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean rtnVal;

        // Only the search item is handled here; other items go to the parent class.
        if (item.getItemId() == R.id.menu_global_search) {
            Intent intent = new Intent(getActivity(), ItemSearchActivity.class);
            startActivity(intent);

            rtnVal = true;
        } else {
            rtnVal = super.onOptionsItemSelected(item);
        }

        return rtnVal;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState)
    {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_home,
                                                          container,
                                                          false);
        setRootView(rootView);
        setupSections(inflater);

        return rootView;
    }

    @Override
    public String getSectionType()
    {
        return "UiSections::Home";
    }

    @Override
    public String getScreenName()
    {
        return "/";
    }
}
