/*
 * Fetches the whole survey list on each run, with no paging or since-time, and replaces the local
 * surveys with it through Survey.recreate. It then records the count and the current time.
 */
package com.galvotor.jobs;

import com.galvotor.api.dto.SurveyDTO;
import com.galvotor.api.services.SurveyService;
import com.galvotor.config.Config;
import com.galvotor.models.Survey;
import com.galvotor.util.DateUtils;

import java.util.List;

public class SyncSurveysJob extends SyncJob {
    public SyncSurveysJob(Config config) {
        super(config);
    }

    @Override
    public void sync() throws Exception {
        SurveyService surveyService = getClient().getSurveyService();
        List<SurveyDTO> dtos = surveyService.list();

        Survey.recreate(getConfig(), dtos);

        mSyncResult.setDownloadCount(dtos.size());
        // The time comes from the local clock rather than from the surveys.
        mSyncResult.setLastUpdatedRecordTime(DateUtils.getCurrentTime());
    }
}
