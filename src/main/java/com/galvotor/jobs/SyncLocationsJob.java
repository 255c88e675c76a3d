/*
 * Fetches one page of features changed since a given time, stores them with Feature.createOrUpdate
 * and records how many the page held.
 */
package com.galvotor.jobs;

import com.galvotor.api.dto.FeatureDTO;
import com.galvotor.api.services.FeatureService;
import com.galvotor.config.Config;
import com.galvotor.models.Feature;

import java.util.List;

public class SyncLocationsJob extends SyncJob {

    private int mPage;
    private String mLastUpdated;

    public SyncLocationsJob(Config config, int page, String lastUpdated) {
        super(config);
        mPage = page;
        mLastUpdated = lastUpdated;
    }

    @Override
    public void sync() throws Exception {

        FeatureService service = getClient().getFeatureService();
        List<FeatureDTO> list = service.list(mPage, mLastUpdated);
        Feature.createOrUpdate(getConfig(), list);

        mSyncResult.setDownloadCount(list.size());

        // Only a periodic job with a non-empty page records the last item's updatedOn, so the next
        // incremental run resumes from it; an empty page leaves the previous mark untouched.
        if (!list.isEmpty() && isPeriodicSync()) {
            String lastUpdatedOn = list.get(list.size() - 1).updatedOn;
            mSyncResult.setLastUpdatedRecordTime(lastUpdatedOn);
        }
    }
}
