/*
 * Processing passes this notification's config and target ids to Survey.delete; exceptions
 * propagate.
 */
package com.galvotor.models.notifications;

import com.galvotor.models.Survey;

public class SurveyDeletedConference extends Notification {
    @Override
    public void process() throws Exception {
        Survey.delete(getConfig(), getTargetIds());
    }
}
