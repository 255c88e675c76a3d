/*
 * Hosts the child sections of a user profile screen: it inflates a section list layout and lets
 * the parent class set up the child sections. It also acts as the shared parent that children
 * query for the user id and full name. The user id comes from the hosting activity's fragment
 * arguments. When the viewed user is the signed-in user, a background task syncs account tags.
 * Once that finishes, the options menu is rebuilt so Edit Profile and, if any tags are available,
 * Edit Tags can appear, subject to the profile update action being enabled.
 */
package com.galvotor.fragments.ui_sections;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.galvotor.R;
import com.galvotor.activities.InterestTagListActivity;
import com.galvotor.activities.UserProfileActivity;
import com.galvotor.config.Config;
import com.galvotor.jobs.SyncAccountTagsJob;
import com.galvotor.jobs.SyncJob;
import com.galvotor.models.ZSyncResult;

public class UserSectionFragment extends ParentSectionFragment {
    public static final String USER_ID = "user_id";

    private String mFullName;
    /**
     * Starts at 0, so Edit Tags stays hidden until the background sync reports downloads.
     */
    private int mTagCount = 0;  // number of available account tags

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        setHasOptionsMenu(true);

        // Tags are synced only when viewing one's own profile, since only then can the edit items
        // appear.
        if (getUserId().equals(getConfig().getUserId())) {
            SyncTagsAsyncTask syncTagsAsyncTask = new SyncTagsAsyncTask(getConfig());
            syncTagsAsyncTask.execute();
        }
    }

    @Override
    public void setupMenuItems(Menu menu) {
        // determine whether the Edit Profile option is enabled
        if (getUserId().equals(getConfig().getUserId()) && getConfig().isActionTypeEnabled("PROFILE_UPDATE")) {
            MenuItem menuItem = menu.add(0, R.id.menu_user_edit_profile, 0, getConfig().t(R.string.profile_edit));

            MenuItemCompat.setShowAsAction(menuItem, MenuItem.SHOW_AS_ACTION_IF_ROOM);

            // add Edit Tags icon here if the list of available tags is > 0
            if (mTagCount > 0) {
                MenuItem editTags = menu.add(0,
                                             R.id.menu_user_edit_tags,
                                             0,
                                             getConfig().t(R.string.actions_edit_tags));
                MenuItemCompat.setShowAsAction(editTags, MenuItem.SHOW_AS_ACTION_IF_ROOM);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;

        // Edit Profile passes the user id to the profile activity and is marked handled here. Any
        // other item goes to the superclass.
        if (item.getItemId() == R.id.menu_user_edit_profile) {
            Intent intent = new Intent(getActivity(), UserProfileActivity.class);
            intent.putExtra(UserProfileActivity.USER_ID, getUserId());
            startActivity(intent);
            handled = true;
        } else {
            if (item.getItemId() == R.id.menu_user_edit_tags) {
                Intent intent = new Intent(getActivity(), InterestTagListActivity.class);
                startActivity(intent);
            }
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the section_list layout instead of the base section layout and registers it through
        // setRootView, so the base helpers find this root.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.section_list, container, false);
        setRootView(rootView);

        setupSections(inflater);

        return rootView;
    }

    @Override
    public String getSectionType() {
        return "UiSections::User";
    }

    public Bundle getArgs() {
        return getBaseActivity().getFragmentArgs();
    }

    /**
     * getLong returns 0 when the key is absent, so a missing argument gives user id 0 rather than
     * null.
     */
    public Long getUserId() {
        return getArgs().getLong(USER_ID);
    }

    public String getFullName() {
        return mFullName;
    }

    public void setFullName(String fullName) {
        mFullName = fullName;
    }

    @Override
    public long getParentId() {
        // Also serves as the about or target id that child sections use for comments and other
        // links.
        return getUserId();
    }

    @Override
    public String getParentName() {
        return getFullName();
    }

    @Override
    public int getParentTypeId() {
        return 2;
    }

    @Override
    public String getScreenName() {
        // For example, user 42 gives "/user/member/42".
        return "/user/member/" + getUserId();
    }

    /**
     * Syncs available account tags, needed to determine whether or not the "edit tags" click target is displayed
     */
    private class SyncTagsAsyncTask extends AsyncTask<Void, Void, Void> {
        private Config mConfig;

        public SyncTagsAsyncTask(Config config) {
            mConfig = config;
        }

        @Override
        protected Void doInBackground(Void... args) {
            // The sync job runs synchronously on the task's background thread. Its result is read
            // only after run returns.
            SyncJob job = new SyncAccountTagsJob(mConfig);
            job.run();

            ZSyncResult result = job.getSyncResult();

            if (result != null) {
                // A null result leaves the count unchanged. Otherwise the number of downloaded
                // tags becomes the count that setupMenuItems checks.
                mTagCount = result.getDownloadCount();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Skips the rebuild if the fragment is no longer resumed or visible when the task
            // ends.
            if (!isResumed() || !isVisible()) {
                return;
            }

            setupMenu();
        }
    }
}
