/*
 * Base for grid screens whose rows come from a cursor loader: it inflates the subclass layout,
 * then wires up swipe-to-refresh, a bottom action bar, an optional search box and the loader
 * itself. Search text goes from the SearchView listener into a delayed Handler message, which
 * writes the new terms into Options and restarts the loader, so the next query is built from
 * buildUri. Options and the previous URI are read through the activity's shared fragment argument
 * bundle, under keys made from getFragmentClassId. Subclass setupGridView must call setGridView
 * during onCreateView, because onActivityCreated uses mGridView straight away. Background syncs
 * run through a worker fragment that is looked up by tag, so it is found again after the fragment
 * is recreated.
 */
package com.galvotor.fragments;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.galvotor.R;
import com.galvotor.activities.BaseActivity;
import com.galvotor.activities.ParentDrawerActivity;
import com.galvotor.asynctasks.DataSyncTask;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ProviderParams;
import com.galvotor.options.Options;
import com.galvotor.util.AnimationUtils;
import com.galvotor.util.Log;
import com.galvotor.util.NetworkUtils;
import com.galvotor.util.Router;

/**
 * Acts as its own loader callback, pull-to-refresh listener and grid click listener; onItemClick
 * is left to subclasses.
 */
public abstract class BaseGridFragment extends GridFragment implements LoaderManager.LoaderCallbacks<Cursor>, ProviderParams,
        SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {
    private static final String TAG = "BaseGridFragment";

    /**
     * What the handler message is for, and the debounce window: each keystroke cancels the pending
     * message and sends a new one, so the query runs only after typing pauses for 100 ms.
     */
    private static final int MESSAGE_QUERY_UPDATE = 1;
    private static final int QUERY_UPDATE_DELAY_MILLIS = 100;

    private GridView mGridView;
    /**
     * First visible position from the last scroll callback, used to tell scroll direction; at the
     * bottom it holds one past the last visible index instead.
     */
    private int mLastVisibleItem;

    private Menu mMenu;

    private Options mOptions;

    protected View mBottomActionBar;
    protected TextView mBottomActionBarItem1;
    protected TextView mBottomActionBarItem2;
    protected TextView mBottomActionBarItem3;

    private SyncTaskRetainedFragment mSyncTaskRetainedFragment;

    private Router mRouter;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    public abstract void setupGridView(View parent);

    public GridView getGridView() {
        return mGridView;
    }

    public void setGridView(GridView gridView) {
        mGridView = gridView;

        // Taking the current position as the baseline stops the first scroll callback from reading
        // as a direction change.
        mLastVisibleItem = mGridView.getFirstVisiblePosition();

        mGridView.setOnItemClickListener(this);
    }

    public String getPrevUri() {
        // The key is the class id plus a suffix inside the activity-wide bundle, so instances with
        // the same class and loader id share the stored value.
        return getArgs().getString(getFragmentClassId() + "_prev_uri");
    }

    public void setPrevUri(String prevUri) {
        getArgs().putString(getFragmentClassId() + "_prev_uri", prevUri);
    }

    public Menu getMenu() {
        return mMenu;
    }

    public void setMenu(Menu menu) {
        mMenu = menu;
    }

    public abstract Uri getBaseUri();
    
    public abstract int getLayoutResId();

    /**
     * Retrieve the loader id for the object this is constructed with. The arguments bundle will
     * be inspected for the loader id. If loader_id exists as an argument then that id will be
     * returned, otherwise a default value of 1 will be used.
     *
     * @return int Loader id to use when initialized this loader.
     */
    public int getLoaderId() {
        // Used when there are no fragment arguments or no loader_id entry.
        int loaderId = 1;

        if (getArguments() != null) {
            loaderId = getArguments().getInt("loader_id", 1);
        }

        Log.v(TAG, "Loader Id for " + this.getClass().getCanonicalName() + " is: " + loaderId);

        return loaderId;
    }

    public String getFragmentClassId() {
        // For example, loader id 2 on class com.x.Foo gives "com.x.Foo_2".
        return getLogTag() + "_" + getLoaderId();
    }

    public String getLogTag() {
        return getClass().getCanonicalName();
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    public Context getApplicationContext() {
        return getBaseActivity().getApplicationContext();
    }

    public Config getConfig() {
        return getBaseActivity().getConfig();
    }

    public Uri buildUri() {
        // getOptions calls setArgs on the result of initOptions, so a subclass that uses this must
        // override initOptions to return a non-null Options.
        return getOptions().buildUri(getBaseUri());
    }

    public void restartLoader() {
        // Bar text and adapter are set up again before the restart, so the new cursor goes to a
        // fresh adapter; no bundle is passed, so the loader has to read its query from state such
        // as Options.
        updateBottomActionBarText();

        setupAdapter();

        getLoaderManager().restartLoader(getLoaderId(), null, this);
    }

    public Bundle getArgs() {
        return getBaseActivity().getFragmentArgs();
    }
    
    public Router getRouter() {
        // Built lazily once and reused for the life of this fragment.
        if (mRouter == null) {
            mRouter = new Router(this, getConfig());
        }
        
        return mRouter;
    }

    public abstract void setupAdapter();

    public abstract String getScreenName();

    public boolean isRefreshable() {
        return true;
    }

    public void refreshData() {
        // Default to no-op for refreshing
    }

    @Override
    public void onRefresh() {
        // Clears the pull spinner at once; when offline, a toast is shown and refreshData is not
        // called.
        mSwipeRefreshLayout.setRefreshing(false);

        if (!NetworkUtils.isDeviceOnline(getApplicationContext())) {
            Toast.makeText(getActivity(), getConfig().t(R.string.errors_cannot_sync_device_offline),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        refreshData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);

        // Runs before the refresh and bar setup, because the subclass must hand over the grid
        // through setGridView here.
        setupGridView(view);

        setupSwipeRefreshLayout(view);
        
        setupBottomActionBar(view);
        
        return view;
    }

    public void setupSwipeRefreshLayout(View parent) {
        // The layout must contain swipe_refresh_layout, since this view is used without a null
        // check.
        mSwipeRefreshLayout = (SwipeRefreshLayout) parent.findViewById(R.id.swipe_refresh_layout);

        if (isRefreshable()) {
            mSwipeRefreshLayout.setEnabled(true);
            mSwipeRefreshLayout.setOnRefreshListener(this);
            mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light, android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);
        } else {
            mSwipeRefreshLayout.setEnabled(false);
        }
    }

    public void setupBottomActionBar(View parent) {
        // These views can be null if the layout lacks them; hide and show only check the bar
        // itself.
        mBottomActionBar = parent.findViewById(R.id.bottom_action_bar);

        mBottomActionBarItem1 = (TextView) parent.findViewById(R.id.bottom_action_bar_item_1);
        mBottomActionBarItem2 = (TextView) parent.findViewById(R.id.bottom_action_bar_item_2);
        mBottomActionBarItem3 = (TextView) parent.findViewById(R.id.bottom_action_bar_item_3);
    }

    public void updateBottomActionBarText() {
        // Subclasses should override this if they actually use text with the
        // bottom action bar.
    }
        
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Kept so that setupMenu can rebuild the items later, outside this callback.
        mMenu = menu;

        setupMenu();
    }
        
    public void setupMenu() {
        // Does nothing until onCreateOptionsMenu has stored a menu; otherwise clears it and
        // re-adds the items, so calling it again adds no duplicates.
        if (getMenu() != null) {
            getMenu().clear();

            setupMenuItems(getMenu());
        }
    }
    
    public void setupMenuItems(Menu menu) {
        // Do nothing by default.
    }

    public void setupSearchMenuItem(Menu menu) {
        SearchManager searchManager = (SearchManager) getBaseActivity().getSystemService(Context.SEARCH_SERVICE);
        // Built from the action bar's themed context so it matches the toolbar style.
        final SearchView searchView = new SearchView(getBaseActivity().getSupportActionBar().getThemedContext());

        String terms = getOptions().getTerms();

        if (TextUtils.isEmpty(terms)) {
            searchView.setIconified(true);
        } else {
            // If the search action item is replaced or a BaseGridFragment is active already that
            // has restored the terms then setup the terms here.
            searchView.setIconified(false);
            searchView.setQuery(terms, false);
            // Stops the restored query from opening the keyboard.
            searchView.clearFocus();
        }

        // Search intents are resolved against ParentDrawerActivity, whatever activity hosts this
        // fragment.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(new ComponentName(getActivity(), ParentDrawerActivity.class)));

        MenuItem menuItem;

        menuItem = menu.add(0, R.id.menu_search, 0, getConfig().t(R.string.actions_search));
        menuItem.setIcon(R.drawable.ic_action_search);
        MenuItemCompat.setShowAsAction(menuItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        MenuItemCompat.setActionView(menuItem, searchView);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The query itself was already applied through onQueryTextChange, so submitting
                // only closes the keyboard and brings the bar back.
                searchView.clearFocus();
                showBottomActionBar();

                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                requestQueryUpdate(query);

                // The bar is hidden only while the search box is expanded.
                if (!searchView.isIconified()) {
                    hideBottomActionBar();
                }

                return true;
            }
        });

        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideBottomActionBar();
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                showBottomActionBar();
                // Returning false lets SearchView do its normal collapse.
                return false;
            }
        });
    }

    public Options getOptions() {
        // Created on first use; later calls set the args again, because getArgs asks the activity
        // each time and may return a different bundle.
        if (mOptions == null) {
            mOptions = initOptions();
            mOptions.setArgs(getArgs());
            mOptions.setFragmentArguments(getArguments());
        } else {
            mOptions.setArgs(getArgs());
        }

        return mOptions;
    }

    public Options initOptions() {
        return null;
    }

    // Handle a short delay by queueing the query update for
    // a short time. This helps with the character by character
    // execution but since the actual text is being stored the
    // response time is very fast.
    public void requestQueryUpdate(String query) {
        // Dropping the pending message first keeps at most one queued update, which carries the
        // latest text.
        mHandler.removeMessages(MESSAGE_QUERY_UPDATE);

        mHandler.sendMessageDelayed(Message.obtain(mHandler, MESSAGE_QUERY_UPDATE, query),
                QUERY_UPDATE_DELAY_MILLIS);
    }

    /**
     * The no-argument Handler is bound to the looper of the thread that builds this fragment, so
     * messages run on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            Log.v(TAG, "-----------> Message query update in " + getBaseUri());

            if (message.what == MESSAGE_QUERY_UPDATE) {
                String newTerms = (String) message.obj;
                String currTerms = getOptions().getTerms();

                // Make the terms non-null since they may be read as null.
                if (TextUtils.isEmpty(currTerms)) {
                    // null and empty are treated as equal, so a null stored term and an empty new
                    // query do not cause a reload.
                    currTerms = "";
                }

                if (TextUtils.isEmpty(newTerms)) {
                    newTerms = "";
                }

                // Only a real change reloads; for example, stored "abc", then a fast delete and
                // retype of "c", ends as "abc" and does nothing.
                if (!newTerms.equals(currTerms)) {
                    getOptions().setTerms(newTerms);

                    restartLoader();
                }
            }
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Done before the loader starts so a reused worker is already attached to this fragment.
        initSyncTaskFragment();

        setupAdapter();

        mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // For example, last 3 and now 5 means scrolling down and hides the bar; now 1
                // would show it.
                if (firstVisibleItem != mLastVisibleItem) {
                    int currentFirstVisPos = view.getFirstVisiblePosition();

                    if (currentFirstVisPos > mLastVisibleItem) {
                        // Going Down
                        hideBottomActionBar();
                    }

                    if (currentFirstVisPos < mLastVisibleItem) {
                        // Going Up
                        showBottomActionBar();
                    }

                    mLastVisibleItem = currentFirstVisPos;
                }

                // One past the last visible index; for example, first 10 plus 6 visible is 16,
                // which matches a total of 16 at the bottom.
                int lastItem = firstVisibleItem + visibleItemCount;

                if ((lastItem == totalItemCount) && (mLastVisibleItem != lastItem)) {
                    // Storing 16 makes the bottom case fire once instead of on every callback
                    // while the grid stays there.
                    mLastVisibleItem = lastItem;

                    // Have reached the bottom.
                    showBottomActionBar();
                }
            }
        });

        // initLoader reuses a loader that already has this id, and only creates one if none
        // exists.
        getLoaderManager().initLoader(getLoaderId(), null, this);
    }

    public void hideBottomActionBar() {
        if (mBottomActionBar != null) {
            // Animates only from VISIBLE, and showBottomActionBar only from GONE, so repeated
            // calls in the same direction do nothing.
            if (mBottomActionBar.getVisibility() == View.VISIBLE) {
                AnimationUtils.slideToBottom(mBottomActionBar);

                // Items are found through getView, not the fields, and become non-clickable so the
                // hidden area ignores taps.
                getView().findViewById(R.id.bottom_action_bar_item_1).setClickable(false);
                getView().findViewById(R.id.bottom_action_bar_item_2).setClickable(false);
                getView().findViewById(R.id.bottom_action_bar_item_3).setClickable(false);
            }
        }
    }

    public void showBottomActionBar() {
        if (mBottomActionBar != null) {
            if (mBottomActionBar.getVisibility() == View.GONE) {
                AnimationUtils.slideToTop(mBottomActionBar);

                getView().findViewById(R.id.bottom_action_bar_item_1).setClickable(true);
                getView().findViewById(R.id.bottom_action_bar_item_2).setClickable(true);
                getView().findViewById(R.id.bottom_action_bar_item_3).setClickable(true);
            }
        }
    }

    public void initSyncTaskFragment() {
        FragmentManager fm = getBaseActivity().getSupportFragmentManager();
        // The tag comes from the class name alone, so instances of one class with different loader
        // ids share a single worker.
        String tag = getClass().getName() + "SyncTaskRetainedFragment1";

        // Check to see if we have retained the worker fragment.
        mSyncTaskRetainedFragment = (SyncTaskRetainedFragment) fm.findFragmentByTag(tag);

        // If not retained (or first time running), create a new one.
        if (mSyncTaskRetainedFragment == null) {
            mSyncTaskRetainedFragment = new SyncTaskRetainedFragment();
            // The target fragment is used in SyncTaskRetainedFragment to access the
            // SwipeRefreshLayout object.
            mSyncTaskRetainedFragment.setTargetFragment(this, 0);
            fm.beginTransaction().add(mSyncTaskRetainedFragment, tag).commit();
        } else {
            // A worker from before recreation is pointed at this new instance so it uses the
            // current SwipeRefreshLayout.
            mSyncTaskRetainedFragment.setTargetFragment(this, 0);
            mSyncTaskRetainedFragment.updateSwipeRefreshLayout();
        }

        mSyncTaskRetainedFragment.updateRefreshState();
    }

    public void runDataSyncTask(DataSyncTask task) {
        // Does nothing before onActivityCreated has created or found the worker.
        if (mSyncTaskRetainedFragment != null) {
            mSyncTaskRetainedFragment.startTask(task);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Clean up the SwipeRefreshLayout since the target of the SyncTaskRetainedFragment
        // has been saved and will be destroyed.
        if (mSyncTaskRetainedFragment != null) {
            // Detaching before the save keeps the worker from holding this soon-to-be-destroyed
            // fragment and its views.
            mSyncTaskRetainedFragment.setTargetFragment(null, 0);
            mSyncTaskRetainedFragment.updateSwipeRefreshLayout();
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Reports getScreenName to the activity on every start, including returns from the
        // background.
        getBaseActivity().trackScreen(getScreenName());
    }

    @Override
    public void onDestroy() {
        // A search typed just before the screen closes is dropped with it.
        mHandler.removeMessages(MESSAGE_QUERY_UPDATE);
        super.onDestroy();
    }
    
    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        // Default gives no loader; subclasses return the real one for getLoaderId.
        return null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            String prevUri = getPrevUri();
            String currUri = buildUri().toString();

            Log.v(TAG, "Prev URI = " + prevUri);
            Log.v(TAG, "Curr URI = " + currUri);

            // Reloads only when a previous URI was stored and differs from the current one, for
            // example a stored query for "a" against a current one for "b"; the grid check covers
            // hints set before the view exists.
            if (!TextUtils.isEmpty(prevUri) && !prevUri.equals(currUri)) {
                if (getGridView() != null) {
                    restartLoader();
                }
            }

            // Runs on every switch to visible, so a bar hidden by scrolling or search is shown
            // again.
            showBottomActionBar();
        }
    }
}
