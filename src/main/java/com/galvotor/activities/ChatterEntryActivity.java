package com.galvotor.activities;

import android.os.Bundle;
import android.view.View;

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

    private ChatterEntryFragment getChatterEntryFragment() {
        return (ChatterEntryFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** The layout's post button and network check boxes hand on to the fragment. */
    public void post(View v) {
        getChatterEntryFragment().post();
    }

    public void checkFacebook(View v) {
        getChatterEntryFragment().checkFacebook();
    }

    public void checkTwitter(View v) {
        getChatterEntryFragment().checkTwitter();
    }

    public void checkLinkedIn(View v) {
        getChatterEntryFragment().checkLinkedIn();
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
