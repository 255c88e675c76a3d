/*
 * Drives whole user flows through Host under Robolectric. Each test logs in on the login screen
 * and acts through views, menu items and dialogs. After each step it lets Host settle the work
 * that step started, then checks the outcome on screen and by reading the API server back through
 * Galvotor's services. Flows that need two users log out and back in between steps, so what the
 * first user did is on the server for the second. Every test starts a new Host on the slaag
 * conference and stops its server afterwards.
 */
package com.galvotor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galvotor.Host;
import com.galvotor.R;
import com.galvotor.api.Galvotor;
import com.galvotor.api.dto.ItemDTO;
import com.galvotor.api.dto.LeadDTO;
import com.galvotor.api.dto.MeetingDTO;
import com.galvotor.api.dto.MeetingParticipantDTO;
import com.galvotor.api.dto.MessageDTO;
import com.galvotor.api.dto.TagDTO;
import com.galvotor.config.Config;
import com.galvotor.fragments.BaseListFragment;
import com.galvotor.fragments.ChatterListFragment;
import com.galvotor.fragments.MeetingListFragment;
import com.galvotor.fragments.MeetingUpcomingListFragment;
import com.galvotor.util.Router;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

/**
 * The screens that the app starts for messages, meetings, leads, scanning and interests, as it
 * starts them, on the stand-in's seeded conference.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest {
    private Host mHost;

    /**
     * A new Host per test gives each test its own server. Launching MainActivity first gives later
     * intents a current activity to be built from.
     */
    @Before
    public void start() throws Exception {
        mHost = new Host("slaag");
        mHost.launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
    }

    @After
    public void stop() throws Exception {
        // Stops the server that the Host constructor started.
        mHost.stop();
    }

    /**
     * Built anew on each call rather than kept in a field, so a read after a log-out and log-in
     * goes through a Config made after that log-in.
     */
    private Config config() {
        return new Config(Host.getApplication());
    }

    /**
     * Sets the whole text in one call rather than as typed keys.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Selects the item as the action bar would, then settles, so the requests, services and
     * screens the action starts have all run before the caller checks results.
     */
    private void choose(Activity screen, int menuItemId) {
        screen.onOptionsItemSelected(new RoboMenuItem(menuItemId));
        mHost.settle();
    }

    @Test
    public void aMessageIsSentReceivedAndArchived() throws Exception {
        mHost.logInAs("ann@slaag.example", "secret1");
        Intent compose = new Intent(mHost.current(), MessageComposeActivity.class);
        // The recipient is named by id and type id, with the name for display only. Id 2 is the
        // user who logs in as bob below, as the inbox check shows.
        compose.putExtra("to_id", 2L);
        compose.putExtra("to_type_id", 2);
        compose.putExtra("to_text", "Bob Baker");
        Activity composer = mHost.launch(MessageComposeActivity.class, compose);
        type(composer, R.id.message_subject, "Lunch?");
        type(composer, R.id.message_body, "Shall we meet at noon?");
        choose(composer, R.id.menu_message_send);

        // Logging out and in as the recipient makes the next service call read the inbox as that
        // user.
        mHost.logOut();
        mHost.logInAs("bob@slaag.example", "secret2");
        // Page 1 of the inbox. Index 0 is expected to be the message just sent, still unread
        // because nobody has opened it.
        List<MessageDTO> inbox = Galvotor.getInstance(config()).getMessageService().list(1, null, null);
        assertEquals("Lunch?", inbox.get(0).subject);
        assertEquals("unread", inbox.get(0).state);

        Intent open = new Intent(mHost.current(), MessageActivity.class);
        open.putExtra(MessageActivity.MESSAGE_ID, inbox.get(0).id);
        open.putExtra(MessageActivity.MESSAGE_ACTION_TYPE, "MESSAGES_INBOX_VIEW");
        // launch settles, so whatever the screen requests on opening has run before its texts are
        // checked for the subject.
        Activity message = mHost.launch(MessageActivity.class, open);
        assertTrue(Host.texts(message).contains("Lunch?"));
        choose(message, R.id.menu_message_archive);

        assertEquals("archived", Galvotor.getInstance(config()).getMessageService().list(1, null, null).get(0).state);
    }

    @Test
    public void aMeetingIsRequestedAndAccepted() throws Exception {
        mHost.logInAs("ann@slaag.example", "secret1");
        Intent request = new Intent(mHost.current(), MeetingEditorActivity.class);
        request.putExtra("invitee_id", 2L);
        request.putExtra("invitee_type_id", 2);
        request.putExtra("invitee_name", "Bob Baker");
        Activity editor = mHost.launch(MeetingEditorActivity.class, request);
        type(editor, R.id.title, "Project review");
        type(editor, R.id.description, "Our next steps");
        // The start date is read before the finish date changes, so the test can check that
        // picking a finish date leaves the start date alone.
        String startDate = ((TextView) editor.findViewById(R.id.start_date)).getText().toString();
        editor.findViewById(R.id.finish_date).performClick();
        mHost.settle();
        // Clicking the finish field opens a date picker, which is then the latest dialog.
        DatePickerDialog finishPicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        finishPicker.updateDate(2027, Calendar.MAY, 13);
        finishPicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        mHost.settle();
        assertEquals(startDate, ((TextView) editor.findViewById(R.id.start_date)).getText().toString());
        // The finish field shows the picked day as weekday, month, day and year.
        assertEquals("Thu, May 13, 2027", ((TextView) editor.findViewById(R.id.finish_date)).getText().toString());
        choose(editor, R.id.menu_meeting_request);

        // The upcoming list is opened after the request, so it must show exactly the one new
        // meeting.
        List<String> upcoming = Host.rows(list(MeetingUpcomingListFragment.class));
        assertEquals(1, upcoming.size());
        assertTrue(upcoming.get(0), upcoming.get(0).contains("Project review"));

        mHost.logOut();
        mHost.logInAs("bob@slaag.example", "secret2");
        MeetingDTO meeting = Galvotor.getInstance(config()).getMeetingService().list(1, null).get(0);
        assertEquals("Project review", meeting.name);
        ListView meetings = list(MeetingListFragment.class);
        // A row's expander opens that meeting's actions. For the invitee they are Decline then
        // Accept, and clicking item 1 accepts.
        meetings.getAdapter().getView(0, null, meetings).findViewById(R.id.expander).performClick();
        mHost.settle();
        AlertDialog actions = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Decline", shadowOf(actions).getItems()[0].toString());
        assertEquals("Accept", shadowOf(actions).getItems()[1].toString());
        shadowOf(actions).clickOnItem(1);
        mHost.settle();

        meeting = Galvotor.getInstance(config()).getMeetingService().list(1, null).get(0);
        // After acceptance the invitee, user 2, is confirmed, and every other participant has the
        // organizer state.
        for (MeetingParticipantDTO participant : meeting.participants) {
            assertEquals(participant.id == 2 ? "confirmed" : "organizer", participant.state);
        }
    }

    /** The list of a list screen opened as Router opens it. */
    private ListView list(Class<? extends BaseListFragment> fragmentClass) {
        // Router's intent names the fragment class. The lookup below relies on the screen adding
        // that fragment with the class name as its tag.
        Activity screen = mHost.launch(ChildDrawerFragmentActivity.class,
                new Router(mHost.current()).getIntent(fragmentClass.getName(), null, fragmentClass.getSimpleName()));
        return ((BaseListFragment) ((FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentByTag(fragmentClass.getName())).getListView();
    }

    @Test
    public void aChatterPostIsRefusedEmptyAndShowsInTheChatter() throws Exception {
        mHost.logInAs("ann@slaag.example", "secret1");
        // The chatter fragment's menu starts the post screen and settle opens it, so current() is
        // then the entry screen.
        list(ChatterListFragment.class);
        ((FragmentActivity) mHost.current()).getSupportFragmentManager().findFragmentByTag(ChatterListFragment.class.getName())
                .onOptionsItemSelected(new RoboMenuItem(R.id.menu_post_to_chatter));
        mHost.settle();
        Activity entry = mHost.current();
        entry.findViewById(R.id.post_button).performClick();
        // Posting with the field empty is refused with this toast.
        assertEquals("Check in post can't be blank", ShadowToast.getTextOfLatestToast());

        type(entry, R.id.chatter_post, "See you at the keynote");
        entry.findViewById(R.id.post_button).performClick();
        mHost.settle();
        // A successful post finishes the entry screen.
        assertTrue(entry.isFinishing());
        // Index 1: the new post is expected second on page 1 of the chatter.
        assertEquals("See you at the keynote", Galvotor.getInstance(config()).getCheckInService().chatter(1).get(1).displayValue);
        assertTrue(Host.rows(list(ChatterListFragment.class)).toString().contains("See you at the keynote"));
    }

    @Test
    public void leadsAreAddedByEmailAndAsNewPeople() throws Exception {
        mHost.logInAs("carla@slaag.example", "secret3");
        Activity editor = mHost.launch(LeadEditorActivity.class, new Intent(mHost.current(), LeadEditorActivity.class));
        // An email the server already knows adds that person as a lead in a single submit.
        type(editor, R.id.email, "bob@slaag.example");
        ((LeadEditorActivity) editor).submit(null);
        mHost.settle();

        editor = mHost.launch(LeadEditorActivity.class, new Intent(mHost.current(), LeadEditorActivity.class));
        // An unknown email needs a name. The test types first and last name into the same editor
        // and submits a second time.
        type(editor, R.id.email, "fay@visitor.example");
        ((LeadEditorActivity) editor).submit(null);
        mHost.settle();
        type(editor, R.id.first_name, "Fay");
        type(editor, R.id.last_name, "Fonseca");
        ((LeadEditorActivity) editor).submit(null);
        mHost.settle();

        List<LeadDTO> leads = Galvotor.getInstance(config()).getExhibitorService().leads();
        // The known person is expected first and the new person second.
        assertEquals("Baker", leads.get(0).lastName);
        assertEquals("Fonseca", leads.get(1).lastName);
    }

    @Test
    public void aScannedBadgeFollowsItsOwner() throws Exception {
        mHost.logInAs("ann@slaag.example", "secret1");
        BarcodeScannerActivity scanner = (BarcodeScannerActivity) mHost.launch(BarcodeScannerActivity.class,
                new Intent(mHost.current(), BarcodeScannerActivity.class));
        // The scan result carries only the badge text and the QR format, with no raw bytes or
        // points. The test then expects user 5 among the contacts.
        scanner.handleResult(new Result("badge-5", null, null, BarcodeFormat.QR_CODE));
        mHost.settle();

        boolean followed = false;
        // Scans every contact for id 5 rather than relying on a position.
        for (ItemDTO contact : Galvotor.getInstance(config()).getUserService().contacts()) {
            followed |= contact.id == 5;
        }
        assertTrue(followed);
    }

    @Test
    public void theProfileIsSavedWithEveryLink() throws Exception {
        mHost.logInAs("ann@slaag.example", "secret1");
        UserProfileActivity profile = (UserProfileActivity) mHost.launch(UserProfileActivity.class,
                new Intent(mHost.current(), UserProfileActivity.class).putExtra(UserProfileActivity.USER_ID, config().getUserId()));
        // Only the RSS field is changed, and the check reads the rss web link back from the
        // server.
        type(profile, R.id.rssfeed, "https://ann.example/feed");
        profile.update(null);
        mHost.settle();
        assertEquals("https://ann.example/feed", Galvotor.getInstance(config()).getUserService().member(config().getUserId()).webLinks.rss);
    }

    @Test
    public void interestTagsAreSavedToTheProfile() throws Exception {
        mHost.logInAs("ann@slaag.example", "secret1");
        Activity interests = mHost.launch(InterestTagListActivity.class, new Intent(mHost.current(), InterestTagListActivity.class));
        ListView tags = (ListView) interests.findViewById(android.R.id.list);
        // Finds the row showing Imaging by rendering rows in turn. If no row shows it, the loop
        // asks for a position past the adapter's end.
        int imaging = 0;
        while (!Host.texts(tags.getAdapter().getView(imaging, null, tags)).contains("Imaging")) {
            imaging++;
        }
        // Passes the rendered view, its position and its id, as a tap does, so the tag is marked
        // before the save.
        tags.performItemClick(tags.getAdapter().getView(imaging, null, tags), imaging, tags.getAdapter().getItemId(imaging));
        choose(interests, R.id.menu_tags_save);

        List<TagDTO> saved = Galvotor.getInstance(config()).getUserService().member(config().getUserId()).tags;
        // Exactly one saved tag, so only the picked tag was sent.
        assertEquals(1, saved.size());
        assertEquals("Imaging", saved.get(0).tagName);
    }
}
