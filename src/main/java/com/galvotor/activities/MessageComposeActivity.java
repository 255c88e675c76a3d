package com.galvotor.activities;

import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;

import com.galvotor.R;
import com.galvotor.fragments.MessageComposeFragment;

/**
 * Writes a message to the user or exhibitor that the intent names (to_id, to_type_id, to_text, subject).
 */
public class MessageComposeActivity extends BaseActivity {
    private static final String TAG_FRAGMENT = "MessageComposeFragment";

    @Override
    public void zOnCreate(Bundle savedInstanceState) {
        super.zOnCreate(savedInstanceState);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new MessageComposeFragment(), TAG_FRAGMENT).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItemCompat.setShowAsAction(menu.add(0, R.id.menu_message_send, 0, getConfig().t(R.string.send_message)), MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_message_send) {
            ((MessageComposeFragment) getFragmentByTag(TAG_FRAGMENT)).sendMessage();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
