/*
 * Signs the app in as the anonymous user off the UI thread, then downloads the conference's
 * translations and, for PRIVATE_OPEN apps, syncs the RPX providers. The outcome goes to a
 * LoginCallbackHandler as success, failure with the exception message, or cancellation.
 */
package com.galvotor.asynctasks;

import android.os.AsyncTask;

import com.galvotor.api.Galvotor;
import com.galvotor.api.dto.TranslationDTO;
import com.galvotor.api.dto.UserDTO;
import com.galvotor.api.services.TranslationService;
import com.galvotor.config.Config;
import com.galvotor.config.Session;
import com.galvotor.interfaces.LoginCallbackHandler;
import com.galvotor.jobs.SyncRpxProvidersJob;
import com.galvotor.models.Translation;
import com.galvotor.util.Log;

import java.util.List;

public class AnonymousLoginTask extends AsyncTask<Void, Void, Boolean> {
    private final static String TAG = "AnonymousLoginTask";

    private Config mConfig;
    private LoginCallbackHandler mHandler;

    private String mError;

    public AnonymousLoginTask(Config config, LoginCallbackHandler handler) {
        super();

        mConfig = config;
        mHandler = handler;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        boolean success = false;
        try {
            // Log in as the anonymous user
            Session.login(mConfig, UserDTO.anonymousUser());
            syncTranslations();
            // The provider sync runs synchronously on this thread, so its failure also fails the
            // whole login.
            if (mConfig.getAppType().equals(Config.AppType.PRIVATE_OPEN)) {
                new SyncRpxProvidersJob(mConfig).run();
            }

            // Reached only when the session, the translations and the optional provider sync all
            // finish without throwing.
            success = true;
        }
        catch(Exception e){
            mError = e.getMessage();
            Log.e(TAG, e.toString(), e);
        }

        return success;
    }

    /**
     * Fetches the full translation list and stores it under the current conference id; network or
     * parse errors throw here, and doInBackground catches them.
     */
    public void syncTranslations() {
        Galvotor client = Galvotor.getInstance(mConfig);
        TranslationService translationService = client.getTranslationService();
        List<TranslationDTO> translations = translationService.list();
        Translation.create(mConfig.getContext(), mConfig.getConferenceId(), translations);
    }

    @Override
    protected void onCancelled() {
        mHandler.onAuthenticationCancelled();
    }

    @Override
    protected void onPostExecute(final Boolean success) {
        if (success) {
            mHandler.onAuthentication();
        } else {
            // mError can be null if the exception carried no message.
            mHandler.onAuthenticationFailed(mError);
        }
    }
}
