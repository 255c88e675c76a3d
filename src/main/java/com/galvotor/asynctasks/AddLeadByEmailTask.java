/*
 * Turns an email address into an exhibitor lead off the UI thread. It looks the user up by email
 * on the API, registers them as a lead, stores both the lead and the user locally, and reports
 * back to the lead editor activity on the UI thread. Any failure leaves the lead null, which
 * onPostExecute treats as failure.
 */
package com.galvotor.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.galvotor.activities.LeadEditorActivity;
import com.galvotor.api.Galvotor;
import com.galvotor.api.GalvotorError;
import com.galvotor.api.dto.LeadDTO;
import com.galvotor.api.dto.UserDTO;
import com.galvotor.api.services.ExhibitorService;
import com.galvotor.api.services.UserService;
import com.galvotor.config.Config;
import com.galvotor.models.Lead;
import com.galvotor.models.User;

import java.util.HashMap;

public class AddLeadByEmailTask extends AsyncTask<Void, Void, LeadDTO> {
    private final static String TAG = "UserEditTask";

    private Context mContext;
    private Config mConfig;
    private LeadEditorActivity mActivity;
    private HashMap<String, String> mParams;
    private String mEmail;

    private String mError;

    public AddLeadByEmailTask(LeadEditorActivity activity, String email) {
        super();

        mActivity = activity;
        mContext = mActivity.getApplicationContext();
        // Builds its own Config on the application context, copying only the conference and
        // exhibitor ids from the activity.
        mConfig = new Config(mContext, mActivity.getConfig().getConferenceId(), mActivity.getConfig().getExhibitorId());

        mEmail = email;
    }

    @Override
    protected LeadDTO doInBackground(Void... params) {
        LeadDTO lead = null;
        mError = "";
        try {
            Galvotor client = Galvotor.getInstance(mConfig);

            // Get user by email.
            UserService userService = client.getUserService();
            // The client id query is null, so the lookup goes by email alone.
            UserDTO user = userService.member(null, mEmail);

            // Save a lead to API.
            ExhibitorService exhibitorService = client.getExhibitorService();
            lead = exhibitorService.addLead(user.id, null);

            // Insert a lead to db.
            Lead.createOrUpdate(mConfig, lead);
            // The lead is stored before the user; if either save throws, lead is already set, so
            // the activity still sees success.
            User.createOrUpdate(mConfig, user);
        } catch (GalvotorError err) {
            Log.e(TAG, err.toString(), err);
            mError = err.getErrorBody();
        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
            mError = "Server unavailable. Please try later.";
        }

        return lead;
    }

    @Override
    protected void onCancelled() {
        mActivity.onAddByEmailCancelled();
    }

    @Override
    protected void onPostExecute(final LeadDTO lead) {
        if (lead != null) {
            mActivity.onEditSuccessful(lead);
        } else {
            // Failure passes back the email rather than mError.
            mActivity.onAddByEmailFailed(mEmail);
        }
    }
}
