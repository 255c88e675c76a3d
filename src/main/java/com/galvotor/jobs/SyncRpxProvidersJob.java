/*
 * Downloads the full list of RPX providers, records their count, and then rebuilds the local
 * providers through RpxProvider.recreate; no last updated time is set.
 */
package com.galvotor.jobs;

import com.galvotor.api.dto.RpxProviderDTO;
import com.galvotor.api.services.RpxAuthService;
import com.galvotor.config.Config;
import com.galvotor.models.RpxProvider;

import java.util.List;

public class SyncRpxProvidersJob extends SyncJob {
    public SyncRpxProvidersJob(Config config) {
        super(config);
    }

    @Override
    public void sync() throws Exception {
        RpxAuthService rpxAuthService = getClient().getRpxAuthService();
        List<RpxProviderDTO> dtos = rpxAuthService.providers();

        // The count is set before storing, so it is already set if recreate then throws.
        mSyncResult.setDownloadCount(dtos.size());

        RpxProvider.recreate(getConfig(), dtos);
    }
}
