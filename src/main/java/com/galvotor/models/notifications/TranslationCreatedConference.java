/*
 * Processing calls Translation.sync with the config and action time, as the updated variant does.
 */
package com.galvotor.models.notifications;

import com.galvotor.models.Translation;

public class TranslationCreatedConference extends Notification {
    @Override
    public void process() throws Exception {
        Translation.sync(getConfig(), getActionTime());
    }
}
