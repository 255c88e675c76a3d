/*
 * Searches the exhibitor's conferences by terms, one page at a time, and creates or updates the
 * local Conference records. It records the count, and on periodic syncs it also records the last
 * record's updatedOn as the last-updated time.
 */
package com.galvotor.jobs;

import com.galvotor.api.dto.ConferenceDTO;
import com.galvotor.api.services.ConferenceService;
import com.galvotor.config.Config;
import com.galvotor.models.Conference;

import java.util.List;

/**
 * Async task for syncing information from the server to the local SQLite db.
 */
public class SyncExhibitorConferencesJob extends SyncJob {
    private int mPage;
    private String mTerms;

    public SyncExhibitorConferencesJob(Config config, String terms, int page) {
        super(config);
        mPage = page;
        mTerms = terms;
    }

    @Override
    public void sync() throws Exception {
        ConferenceService service = getClient().getConferenceService();
        List<ConferenceDTO> conferences = service.listExhibitorConferences(mTerms, mPage);
        Conference.createOrUpdate(getConfig(), conferences);
        mSyncResult.setDownloadCount(conferences.size());

        if (!conferences.isEmpty() && isPeriodicSync()) {
            mSyncResult.setLastUpdatedRecordTime(conferences.get(conferences.size() - 1).updatedOn);
        }
    }
}
