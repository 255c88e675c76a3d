/*
 * Drives the app from its launcher through Host against the local API server, and checks which
 * screen ends up on top and what Config holds afterwards. Each test builds its own Host, whose
 * string picks the conference the server starts with, and stores it in mHost for stop().
 * Host.launch and Host.settle follow the activities, services and syncs the app starts, so each
 * assertion reads the state reached once the app is idle.
 */
package com.galvotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.galvotor.activities.BaseActivity;
import com.galvotor.activities.BaseLoginActivity;
import com.galvotor.activities.BenefitsActivity;
import com.galvotor.activities.ConferenceDataDownloadActivity;
import com.galvotor.activities.DashboardActivity;
import com.galvotor.activities.LoginActivity;
import com.galvotor.activities.LoginHelpActivity;
import com.galvotor.activities.MainActivity;
import com.galvotor.activities.RpxAuthListActivity;
import com.galvotor.activities.SocialLoginActivity;
import com.galvotor.activities.UserEditActivity;
import com.galvotor.api.Galvotor;
import com.galvotor.config.Config;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start from the launcher, as the app runs it, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Host mHost;

    /**
     * Each test must have assigned mHost by now; a test that throws before that also fails here
     * with a NullPointerException.
     */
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

        // last() picks the newest DashboardActivity among all screens ever opened, which launch
        // has already reached by following the launcher's chain of started activities.
        DashboardActivity dashboard = mHost.last(DashboardActivity.class);
        assertTrue(Host.texts(dashboard).contains("Registration is open"));
        assertTrue(config().isAnonymousUser());
        // The id 11 is the one NotificationTest gives Config for this same conference.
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

        // Blank email and password give the blank-fields toast checked below before a wrong
        // password is tried.
        mHost.logIn("", "");
        assertEquals("Email/Password can't be blank", ShadowToast.getTextOfLatestToast());
        mHost.logIn("ann@privclosed.example", "wrong");

        assertTrue(mHost.current() instanceof LoginActivity);
        // A failed login must leave the login screen open and unfinished, with the server's
        // rejection shown as a toast and nothing authorized.
        assertFalse(mHost.current().isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Invalid email or password"));
        assertFalse(config().isAuthorized());

        ((BaseLoginActivity) mHost.current()).launchLoginHelpActivity(null);
        // The screen's handler only starts the help activity; settle is what opens it and puts it
        // on top.
        mHost.settle();
        assertTrue(mHost.current() instanceof LoginHelpActivity);
    }

    @Test
    public void loggedInUserRestartsStraightToTheDashboardAndLogsOutToTheStart() throws Exception {
        mHost = new Host("privclosed");
        mHost.launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        mHost.logIn("ann@privclosed.example", "secret1");
        assertTrue(mHost.current() instanceof DashboardActivity);
        assertEquals("ann@privclosed.example", config().getEmail());

        // screens counts every activity ever launched, so the difference after the second launch
        // is what it opened: MainActivity plus the dashboard, with no login screen in between.
        int opened = mHost.screens.size();
        mHost.launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        assertEquals(2, mHost.screens.size() - opened);
        assertTrue(mHost.current() instanceof DashboardActivity);

        // A session that is gone stops the download screen and asks for a login.
        config().setToken(null);
        // With the token cleared, the download screen gives way to the login screen.
        mHost.launch(ConferenceDataDownloadActivity.class, new Intent());
        assertTrue(mHost.current() instanceof LoginActivity);

        ((BaseActivity) mHost.current()).logout();
        // logout is called directly, so settle is needed to run what it starts.
        mHost.settle();
        assertTrue(config().isAnonymousUser());
        assertTrue(mHost.current() instanceof LoginActivity);
    }

    /**
     * Any screen that is not a support FragmentActivity, or a fragment that is not a ListFragment,
     * makes a cast fail; a missing fragment gives a NullPointerException.
     */
    private static ListView list(Activity screen, int fragmentId) {
        return ((ListFragment) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(fragmentId)).getListView();
    }

    /** Settings, then the row with the given label. */
    private void openSetting(String label) {
        DashboardActivity dashboard = mHost.last(DashboardActivity.class);
        // Item 0 is skipped, and with no break every later item labelled Settings is selected and
        // launched.
        for (int i = 1; i < dashboard.getDrawerItems().size(); i++) {
            if ("Settings".equals(dashboard.getDrawerItem(i).getLabel())) {
                dashboard.setDrawerItemIndex(i);
                dashboard.launchDrawerItem(dashboard.getDrawerItem(i));
            }
        }
        mHost.settle();
        ListView settings = (ListView) dashboard.findViewById(android.R.id.list);
        for (int i = 0; i < settings.getCount(); i++) {
            // getView with a null convert view builds a fresh row just to read its texts; each row
            // showing the label is clicked with its index as both position and id.
            View row = settings.getAdapter().getView(i, null, settings);
            if (Host.texts(row).contains(label)) {
                settings.performItemClick(row, i, i);
            }
        }
        mHost.settle();
    }

    @Test
    public void aLinkedSocialAccountLogsInAndIsUnlinked() throws Exception {
        mHost = new Host("privopen");
        mHost.launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        ((BenefitsActivity) mHost.current()).login(null);
        mHost.settle();
        mHost.logIn("ann@privopen.example", "secret1");
        openSetting("Social accounts");
        RpxAuthListActivity accounts = (RpxAuthListActivity) mHost.current();
        // getChildAt only sees rows already laid out, which settle has done; row 0 is the first
        // provider, Facebook in the texts below.
        list(accounts, R.id.rpx_auth_list_fragment).getChildAt(0).findViewById(R.id.toggle_link).performClick();
        mHost.settle();
        // Once linked, the first row also shows the account's email, so the texts read provider,
        // email, provider.
        assertEquals("[Facebook, ann@privopen.example, LinkedIn]", Host.texts(list(accounts, R.id.rpx_auth_list_fragment)).toString());
        // The server's list of links now starts with one whose providerId is 2.
        assertEquals(2, Galvotor.getInstance(config()).getRpxAuthService().list().get(0).providerId);

        mHost.logOut();
        ((BenefitsActivity) mHost.current()).socialLogin(null);
        mHost.settle();
        ListView providers = list(mHost.current(), R.id.social_login_list_fragment);
        // The social login screen stays on top after the click until it has been paused and
        // resumed.
        providers.performItemClick(providers.getChildAt(0), 0, 0);
        // Engage's sign-in dialog pauses the screen; the screen logs in once it is back.
        assertTrue(mHost.current() instanceof SocialLoginActivity);
        mHost.pauseAndResume();
        assertTrue(mHost.current() instanceof DashboardActivity);
        assertEquals("ann@privopen.example", config().getEmail());

        openSetting("Social accounts");
        accounts = (RpxAuthListActivity) mHost.current();
        list(accounts, R.id.rpx_auth_list_fragment).getChildAt(0).findViewById(R.id.toggle_link).performClick();
        mHost.settle();
        // Unlinking asks for confirmation; the newest dialog's positive button confirms, and
        // settle runs the request.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        mHost.settle();
        assertEquals("[Facebook, LinkedIn]", Host.texts(list(accounts, R.id.rpx_auth_list_fragment)).toString());
        assertTrue(Galvotor.getInstance(config()).getRpxAuthService().list().isEmpty());
    }

    @Test
    public void aNewUserSignsUpAndGoesOnLoggedIn() throws Exception {
        mHost = new Host("privopen");
        mHost.launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        ((BenefitsActivity) mHost.current()).signup(null);
        mHost.settle();
        Activity editor = mHost.current();
        ((EditText) editor.findViewById(R.id.first_name)).setText("Gil");
        ((EditText) editor.findViewById(R.id.last_name)).setText("Gomes");
        ((EditText) editor.findViewById(R.id.email)).setText("gil@new.example");
        ((EditText) editor.findViewById(R.id.password)).setText("secret7");
        ((UserEditActivity) editor).submit(null);
        // After submit and settle the new account is logged in: dashboard on top, no longer
        // anonymous, and the stored user holds the submitted last name.
        mHost.settle();

        assertTrue(mHost.current() instanceof DashboardActivity);
        assertFalse(config().isAnonymousUser());
        assertEquals("gil@new.example", config().getEmail());
        assertEquals("Gomes", config().getUser().getLastName());
    }
}
