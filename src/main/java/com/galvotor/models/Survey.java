/*
 * Survey model with batch write and delete helpers against the conference content provider, plus a
 * check that starts a survey sync job. Writes come from the survey handler parsing DTOs; deletes
 * build one delete operation per id. Both send a single batch, and only when there is at least one
 * operation.
 */
package com.galvotor.models;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

import com.galvotor.api.dto.SurveyDTO;
import com.galvotor.beanhandlers.SurveyHandler;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.jobs.SyncSurveysJob;
import com.galvotor.models.gen.BaseSurvey;
import com.galvotor.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class Survey extends BaseSurvey {
    /**
     * Column name constants for survey rows joined with event and user data.
     */
    public static final String EVENT_TITLE = "event_title";
    public static final String USER_FULL_NAME = "user_full_name";
    public static final String USER_COMPANY = "user_company";
    public static final String EVENT_ID = "event_id";
    public static final String USER_ID = "user_id";

    /**
     * Only applies what the handler produces from the DTOs; no delete of existing rows is issued
     * here.
     */
    public static void recreate(Config config, List<SurveyDTO> surveyDTOs) throws Exception {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        ContentResolver resolver = config.getContext().getContentResolver();
        SurveyHandler handler = new SurveyHandler(config);

        operations.addAll(handler.parse(surveyDTOs));

        if (!operations.isEmpty()) {
            resolver.applyBatch("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", operations);
        }
    }

    /**
     * All ids go into one batch, so the deletes are applied together; an empty id list does
     * nothing.
     */
    public static void delete(Config config, List<Long> ids) throws Exception {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();

        for (Long id : ids) {
            operations.addAll(getDeleteOperations(config, id));
        }

        if (!operations.isEmpty()) {
            config.getContentResolver().applyBatch("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", operations);
        }
    }

    /**
     * Returns a list so callers can merge these operations with others into a larger batch.
     */
    public static ArrayList<ContentProviderOperation> getDeleteOperations(Config config, Long id) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        Uri uri = config.buildUri(ConferenceProvider.BASE_SURVEYS_URI);
        ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(uri);
        // The id is passed as a bound argument rather than placed in the selection text.
        String selection = BaseColumns._ID + " = ?";
        String [] args = new String [] { id.toString() };

        builder.withSelection(selection, args);

        operations.add(builder.build());

        return operations;
    }

    /**
     * The job runs only when DateUtils.compare returns exactly 1 for the given time against the
     * last time recorded for SyncSurveysJob; every other result skips the sync.
     */
    public static void sync(Config config, String updatedAt) throws Exception {
        String lastUpdated = ZSyncResult.getLastUpdatedRecordTime(config, SyncSurveysJob.class);

        if (DateUtils.compare(updatedAt, lastUpdated) == 1) {
            new SyncSurveysJob(config).execute();
        }
    }
}
