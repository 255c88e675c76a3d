package com.galvotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.galvotor.activities.BaseActivity;
import com.galvotor.activities.BenefitsActivity;
import com.galvotor.activities.DashboardActivity;
import com.galvotor.activities.LoginActivity;
import com.galvotor.activities.MainActivity;
import com.galvotor.config.Config;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The start from the launcher, as the app runs it, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Host mHost;

    @After
    public void stop() throws Exception {
        mHost.stop();
    }

    private Config config() {
        return new Config(Host.getApplication());
    }

    @Test
    public void openConferenceStartsAnonymouslyAndDownloadsToTheDashboard() throws Exception {
        mHost = new Host("slaag");
        mHost.launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));

        DashboardActivity dashboard = mHost.last(DashboardActivity.class);
        assertTrue(Host.texts(dashboard).contains("Registration is open"));
        assertTrue(config().isAnonymousUser());
        assertTrue(config().isFirstSyncComplete(11));
    }

    @Test
    public void openPrivateConferenceShowsWhatSigningUpBrings() throws Exception {
        mHost = new Host("privopen");
        mHost.launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        assertTrue(mHost.current() instanceof BenefitsActivity);
    }

    @Test
    public void closedConferenceAsksForLoginAndAWrongPasswordStaysThere() throws Exception {
        mHost = new Host("privclosed");
        mHost.launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        assertTrue(mHost.current() instanceof LoginActivity);

        mHost.logIn("ann@privclosed.example", "wrong");

        assertTrue(mHost.current() instanceof LoginActivity);
        assertFalse(mHost.current().isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Invalid email or password"));
        assertFalse(config().isAuthorized());
    }

    @Test
    public void loggedInUserRestartsStraightToTheDashboardAndLogsOutToTheStart() throws Exception {
        mHost = new Host("privclosed");
        mHost.launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        mHost.logIn("ann@privclosed.example", "secret1");
        assertTrue(mHost.current() instanceof DashboardActivity);
        assertEquals("ann@privclosed.example", config().getEmail());

        int opened = mHost.screens.size();
        mHost.launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        assertEquals(2, mHost.screens.size() - opened);
        assertTrue(mHost.current() instanceof DashboardActivity);

        ((BaseActivity) mHost.current()).logout();
        mHost.settle();
        assertTrue(config().isAnonymousUser());
        assertTrue(mHost.current() instanceof LoginActivity);
    }
}
