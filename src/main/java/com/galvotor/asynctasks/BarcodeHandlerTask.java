/*
 * Treats a scanned code as a user's client id. It finds the user locally, or fetches and stores
 * them from the API. It then either follows that user and opens their profile or, in exhibitor
 * apps, adds them as a lead. A message built in the background is shown as a toast on the UI
 * thread, and the activity is told processing is over on both completion and cancellation.
 */
package com.galvotor.asynctasks;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.galvotor.R;
import com.galvotor.activities.BarcodeHandlerActivity;
import com.galvotor.api.Galvotor;
import com.galvotor.api.dto.LeadDTO;
import com.galvotor.api.dto.UserDTO;
import com.galvotor.api.services.ExhibitorService;
import com.galvotor.api.services.UserService;
import com.galvotor.config.Config;
import com.galvotor.models.Lead;
import com.galvotor.models.User;
import com.galvotor.models.actions.UserFollowAction;
import com.galvotor.util.Log;
import com.galvotor.util.Router;

public class BarcodeHandlerTask extends AsyncTask<Void, Void, String> {
    private final static String TAG = "BarcodeHandlerTask";

    private Config mConfig;
    private String mCode;
    private String mFormat;
    private BarcodeHandlerActivity mActivity;
    private Router mRouter;

    public BarcodeHandlerTask(BarcodeHandlerActivity activity, String code, String format) {
        super();

        mActivity = activity;
        mCode = code;
        mFormat = format;
        mConfig = activity.getConfig();
        mRouter = new Router(activity);
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected String doInBackground(Void... voids) {
        String message = null;
        // With no activity the task does nothing and returns null.
        if(mActivity != null) {
            try {
                // check if user is in local db.
                User user = User.findByClientId(mConfig, mCode);
                if (user == null) {
                    // not found, fetch from API.
                    Galvotor client = Galvotor.getInstance(mConfig);
                    UserService userService = client.getUserService();
                    UserDTO userDTO = userService.member(mCode, null);
                    User.createOrUpdate(mConfig, userDTO);

                    // Query again.
                    user = User.findByClientId(mConfig, mCode);
                }

                if(!mConfig.isExhibitorApp()) {
                    // The follow is started through createInBackground with source QRCODE, and the
                    // message below does not depend on its result.
                    UserFollowAction.createInBackground(mConfig, Long.valueOf(user.getId()), "QRCODE");

                    // Show follow message to the user.
                    message = user.getFullName() + " - " + mConfig.t(R.string.actions_user_follow) + " " + mConfig.t(R.string.actions_successful);

                    // Navigation to the user is started from the background thread, before the
                    // toast appears.
                    mRouter.showUser(user.getId());
                } else {
                    Galvotor client = Galvotor.getInstance(mConfig);
                    ExhibitorService exhibitorService = client.getExhibitorService();
                    // Exhibitor apps record a lead with source QRCODE and store the returned lead
                    // locally.
                    LeadDTO leadDTO = exhibitorService.addLead(user.getId(), "QRCODE");
                    Lead.createOrUpdate(mConfig, leadDTO);

                    // Show lead message to the user.
                    message = user.getFirstName() + " " + user.getLastName() + " " + mActivity.getString(R.string.was_added_to_your_leads);
                }
            } catch (Exception e) {
                // problem to fetch
                Log.v(TAG, e.toString(), e);
                // Any failure, including a failed lookup, falls back to showing the raw scanned
                // code.
                message = mCode;
            }
        }

        return message;
    }

    @Override
    protected void onCancelled() {
        if(mActivity != null) {
            mActivity.onProcessingComplete();
        }
    }

    @Override
    protected void onPostExecute(final String message) {
        if(mActivity != null) {
            // An empty or null message skips the toast but still completes processing.
            if (!TextUtils.isEmpty(message)) {
                Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
            }

            mActivity.onProcessingComplete();
        }
    }
}
