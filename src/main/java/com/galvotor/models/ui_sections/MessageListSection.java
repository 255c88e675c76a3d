package com.galvotor.models.ui_sections;

import com.galvotor.fragments.ui_sections.MessageListSectionFragment;
import com.galvotor.models.actions.Action;

/**
 * Section that shows MessageListSectionFragment, reports authentication as required, and takes its
 * icon from the MESSAGES_VIEW action's icon string.
 */
public class MessageListSection extends UiSection {
    @Override
    public String getFragmentClassName() {
        return MessageListSectionFragment.class.getName();
    }

    @Override
    public boolean isAuthenticationRequired() {
        return true;
    }

    @Override
    public String getIconString() {
        return Action.getIconString("MESSAGES_VIEW");
    }
}
