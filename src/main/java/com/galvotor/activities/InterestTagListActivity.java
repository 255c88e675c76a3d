package com.galvotor.activities;

import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;

import com.galvotor.R;
import com.galvotor.fragments.InterestTagListFragment;

/**
 * Lets the user pick the interest tags of the profile.
 */
public class InterestTagListActivity extends BaseActivity {
    private static final String TAG_FRAGMENT = "InterestTagListFragment";

    @Override
    public void zOnCreate(Bundle savedInstanceState) {
        super.zOnCreate(savedInstanceState);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new InterestTagListFragment(), TAG_FRAGMENT).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItemCompat.setShowAsAction(menu.add(0, R.id.menu_tags_save, 0, getConfig().t(R.string.actions_save)), MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_tags_save) {
            ((InterestTagListFragment) getFragmentByTag(TAG_FRAGMENT)).saveSelection();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
