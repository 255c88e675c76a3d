package com.galvotor.activities;

import android.os.Bundle;

import com.galvotor.fragments.MessageComposeFragment;

/**
 * Writes a message to the user or exhibitor that the intent names (to_id, to_type_id, to_text, subject).
 */
public class MessageComposeActivity extends BaseActivity {

    @Override
    public void zOnCreate(Bundle savedInstanceState) {
        super.zOnCreate(savedInstanceState);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new MessageComposeFragment()).commit();
        }
    }
}
