/*
 * Processing calls UiSection.sync with this notification's config and action time, as
 * UiSectionCreatedConference does.
 */
package com.galvotor.models.notifications;

import com.galvotor.models.ui_sections.UiSection;

public class UiSectionUpdatedConference extends Notification {
    @Override
    public void process() throws Exception {
        UiSection.sync(getConfig(), getActionTime());
    }
}
