/*
 * Downloads the full list of RPX auth records and rebuilds the local set from it through
 * RpxAuth.recreate, recording only the download count; no last updated time is set.
 */
package com.galvotor.jobs;

import com.galvotor.api.dto.RpxAuthDTO;
import com.galvotor.api.services.RpxAuthService;
import com.galvotor.config.Config;
import com.galvotor.models.RpxAuth;

import java.util.List;

public class SyncRpxAuthsFromNetworkJob extends SyncJob {
    public SyncRpxAuthsFromNetworkJob(Config config) {
        super(config);
    }

    @Override
    public void sync() throws Exception {
        RpxAuthService rpxAuthService = getClient().getRpxAuthService();
        List<RpxAuthDTO> dtos = rpxAuthService.list();

        RpxAuth.recreate(getConfig(), dtos);

        // The count is set after the records are stored, so it is not set if recreate throws.
        mSyncResult.setDownloadCount(dtos.size());
    }
}
