package com.galvotor.activities;

import android.os.Bundle;

import com.galvotor.fragments.ChatterEntryFragment;

/**
 * Posts to the chatter, about the item that the intent names (itemTypeId, itemId) or the conference.
 */
public class ChatterEntryActivity extends BaseActivity {
    public int getItemTypeId() {
        return getIntent().getIntExtra("itemTypeId", 1);
    }

    public long getItemId() {
        return getIntent().getLongExtra("itemId", getConfig().getConferenceId());
    }

    public void closeActivity() {
        finish();
    }

    @Override
    public void zOnCreate(Bundle savedInstanceState) {
        super.zOnCreate(savedInstanceState);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new ChatterEntryFragment()).commit();
        }
    }
}
