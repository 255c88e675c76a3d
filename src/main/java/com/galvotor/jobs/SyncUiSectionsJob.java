/*
 * Downloads every UI section on each run, with no paging, creates or updates them locally, and
 * then records how many came back and the current time.
 */
package com.galvotor.jobs;

import com.galvotor.api.dto.UiSectionDTO;
import com.galvotor.api.services.UiSectionService;
import com.galvotor.config.Config;
import com.galvotor.models.ui_sections.UiSection;
import com.galvotor.util.DateUtils;

import java.util.List;

public class SyncUiSectionsJob extends SyncJob {
    public SyncUiSectionsJob(Config config) {
        super(config);
    }

    @Override
    public void sync() throws Exception {
        UiSectionService uiSectionService = getClient().getUiSectionService();
        List<UiSectionDTO> dtos = uiSectionService.list();

        UiSection.createOrUpdate(getConfig(), dtos);

        mSyncResult.setDownloadCount(dtos.size());
        // The time comes from the local clock, so it moves forward even when the service returns
        // no sections.
        mSyncResult.setLastUpdatedRecordTime(DateUtils.getCurrentTime());
    }
}
