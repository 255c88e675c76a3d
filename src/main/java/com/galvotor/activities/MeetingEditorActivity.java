package com.galvotor.activities;

import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;

import com.galvotor.R;
import com.galvotor.fragments.MeetingEditorFragment;

/**
 * Requests a meeting, or edits one, with the participants that the intent names.
 */
public class MeetingEditorActivity extends BaseActivity {
    private static final String TAG_FRAGMENT = "MeetingEditorFragment";

    @Override
    public void zOnCreate(Bundle savedInstanceState) {
        super.zOnCreate(savedInstanceState);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new MeetingEditorFragment(), TAG_FRAGMENT).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItemCompat.setShowAsAction(menu.add(0, R.id.menu_meeting_request, 0, getConfig().t(R.string.request_meeting)), MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_meeting_request) {
            ((MeetingEditorFragment) getFragmentByTag(TAG_FRAGMENT)).requestMeeting();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
