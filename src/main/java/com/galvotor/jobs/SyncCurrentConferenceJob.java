/*
 * Fetches the configured conference by its id, passed as a string, and creates or updates it
 * locally. On every run it records that conference's updatedOn as the last-updated time; no
 * download count is set.
 */
package com.galvotor.jobs;

import com.galvotor.api.dto.ConferenceDTO;
import com.galvotor.api.services.ConferenceService;
import com.galvotor.config.Config;
import com.galvotor.models.Conference;

/**
 * Async task for syncing information from the server to the local SQLite db.
 */
public class SyncCurrentConferenceJob extends SyncJob {

    public SyncCurrentConferenceJob(Config config) {
        super(config);
    }

    @Override
    public void sync() throws Exception {
        ConferenceService service = getClient().getConferenceService();
        ConferenceDTO conference = service.member(String.valueOf(getConferenceId()));
        Conference.createOrUpdate(getConfig(), conference);
        mSyncResult.setLastUpdatedRecordTime(conference.updatedOn);
    }
}
