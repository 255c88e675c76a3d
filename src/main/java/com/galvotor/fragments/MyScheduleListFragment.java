/*
 * Shows the user's schedule from SCHEDULE_URI on top of the shared session list. It adds a menu
 * item that opens a confirmation dialog for syncing events to the device calendar. The dialog's
 * text and buttons depend on CalendarHelper.isSyncable(). Its handler turns the sync flag on or
 * off, runs a SyncCalendarTask when the state changes, and can open the calendar app. Refresh runs
 * SyncMyScheduleTask.
 */
package com.galvotor.fragments;

import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;

import com.galvotor.R;
import com.galvotor.asynctasks.DataSyncTask;
import com.galvotor.asynctasks.SyncCalendarTask;
import com.galvotor.asynctasks.SyncMyScheduleTask;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.interfaces.ConfirmationDialogHandler;
import com.galvotor.util.CalendarHelper;

public class MyScheduleListFragment extends SessionListFragment {
    /**
     * Fragment tag for the confirmation dialog. show() uses it, and onPause() uses it to find the
     * dialog again and hide it.
     */
    private static final String TAG_CALENDAR_SYNC_DIALOG = "EVENT_CALENDAR_CONFIRMATION_DIALOG";

    @Override
    public Uri getBaseUri() {
        return ConferenceProvider.SCHEDULE_URI;
    }

    @Override
    public void setupMenuItems(Menu menu) {
        super.setupMenuItems(menu);

        // CalendarContract, used when the user confirms, exists only from API 14 (Ice Cream
        // Sandwich). Older devices never get the calendar item.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // The inherited items are added first by super. This item sits at order 2 and always
            // stays in the overflow menu.
            MenuItem menuItem = menu.add(
                    Menu.NONE,
                    R.id.menu_event_sync_calendar,
                    2,
                    getConfig().t(R.string.actions_sync_calendar)
            );
            menuItem.setIcon(R.drawable.ic_action_collections_go_to_today);
            MenuItemCompat.setShowAsAction(menuItem, MenuItem.SHOW_AS_ACTION_NEVER);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts as true so the calendar item counts as handled. Every other id takes whatever the
        // superclass returns.
        boolean result = true;

        switch (item.getItemId()) {
            case R.id.menu_event_sync_calendar:
                showCalendarSyncConfirmationDialog();
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    /**
     * Builds the dialog arguments from the sync state as it is now. When syncing is on, the
     * buttons offer View Calendar or Disable Sync. When it is off, they offer Yes or No to turn it
     * on. GenericConfirmationDialogFragment reads these keys.
     */
    public void showCalendarSyncConfirmationDialog() {
        Bundle args = new Bundle();
        args.putString("title", getString(R.string.resources_event_calendar_sync_dialog_title));

        final CalendarHelper helper = new CalendarHelper(getConfig());
        if (helper.isSyncable()) {
            args.putString("message", getString(R.string.resources_event_calendar_sync_on_dialog_body));
            args.putInt("yes_res_id", R.string.actions_view_calendar);      // [ View Calendar ]
            args.putInt("no_res_id", R.string.actions_disable_sync);        // [ Disable Sync ]
        } else {
            args.putString("message", getString(R.string.resources_event_calendar_sync_off_dialog_body));
            args.putInt("yes_res_id", R.string.actions_yes);    // [ Yes ]
            args.putInt("no_res_id", R.string.actions_no);      // [ No ]
        }

        // Both callbacks check isSyncable() again at click time instead of reusing the value read
        // when the dialog was built. So the action taken matches the flag as it stands when the
        // button is pressed.
        ConfirmationDialogHandler dialogHandler = new ConfirmationDialogHandler() {
            @Override
            public void onPositiveConfirmation(DialogInterface dialog, int which) {
                // Yes while sync is off means the flag is set first and then the calendar sync
                // runs. The calendar is opened in either case.
                if (!helper.isSyncable()) {
                    helper.setSyncFlag(true);
                    DataSyncTask task = new SyncCalendarTask(getConfig());
                    runDataSyncTask(task);
                }

                // Builds the calendar content URI with "time" and the current epoch milliseconds
                // appended, which opens the calendar app at this moment. For example, it becomes
                // .../time/1700000000000 when the clock reads that value.
                Uri.Builder builder = CalendarContract.CONTENT_URI.buildUpon();
                builder.appendPath("time");
                ContentUris.appendId(builder, System.currentTimeMillis());
                Intent intent = new Intent(Intent.ACTION_VIEW)
                        .setData(builder.build());
                startActivity(intent);
            }

            @Override
            public void onNegativeConfirmation(DialogInterface dialog, int which) {
                // Disabling while sync is on clears the flag before starting the sync task, so the
                // task runs with sync already off. When sync was already off, the flag is only
                // cleared and nothing is synced.
                if (helper.isSyncable()) {
                        helper.setSyncFlag(false);
                    DataSyncTask task = new SyncCalendarTask(getConfig());
                    runDataSyncTask(task);
                } else {
                    helper.setSyncFlag(false);
                }
            }
        };

        DialogFragment dialog = GenericConfirmationDialogFragment.newInstance(args, dialogHandler);
        dialog.show(getActivity().getSupportFragmentManager(), TAG_CALENDAR_SYNC_DIALOG);
    }

    @Override
    public void refreshData() {
        DataSyncTask task = new SyncMyScheduleTask(getConfig());
        runDataSyncTask(task);
    }

    @Override
    public String getScreenName() {
        return "/event/rsvp";
    }

    @Override
    public void onPause() {
        super.onPause();

        // Asks the activity to hide the confirmation dialog shown under this tag, so it does not
        // stay up while the fragment is paused.
        getBaseActivity().hideDialog(TAG_CALENDAR_SYNC_DIALOG);
    }
}
