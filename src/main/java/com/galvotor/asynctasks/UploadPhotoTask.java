/*
 * Uploads a picked image as the signed-in user's profile icon and stores the returned icon uri
 * locally. doInBackground works out the mime type and streams the image to the item-icon service.
 * It then writes the new icon_uri into the matching item row of both the main provider and the
 * conference-scoped provider and notifies the conference users uri. Success or failure reaches
 * onPostExecute only through mError: empty means success, and the stored mIconUri is handed to the
 * activity.
 */
package com.galvotor.asynctasks;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.galvotor.activities.UserProfileActivity;
import com.galvotor.api.Galvotor;
import com.galvotor.api.GalvotorError;
import com.galvotor.api.dto.ItemIconDTO;
import com.galvotor.api.services.ItemIconService;
import com.galvotor.api.utils.TypedInputStream;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.contentproviders.GalvotorProvider;
import com.galvotor.util.Log;

import java.io.IOException;
import java.net.URLConnection;

public class UploadPhotoTask extends AsyncTask<Void, Void, Void> {
    private static final String TAG = "UploadPhotoTask";

    private UserProfileActivity mActivity;
    private Galvotor mClient;
    private Config mConfig;
    private String mError;
    private String mIconUri;
    private Uri mImageUri = null;

    public UploadPhotoTask(UserProfileActivity activity, Uri imageUri) {
        mActivity = activity;
        mConfig = activity.getConfig();
        mImageUri = imageUri;
        mClient = Galvotor.getInstance(mConfig);
    }

    @Override
    protected void onPreExecute() {}

    @Override
    protected Void doInBackground(Void... arg0) {
        // Reset at the start so that an empty value after the run means no handled error occurred.
        mError = "";

        // A null image uri skips all work and leaves mError empty, so onPostExecute reports
        // success with a null icon uri.
        if (mImageUri != null) {
            ContentResolver resolver = mConfig.getContentResolver();

            String mimeType = null;
            if (mImageUri.toString().startsWith("content://")) {
                mimeType = resolver.getType(mImageUri);
            } else if (mImageUri.toString().startsWith("file://")) {
                mimeType = URLConnection.guessContentTypeFromName(mImageUri.toString());
            }

            if (TextUtils.isEmpty(mimeType)) {
                mimeType = "image/jpeg";
            }

            try {
                ItemIconService iis = mClient.getItemIconService();

                // The part is always named profile.jpg whatever mime type was found; only the
                // declared content type varies.
                TypedInputStream tis = new TypedInputStream("profile.jpg", mimeType, resolver.openInputStream(mImageUri));
                ItemIconDTO dto = iis.create(mConfig.getUserId(), "user", tis);

                ContentValues values = new ContentValues();
                values.put("icon_uri", dto.icon.uri);

                // Update galvotor provider
                Uri uri = GalvotorProvider.BASE_ITEMS_URI;
                // The same selection and arguments, the user id and type id 2, are reused for both
                // provider updates so the two stores change the matching row.
                String where = "z_id = ? AND z_type_id = ?";
                String[] whereArgs = {String.valueOf(mConfig.getUserId()), String.valueOf(2)};
                resolver.update(uri, values, where, whereArgs);

                // Update conference provider
                uri = mConfig.buildUri(ConferenceProvider.BASE_ITEMS_URI);
                resolver.update(uri, values, where, whereArgs);

                resolver.notifyChange(ConferenceProvider.BASE_USERS_URI, null, false);
                // Assigned only after both local updates and the notification succeed, so it stays
                // null if anything above throws.
                mIconUri = dto.icon.uri;
            } catch (IOException ioe) {
                // An IOException, for example when the image stream cannot be opened, is stored as
                // its text and so reported as a failure.
                mError = ioe.toString();
                Log.e(TAG, ioe.toString(), ioe);
            } catch (GalvotorError ze) {
                // A GalvotorError with an empty body falls back to the exception text, so
                // onPostExecute reports failure.
                mError = ze.getErrorBody();
                if (TextUtils.isEmpty(mError)) {
                    mError = ze.toString();
                }
                Log.e(TAG, ze.toString(), ze);
            }
        }

        return null;
    }

    @Override
    protected void onCancelled() {
        mActivity.onUploadCancelled();
    }

    @Override
    protected void onPostExecute(Void junk) {
        // The activity is null-checked here but not in onCancelled.
        if (mActivity != null) {
            if (TextUtils.isEmpty(mError)) {
                mActivity.onUploadSuccessful(mIconUri);
            } else {
                mActivity.onUploadFailed(mError);
            }
        }
    }
}
