package com.galvotor.activities;

import android.os.Bundle;

import com.galvotor.fragments.MessageFragment;

/**
 * Shows one message (MESSAGE_ID) of a mailbox (MESSAGE_ACTION_TYPE) with its reply and archive actions.
 */
public class MessageActivity extends BaseActivity {
    public static final String MESSAGE_ID = "message_id";
    public static final String MESSAGE_ACTION_TYPE = "message_action_type";

    @Override
    public void zOnCreate(Bundle savedInstanceState) {
        super.zOnCreate(savedInstanceState);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new MessageFragment()).commit();
        }
    }
}
