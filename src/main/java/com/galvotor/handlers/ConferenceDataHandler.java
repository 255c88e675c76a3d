package com.galvotor.handlers;

import android.content.Intent;

import com.galvotor.activities.ConferenceDataDownloadActivity;

/**
 * Goes on once the conference's data is on the device; otherwise the download screen fetches it
 * and starts the chain again.
 */
public class ConferenceDataHandler extends BaseHandler {

    @Override
    public void execute() {
        super.execute();

        Long conferenceId = getConfig().getConferenceId();
        // A missing conference id counts as not synced, so the download screen opens.
        if (conferenceId != null && getConfig().isFirstSyncComplete(conferenceId)) {
            onSuccess();
        } else {
            // The chain stops here; onSuccess is not called while the download screen takes over.
            Intent intent = new Intent(getActivity(), ConferenceDataDownloadActivity.class);
            intent.putExtra("is_home", true);
            getActivity().startActivity(intent);
        }
    }
}
