/*
 * Refreshes sponsorships and then one page of exhibitors. The sponsorship list is unpaged and is
 * fetched again on every run, whatever the page. The download count and the last-updated time
 * describe the exhibitors only, and on periodic syncs the time comes from the last exhibitor on
 * the page.
 */
package com.galvotor.jobs;

import com.galvotor.api.dto.ExhibitorDTO;
import com.galvotor.api.dto.SponsorshipDTO;
import com.galvotor.api.services.ExhibitorService;
import com.galvotor.api.services.SponsorshipService;
import com.galvotor.config.Config;
import com.galvotor.models.Exhibitor;
import com.galvotor.models.Sponsorship;

import java.util.List;

/**
 * Async task for syncing information from the server to the local SQLite db.
 */
public class SyncExhibitorsJob extends SyncJob {
    private int mPage;
    private String mLastUpdated;

    public SyncExhibitorsJob(Config config, int page, String lastUpdated) {
        super(config);
        mPage = page;
        mLastUpdated = lastUpdated;
    }

    @Override
    public void sync() throws Exception {
        // Sponsorships are synced first; if that step throws, the exhibitor step does not run.
        syncSponsorships();
        syncExhibitors();
    }

    public void syncSponsorships() throws Exception {
        SponsorshipService sponsorshipService = getClient().getSponsorshipService();
        List<SponsorshipDTO> sponsorships = sponsorshipService.list();
        Sponsorship.createOrUpdate(getConfig(), sponsorships);
    }

    public void syncExhibitors() throws Exception {
        ExhibitorService service = getClient().getExhibitorService();
        List<ExhibitorDTO> exhibitors = service.list(mPage, mLastUpdated);
        Exhibitor.createOrUpdate(getConfig(), exhibitors);
        mSyncResult.setDownloadCount(exhibitors.size());

        if (!exhibitors.isEmpty() && isPeriodicSync()) {
            mSyncResult.setLastUpdatedRecordTime(exhibitors.get(exhibitors.size() - 1).updatedOn);
        }
    }
}
