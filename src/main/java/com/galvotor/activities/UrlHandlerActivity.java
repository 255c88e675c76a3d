/*
 * Takes a link, either as the INPUT_URI extra from inside the app or as intent data from outside
 * it, and processes it with UrlHandlerTask behind a progress dialog. When there is no link it
 * opens the dashboard and finishes. The task reports back through onUrlProcessingComplete, which
 * hides the dialog, drops the task and finishes.
 */
package com.galvotor.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.galvotor.R;
import com.galvotor.asynctasks.UrlHandlerTask;

public class UrlHandlerActivity extends BaseActivity {

    public final static String INPUT_URI = "input_uri";
    /**
     * An optional label for where the link came from, such as "maps" from MapActivity; it is
     * passed to the task as given, or as null.
     */
    public final static String INPUT_URI_SOURCE = "input_uri_source";

    private static final String TAG_PROCESSING_PROGRESS_DIALOG = "processing_progress_dialog";

    private static final String TAG = "UrlHandlerActivity";

    private UrlHandlerTask mUrlHandlerTask;

    @Override
    public void zOnCreate(Bundle savedInstanceState) {
        super.zOnCreate(savedInstanceState);
        setContentView(R.layout.loading_view);
    }

    @Override
    public boolean isHome() {
        return true;
    }

    @Override
    public void zOnResume() {
        super.zOnResume();

        String inputUri = getIntent().getStringExtra(INPUT_URI);
        // A link opened from outside the app comes as the intent's data.
        if (inputUri == null) {
            inputUri = getIntent().getDataString();
        }
        // Both null and "" lead to the dashboard.
        if(TextUtils.isEmpty(inputUri)) {
            Intent intent = new Intent(this, DashboardActivity.class);
            startActivity(intent);
            finish();
        } else {
            String inputUriSource = getIntent().getStringExtra(INPUT_URI_SOURCE);
            showProgressDialog(TAG_PROCESSING_PROGRESS_DIALOG, getConfig().t(R.string.actions_processing));
            // Uri.parse does not validate its input, so the task receives whatever text arrived.
            mUrlHandlerTask = new UrlHandlerTask(this, Uri.parse(inputUri), inputUriSource);
            mUrlHandlerTask.execute();
        }
    }

    public void onUrlProcessingComplete() {
        hideDialog(TAG_PROCESSING_PROGRESS_DIALOG);
        // Cleared so the finished task is no longer referenced.
        mUrlHandlerTask = null;
        finish();
    }
}
