/*
 * Processing passes this notification's config and target ids to UiSection.delete, letting its
 * exceptions propagate.
 */
package com.galvotor.models.notifications;

import com.galvotor.models.ui_sections.UiSection;

public class UiSectionDeletedConference extends Notification {
    @Override
    public void process() throws Exception {
        UiSection.delete(getConfig(), getTargetIds());
    }
}
