/*
 * Points the inherited collateral list at the current event: the target id is the parent's event
 * id, and the target type id is 4, the same value EventSectionFragment returns from
 * getParentTypeId.
 */
package com.galvotor.fragments.ui_sections;

public class EventCollateralListSectionFragment extends CollateralListSectionFragment {

    //
    // Helpers
    //

    public EventSectionFragment getEventSectionFragment() {
        return (EventSectionFragment) getParentFragment();
    }

    public Long getEventId() {
        return getEventSectionFragment().getEventId();
    }

    @Override
    public Long getTargetId() {
        return getEventId();
    }

    @Override
    public Integer getTargetTypeId() {
        return 4;
    }
}
