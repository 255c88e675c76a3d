package com.galvotor.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.galvotor.Host;
import com.galvotor.activities.ChildDrawerFragmentActivity;
import com.galvotor.activities.MainActivity;
import com.galvotor.models.ConferenceDay;
import com.galvotor.util.Router;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Content screens, opened as Router opens them, on the stand-in's seeded conference.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private Host mHost;

    @Before
    public void start() throws Exception {
        mHost = new Host("slaag");
        mHost.launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
    }

    @After
    public void stop() throws Exception {
        mHost.stop();
    }

    private Activity open(Intent intent) {
        return mHost.launch(ChildDrawerFragmentActivity.class, intent);
    }

    private Router router() {
        return new Router(mHost.current());
    }

    /** The texts of each row that a list shows. */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<String>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(Host.texts(adapter.getView(i, null, list)).toString());
        }
        return rows;
    }

    @Test
    public void theSessionListShowsTheSessionsAndFiltersByDayAndTrack() {
        Activity screen = open(router().getIntent(SessionListFragment.class.getName(), null, "Sessions"));
        SessionListFragment sessions = (SessionListFragment) ((FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentByTag(SessionListFragment.class.getName());
        assertEquals(3, rows(sessions.getListView()).size());

        ConferenceDay firstDay = ConferenceDay.getDays(screen, 11).get(0);
        sessions.handleDaySelection(firstDay);
        mHost.settle();
        List<String> firstDaySessions = rows(sessions.getListView());
        assertEquals(2, firstDaySessions.size());
        assertTrue(firstDaySessions.get(0).contains("Opening keynote"));

        sessions.getEventOptions().setTrackId(2);
        sessions.restartLoader();
        mHost.settle();
        List<String> practice = rows(sessions.getListView());
        assertEquals(1, practice.size());
        assertTrue(practice.get(0).contains("Imaging workshop"));
    }

    @Test
    public void anExhibitorShowsItsBooth() {
        Activity screen = open(router().getExhibitorIntent(301L, 1));
        assertTrue(Host.texts(screen).toString(), Host.texts(screen).contains("Acme Imaging"));
        assertTrue(Host.texts(screen).toString(), Host.texts(screen).toString().contains("A12"));
    }
}
