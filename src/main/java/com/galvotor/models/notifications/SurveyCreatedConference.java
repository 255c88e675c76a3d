/*
 * Processing calls Survey.sync with the config and action time, as SurveyUpdatedConference does.
 */
package com.galvotor.models.notifications;

import com.galvotor.models.Survey;

public class SurveyCreatedConference extends Notification {
    @Override
    public void process() throws Exception {
        Survey.sync(getConfig(), getActionTime());
    }
}
