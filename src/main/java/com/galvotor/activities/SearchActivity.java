/*
 * Opens the system search dialog at once, returns the outcome to the caller as an activity result,
 * and then finishes. The SEARCH_QUERY extra fills the dialog at the start. A submitted search
 * arrives through onNewIntent as ACTION_SEARCH and returns RESULT_QUERY with the text, and a
 * picked suggestion arrives as ACTION_VIEW and returns RESULT_INTENT with that intent. Dismissing
 * the dialog returns RESULT_QUERY with the initial query after 500 ms. The loading view is hidden
 * at the start and shown while a result is sent.
 */
package com.galvotor.activities;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.galvotor.R;
import com.galvotor.config.Config;
import com.galvotor.util.Log;

public class SearchActivity extends Activity implements SearchManager.OnDismissListener {

    private static final String TAG = "UserSearchActivity";

    public final static String SEARCH_QUERY = "search_query";
    public final static String SEARCH_INTENT = "search_intent";

    /**
     * Both codes differ from RESULT_OK (-1) and RESULT_CANCELED (0); RESULT_QUERY carries the
     * SEARCH_QUERY extra and RESULT_INTENT carries the search intent itself.
     */
    public final static int RESULT_QUERY = 1;
    public final static int RESULT_INTENT = 2;

    private Handler mHandler;
    private String mInitialQuery;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created on the main thread, so the delayed dismiss callback runs there.
        mHandler = new Handler();

        setTitle(getConfig().t(R.string.actions_search));
        setContentView(R.layout.loading_view);
        findViewById(R.id.loading_view).setVisibility(View.GONE);
        Log.v(TAG, "Request search from onCreate");

        Intent intent = getIntent();
        if(intent != null) {
            mInitialQuery = intent.getStringExtra(SEARCH_QUERY);
        }

        onSearchRequested();
    }

    public Config getConfig() {
        // Builds a new Config on every call.
        return new Config(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v(TAG, "onResume called");
    }

    @Override
    public boolean onSearchRequested() {
        Log.v(TAG, "onSearchRequested()");
        boolean result = false;
        SearchManager sManager = (SearchManager)getSystemService(SEARCH_SERVICE);
        if(sManager != null) {
            sManager.setOnDismissListener(this);
            // The arguments are the initial query, no preselected text, results routed back to
            // this activity's own class, no app data, and no global search.
            sManager.startSearch(getInitialSearchQuery(), false, new ComponentName(this, getClass()), null, false);
            result = true;
        }

        // Returns false only when no SearchManager is available.
        return result;
    }

    public String getInitialSearchQuery() {
        Log.v(TAG, "Initial search query = " + mInitialQuery);
        return mInitialQuery;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent comes first so that handleIntent and getSearchQuery read the new intent rather
        // than the launch one.
        setIntent(intent);
        handleIntent();
    }

    public String getSearchQuery() {
        // Returns null when the intent has no SearchManager.QUERY extra.
        return getIntent().getStringExtra(SearchManager.QUERY);
    }

    public void handleIntent() {
        Intent intent = getIntent();
        // Any other action is ignored and the activity stays open.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            handleIntentActionSearch(intent);
        } else if(Intent.ACTION_VIEW.equals(intent.getAction())) {
            handleIntentActionView(intent);
        }
    }

    public void handleIntentActionView(Intent intent) {
        sendDataIntent(intent);
    }

    public void handleIntentActionSearch(Intent intent) {
        String query = getSearchQuery();
        sendQuery(query);
    }

    @Override
    public void onDismiss() {
        Log.v(TAG, "onDismiss()");

        // If a submitted search finishes the activity within the 500 ms, the isFinishing check
        // skips the fallback result.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // skip if the activity is already finishing
                if(!isFinishing()) {
                    // Dismissing returns the initial query unchanged, which is null when none was
                    // passed.
                    sendQuery(getInitialSearchQuery());
                }
            }
        }, 500);
    }

    public void sendQuery(String query) {
        findViewById(R.id.loading_view).setVisibility(View.VISIBLE);
        Intent intent = new Intent();
        intent.putExtra(SEARCH_QUERY, query);
        setResult(RESULT_QUERY, intent);
        finish();
    }

    public void sendDataIntent(Intent intent) {
        findViewById(R.id.loading_view).setVisibility(View.VISIBLE);
        setResult(RESULT_INTENT, intent);
        finish();
    }
}
