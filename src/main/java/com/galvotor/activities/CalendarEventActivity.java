/*
 * Shows one calendar entry. It reads the id from the "customAppUri" string extra and picks the
 * event fragment for a positive id or the meeting fragment otherwise. The id is put into the
 * activity's fragment args under "event_id" or "meeting_id", and the fragment replaces the
 * container's contents. Both back and up set RESULT_OK before leaving.
 */
package com.galvotor.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.galvotor.R;
import com.galvotor.fragments.ui_sections.EventSectionFragment;
import com.galvotor.fragments.ui_sections.MeetingSectionFragment;

public class CalendarEventActivity extends BaseActivity {

    @Override
    public void zOnCreate(Bundle inState) {
        super.zOnCreate(inState);

        setContentView(R.layout.activity_calendar_event);
        setupUi();
    }
    
    public long getEventId() {
        Intent intent = getIntent();
        String eventId = intent.getStringExtra("customAppUri");
        // The extra must hold decimal text; Long.parseLong throws NumberFormatException when it is
        // null or not numeric. Example: "42" gives an event; "0" or "-5" gives a meeting.
        return Long.parseLong(eventId);
    }

    public void setupUi() {
        Bundle fragmentArgs;
        String fragmentName;
        Fragment fragment;
        
        long eventId = getEventId();
        if (eventId > 0) {
            /* 
             * Pass event id to the fragment
             */
            fragmentName = EventSectionFragment.class.getName();
            getFragmentArgs().putLong("event_id", eventId);
            setDefaultTitle(getConfig().t(R.string.event_one));
        } else {
            /* 
             * Pass meeting id to the fragment
             */
            fragmentName = MeetingSectionFragment.class.getName();
            getFragmentArgs().putLong("meeting_id", eventId);
            setDefaultTitle(getConfig().t(R.string.meeting_one));
        }

        fragment = Fragment.instantiate(this, fragmentName);
        fragmentArgs = new Bundle();
        fragment.setArguments(fragmentArgs);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The fragment's class name also serves as its tag in the fragment manager.
        ft.replace(R.id.calendar_event_layout, fragment, fragmentName);
        ft.commit();
    }
    
    @Override
    public void onBackPressed() {
        // The caller receives RESULT_OK whichever way the user leaves, back or up.
        setResult(RESULT_OK);
        super.onBackPressed();
    }
    
    @Override
    public void onUpPressed() {
        setResult(RESULT_OK);
        super.onUpPressed();    
    }
}
