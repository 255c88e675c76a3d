/*
 * Creates a new user from the editor's form, registers them as an exhibitor lead, saves both
 * locally and reports to the lead editor activity. User creation goes through a client built
 * without a token, while the lead call uses a client from the conference config. A null lead is
 * the failure signal in onPostExecute.
 */
package com.galvotor.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.galvotor.activities.LeadEditorActivity;
import com.galvotor.api.Galvotor;
import com.galvotor.api.GalvotorError;
import com.galvotor.api.config.SimpleConfiguration;
import com.galvotor.api.dto.LeadDTO;
import com.galvotor.api.dto.UserDTO;
import com.galvotor.api.forms.UserForm;
import com.galvotor.api.services.ExhibitorService;
import com.galvotor.api.services.UserService;
import com.galvotor.config.Config;
import com.galvotor.models.Lead;
import com.galvotor.models.User;

public class LeadEditorTask extends AsyncTask<Void, Void, LeadDTO> {
    private final static String TAG = "UserEditTask";

    private Context mContext;
    private Config mConfig;
    private LeadEditorActivity mActivity;
    private UserForm mUserForm;

    private String mError;

    public LeadEditorTask(LeadEditorActivity activity, UserForm form) {
        super();

        mActivity = activity;
        mContext = mActivity.getApplicationContext();
        // A fresh Config on the application context, carrying only the activity's conference and
        // exhibitor ids.
        mConfig = new Config(mContext, mActivity.getConfig().getConferenceId(), mActivity.getConfig().getExhibitorId());

        mUserForm = form;
    }

    @Override
    protected LeadDTO doInBackground(Void... params) {
        LeadDTO lead = null;
        mError = "";
        try {
            // create new user.
            SimpleConfiguration configuration = mConfig.getSimpleConfig();
            // Clearing the token before getInstance makes the create request go without auth.
            configuration.setToken(null); //to configure client for non-authed req
            Galvotor client = Galvotor.getInstance(configuration);
            UserService userService = client.getUserService();
            UserDTO user = userService.create(mUserForm.getBody());

            // Save a lead to API.
            ExhibitorService exhibitorService = Galvotor.getInstance(mConfig).getExhibitorService();
            // Runs only after creation succeeds, since it needs the new user's id.
            lead = exhibitorService.addLead(user.id, null);

            // Insert a lead to db.
            Lead.createOrUpdate(mConfig, lead);
            // If a local save throws, lead is already set and the activity still receives it as a
            // success.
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
        mActivity.onEditCancelled();
    }

    @Override
    protected void onPostExecute(final LeadDTO lead) {
        if (lead != null) {
            mActivity.onEditSuccessful(lead);
        } else {
            mActivity.onEditFailed(mError);
        }
    }
}
