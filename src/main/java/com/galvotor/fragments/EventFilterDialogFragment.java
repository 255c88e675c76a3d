/*
 * Filter dialog for events that uses its own layout. In setupFilterComponents it always adds a tag
 * filter component, and it adds a track filter only when the options' default track id is -1.
 */
package com.galvotor.fragments;

import android.os.Bundle;
import android.view.View;

import com.galvotor.R;
import com.galvotor.interfaces.TagFilterHandler;
import com.galvotor.options.EventOptions;
import com.galvotor.viewhelpers.FilterByTagComponent;
import com.galvotor.viewhelpers.FilterByTrackComponent;

public class EventFilterDialogFragment extends FilterDialogFragment implements TagFilterHandler {

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_event_filter_dialog;
    }

    @Override
    public void setupFilterComponents(View v, Bundle savedInstanceState) {
        addComponent(new FilterByTagComponent(this, v, savedInstanceState, 9));

        EventOptions options = (EventOptions) getOptions();

        // getOptions() must return an EventOptions here or the cast fails. A default track id of
        // 5, for example, leaves the track component out entirely.
        if (options.getDefaultTrackId() == -1) {
            addComponent(new FilterByTrackComponent(this, v, savedInstanceState));
        }

    }

}
