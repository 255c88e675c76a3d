package com.galvotor.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.Toast;

import com.galvotor.R;
import com.galvotor.services.GalvotorDataSyncService;

/**
 * Downloads the current conference's data (GalvotorDataSyncService) while a spinner shows, then
 * starts the app over, which now goes on to the home screen. A failed download can be retried by
 * opening the screen again.
 */
public class ConferenceDataDownloadActivity extends BaseActivity {
    private static final String TAG_DOWNLOAD_PROGRESS_DIALOG = "download_progress_dialog";

    private final BroadcastReceiver mSyncFinishedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onSyncFinished();
        }
    };

    /** Whether zOnCreate registered the receiver: it doesn't when a filter stopped the screen. */
    private boolean mReceiverRegistered;

    @Override
    public void zOnCreate(Bundle savedInstanceState) {
        super.zOnCreate(savedInstanceState);

        setContentView(R.layout.loading_view);
        registerReceiver(mSyncFinishedReceiver, new IntentFilter(GalvotorDataSyncService.SYNC_FINISHED_INTENT));
        mReceiverRegistered = true;

        Long conferenceId = getConfig().getConferenceId();
        if (getConfig().isFirstSyncComplete(conferenceId)) {
            onSyncFinished();
        } else {
            showProgressDialog(TAG_DOWNLOAD_PROGRESS_DIALOG, getConfig().t(R.string.actions_downloading), false);
            Intent intent = new Intent(this, GalvotorDataSyncService.class);
            intent.putExtra(GalvotorDataSyncService.CONFERENCE_ID_KEY, conferenceId);
            startService(intent);
        }
    }

    public void onSyncFinished() {
        hideDialog(TAG_DOWNLOAD_PROGRESS_DIALOG);
        if (getConfig().isFirstSyncComplete(getConfig().getConferenceId())) {
            goRoot();
        } else {
            Toast.makeText(this, getConfig().t(R.string.errors_try_again), Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (mReceiverRegistered) {
            unregisterReceiver(mSyncFinishedReceiver);
        }
        super.onDestroy();
    }

    @Override
    public String getScreenName() {
        return "/download";
    }
}
