/*
 * Registers the device for GCM push when the config marks registration as pending, creates a
 * matching SNS endpoint on the API, then records the registration id. Errors are logged and
 * dropped.
 */
package com.galvotor.asynctasks;

import android.os.AsyncTask;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.galvotor.api.Galvotor;
import com.galvotor.api.dto.SnsEndpointDTO;
import com.galvotor.api.services.SnsEndpointService;
import com.galvotor.config.Config;
import com.galvotor.util.Log;

public class RegisterForGCMTask extends AsyncTask<Void, Void, Void> {
    private static final String TAG = "RegisterForGCMTask";
    private Config mConfig;
    private GoogleCloudMessaging mGcm;

    public RegisterForGCMTask(Config config) {
        mConfig = config;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            if(mConfig.isGCMRegistrationPending()) {
                if(mGcm == null) {
                    mGcm = GoogleCloudMessaging.getInstance(mConfig.getContext());
                }

                String config = "YOUR_GCM_SENDER_ID";
                String regId = mGcm.register(config);

                Log.v(TAG, "Got registration id = " + regId);

                Galvotor client = Galvotor.getInstance(mConfig);
                SnsEndpointService service = client.getSnsEndpointService();
                // Sends the registration id so the API can create an SNS endpoint for this device.
                SnsEndpointDTO dto = service.create(regId);

                Log.v(TAG, "Got sns_endpoint arn = " + dto.arn);

                // Saved only after the endpoint is created, so an earlier failure leaves no id
                // stored.
                mConfig.setGCMRegistrationId(regId);
            }
        } catch(Exception e) {
            Log.e(TAG, e.toString(), e);
        }

        return null;
    }
}
