/*
 * Downloads all translations, records their count, and stores them through Translation.create. It
 * then stamps the sync result with the current time.
 */
package com.galvotor.jobs;

import com.galvotor.api.dto.TranslationDTO;
import com.galvotor.api.services.TranslationService;
import com.galvotor.config.Config;
import com.galvotor.models.Translation;
import com.galvotor.util.DateUtils;

import java.util.List;

public class SyncTranslationsJob extends SyncJob {
    public SyncTranslationsJob(Config config) {
        super(config);
    }

    @Override
    public void sync() throws Exception {
        TranslationService translationService = getClient().getTranslationService();
        List<TranslationDTO> dtos = translationService.list();

        mSyncResult.setDownloadCount(dtos.size());

        // This store call takes the context and the conference id, whereas the other jobs here
        // pass the config. Because the count is set first, it is already set if storing fails.
        Translation.create(getContext(), getConferenceId(), dtos);
        mSyncResult.setLastUpdatedRecordTime(DateUtils.getCurrentTime());
    }
}
