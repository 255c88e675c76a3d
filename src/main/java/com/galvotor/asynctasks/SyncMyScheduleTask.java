/*
 * Downloads the user's schedule and then one page of changed meetings, in that order. Both share
 * one try block, so a failure in the schedule job skips the meeting update.
 */
package com.galvotor.asynctasks;

import com.galvotor.config.Config;
import com.galvotor.jobs.SyncMeetingsJob;
import com.galvotor.jobs.SyncMyScheduleFromNetworkJob;
import com.galvotor.models.ZSyncResult;

public class SyncMyScheduleTask extends DataSyncTask {
    public SyncMyScheduleTask(Config config) {
        super(config);
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        try {
            // download the user's schedule to the local device
            SyncMyScheduleFromNetworkJob queueJob = new SyncMyScheduleFromNetworkJob(getConfig());
            queueJob.execute();
            // The timestamp is shared with the meetings sync task because both key it on the
            // meetings job class, so each can move the window the other uses.
            String lastUpdatedAt = ZSyncResult.getLastUpdatedRecordTime(getConfig(),
                    SyncMeetingsJob.class);
            // then sync one page of updated meetings
            SyncMeetingsJob job = new SyncMeetingsJob(getConfig(), 1, lastUpdatedAt);
            job.execute();
        } catch (Exception e) {
        }

        return null;
    }
}
