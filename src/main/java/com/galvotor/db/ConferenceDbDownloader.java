/*
 * Downloads a gzip-compressed copy of the conference database from the REST service, inflates it
 * into a temporary file beside the live database file and renames it over that file, showing
 * progress in a status-bar notification. execute drives the run: it posts the progress
 * notification, closes the named database, streams the response, then in a finally block reopens
 * the database and cancels the progress notification. setupNotificationProgressBar creates the
 * notification and the manager that the update, hide and result methods share, so it must run
 * before them.
 */
package com.galvotor.db;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.galvotor.R;
import com.galvotor.activities.ConferenceDataDownloadActivity;
import com.galvotor.api.Galvotor;
import com.galvotor.api.services.NativeAppService;
import com.galvotor.config.Config;
import com.galvotor.util.DBUtils;
import com.galvotor.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import retrofit.client.Response;

public class ConferenceDbDownloader {
    private static final String TAG = "ConferenceDbDownloader";

    public static final String CONFERENCE_ID_KEY = "conference_id";

    /**
     * Separate ids let cancelling the progress notification leave the sync result notification in
     * place.
     */
    private static final int PROGRESS_BAR_NOTIFICATION_ID = 1;
    private static final int SYNC_STATUS_NOTIFICATION_ID = 2;

    private Notification mNotification;
    private NotificationManager mNotificationManager;
    private Context mContext;
    /**
     * Percentage shown in the bar; only updateProgress changes it, by adding, so a second execute
     * on the same instance starts from the earlier value.
     */
    private int mProgress;
    private Config mConfig;

    public ConferenceDbDownloader(Config config) {
        mConfig = config;
        mContext = config.getContext();
    }

    /**
     * Needs setupNotificationProgressBar to have run first, because that is where
     * mNotificationManager is assigned; tapping the notification opens
     * ConferenceDataDownloadActivity.
     */
    public void showSyncResultNotification(boolean syncSuccessful) {
        String title;
        String text;

        if (syncSuccessful) {
            title = "Download Complete";
            text = "Successfully downloaded all your data.";
        } else {
            title = "Download Failed";
            text = "Unable to download your data.";
        }

        Notification notification = new Notification(R.drawable.icon, title,
                System.currentTimeMillis());
        Intent notificationIntent = new Intent(mContext,
                ConferenceDataDownloadActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(
                mContext, 0, notificationIntent, 0);
        notification.contentIntent = contentIntent;
        notification.setLatestEventInfo(mContext, title, text, contentIntent);
        mNotificationManager.notify(SYNC_STATUS_NOTIFICATION_ID,
                notification);
    }

    public void hideNotificationProgressBar() {
        mNotificationManager.cancel(PROGRESS_BAR_NOTIFICATION_ID);
    }

    public void setupNotificationProgressBar() {
        String title = mConfig.t(R.string.actions_downloading);
        mNotification = new Notification(R.drawable.icon, title,
                System.currentTimeMillis());
        // The ongoing flag keeps the user from dismissing the progress notification;
        // hideNotificationProgressBar removes it.
        mNotification.flags = mNotification.flags | Notification.FLAG_ONGOING_EVENT;
        mNotification.contentView = new RemoteViews(mContext.getPackageName(),
                R.layout.notification_sync_progress);
        mNotification.contentView.setImageViewResource(R.id.image,
                R.drawable.icon);
        mNotification.contentView.setTextViewText(R.id.title, title + " 0%");
        mNotification.contentView.setProgressBar(R.id.progress, 100, 0, false);
        Intent notificationIntent = new Intent(mContext,
                ConferenceDataDownloadActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(
                mContext, 0, notificationIntent, 0);
        mNotification.contentIntent = contentIntent;
        mNotificationManager = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(PROGRESS_BAR_NOTIFICATION_ID, mNotification);
    }

    /**
     * Adds to the running total rather than setting it, so three calls with 10 show 30%; reusing
     * the same id replaces the shown notification instead of adding another.
     */
    public void updateProgress(int progress) {
        String title = mConfig.t(R.string.actions_downloading);
        mProgress += progress;
        mNotification.contentView.setTextViewText(R.id.title,
                title + " " + mProgress + "%");
        mNotification.contentView.setProgressBar(R.id.progress, 100, mProgress, false);
        mNotificationManager.notify(PROGRESS_BAR_NOTIFICATION_ID, mNotification);
    }

    public void updateProgressText(String text) {
        mNotification.contentView.setTextViewText(R.id.title,
                text);
        mNotification.contentView.setProgressBar(R.id.progress, 100, mProgress, false);
        mNotificationManager.notify(PROGRESS_BAR_NOTIFICATION_ID, mNotification);
    }

    public boolean execute() {
        setupNotificationProgressBar();

        Log.v(TAG, "Started downloading");

        boolean success = false;

        Galvotor galvotorRestClient = Galvotor.getInstance(mConfig);
        NativeAppService nativeAppService = galvotorRestClient.getNativeAppService();

        Response result = null;
        // The database is closed before its file is replaced and is reopened in the outer
        // finally on both success and failure.
        DBUtils.closeDB(mContext, mConfig.getDbName());

        try {
            result = nativeAppService.downloadDB(ConferenceDatabase.DB_VERSION);

            InputStream in = null;
            GZIPInputStream zip = null;
            FileOutputStream fos = null;
            File dbFile = mContext.getDatabasePath(mConfig.getDbName());
            // Writing to a .tmp sibling keeps a failed or partial download away from the existing
            // database file; only the rename below replaces it.
            File tmpFile = new File(dbFile.getAbsolutePath() + ".tmp");

            try {
                in = new BufferedInputStream(result.getBody().in());
                zip = new GZIPInputStream(in);
                fos = new FileOutputStream(tmpFile);

                long length = result.getBody().length();
                // rough estimate of the unpacked size
                long uncompressedLength = length * 3;
                Log.v(TAG, "Length = " + length);
                Log.v(TAG, "Type = " + result.getBody().mimeType());

                double quarter;
                // When the body length is zero or negative the estimate is not positive, quarter
                // stays 0 and the loop reports no progress steps.
                if (uncompressedLength > 0) {
                    // Division is done on longs before widening to double, so a 1,000-byte body
                    // gives an estimate of 3,000 and a step of 300 bytes.
                    quarter = uncompressedLength/10;
                } else {
                    quarter = 0;
                }

                byte[] buffer = new byte[8 * 1024];
                int r;
                long total = 0;
                while ((r = zip.read(buffer, 0, buffer.length)) != -1) {
                    fos.write(buffer, 0, r);
                    total += r;

                    // Each time more than quarter inflated bytes have built up, the bar advances
                    // by 10 and the count restarts at 0, so one read can trigger at most one step;
                    // stepping stops once mProgress reaches 100.
                    if (uncompressedLength > 0 && total > quarter && mProgress < 100) {
                        updateProgress(10);
                        total = 0;
                    }
                }
                // Set only after the stream reaches end of input; an exception leaves success
                // false and only the temporary file partly written.
                success = true;
            } finally {
                // The streams are closed here even when reading throws; an exception from a close
                // call itself goes on to the outer catch.
                if (zip != null) {
                    zip.close();
                }
                if (in != null) {
                    in.close();
                }
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
            }
            // A failed rename turns the result into false even though the stream was read to the
            // end.
            if (success && !tmpFile.renameTo(dbFile)) {
                success = false;
            }
            Log.v(TAG, "Finished downloading");
        } catch (Exception e) {
            // Any failure, including a network error from downloadDB, is logged and execute
            // returns false.
            Log.e(TAG, e.toString(), e);
        } finally {
            // Runs on success and failure alike, so the database closed before the download is
            // reopened and the ongoing notification removed.
            DBUtils.reopenDB(mContext, mConfig.getDbName());
            hideNotificationProgressBar();
        }

        return success;
    }
}
