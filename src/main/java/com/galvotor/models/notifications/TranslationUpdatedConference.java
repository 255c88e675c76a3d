/*
 * Processing calls Translation.sync with the config and action time, as the created variant does.
 */
package com.galvotor.models.notifications;

import com.galvotor.models.Translation;

public class TranslationUpdatedConference extends Notification {
    @Override
    public void process() throws Exception {
        Translation.sync(getConfig(), getActionTime());
    }
}
