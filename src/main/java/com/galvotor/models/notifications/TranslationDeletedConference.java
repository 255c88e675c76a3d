/*
 * Unlike the created and updated variants, processing builds a SyncTranslationsJob from the config
 * and executes it, without using action time.
 */
package com.galvotor.models.notifications;

import com.galvotor.jobs.SyncTranslationsJob;

public class TranslationDeletedConference extends Notification {
    @Override
    public void process() throws Exception {
        new SyncTranslationsJob(getConfig()).execute();
    }
}
