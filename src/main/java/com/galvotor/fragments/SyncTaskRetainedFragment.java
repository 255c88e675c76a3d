/*
 * Runs at most one DataSyncTask at a time and mirrors its progress on the SwipeRefreshLayout found
 * in the target fragment's view. The sync state moves from IDLE to ACTIVE in startTask, to
 * COMPLETE in onSyncComplete, and back to IDLE when updateRefreshState turns the spinner off.
 * Because the instance is retained, the layout reference is dropped on detach and destroy and
 * looked up again lazily, since the target's view can be recreated while the task keeps running.
 * The task gets a back-reference through setFragment1, which stopTask clears before cancelling.
 */
package com.galvotor.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;

import com.galvotor.R;
import com.galvotor.activities.BaseActivity;
import com.galvotor.asynctasks.DataSyncTask;
import com.galvotor.util.Log;

public class SyncTaskRetainedFragment extends Fragment {
    private static final String TAG = "SyncTaskRetainedFragment1";

    /**
     * The running task, or null when none; cleared both by stopTask and by onSyncComplete.
     */
    private DataSyncTask mTask;
    /**
     * Cached layout; null means the next getSwipeRefreshLayout call searches the target fragment's
     * view again.
     */
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private SyncState mSyncState = SyncState.IDLE;

    public enum SyncState {
        IDLE,
        ACTIVE,
        COMPLETE
    }

    /**
     * Yields null when there is no target fragment or its view does not exist yet or any more, so
     * every caller must null-check the result.
     */
    public void updateSwipeRefreshLayout() {
        if (getTargetFragment() != null && getTargetFragment().getView() != null) {
            mSwipeRefreshLayout = (SwipeRefreshLayout) getTargetFragment().getView().
                    findViewById(R.id.swipe_refresh_layout);
        } else {
            mSwipeRefreshLayout = null;
        }
    }

    /**
     * Looks the layout up on every call until it is found, so a view created later is picked up
     * without extra calls.
     */
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        if (mSwipeRefreshLayout == null) {
            updateSwipeRefreshLayout();
        }

        return mSwipeRefreshLayout;
    }

    public void startTask(DataSyncTask task) {
        // The spinner is shown before the previous task is stopped, so switching tasks keeps it on
        // without flicker.
        if (getSwipeRefreshLayout() != null) {
            Log.v(TAG, "Updating swipe refresh layout to true");
            getSwipeRefreshLayout().setRefreshing(true);
        }

        // Detaching the old task first means only the new task holds a reference to this fragment.
        stopTask();

        mSyncState = SyncState.ACTIVE;

        mTask = task;
        mTask.setFragment1(this);
        mTask.execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // keep this fragment and its running task across configuration changes
        setRetainInstance(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // if the sync is still active when the activity is recreated, restore the refreshing animation
        if (mSyncState == SyncState.ACTIVE && getSwipeRefreshLayout() != null &&
                !getSwipeRefreshLayout().isRefreshing()) {
            getSwipeRefreshLayout().setRefreshing(true);
        }
   }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With retained instance, onDestroy runs only when the fragment is really going away, not
        // on rotation, so the task survives configuration changes and is stopped only here.
        mSwipeRefreshLayout = null;
        stopTask();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // The old activity's views must not be kept across a configuration change;
        // getSwipeRefreshLayout finds the new layout later.
        mSwipeRefreshLayout = null;
    }

    /**
     * The task reference is dropped without cancelling. If no layout is found, the state stays
     * COMPLETE until a later updateRefreshState finds one and resets it to IDLE.
     */
    public void onSyncComplete() {
        mTask = null;
        mSyncState = SyncState.COMPLETE;
        updateRefreshState();
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    public void stopTask() {
        if (mTask != null) {
            // Clearing the back-reference before cancel(false) means a task that keeps running to
            // the end no longer has this fragment set.
            mTask.setFragment1(null);
            mTask.cancel(false);
            mTask = null;
        }
    }

    /**
     * Does nothing without a layout, so the state is only consumed once a view exists.
     */
    public void updateRefreshState() {
        if (getSwipeRefreshLayout() != null) {
            switch (mSyncState) {
                case COMPLETE:
                    Log.v(TAG, "Updating swipe refresh layout to false");
                    getSwipeRefreshLayout().setRefreshing(false);
                    mSyncState = SyncState.IDLE;
                    break;
                case ACTIVE:
                    getSwipeRefreshLayout().setRefreshing(true);
                    break;
                case IDLE:
                    getSwipeRefreshLayout().setRefreshing(false);
                    break;
            }
        }
    }

}
