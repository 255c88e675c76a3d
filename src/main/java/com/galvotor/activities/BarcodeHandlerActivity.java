/*
 * Shows a loading view while a BarcodeHandlerTask processes the code and format passed as intent
 * extras. A progress dialog stays up until the task calls onProcessingComplete, which hides the
 * dialog and closes the activity.
 */
package com.galvotor.activities;

import android.os.Bundle;

import com.galvotor.R;
import com.galvotor.asynctasks.BarcodeHandlerTask;

public class BarcodeHandlerActivity extends BaseActivity {
    public static final String INPUT_CODE = "input_code";
    public static final String INPUT_FORMAT = "input_format";

    private static final String TAG_PROCESSING_PROGRESS_DIALOG = "processing_progress_dialog";

    private BarcodeHandlerTask mBarcodeHandlerTask;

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

        // The extras are read on each resume rather than once at creation, so every resume starts
        // a new task and shows a new dialog.
        String code = getIntent().getStringExtra(BarcodeHandlerActivity.INPUT_CODE);
        String format = getIntent().getStringExtra(BarcodeHandlerActivity.INPUT_FORMAT);

        showProgressDialog(TAG_PROCESSING_PROGRESS_DIALOG, getConfig().t(R.string.actions_processing));
        mBarcodeHandlerTask = new BarcodeHandlerTask(this, code, format);
        mBarcodeHandlerTask.execute();
    }

    /*** Events from BarcodeHandlerTask */
    public void onProcessingComplete() {
        hideDialog(TAG_PROCESSING_PROGRESS_DIALOG);
        mBarcodeHandlerTask = null;
        finish();
    }
}
