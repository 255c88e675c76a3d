/*
 * A base list screen that fills a ListView from a content-provider Cursor through a LoaderManager
 * and adds search, pull-to-refresh, a hiding bottom action bar and a sticky section header. Search
 * text goes from the SearchView through a 100 ms debounce Handler into the shared Options object,
 * and restartLoader then builds a new adapter and reloads. Subclasses supply the base URI, the
 * adapter, the loader and the Options, and their onCreateLoader records the built URI so that a
 * screen becoming visible again can detect changed options. Sync work runs through a retained
 * helper fragment, so a running task outlives recreation of this fragment.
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
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.CursorAdapter;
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
import android.widget.TextView;
import android.widget.Toast;

import com.galvotor.R;
import com.galvotor.activities.BaseActivity;
import com.galvotor.activities.ParentDrawerActivity;
import com.galvotor.adapters.BaseCursorAdapter;
import com.galvotor.asynctasks.DataSyncTask;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ProviderParams;
import com.galvotor.options.Options;
import com.galvotor.util.AnimationUtils;
import com.galvotor.util.Log;
import com.galvotor.util.NetworkUtils;
import com.galvotor.util.Router;

public abstract class BaseListFragment extends ListFragment implements LoaderManager.LoaderCallbacks<Cursor>, ProviderParams, SwipeRefreshLayout.OnRefreshListener {
    private static final String          TAG                      = "BaseListFragment";
    private static final int             MESSAGE_QUERY_UPDATE     = 1;
    private static final int             QUERY_UPDATE_DELAY_MILLIS  = 100;

    /**
     * Applies debounced search text: null and empty terms are both treated as "", so clearing an
     * already empty box does not reload, and a reload only happens when the text really differs
     * from the stored terms.
     */
    private Handler                      mHandler                 = new Handler() {
        public void handleMessage(Message msg) {
            Log.v(TAG, "-----------> Message query update in " + getBaseUri());
            if (msg.what == MESSAGE_QUERY_UPDATE) {
                String newTerms = (String) msg.obj;
                String currTerms = getOptions().getTerms();

                if (TextUtils.isEmpty(currTerms)) {
                    currTerms = "";
                }
                
                if (TextUtils.isEmpty(newTerms)) {
                    newTerms = "";
                }
                
                if (!newTerms.equals(currTerms)) {
                    getOptions().setTerms(newTerms);
                    restartLoader();
                }
            }
        }
    };

    private CursorAdapter                mAdapter;
    private Options                      mOptions;
    private Router                       mRouter;
    private SyncTaskRetainedFragment     mSyncTaskRetainedFragment;
    private SwipeRefreshLayout           mSwipeRefreshLayout;
    /**
     * Last first-visible row seen by the scroll listener, used to tell scrolling down from
     * scrolling up; the end-of-list check may also set it to the row count.
     */
    private int                          mLastVisiblePos;
    private Menu                         mMenu;

    protected SearchView                 mSearchView;
    protected View                       mBottomActionBar;
    protected View                       mStickyListHeaderView;
    protected TextView                   mBottomActionBarItem1;
    protected TextView                   mBottomActionBarItem2;
    protected TextView                   mBottomActionBarItem3;

    public abstract Uri getBaseUri();

    public abstract void setupAdapter();

    public void refreshData() {
        
    }

    public abstract boolean canShowSectionHeaders();
    
    /**
     * Stored in the activity's shared fragment-args bundle rather than in this fragment's own
     * arguments, under a key such as "<canonical class name>_3_prev_uri" for loader id 3, so
     * screens of the same class with different loader ids keep separate values.
     */
    public String getPrevUri() {
        return getArgs().getString(getFragmentClassId() + "_prev_uri");
    }

    public void setPrevUri(String prevUri) {
        getArgs().putString(getFragmentClassId() + "_prev_uri", prevUri);
    }

    public CursorAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Also binds the adapter to the ListView, so each setupAdapter call replaces what the list
     * shows.
     */
    public void setAdapter(CursorAdapter adapter) {
        mAdapter = adapter;
        setListAdapter(mAdapter);
    }

    public Menu getMenu() {
        return mMenu;
    }
    
    public void setMenu(Menu menu) {
        mMenu = menu;
    }
        
    public String getLogTag() {
        return this.getClass().getCanonicalName();
    }

    /**
     * Defaults to 1 when the fragment has no arguments or no "loader_id" entry; the id keys both
     * the loader and the stored previous URI.
     */
    public int getLoaderId() {
        int loaderId = 1;

        if (getArguments() != null) {
            loaderId = getArguments().getInt("loader_id", 1);
        }

        Log.v(TAG, "Loader Id for " + this.getClass().getCanonicalName() + " is: " + loaderId);

        return loaderId;
    }

    public String getFragmentClassId() {
        return getLogTag() + "_" + getLoaderId();
    }

    /**
     * The host activity must be a BaseActivity; the cast fails otherwise, and config, args and app
     * context all depend on it.
     */
    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    public Context getApplicationContext() {
        return  getBaseActivity().getApplicationContext();
    }

    public Config getConfig() {
        return getBaseActivity().getConfig();
    }
    
    public Uri buildUri() {
        return getOptions().buildUri(getBaseUri());
    }

    /**
     * Rebuilds the bottom-bar text and the adapter before restarting, so the new cursor goes into
     * an adapter built for the current options, for example the current sort index.
     */
    public void restartLoader() {
        updateBottomActionBarText();
        setupAdapter();
        getLoaderManager().restartLoader(getLoaderId(), null, this);
    }
    
    public Bundle getArgs() {
        return getBaseActivity().getFragmentArgs();
    }

    /**
     * Created lazily on first use and then reused for the life of this fragment.
     */
    public Router getRouter() {
        if (mRouter == null) {
            mRouter = new Router(this, getConfig());
        }

        return mRouter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutResId(), container, false);

        setupSwipeRefreshLayout(rootView);        
        setupBottomActionBar(rootView);        
        setupStickyListHeaderView(rootView);

        return rootView;
    }

    public int getLayoutResId() {
        return R.layout.fragment_base_list;
    }
    
    /**
     * isRefreshable decides whether the pull gesture is enabled at all; when it is disabled, no
     * refresh listener is registered.
     */
    public void setupSwipeRefreshLayout(View rootView) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);

        if (isRefreshable()) {
            mSwipeRefreshLayout.setEnabled(true);
            mSwipeRefreshLayout.setOnRefreshListener(this);
            mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                                                        android.R.color.holo_green_light,
                                                        android.R.color.holo_orange_light,
                                                        android.R.color.holo_red_light);
        } else {
            mSwipeRefreshLayout.setEnabled(false);
        }
    }

    public void setupBottomActionBar(View rootView) {
        mBottomActionBar      = rootView.findViewById(R.id.bottom_action_bar);
        mBottomActionBarItem1 = (TextView) rootView.findViewById(R.id.bottom_action_bar_item_1);
        mBottomActionBarItem2 = (TextView) rootView.findViewById(R.id.bottom_action_bar_item_2);
        mBottomActionBarItem3 = (TextView) rootView.findViewById(R.id.bottom_action_bar_item_3);
    }
    
    public void updateBottomActionBarText() {
        
    }
    
    /**
     * Hidden at first; onLoadFinished shows it once a non-empty cursor arrives and headers are
     * allowed.
     */
    public void setupStickyListHeaderView(View rootView) {
        mStickyListHeaderView = rootView.findViewById(R.id.sticky_list_header);
        mStickyListHeaderView.setVisibility(View.GONE);        
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        mMenu = menu;
        
        setupMenu();
    }

    /**
     * Clears the menu before adding items, so calling this again does not duplicate entries.
     */
    public void setupMenu() {
        if (getMenu() != null) {
            getMenu().clear();
            setupMenuItems(getMenu());
        }
    }
    
    public void setupMenuItems(Menu menu) {
        
    }

    /**
     * Builds an action-view SearchView whose state mirrors the stored search terms, so a screen
     * reopened with an active search shows the query expanded.
     */
    public void setupSearchMenuItem(Menu menu) {
        SearchManager searchManager  = (SearchManager) getBaseActivity().getSystemService(Context.SEARCH_SERVICE);
               
        mSearchView = new SearchView(getBaseActivity().getSupportActionBar().getThemedContext());

        String terms = getOptions().getTerms();
        
        if (TextUtils.isEmpty(terms)) {
            mSearchView.setIconified(true);            
        } else {
            // Focus is cleared after restoring the query, so the keyboard does not open and
            // isSearchFocused does not stop the bottom bar from hiding.
            mSearchView.setIconified(false);
            mSearchView.setQuery(terms, false); // false sets the text without submitting it
            mSearchView.clearFocus();
        }
        
        // Searchable configuration comes from the ParentDrawerActivity component, not from the
        // current activity.
        mSearchView.setSearchableInfo(searchManager.getSearchableInfo(getSearchComponentName()));

        MenuItem menuItem = menu.add(0, R.id.menu_search, 0,
                getConfig().t(R.string.actions_search));
        
        menuItem.setIcon(R.drawable.ic_action_search);
        
        MenuItemCompat.setShowAsAction(menuItem, MenuItem.SHOW_AS_ACTION_ALWAYS);        
        MenuItemCompat.setActionView(menuItem, mSearchView);
        
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                mSearchView.clearFocus();
                showBottomActionBar();
                
                return true;
            }
            
            @Override
            public boolean onQueryTextChange(String query) {              
                // Each keystroke only reschedules the debounce; the loader restarts once typing
                // pauses for 100 ms.
                requestQueryUpdate(query);                
                
                return true;
            }
        });
        
        mSearchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBottomActionBar();
            }
        });
        
        mSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                showBottomActionBar();
                
                // Returning false lets SearchView carry out its default close handling after the
                // bar is shown.
                return false;
            }
        });
    }

    public ComponentName getSearchComponentName() {
        return new ComponentName(getActivity(), ParentDrawerActivity.class);
    }
    
    /**
     * Options are created once through initOptions, which must return a non-null object because
     * setArgs is called on it right away; later calls re-read the activity's args bundle so the
     * options never hold a stale one.
     */
    public Options getOptions() {
        if (mOptions == null) {
            mOptions = initOptions();
            mOptions.setArgs(getArgs());
            mOptions.setFragmentArguments(getArguments());
        } else {
            // Make sure we have the latest args in case they changed
            mOptions.setArgs(getArgs());
        }

        return mOptions;
    }
    
    public Options initOptions() {
        return null;
    }
    
    /**
     * Removing any pending message first means only the last query sent within 100 ms is applied:
     * typing "ab" quickly yields one update with "ab", not one with "a" and one with "ab".
     */
    public void requestQueryUpdate(String query) {
        mHandler.removeMessages(MESSAGE_QUERY_UPDATE);
        mHandler.sendMessageDelayed(Message.obtain(mHandler, MESSAGE_QUERY_UPDATE, query), QUERY_UPDATE_DELAY_MILLIS);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Order matters: the sync helper and adapter must exist before initLoader, because
        // onLoadFinished swaps the cursor straight into getAdapter().
        initSyncTaskFragment();
        setupAdapter();

        mLastVisiblePos = getListView().getFirstVisiblePosition();
        getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) { }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Compares the first visible row with the previous one: a higher row means
                // scrolling down and hides the bar, a lower row means scrolling up and shows it.
                if (firstVisibleItem != mLastVisiblePos) {
                    int currentFirstVisPos = view.getFirstVisiblePosition();
        
                    if (currentFirstVisPos > mLastVisiblePos) {
                        hideBottomActionBar();
                    }
        
                    if (currentFirstVisPos < mLastVisiblePos) {
                        showBottomActionBar();
                    }
        
                    mLastVisiblePos = currentFirstVisPos;
                }

                // Deal with end of list
                int lastItem = firstVisibleItem + visibleItemCount;
                if (lastItem == totalItemCount){
                    if (mLastVisiblePos != lastItem) { //to avoid multiple calls for last item
                        mLastVisiblePos = lastItem;                                            
                        showBottomActionBar();
                    }
                }
                
                // The adapter cast needs a BaseCursorAdapter whenever canShowSectionHeaders is
                // true; the header is only redrawn while it is visible.
                if (canShowSectionHeaders() && mStickyListHeaderView != null && mStickyListHeaderView.getVisibility() == View.VISIBLE) {
                    BaseCursorAdapter adapter = ((BaseCursorAdapter) getAdapter());
                    adapter.updateSectionHeader(firstVisibleItem, mStickyListHeaderView);
                }
            }
        });
        
        getLoaderManager().initLoader(getLoaderId(), null, this);
    }
    
    public void hideBottomActionBar() {
        // The bar is not hidden while the search field has focus, and its three items stop taking
        // clicks while it is slid away.
        if (mBottomActionBar != null && mBottomActionBar.getVisibility() == View.VISIBLE && !isSearchFocused()) {
            AnimationUtils.slideToBottom(mBottomActionBar);
            
            getView().findViewById(R.id.bottom_action_bar_item_1).setClickable(false);
            getView().findViewById(R.id.bottom_action_bar_item_2).setClickable(false);
            getView().findViewById(R.id.bottom_action_bar_item_3).setClickable(false);
        }
    }
    
    public void showBottomActionBar() {
        // Only acts when the bar is GONE, so repeated calls while it is already shown do nothing.
        if (mBottomActionBar != null && mBottomActionBar.getVisibility() == View.GONE) {
            AnimationUtils.slideToTop(mBottomActionBar);
            
            getView().findViewById(R.id.bottom_action_bar_item_1).setClickable(true);
            getView().findViewById(R.id.bottom_action_bar_item_2).setClickable(true);
            getView().findViewById(R.id.bottom_action_bar_item_3).setClickable(true);
        }
    }
        
    public boolean isSearchFocused() {
        return mSearchView != null && mSearchView.hasFocus();
    }
    
    /**
     * The tag is built from the class name and not the loader id, so instances of the same class
     * find the same retained helper; a found helper is pointed back at this new instance.
     */
    public void initSyncTaskFragment() {
        FragmentManager fm = getBaseActivity().getSupportFragmentManager();
        String          tag = this.getClass().getName() + "SyncTaskRetainedFragment" + "1";

        mSyncTaskRetainedFragment = (SyncTaskRetainedFragment) fm.findFragmentByTag(tag);

        if (mSyncTaskRetainedFragment == null) {
            mSyncTaskRetainedFragment = new SyncTaskRetainedFragment();
            mSyncTaskRetainedFragment.setTargetFragment(this, 0);
            fm.beginTransaction().add(mSyncTaskRetainedFragment, tag).commit();
        } else {
            mSyncTaskRetainedFragment.setTargetFragment(this, 0);
            mSyncTaskRetainedFragment.updateSwipeRefreshLayout();
        }

        mSyncTaskRetainedFragment.updateRefreshState();
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        // Detaches this fragment as the helper's target before state is saved; the next instance
        // re-attaches itself in initSyncTaskFragment.
        if (mSyncTaskRetainedFragment != null) {
            mSyncTaskRetainedFragment.setTargetFragment(null, 0);
            mSyncTaskRetainedFragment.updateSwipeRefreshLayout();
        }

        super.onSaveInstanceState(state);
    }

    /**
     * Does nothing if initSyncTaskFragment has not run yet.
     */
    public void runDataSyncTask(DataSyncTask task) {
        if (mSyncTaskRetainedFragment != null) {
            mSyncTaskRetainedFragment.startTask(task);
        }
    }
    
    public abstract String getScreenName();

    @Override
    public void onStart() {
        super.onStart();

        getBaseActivity().trackScreen(getScreenName());
    }

    @Override
    public void onDestroy() {
        // A search typed just before the screen closes is dropped with it.
        mHandler.removeMessages(MESSAGE_QUERY_UPDATE);
        super.onDestroy();
    }

    public boolean isRefreshable() {
        return true;
    }

    /**
     * Subclasses must supply the loader; initLoader and restartLoader both end up here.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        
        // If the options changed while this screen was hidden, the URI built now differs from the
        // one last loaded and the loader restarts; an empty stored URI means nothing was loaded
        // yet, so no restart happens.
        if (isVisibleToUser) {
            String prevUri = getPrevUri();
            String currUri = buildUri().toString();

            Log.v(TAG, "Prev URI = " + prevUri);
            Log.v(TAG, "Curr URI = " + currUri);

            if (!TextUtils.isEmpty(prevUri) && !prevUri.equals(currUri)) {
                restartLoader();
            }
        
            showBottomActionBar();
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        getAdapter().swapCursor(cursor);

        // The sticky header shows only when headers are allowed and the cursor has rows; a null or
        // empty cursor hides it.
        if (canShowSectionHeaders() && cursor != null && cursor.getCount() > 0) {
            if (mStickyListHeaderView != null) {
                mStickyListHeaderView.setVisibility(View.VISIBLE);
            }
        } else {
            if (mStickyListHeaderView != null) {
                mStickyListHeaderView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {
        // Passing null lets the adapter drop the cursor the loader is about to close.
        getAdapter().swapCursor(null);
    }

    @Override
    public void onRefresh() {
        // The pull spinner is stopped right away, whether or not a sync then starts.
        mSwipeRefreshLayout.setRefreshing(false);

        // When offline, a toast is shown and refreshData is not called.
        if (!NetworkUtils.isDeviceOnline(getApplicationContext())) {
            Toast.makeText(getActivity(), getConfig().t(R.string.errors_cannot_sync_device_offline), Toast.LENGTH_SHORT).show();
        } else {
            refreshData();
        }
    }
}
