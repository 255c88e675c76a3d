/*
 * Callback that receives the single ConferenceDay chosen in a day filter.
 */
package com.galvotor.interfaces;

import com.galvotor.models.ConferenceDay;

public interface DayFilterHandler {
    public void handleDaySelection(ConferenceDay day);
}
