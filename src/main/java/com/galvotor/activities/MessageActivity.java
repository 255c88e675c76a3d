package com.galvotor.activities;

import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;

import com.galvotor.R;
import com.galvotor.fragments.MessageFragment;

/**
 * Shows one message (MESSAGE_ID) of a mailbox (MESSAGE_ACTION_TYPE) with its reply and archive actions.
 */
public class MessageActivity extends BaseActivity {
    private static final String TAG_FRAGMENT = "MessageFragment";
    public static final String MESSAGE_ID = "message_id";
    public static final String MESSAGE_ACTION_TYPE = "message_action_type";

    @Override
    public void zOnCreate(Bundle savedInstanceState) {
        super.zOnCreate(savedInstanceState);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new MessageFragment(), TAG_FRAGMENT).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItemCompat.setShowAsAction(menu.add(0, R.id.menu_message_reply, 0, getConfig().t(R.string.comment_reply)), MenuItem.SHOW_AS_ACTION_ALWAYS);
        MenuItemCompat.setShowAsAction(menu.add(0, R.id.menu_message_archive, 0, getConfig().t(R.string.actions_archive)), MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_message_reply) {
            ((MessageFragment) getFragmentByTag(TAG_FRAGMENT)).replyMessage();
            return true;
        }
        if (item.getItemId() == R.id.menu_message_archive) {
            ((MessageFragment) getFragmentByTag(TAG_FRAGMENT)).archiveMessage();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
