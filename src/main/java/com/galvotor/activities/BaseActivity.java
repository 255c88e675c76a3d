/*
 * Base screen for the app's activities that gates setup, search, logout, banners and
 * notification-sync status behind one shared lifecycle. onCreate and onResume run
 * FilterChain.filter first, and only when it returns true do they call the subclass hooks
 * zOnCreate and zOnResume; an InvalidAppStateException from either path marks the config invalid
 * and routes to MainActivity with a close_app extra. Config and Router are created lazily and
 * shared through getters, while the search query is read from the current intent to drive the
 * title and the clear-search menu item. Logout shows a progress dialog, runs LogoutTask and is
 * closed out by the LogoutCallbackHandler callbacks. Banners rotate on a Handler every 10 seconds
 * until onPause stops them, and sync-status broadcasts toggle a spinner on the refresh menu item,
 * which only works once onCreateOptionsMenu has stored the menu.
 */
package com.galvotor.activities;

import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.galvotor.R;
import com.galvotor.api.dto.BannerDTO;
import com.galvotor.asynctasks.BannerLoaderTask;
import com.galvotor.asynctasks.LogoutTask;
import com.galvotor.asynctasks.RegisterForGCMTask;
import com.galvotor.config.Config;
import com.galvotor.filters.Filter;
import com.galvotor.filters.FilterChain;
import com.galvotor.fragments.CommentActionsDialogFragment;
import com.galvotor.fragments.EventActionsDialogFragment;
import com.galvotor.fragments.ExhibitorActionsDialogFragment;
import com.galvotor.fragments.GenericProgressDialogFragment;
import com.galvotor.fragments.MeetingActionsDialogFragment;
import com.galvotor.fragments.NoteActionsDialogFragment;
import com.galvotor.fragments.PosterActionsDialogFragment;
import com.galvotor.fragments.UserActionsDialogFragment;
import com.galvotor.interfaces.LogoutCallbackHandler;
import com.galvotor.models.Banner;
import com.galvotor.models.Conference;
import com.galvotor.services.NotificationSyncService;
import com.galvotor.syncadapters.BaseSyncAdapter;
import com.galvotor.syncadapters.ConferenceSyncAdapter;
import com.galvotor.util.InvalidAppStateException;
import com.galvotor.util.Log;
import com.galvotor.util.Router;
import com.galvotor.util.ZTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses put their setup in zOnCreate and zOnResume rather than onCreate and onResume, so it
 * only runs when the filter chain passes; the LogoutTask started in logout(String, boolean)
 * receives this activity, and the two callbacks below close that flow out.
 */
public abstract class BaseActivity extends ActionBarActivity implements LogoutCallbackHandler {
    private static final String TAG = "ActionBarActivity";
    /**
     * Saved-state keys, written in onSaveInstanceState and read back under the same names in
     * restoreState.
     */
    private static final String REFRESH_STATE = "refresh_state";
    private static final String BANNER_INDEX = "banner_index";
    /**
     * Fragment-manager tags: hideDialog looks dialogs up by tag, so the logout progress dialog
     * must be shown and hidden with this same tag.
     */
    private static final String TAG_LOGOUT_PROGRESS_DIALOG = "logout_progress_dialog";
    private static final String TAG_USER_ACTIONS_DIALOG = "user_actions_dialog";
    private static final String TAG_POSTER_ACTIONS_DIALOG = "poster_actions_dialog";
    private static final String TAG_EVENT_ACTIONS_DIALOG = "event_actions_dialog";
    private static final String TAG_EXHIBITOR_ACTIONS_DIALOG = "exhibitor_actions_dialog";
    private static final String TAG_MEETING_ACTIONS_DIALOG = "meeting_actions_dialog";
    private static final String TAG_NOTE_ACTIONS_DIALOG = "note_actions_dialog";
    private static final String TAG_COMMENT_ACTIONS_DIALOG = "comment_actions_dialog";
    private static final String TAG_SYNC_TASK_FRAGMENT = "sync_task_fragment";

    /**
     * IS_HOME_KEY is read from the launching intent by isHome, and FRAGMENT_ARGS and
     * BANNER_FRAGMENT_ARGS double as the keys for the two argument bundles in saved state.
     */
    public static final String MENU_TITLE = "menu_title";
    public static final String MENU_PATH = "menu_path";
    public static final String REDIRECT_TO = "redirect_to";
    public static final String IS_HOME_KEY = "is_home";
    public static final String FRAGMENT_ARGS = "fragment_args";
    public static final String BANNER_FRAGMENT_ARGS = "banner_fragment_args";

    /**
     * A Handler created without a Looper binds to the constructing thread, the main thread here,
     * so the posted banner refresher touches views on the UI thread.
     */
    private Handler mHandler = new Handler();
    private Menu mMenu;
    /**
     * A null list means no banner data could be parsed and a sync is needed; an empty list means
     * there is nothing to show. mBannerIndex holds the index of the next banner to display, not
     * the one on screen.
     */
    private List<BannerDTO> mBanners;
    private int mBannerIndex;
    private Runnable mBannerRefresher;
    private Router mRouter;
    private Config mConfig;
    private String mDefaultTitle;
    private LogoutTask mLogoutTask;
    private boolean mIsLogoutInProgress = false;
    private boolean mIsUpdateInProgress = false;
    private Object mSyncObserverHandle;
    /**
     * Registration is tracked because unregisterReceiver throws IllegalArgumentException for a
     * receiver that is not registered, and onPause unregisters only when this is true.
     */
    private boolean mRegisteredSyncStatusReceiver = false;
    /**
     * A subclass hosting a WebView registers it here so that onKeyDown can send Back through the
     * page history.
     */
    private WebView mWebView;

    /**
     * Both bundles start empty and are replaced only by the setters or by restoreState when saved
     * state exists.
     */
    private Bundle mFragmentArgs = new Bundle();
    private Bundle mBannerFragmentArgs = new Bundle();

    //  Private State
    private boolean mRefreshState = false;

    public WebView getWebView() {
        return mWebView;
    }

    public void setWebView(WebView webView) {
        mWebView = webView;
    }

    /**
     * Built on first request and bound to this activity; later calls return the same instance
     * until setRouter replaces it.
     */
    public Router getRouter() {
        if (mRouter == null) {
            mRouter = new Router(this);
        }

        return mRouter;
    }

    public void setRouter(Router router) {
        mRouter = router;
    }

    public void setFragmentArgs(Bundle args) {
        mFragmentArgs = args;
    }

    public Bundle getFragmentArgs() {
        return mFragmentArgs;
    }

    public Bundle getBannerFragmentArgs() {
        return mBannerFragmentArgs;
    }

    public void setBannerFragmentArgs(Bundle bannerFragmentArgs) {
        mBannerFragmentArgs = bannerFragmentArgs;
    }

    public String getDefaultTitle() {
        return mDefaultTitle;
    }

    /**
     * This overload updates the action bar at once, while the resource overload below only stores
     * the string, which takes effect when setupTitleBar or setupActionBarForSearch next runs.
     */
    public void setDefaultTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(title);
        mDefaultTitle = title;
    }

    public void setDefaultTitle(int resId) {
        mDefaultTitle = getString(resId);
    }

    /**
     * Looks up a configurable string by key through Config, with defaultResId as the fallback
     * resource.
     */
    public String t(String key, int defaultResId) {
        return getConfig().t(key, defaultResId);
    }

    public String t(String key) {
        return getConfig().t(key);
    }

    public boolean isActionTypeEnabled(String actionTypeKey) {
        return getConfig().isActionTypeEnabled(actionTypeKey);
    }

    @Override
    public Config getConfig() {
        // Built from the application context on first use and cached for this activity.
        if (mConfig == null) {
            mConfig = new Config(getApplicationContext());
        }

        return mConfig;
    }

    public void setConfig(Config config) {
        mConfig = config;
    }

    /**
     * Drops the cached instance, including one installed through setConfig, and rebuilds it so
     * later calls see freshly loaded config.
     */
    public void refreshConfig() {
        mConfig = null;
        getConfig();
    }

    public boolean isLogoutInProgress() {
        return mIsLogoutInProgress;
    }

    public boolean isUpdateInProgress() {
        return mIsUpdateInProgress;
    }

    /**
     * The base returns a new empty list on each call, naming no filter class; subclasses override
     * it to return the filter classes to skip.
     */
    public List<Class<? extends Filter>> getFiltersToSkip() {
        return new ArrayList<Class<? extends Filter>>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view is set, so this happens before
        // super.onCreate: a fragment that it restores can set up the action bar, and with it the
        // content view.
        supportRequestWindowFeature(Window.FEATURE_PROGRESS);

        super.onCreate(savedInstanceState);

        // Crash reporting starts before filtering, so failures in the steps below are reported.
        Crashlytics.start(this);

        Log.v(TAG, "Activity = " + getClass().getCanonicalName());

        // When the chain returns false, neither GCM registration nor zOnCreate runs, so the action
        // bar setup and state restore in zOnCreate are skipped as well.
        if (FilterChain.filter(this)) {
            try {
                // Register with the GCM provider:
                new RegisterForGCMTask(getConfig()).execute();

                zOnCreate(savedInstanceState);
            } catch(InvalidAppStateException exception) {
                getConfig().setAppStateInvalid(true);
                Log.e(TAG, exception.toString(), exception);

                closeApp();
            }
        }
    }

    /**
     * restoreState runs only here, so overrides must call super or the banner index, refresh state
     * and argument bundles will not be restored.
     */
    public void zOnCreate(Bundle savedInstanceState) {
        restoreState(savedInstanceState);

        //      Enable the Up button if not the HomeActivity:
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            // A screen launched with the is_home extra gets no Up arrow, which matches onUpPressed
            // not finishing it.
            if (!isHome()) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    /**
     * Exhibitor builds never sync notifications; otherwise a required initial sync starts
     * NotificationSyncService, and an already running sync only reattaches the receiver and
     * spinner.
     */
    public void syncNotifications() {
        //  Only applicable to the attendee app:
        if (getConfig().isExhibitorApp()) {
            return;
        }

        //      Check if we should issue an initial notification sync:
        if (getConfig().isNotificationSyncRequired()) {
            // The receiver is registered before the service starts, so the first status broadcast
            // from the sync is not missed.
            registerSyncStatusReceiver();

            Intent intent = new Intent(this, NotificationSyncService.class);
            intent.putExtra("conference_id", getConfig().getConferenceId());
            startService(intent);
        } else {
            // 1 = syncing
            if (getConfig().getNotificationSyncStatus() == 1) {
                // Status 1 means a sync is already running, for example after this screen was
                // recreated, so the receiver is reattached and the spinner shown; any other stored
                // status does nothing.
                registerSyncStatusReceiver();
                setRefreshState(true);
            }
        }
    }

    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // getInt falls back to 0; the two bundles are always present here because
            // onSaveInstanceState writes both keys.
            mBannerIndex = savedInstanceState.getInt(BANNER_INDEX, 0);

            mRefreshState = savedInstanceState.getBoolean(REFRESH_STATE);

            mFragmentArgs = savedInstanceState.getBundle(FRAGMENT_ARGS);
            mBannerFragmentArgs = savedInstanceState.getBundle(BANNER_FRAGMENT_ARGS);
        } else {
            // Without saved state, the index and refresh flag reset, but the argument bundles keep
            // whatever they already held.
            mBannerIndex = 0;

            mRefreshState = false;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(BANNER_INDEX, mBannerIndex);
        outState.putBoolean(REFRESH_STATE, mRefreshState);
        outState.putBundle(FRAGMENT_ARGS, mFragmentArgs);
        outState.putBundle(BANNER_FRAGMENT_ARGS, mBannerFragmentArgs);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent replaces the old one so that getSearchQuery and isHome read it, which
        // matters when a search is delivered to an already running instance.
        setIntent(intent);
        handleIntent();
    }

    /**
     * Reports the screen under getScreenName, which by default is the subclass's simple class
     * name, such as MainActivity.
     */
    public void trackScreen() {
        ZTracker.getInstance(this, getConfig().getGaTrackingId()).trackScreen(getScreenName());
    }

    public void trackScreen(String name) {
        ZTracker.getInstance(this, getConfig().getGaTrackingId()).trackScreen(name);
    }

    public String getScreenName() {
        return getClass().getSimpleName();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Same gating as onCreate: zOnResume runs only when the filter chain passes, and an
        // InvalidAppStateException closes the app.
        if (FilterChain.filter(this)) {
            try {
                zOnResume();
            } catch(InvalidAppStateException exception) {
                getConfig().setAppStateInvalid(true);
                Log.e(TAG, exception.toString(), exception);

                closeApp();
            }
        }
    }

    public void zOnResume() {}

    @Override
    protected void onPause() {
        super.onPause();

        // Teardown order here does not matter; each step undoes a registration or posted callback
        // that would otherwise outlive the visible screen.
        if (mSyncObserverHandle != null) {
            ContentResolver.removeStatusChangeListener(mSyncObserverHandle);
            mSyncObserverHandle = null;
        }

        if (mRegisteredSyncStatusReceiver) {
            unregisterSyncStatusReceiver();
        }

        // Rotation does not restart by itself on resume; setupRotatingBanners or refreshBanner
        // must be called again.
        stopRotatingBanners();
    }

    public void stopRotatingBanners() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mBannerRefresher);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean retValue = super.onCreateOptionsMenu(menu);

        // Until this runs, mMenu is null, so updateRefreshState and setMenuItemVisibility do
        // nothing; the title is also re-applied each time the menu is built.
        mMenu = menu;
        setupTitleBar();

        return retValue;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;

        int id = item.getItemId();

        if (id == android.R.id.home) {
            Log.v(TAG, "Home pressed");
            // onUpPressed finishes screens that are not home, and the item is still passed to the
            // superclass, whose result is returned.
            onUpPressed();
            handled = super.onOptionsItemSelected(item);
        } else if (id == R.id.menu_search) {
            onSearchRequested();
        } else if (id == R.id.menu_clear_search) {
            // The base getCurrentFragmentTag returns null, so subclasses with fragments override
            // it to supply their tag.
            clearSearch(getCurrentFragmentTag());
        } else if (id == R.id.menu_logout) {
            logout();
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    /**
     * Swaps the refresh item's action view to the progress layout while refreshing and clears it
     * otherwise; onCreateOptionsMenu does not call this, so a state set before the menu exists
     * only shows after the next call.
     */
    public void updateRefreshState() {
        Log.v(TAG, "Update Refresh State = " + mRefreshState);
        if (mMenu != null) {
            Log.v(TAG, "Set Refresh State, Found Menu");
            MenuItem item = mMenu.findItem(R.id.menu_refresh);
            if (item != null) {
                Log.v(TAG, "Set Refresh State, Found Menu Item");
                if (mRefreshState) {
                    MenuItemCompat.setActionView(item, R.layout.refresh_menuitem);
                } else {
                    MenuItemCompat.setActionView(item, null);
                }
            }
        }
    }

    public void setRefreshState(boolean state) {
        Log.v(TAG, "Set Refresh State = " + state);
        mRefreshState = state;
        updateRefreshState();
    }

    public void showSortOptionsDialog() {}

    public Fragment getFragment(int fragmentId) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        return fragmentManager.findFragmentById(fragmentId);
    }

    public Fragment getFragmentByTag(String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        return fragmentManager.findFragmentByTag(tag);
    }

    public void handleIntent() {
        // Only ACTION_SEARCH intents with a non-empty query reach onSearchQueryUpdated; an empty
        // or missing query is ignored.
        if (Intent.ACTION_SEARCH.equals(getIntent().getAction())) {
            if (!TextUtils.isEmpty(getSearchQuery())) {
                onSearchQueryUpdated();
            }
        }
    }

    public String getSearchQuery() {
        String query = null;
        Intent intent = getIntent();

        // Returns null when there is no intent or no query extra.
        if (intent != null) {
            query = intent.getStringExtra(SearchManager.QUERY);
        }

        return query;
    }

    public void onSearchQueryUpdated() {
    }

    public void onSearchQueryCleared() {
    }

    public void setupActionBarForSearch() {
        // Set the title bar to the query and show the clear search button
        String query = getSearchQuery();
        // A query of cardio shows the title 'cardio' in single quotes together with the
        // clear-search item; with no query, the default title is used if set, otherwise the
        // current title, and the clear item is hidden.
        if (!TextUtils.isEmpty(query)) {
            setTitle("'" + query + "'");
            setMenuItemVisibility(R.id.menu_clear_search, true);
        } else {
            if (TextUtils.isEmpty(getDefaultTitle())) {
                setTitle(getTitle().toString());
            } else {
                setTitle(getDefaultTitle());
            }
            setMenuItemVisibility(R.id.menu_clear_search, false);
        }
    }

    /**
     * Picks the title the same way as setupActionBarForSearch but leaves the clear-search item's
     * visibility unchanged.
     */
    public void setupTitleBar() {
        // Set the title bar to the query
        String query = getSearchQuery();
        if (!TextUtils.isEmpty(query)) {
            setTitle("'" + query + "'");
        } else if (TextUtils.isEmpty(getDefaultTitle())) {
            setTitle(getTitle().toString());
        } else {
            setTitle(getDefaultTitle());
        }
    }

    public void clearSearch(String fragmentTag) {
        String query = getSearchQuery();
        // Nothing happens without an active query; the extra is removed first because
        // setupActionBarForSearch reads getSearchQuery and would otherwise show the query title
        // again.
        if (!TextUtils.isEmpty(query)) {
            // Remove extra
            this.getIntent().removeExtra(SearchManager.QUERY);

            // Remove title if search is active
            setupActionBarForSearch();

            // Update list with new list
            onSearchQueryCleared();
        }
    }

    public boolean isHome() {
        Intent intent = getIntent();

        Log.v(TAG, this.getClass().getName() + ", intent = " + intent);

        boolean isHome = false;

        // With no intent or no is_home extra, the screen counts as not home.
        if (intent != null) {
            isHome = intent.getBooleanExtra(IS_HOME_KEY, false);
        }

        return isHome;
    }

    public String getCurrentFragmentTag() {
        return null;
    }

    public void setMenuItemVisibility(int resId, boolean state) {
        // Silently does nothing before the menu exists or when the menu lacks the item.
        if (mMenu != null) {
            MenuItem item = mMenu.findItem(resId);
            if (item != null) {
                item.setVisible(state);
            }
        }
    }

    public void logout(){
        // Uses the configurable logging-out message and keeps the anonymous user.
        logout(getConfig().t(R.string.actions_user_logging_out));
    }

    public void logout(String message) {
        logout(message, false);
    }

    public void logout(String message, boolean removeAnonymousUser) {
        // The notification service is stopped before the task starts; the progress dialog goes
        // through the two-argument overload, so it is cancelable.
        stopSyncingNotifications();

        mIsLogoutInProgress = true;
        showProgressDialog(TAG_LOGOUT_PROGRESS_DIALOG, message);

        mLogoutTask = new LogoutTask(this, removeAnonymousUser);
        mLogoutTask.execute();
    }

    public void stopSyncingNotifications() {
        Intent intent = new Intent(this, NotificationSyncService.class);
        intent.putExtra("conference_id", getConfig().getConferenceId());
        stopService(intent);
    }

    /* UI Helper Methods */

    public void showProgressDialog(String tag, String message) {
        showProgressDialog(tag, message, true);
    }

    public void showProgressDialog(String tag, String message, boolean cancelable) {
        // The cancelable flag goes both to the fragment factory and to setCancelable.
        DialogFragment fragment = GenericProgressDialogFragment.newInstance(message, cancelable);
        fragment.setCancelable(cancelable);
        fragment.show(getSupportFragmentManager(), tag);
    }

    public void hideDialog(String tag) {
        DialogFragment fragment = (DialogFragment)getFragmentByTag(tag);
        if (fragment != null) {
            // dismissAllowingStateLoss avoids IllegalStateException when the dialog is hidden
            // after state has been saved, such as a task finishing while the screen is in the
            // background; an unknown tag is a no-op.
            fragment.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onLogoutSuccess() {
        mLogoutTask = null;

        hideDialog(TAG_LOGOUT_PROGRESS_DIALOG);

        // goRoot finishes this activity after starting MainActivity with FLAG_ACTIVITY_CLEAR_TOP.
        goRoot();

        mIsLogoutInProgress = false;
    }

    @Override
    public void onLogoutFailure() {
        mLogoutTask = null;

        // On failure, the user stays on this screen with a short toast.
        hideDialog(TAG_LOGOUT_PROGRESS_DIALOG);

        Toast.makeText(this, getConfig().t(R.string.actions_user_logout_failed),
                Toast.LENGTH_SHORT).show();
    }

    public boolean isBrandedApp(){
        return getConfig().isBrandedApp();
    }

    /**
     * Each actions dialog below is built from the view and shown under its own tag, so a dialog of
     * one type can be found separately from the others.
     */
    public void showUserActionsDialog(View view) {
        DialogFragment fragment = UserActionsDialogFragment.newInstance(view);
        fragment.show(getSupportFragmentManager(), TAG_USER_ACTIONS_DIALOG);
    }

    public void showPosterActionsDialog(View view) {
        DialogFragment fragment = PosterActionsDialogFragment.newInstance(view);
        fragment.show(getSupportFragmentManager(), TAG_POSTER_ACTIONS_DIALOG);
    }

    public void showEventActionsDialog(View view) {
        DialogFragment fragment = EventActionsDialogFragment.newInstance(view);
        fragment.show(getSupportFragmentManager(), TAG_EVENT_ACTIONS_DIALOG);
    }

    public void showExhibitorActionsDialog(View view) {
        DialogFragment fragment = ExhibitorActionsDialogFragment.newInstance(view);
        fragment.show(getSupportFragmentManager(), TAG_EXHIBITOR_ACTIONS_DIALOG);
    }

    public void showMeetingActionsDialog(View view) {
        DialogFragment fragment = MeetingActionsDialogFragment.newInstance(view);
        fragment.show(getSupportFragmentManager(), TAG_MEETING_ACTIONS_DIALOG);
    }

    public void showNoteActionsDialog(View view) {
        DialogFragment fragment = NoteActionsDialogFragment.newInstance(view);
        fragment.show(getSupportFragmentManager(), TAG_NOTE_ACTIONS_DIALOG);
    }

    public void showCommentActionsDialog(View view) {
        DialogFragment fragment = CommentActionsDialogFragment.newInstance(view);
        fragment.show(getSupportFragmentManager(), TAG_COMMENT_ACTIONS_DIALOG);
    }

    public Conference getConference() {
        return getConfig().getConference();
    }

    /**
     * Precondition: the layout must contain an ImageView with id banner, or findViewById returns
     * null here and in refreshBanner.
     */
    public void hideBanner() {
        ImageView banner = (ImageView)findViewById(R.id.banner);
        banner.setVisibility(View.GONE);
    }

    public void setupRotatingBanners() {
        // When this resource flag is true, this method does nothing, so no banner is set up by the
        // base class.
        boolean showBannersOnlyOnHomePage = getResources().getBoolean(R.bool.show_banners_only_on_home_page);

        if (!showBannersOnlyOnHomePage) {
            String bannerData = getConfig().getBannerJson();

            mBanners = Banner.getBannersFromJson(bannerData);

            // A null parse result requests a banner sync; an empty list hides the banner, and a
            // non-empty one creates the refresher and shows the first banner at once.
            if (mBanners != null) {
                if (mBanners.isEmpty()) {
                    hideBanner();
                } else {
                    // Start rotating the banner graphic
                    mBannerRefresher = new Runnable() {
                        @Override
                        public void run() {
                            refreshBanner();
                        }
                    };
                    refreshBanner();
                }
            } else {
                syncBanners();
            }
        }
    }

    /**
     * The default is false; subclasses return true so refreshBanner attaches the click listener.
     */
    public boolean areBannersClickable() {
        return false;
    }

    public void refreshBanner() {
        if (mBanners != null) {
            // Clamps a stale index, for example a saved index of 3 when only 2 banners are now
            // parsed, back to 0; the list must be non-empty, or get(0) throws.
            if ((mBannerIndex < 0) || (mBannerIndex >= mBanners.size())) {
                mBannerIndex = 0;
            }

            BannerDTO banner = mBanners.get(mBannerIndex);
            ImageView bannerView = (ImageView) findViewById(R.id.banner);
            bannerView.setVisibility(View.VISIBLE);

            if (areBannersClickable()) {
                // The target URI travels in the view tag, so the listener opens whatever banner is
                // currently shown; a null or empty tag ignores the click.
                bannerView.setTag(banner.targetUri);
                bannerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Object tag = v.getTag();
                        if (tag != null) {
                            String url = tag.toString();
                            if (!TextUtils.isEmpty(url)) {
                                Intent newIntent = new Intent(BaseActivity.this, UrlHandlerActivity.class);
                                newIntent.putExtra("input_uri", url);
                                newIntent.putExtra("input_uri_source", "banners");
                                BaseActivity.this.startActivity(newIntent);
                            }
                        }
                    }
                });
            }

            String bannerUri = Banner.getBannerUri(banner, getResources().getConfiguration().orientation);

            // An empty URI for this orientation skips loading, so the view keeps its previous
            // image.
            if (!TextUtils.isEmpty(bannerUri)) {
                BannerLoaderTask task = new BannerLoaderTask(getApplicationContext(), bannerView);
                task.execute(bannerUri);
            }

            // With 3 banners, showing index 2 moves the index to 3, which wraps to 0, and the next
            // run comes 10,000 ms (10 s) later; a single banner stays at index 0 and is never
            // reposted.
            if (mBanners.size() > 1) {
                // Increments and Loops the bannerIndex
                mBannerIndex++;
                if (mBannerIndex == mBanners.size()) {
                    mBannerIndex = 0;
                }
                // Rotates the Banner
                mHandler.postDelayed(mBannerRefresher, 10000);
            }
        }
    }

    public void goRoot() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Same route to MainActivity as goRoot, plus the close_app extra that MainActivity receives.
     */
    public void closeApp() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("close_app", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // On the home screen, Back closes the app through MainActivity instead of only finishing
        // this activity.
        if (isHome()) {
            closeApp();
        } else {
            super.onBackPressed();
        }
    }

    public void onUpPressed() {
        if (!isHome()) {
            finish();
        }
    }

    public boolean isFilterable() {
        return true;
    }

    public void syncBanners() {
        Bundle bundle = new Bundle();
        // getConference must be non-null here; the call only queues a manual sync for the
        // ConferenceProvider authority and does not reload mBanners.
        bundle.putLong(ConferenceSyncAdapter.CONFERENCE_ID_KEY, getConference().getId());
        bundle.putBoolean(ConferenceSyncAdapter.MANUAL_SYNC_KEY, true);
        // 1200 = banners sync type
        bundle.putInt(BaseSyncAdapter.SYNC_TYPE_KEY, 1200);

        ContentResolver.requestSync(getConfig().getAccount(),
                "com.galvotor.slaagc2015.contentproviders.ConferenceProvider", bundle);
    }

    public void registerSyncStatusReceiver() {
        // Listens for the SYNC_STATUS_INTENT action; the flag lets onPause unregister only a
        // receiver that was registered.
        IntentFilter filter = new IntentFilter("SYNC_STATUS_INTENT");
        registerReceiver(syncStatusReceiver, filter);
        mRegisteredSyncStatusReceiver = true;
    }

    public void unregisterSyncStatusReceiver() {
        unregisterReceiver(syncStatusReceiver);
        mRegisteredSyncStatusReceiver = false;
    }

    private BroadcastReceiver syncStatusReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra defaults to 2, so it clears the spinner; values other than 1 and 2
            // are ignored.
            int status = intent.getIntExtra("notification_sync_status", 2);
            Log.v(TAG, "Got broadcast status = " + status);
            // 1 = syncing, 2 = stopped
            switch (status) {
                case 1:
                    setRefreshState(true);
                    break;
                case 2:
                    setRefreshState(false);
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Check if the key event was the Back button and if there's history:
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (mWebView != null) && mWebView.canGoBack()) {
            mWebView.goBack();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }
}
