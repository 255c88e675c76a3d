package com.galvotor.activities;

import android.os.Bundle;

import com.galvotor.fragments.MeetingEditorFragment;

/**
 * Requests a meeting, or edits one, with the participants that the intent names.
 */
public class MeetingEditorActivity extends BaseActivity {

    @Override
    public void zOnCreate(Bundle savedInstanceState) {
        super.zOnCreate(savedInstanceState);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new MeetingEditorFragment()).commit();
        }
    }
}
