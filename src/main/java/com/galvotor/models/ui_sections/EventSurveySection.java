package com.galvotor.models.ui_sections;

import com.galvotor.fragments.ui_sections.EventSurveySectionFragment;

/**
 * Section type whose only override names EventSurveySectionFragment as the fragment to show.
 */
public class EventSurveySection extends UiSection {
    @Override
    public String getFragmentClassName() {
        return EventSurveySectionFragment.class.getName();
    }
}
