/*
 * Fetches one page of posters, filtered by a given last-updated value, and creates or updates them
 * locally. It records how many came back and, on a periodic sync, keeps the last poster's
 * updatedOn as the last updated record time.
 */
package com.galvotor.jobs;

import com.galvotor.api.dto.PosterDTO;
import com.galvotor.api.services.PosterService;
import com.galvotor.config.Config;
import com.galvotor.models.Poster;

import java.util.List;

public class SyncPostersJob extends SyncJob {
    /**
     * The page number and timestamp are fixed at construction and passed unchanged to the poster
     * service.
     */
    private int mPage;
    private String mLastUpdated;

    public SyncPostersJob(Config config, int page, String lastUpdated) {
        super(config);
        mPage = page;
        mLastUpdated = lastUpdated;
    }

    @Override
    public void sync() throws Exception {
        PosterService posterService = getClient().getPosterService();
        List<PosterDTO> dtos = posterService.list(mPage, mLastUpdated);

        Poster.createOrUpdate(getConfig(), dtos);

        mSyncResult.setDownloadCount(dtos.size());

        // The last element of the page becomes the new time. An empty page has no element to read,
        // so the time stays unset, and a non-periodic sync never sets it.
        if (!dtos.isEmpty() && isPeriodicSync()) {
            mSyncResult.setLastUpdatedRecordTime(dtos.get(dtos.size() - 1).updatedOn);
        }
    }
}
