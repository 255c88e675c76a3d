/*
 * Opens the app's content screens the way Router builds their intents, mostly inside
 * ChildDrawerFragmentActivity, and checks what they list and do against the conference data of
 * Host's server. Helpers find a screen's fragment by its class name as tag, open a row's action
 * dialog and work the session filter dialog. Every step that starts work is followed by
 * Host.settle, so loaders, requests and newly started screens have finished before the checks.
 * Tests that change data log in as ann first and confirm each change by reading it back through
 * Galvotor's services; the others run without logging in.
 */
package com.galvotor.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;

import com.galvotor.Host;
import com.galvotor.R;
import com.galvotor.api.Galvotor;
import com.galvotor.api.dto.CommentDTO;
import com.galvotor.api.dto.ItemDTO;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.models.Note;
import com.galvotor.activities.ChildDrawerFragmentActivity;
import com.galvotor.activities.DashboardActivity;
import com.galvotor.activities.MainActivity;
import com.galvotor.activities.MapActivity;
import com.galvotor.activities.WebViewDrawerActivity;
import com.galvotor.models.ConferenceDay;
import com.galvotor.models.DrawerItem;
import com.galvotor.util.Router;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Content screens, opened as Router opens them, on the stand-in's seeded conference.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private Host mHost;

    /**
     * Each test gets a new Host and starts at MainActivity, whose screen gives router() a current
     * activity.
     */
    @Before
    public void start() throws Exception {
        mHost = new Host("slaag");
        mHost.launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
    }

    @After
    public void stop() throws Exception {
        mHost.stop();
    }

    /**
     * Every Router intent passed here opens in ChildDrawerFragmentActivity, which hosts the
     * fragment the intent names.
     */
    private Activity open(Intent intent) {
        return mHost.launch(ChildDrawerFragmentActivity.class, intent);
    }

    /**
     * Built on the screen on top each time, so its intents start from whatever screen is current.
     */
    private Router router() {
        return new Router(mHost.current());
    }

    @Test
    public void everyScreenOfTheDrawerOpens() throws Exception {
        logInAsAnn();
        DashboardActivity dashboard = mHost.last(DashboardActivity.class);
        List<String> opened = new ArrayList<String>();
        // Starts at index 1, so item 0 is not opened. Of the rest, only items that are both menu
        // items and viewable open, each by setting the drawer index and then launching it. The
        // dashboard's default title after settling records which screen came up.
        for (int i = 1; i < dashboard.getDrawerItems().size(); i++) {
            DrawerItem item = dashboard.getDrawerItem(i);
            if (item.isMenuItem() && item.isViewable()) {
                dashboard.setDrawerItemIndex(i);
                dashboard.launchDrawerItem(item);
                mHost.settle();
                opened.add(dashboard.getDefaultTitle());
            }
        }
        // Eleven titles, in drawer order.
        assertEquals("[Home, Sessions, Speakers, Exhibitors, Maps, News, My schedule, Messages, Meetings, Notes, Settings]",
                opened.toString());
    }

    @Test
    public void theSessionListShowsTheSessionsAndFiltersByDayAndTrack() {
        Activity screen = open(router().getIntent(SessionListFragment.class.getName(), null, "Sessions"));
        SessionListFragment sessions = (SessionListFragment) ((FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentByTag(SessionListFragment.class.getName());
        // With no day or filter chosen, the list shows three sessions.
        assertEquals(3, Host.rows(sessions.getListView()).size());

        // The first of the days that ConferenceDay returns for this screen; selecting it leaves
        // two sessions, the keynote first.
        ConferenceDay firstDay = ConferenceDay.getDays(screen, 11).get(0);
        sessions.handleDaySelection(firstDay);
        mHost.settle();
        List<String> firstDaySessions = Host.rows(sessions.getListView());
        assertEquals(2, firstDaySessions.size());
        assertTrue(firstDaySessions.get(0).contains("Opening keynote"));

        // No tag and track row 1 leave only the imaging workshop.
        filter(sessions, -1, 1);
        List<String> practice = Host.rows(sessions.getListView());
        assertEquals(1, practice.size());
        assertTrue(practice.get(0).contains("Imaging workshop"));

        // Tag row 0 with track row 0 leave only the keynote.
        filter(sessions, 0, 0);
        List<String> genomics = Host.rows(sessions.getListView());
        assertEquals(1, genomics.size());
        assertTrue(genomics.get(0).contains("Opening keynote"));
    }

    /**
     * Through the list's FILTER dialog: the tag at tagRow of its tag list (-1: none chosen), the
     * track at trackRow of its spinner, then Apply.
     */
    private void filter(SessionListFragment sessions, int tagRow, int trackRow) {
        // The first bottom bar item opens the filter as a child DialogFragment tagged
        // dialog_filter, and the helper then works that dialog's views directly.
        sessions.getView().findViewById(R.id.bottom_action_bar_item_1).performClick();
        mHost.settle();
        AlertDialog dialog = (AlertDialog) ((DialogFragment) sessions.getChildFragmentManager().findFragmentByTag("dialog_filter")).getDialog();
        if (tagRow >= 0) {
            // The tag spinner opens its own tag-picking dialog. Its row is clicked and the tags
            // applied before the track is set, so both choices stand when Apply runs.
            dialog.findViewById(R.id.tag_spinner).performClick();
            mHost.settle();
            Dialog tags = ShadowDialog.getLatestDialog();
            ListView list = (ListView) tags.findViewById(R.id.tag_list);
            list.performItemClick(list.getAdapter().getView(tagRow, null, list), tagRow, list.getAdapter().getItemId(tagRow));
            tags.findViewById(R.id.filter_apply_tags_button).performClick();
            mHost.settle();
        }
        ((Spinner) dialog.findViewById(R.id.track_spinner)).setSelection(trackRow);
        // Host makes spinners report a selection when they are laid out, so settling here lets the
        // dialog take the new track before Apply.
        mHost.settle();
        // The positive button is Apply, and the settle after it reloads the list.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        mHost.settle();
    }

    private void logInAsAnn() {
        mHost.logInAs("ann@slaag.example", "secret1");
    }

    /**
     * Looks the fragment up by its class name as tag, the same tag the Router screens use.
     */
    private Fragment fragment(Activity screen, Class<? extends Fragment> fragmentClass) {
        return ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag(fragmentClass.getName());
    }

    /**
     * Sends the item to the fragment itself, not its activity, then settles.
     */
    private void choose(Fragment fragment, int menuItemId) {
        fragment.onOptionsItemSelected(new RoboMenuItem(menuItemId));
        mHost.settle();
    }

    @Test
    public void theAttendeeListFollowsAUser() throws Exception {
        logInAsAnn();
        // Router's own attendee intent rather than a fragment class name.
        Activity screen = open(router().getAttendeesIntent());
        ListView attendees = ((AttendeeListFragment) fragment(screen, AttendeeListFragment.class)).getListView();
        List<String> rows = Host.rows(attendees);
        // Finds Eva's row by her name in the rows as rendered.
        int eva = 0;
        while (!rows.get(eva).contains("Eva Esteves")) {
            eva++;
        }
        // Eva's address has no state.
        assertTrue(rows.get(eva), rows.get(eva).contains("Lisbon, PT"));

        // The expander opens the row's actions. Item 0 follows the attendee, which the contact
        // check below confirms by id 5.
        attendees.getAdapter().getView(eva, null, attendees).findViewById(R.id.expander).performClick();
        mHost.settle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(0);
        mHost.settle();

        List<Long> contacts = new ArrayList<Long>();
        for (ItemDTO contact : Galvotor.getInstance(new Config(screen)).getUserService().contacts()) {
            contacts.add(contact.id);
        }
        assertTrue(contacts.toString(), contacts.contains(5L));
    }

    @Test
    public void aNoteIsCreatedEditedAndDeleted() throws Exception {
        logInAsAnn();
        Config config = new Config(mHost.current());
        // The note creator about item 201 of type 4, titled with that item's name.
        Activity creator = open(router().getNoteCreatorIntent(201L, 4, "Opening keynote"));
        ((EditText) creator.findViewById(R.id.note_content_input)).setText("Ask about the slides");
        choose(fragment(creator, NoteCreateFragment.class), R.id.menu_note_done);

        // The note is looked up locally by the item it is about and also read from page 1 on the
        // server; both must hold the text.
        Note note = Note.findByAboutIdAndAboutTypeId(config, 201L, 4);
        assertEquals("Ask about the slides", note.getContent());
        assertEquals("Ask about the slides", Galvotor.getInstance(config).getNoteService().list(1, null).get(0).content);

        Activity editor = open(router().getNoteEditorIntent(note.getId(), 201L, 4, "Opening keynote"));
        ((EditText) editor.findViewById(R.id.note_content_input)).setText("Slides are online");
        // A change to the notes in the background leaves what the user has typed.
        config.getContentResolver().notifyChange(ConferenceProvider.BASE_NOTES_URI, null);
        // Settling runs whatever the change notice sets off before the edited text is saved.
        mHost.settle();
        choose(fragment(editor, NoteEditFragment.class), R.id.menu_note_done);
        // Read again so that the later editor and the delete use this note's id.
        note = Note.findByAboutIdAndAboutTypeId(config, 201L, 4);
        assertEquals("Slides are online", Galvotor.getInstance(config).getNoteService().list(1, null).get(0).content);

        // The list's dialogs, made again after the system ended the app in the background: the
        // actions close, the type filter still filters.
        Activity notes = open(router().getIntent(NoteListFragment.class.getName(), null, "Notes"));
        ListView rows = ((NoteListFragment) fragment(notes, NoteListFragment.class)).getListView();
        // Opens row 0's actions. restore() then saves the screen's state, ends it and rebuilds it
        // from that state while the dialog is showing.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.expander).performClick();
        mHost.settle();
        NoteListFragment list = (NoteListFragment) fragment(mHost.restore(), NoteListFragment.class);
        // After the rebuild the list still shows the one note.
        assertEquals(1, Host.rows(list.getListView()).size());
        // Opens the type filter and rebuilds again, so the filter found under
        // dialog_item_type_filter is the restored one.
        list.getView().findViewById(R.id.bottom_action_bar_item_1).performClick();
        mHost.settle();
        list = (NoteListFragment) fragment(mHost.restore(), NoteListFragment.class);
        DialogFragment filter = (DialogFragment) list.getChildFragmentManager().findFragmentByTag("dialog_item_type_filter");
        // Item 1 of the restored type filter leaves no notes listed.
        shadowOf((AlertDialog) filter.getDialog()).clickOnItem(1);
        mHost.settle();
        assertEquals(0, Host.rows(list.getListView()).size());

        editor = open(router().getNoteEditorIntent(note.getId(), 201L, 4, "Opening keynote"));
        // Delete asks for confirmation, and the positive button deletes.
        choose(fragment(editor, NoteEditFragment.class), R.id.menu_note_delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        mHost.settle();
        // Once the note is gone, the lookup returns a note whose id is 0 rather than null, and the
        // server's list is empty.
        assertEquals(0, Note.findByAboutIdAndAboutTypeId(config, 201L, 4).getId());
        assertTrue(Galvotor.getInstance(config).getNoteService().list(1, null).isEmpty());
    }

    @Test
    public void aSearchTypedJustBeforeLeavingAListOrAGridGoesWithIt() {
        // The query is requested and the screen left with no settle in between. Host.back closes
        // the screen before it settles, so any delayed search runs after the screen is gone. The
        // test has no assertion: it passes when nothing throws, here and for the exhibitor grid.
        Activity screen = open(router().getIntent(SessionListFragment.class.getName(), null, "Sessions"));
        ((SessionListFragment) fragment(screen, SessionListFragment.class)).requestQueryUpdate("keynote");
        mHost.back();
        screen = open(router().getIntent(ExhibitorGridFragment.class.getName(), null, "Exhibitors"));
        ((ExhibitorGridFragment) fragment(screen, ExhibitorGridFragment.class)).requestQueryUpdate("acme");
        mHost.back();
    }

    @Test
    public void theLiveSearchListsTheItemsThatMatch() {
        FragmentActivity screen = (FragmentActivity) open(router().getIntent(SessionListFragment.class.getName(), null, "Sessions"));
        // Adds the search fragment over a sessions screen and runs the transaction at once, so its
        // views exist before the query arrives.
        ItemSearchListFragment search = new ItemSearchListFragment();
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, search).commit();
        screen.getSupportFragmentManager().executePendingTransactions();
        search.requestQueryUpdate("keynote");
        // Settling lets the query's delay pass and its results load.
        mHost.settle();
        assertTrue(Host.rows(search.getListView()).toString().contains("Opening keynote"));
    }

    /** Opens the actions of the first row's item, then the action with the given label. */
    private List<String> actions(ListView list, String choice) {
        // Row 0's expander opens the item's actions. The helper collects their labels before
        // clicking the chosen one.
        list.getAdapter().getView(0, null, list).findViewById(R.id.expander).performClick();
        mHost.settle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        List<String> items = new ArrayList<String>();
        for (CharSequence item : shadowOf(dialog).getItems()) {
            items.add(item.toString());
        }
        // The label's index in the collected list is its position in the dialog.
        shadowOf(dialog).clickOnItem(items.indexOf(choice));
        mHost.settle();
        // Returns the labels offered, so callers can check which actions were there.
        return items;
    }

    private static CommentDTO onServer(Config config, String subject) {
        // Looks only at page 1 of the comments and returns null when none there has the subject.
        for (CommentDTO comment : Galvotor.getInstance(config).getCommentService().list(1, null)) {
            if (subject.equals(comment.subject)) {
                return comment;
            }
        }
        return null;
    }

    @Test
    public void aTopicGetsACommentThatIsDeletedAndRestored() throws Exception {
        logInAsAnn();
        Config config = new Config(mHost.current());
        // A comment creator about item 201 of type 4.
        Activity creator = open(router().getCommentCreatorIntent(201L, 4, "Opening keynote"));
        ((EditText) creator.findViewById(R.id.comment_subject_input)).setText("Questions");
        ((EditText) creator.findViewById(R.id.comment_content_input)).setText("Who else is coming?");
        choose(fragment(creator, CommentCreateFragment.class), R.id.menu_comment_done);

        Activity topics = open(router().getIntent(TopicListFragment.class.getName(), null, "Topics"));
        List<String> rows = Host.rows(((TopicListFragment) fragment(topics, TopicListFragment.class)).getListView());
        assertTrue(rows.toString(), rows.toString().contains("Questions"));
        assertEquals("Who else is coming?", onServer(config, "Questions").content);

        // Opens the thread by the id that the server gave the new comment.
        Activity thread = open(router().getTopicIntent(onServer(config, "Questions").id, "Questions"));
        ListView list = ((CommentListFragment) fragment(thread, CommentListFragment.class)).getListView();
        // The first row offers reply, edit and delete. Delete sets the server's status to d.
        assertEquals("[Comment reply, Comment edit, Comment delete]", actions(list, "Comment delete").toString());
        assertEquals("d", onServer(config, "Questions").status);
        // A deleted comment offers only restore, which sets the status back to n.
        assertEquals("[Comment restore]", actions(list, "Comment restore").toString());
        assertEquals("n", onServer(config, "Questions").status);

        // A comment list named by neither a topic nor an item lists them all.
        Activity all = open(router().getIntent(LeadCommentListFragment.class.getName(), null, "Comments"));
        assertEquals(2, Host.rows(((LeadCommentListFragment) fragment(all, LeadCommentListFragment.class)).getListView()).size());
    }

    @Test
    public void aCheckInFromASessionShowsInTheCheckIns() throws Exception {
        logInAsAnn();
        Activity screen = open(router().getIntent(SessionListFragment.class.getName(), null, "Sessions"));
        // Checks in on the first session row through its actions.
        actions(((SessionListFragment) fragment(screen, SessionListFragment.class)).getListView(), "Check in");

        Activity checkIns = open(router().getIntent(CheckInListFragment.class.getName(), null, "Check-ins"));
        List<String> rows = Host.rows(((CheckInListFragment) fragment(checkIns, CheckInListFragment.class)).getListView());
        // The single check-in names the session.
        assertEquals(1, rows.size());
        assertTrue(rows.toString(), rows.get(0).contains("Opening keynote"));
    }

    @Test
    public void anExhibitorShowsItsBoothAndItsWholeDescription() {
        // Exhibitor 301. The screen must show its name and booth.
        Activity screen = open(router().getExhibitorIntent(301L, 1));
        assertTrue(Host.texts(screen).toString(), Host.texts(screen).contains("Acme Imaging"));
        // The check uses contains on the joined texts, so it passes whether A12 is a whole text or
        // part of one.
        assertTrue(Host.texts(screen).toString(), Host.texts(screen).toString().contains("A12"));

        // The test clicks the parent of the view showing View more, not the label itself.
        ArrayList<View> viewMore = new ArrayList<View>();
        screen.getWindow().getDecorView().findViewsWithText(viewMore, "View more", View.FIND_VIEWS_WITH_TEXT);
        ((View) viewMore.get(0).getParent()).performClick();
        mHost.settle();
        // Settling opens WebViewDrawerActivity, which loads the full description as data.
        assertTrue(mHost.current() instanceof WebViewDrawerActivity);
        WebView description = (WebView) mHost.current().findViewById(R.id.item_description);
        assertTrue(shadowOf(description).getLastLoadDataWithBaseURL().data.contains("Acme Imaging shows its latest work."));
    }

    @Test
    public void aMapOpensItsViewerOnAFeature() throws Exception {
        // Launched straight from Router's map feature intent, which names feature 802.
        MapActivity map = (MapActivity) mHost.launch(MapActivity.class, router().getMapFeatureIntent(851L, 802L));
        WebView viewer = (WebView) map.findViewById(R.id.map_web_view);
        // The viewer is a page in the app's assets. Opening and closing that asset throws if the
        // file is not packaged.
        assertEquals("file:///android_asset/map/viewer.html", shadowOf(viewer).getLastLoadedUrl());
        map.getAssets().open("map/viewer.html").close();

        // The activity itself is registered as the page's Map interface.
        MapActivity page = (MapActivity) shadowOf(viewer).getJavascriptInterface("Map");
        assertEquals(802L, page.getFocusFeatureId());
        // Each data source holds its features as a JSON string, so that string is parsed a second
        // time.
        JsonObject source = JsonParser.parseString(page.getMap().getJson()).getAsJsonObject()
                .getAsJsonArray("data_sources").get(0).getAsJsonObject();
        JsonObject room = JsonParser.parseString(source.get("features_json").getAsString()).getAsJsonObject()
                .getAsJsonArray("features").get(1).getAsJsonObject();
        // Feature 1 is the focused room, and it is a polygon.
        assertEquals(802L, room.getAsJsonObject("properties").get("id").getAsLong());
        assertEquals("Polygon", room.getAsJsonObject("geometry").get("type").getAsString());
    }
}
