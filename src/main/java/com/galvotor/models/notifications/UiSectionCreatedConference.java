/*
 * Processing calls UiSection.sync with this notification's config and action time, as
 * UiSectionUpdatedConference does.
 */
package com.galvotor.models.notifications;

import com.galvotor.models.ui_sections.UiSection;

public class UiSectionCreatedConference extends Notification {
    @Override
    public void process() throws Exception {
        UiSection.sync(getConfig(), getActionTime());
    }
}
