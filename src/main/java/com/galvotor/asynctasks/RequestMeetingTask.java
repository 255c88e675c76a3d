/*
 * Saves a meeting form to the server in the background, then updates the local copy and the device
 * calendar to match what the server returned. onPreExecute shows a saving dialog on the editor
 * activity. doInBackground creates or updates the meeting and stores the result and any error text
 * in fields. onPostExecute reads those fields after the work ends: it hides the dialog and then
 * either opens the saved meeting and closes the editor, or shows the error as a toast.
 */
package com.galvotor.asynctasks;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.galvotor.R;
import com.galvotor.activities.MeetingEditorActivity;
import com.galvotor.api.Galvotor;
import com.galvotor.api.GalvotorError;
import com.galvotor.api.dto.MeetingDTO;
import com.galvotor.api.forms.MeetingForm;
import com.galvotor.api.services.MeetingService;
import com.galvotor.config.Config;
import com.galvotor.models.Meeting;
import com.galvotor.util.CalendarHelper;
import com.galvotor.util.Router;

import java.util.HashMap;

public class RequestMeetingTask extends AsyncTask<Void, Void, Boolean> {
    private static final String TAG = "RequestMeetingTask";

    private MeetingEditorActivity mActivity;
    private Config mConfig;

    private HashMap<String, String> mParams;
    private MeetingForm mMeetingForm;
    private long mMeetingId;
    private String mError;
    private MeetingDTO mResultMeeting;

    /**
     * The activity must be non-null here because the config is read from it at once. A meetingId
     * of -1 means a new meeting.
     */
    public RequestMeetingTask(MeetingEditorActivity activity, long meetingId, MeetingForm meetingForm) {
        mActivity = activity;
        mConfig = mActivity.getConfig();
        mMeetingId = meetingId;
        mMeetingForm = meetingForm;
    }

    @Override
    public void onPreExecute() {
        if (mActivity != null) {
            mActivity.showProgressDialog(TAG, mConfig.t(R.string.actions_saving));
        }
    }

    @Override
    protected Boolean doInBackground(Void... arg0) {
        boolean success = false;

        Galvotor client = Galvotor.getInstance(mConfig);
        MeetingService service = client.getMeetingService();

        try {
            MeetingDTO result;
            // -1 selects create; any other id updates that meeting with the same form body.
            if (mMeetingId == -1) {
                result = service.create(mMeetingForm.getBody());
            }
            else {
                result = service.update(mMeetingId, mMeetingForm.getBody());
            }
            mResultMeeting = result;
            // The local record is written before the calendar sync so that the sync can find the
            // saved meeting.
            Meeting.createOrUpdate(mConfig, result);
            CalendarHelper helper = new CalendarHelper(mConfig);
            if (helper.isSyncable()) {
                // The calendar and the router are both given the negated server id, so meeting 42
                // is passed as -42.
                helper.syncEvent(-mResultMeeting.id);
            }

            success = true;
        } catch (GalvotorError e) {
            Log.e(TAG, e.toString(), e);
            // For a client error the server's body is shown to the user as is. Any other failure
            // gets the generic retry text.
            if (e.isClientError()) {
                mError = e.getErrorBody();
            } else {
                mError = mConfig.t(R.string.errors_try_again);
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
            mError = mConfig.t(R.string.errors_try_again);
        }

        return success;
    }

    @Override
    public void onPostExecute(Boolean success) {
        if (mActivity != null) {
            mActivity.hideDialog(TAG);

            if (success) {
                // mResultMeeting is set only on the success path, so it is never read when success
                // is false.
                new Router(mActivity).showMeeting(-mResultMeeting.id);
                mActivity.finish();
            }
            else {
                Toast.makeText(mActivity, mError, Toast.LENGTH_LONG).show();
            }
        }
    }
}
