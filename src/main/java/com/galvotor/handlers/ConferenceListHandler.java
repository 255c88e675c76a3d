/*
 * Checks that the configured conference can be opened directly. It must exist, must not be a
 * parent, and its current state must be exactly "active". Otherwise ConferenceListActivity is
 * started as home and onSuccess is not called. Any exception during the check is sent to
 * Crashlytics with user, conference and state keys, and it also leads to the conference list.
 */
package com.galvotor.handlers;

import android.content.Intent;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.galvotor.activities.ConferenceListActivity;
import com.galvotor.models.Conference;
import com.galvotor.util.Log;

/**
 * Handler that confirms the Conference ID is valid.
 */
public class ConferenceListHandler extends BaseHandler {

    @Override
    public void execute() {
        super.execute();

        Conference conference = null;
        try {
            conference = getConfig().getConference();

            // For example, a parent conference or one whose state is "ended" sends the user to the
            // list; a non-parent conference in state "active" passes.
            if (conference == null || conference.isParent() || TextUtils.isEmpty(conference.getCurrentState())
                    || !conference.getCurrentState().equals("active")) {
                launchConferenceListActivity();
            }
            else {
                onSuccess();
            }
        }
        catch (Exception e) {
            // The inner try makes sure that if gathering the Crashlytics keys itself throws, the
            // original exception is still logged.
            try {
                Crashlytics.setBool("config_is_null", getConfig() == null);
                if (getConfig() != null) {
                    Crashlytics.setLong("user_id", getConfig().getUserId());
                    Crashlytics.setLong("conference_id", getConfig().getConferenceId());
                    // conference is still null here when getConference itself threw.
                    Crashlytics.setBool("conference_is_null", conference == null);
                    if (conference != null) {
                        Crashlytics.setString("conference_state", conference.getCurrentState());
                    }
                }
                Crashlytics.logException(e);
            }
            catch (Exception ex) {
                Crashlytics.logException(e);
            }

            Log.e(getLogTag(), e.toString(), e);

            launchConferenceListActivity();
        }
    }

    public void launchConferenceListActivity() {
        Intent targetIntent = new Intent(getActivity(), ConferenceListActivity.class);
        // The "is_home" extra is set the same way the dashboard handlers set it.
        targetIntent.putExtra("is_home", true);
        getActivity().startActivity(targetIntent);
    }
}
