/*
 * Handles a scanned or opened uri by matching its path prefix to an in-app action (view or follow
 * an exhibitor, add a poster, add a session, add a contact or lead, unlock an achievement), or
 * else opening it with ACTION_VIEW. Each action branch reads the record locally, fetches and
 * stores it from the server when missing, records the action with source QRCODE, routes to its
 * screen and builds a result message. The same ACTION_VIEW fallback runs whenever a branch throws.
 * onPostExecute shows a non-empty message as a long toast and then tells the activity processing
 * is complete.
 */
package com.galvotor.asynctasks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.galvotor.R;
import com.galvotor.activities.UrlHandlerActivity;
import com.galvotor.api.Galvotor;
import com.galvotor.api.dto.EventDTO;
import com.galvotor.api.dto.ExhibitorDTO;
import com.galvotor.api.dto.LeadDTO;
import com.galvotor.api.dto.PosterDTO;
import com.galvotor.api.dto.UserDTO;
import com.galvotor.api.services.EventService;
import com.galvotor.api.services.ExhibitorService;
import com.galvotor.api.services.PosterService;
import com.galvotor.api.services.UserService;
import com.galvotor.config.Config;
import com.galvotor.models.Event;
import com.galvotor.models.Exhibitor;
import com.galvotor.models.Lead;
import com.galvotor.models.Poster;
import com.galvotor.models.User;
import com.galvotor.models.actions.AchievementUnlockAction;
import com.galvotor.models.actions.EventAddToScheduleAction;
import com.galvotor.models.actions.ExhibitorFollowAction;
import com.galvotor.models.actions.PosterAddAction;
import com.galvotor.models.actions.UserFollowAction;
import com.galvotor.util.Log;
import com.galvotor.util.Router;

public class UrlHandlerTask extends AsyncTask<Void, Void, String> {
    private static final String TAG = "UrlHandlerTask";

    private UrlHandlerActivity mActivity;
    private Context mAppContext;
    private Config mConfig;
    /**
     * Only the conference id is kept from the activity's config; doInBackground builds its own
     * Config from it and the application context.
     */
    private Long mConferenceId;
    private Router mRouter;
    private Uri mUri;
    private String mInputUriSource;

    public UrlHandlerTask(UrlHandlerActivity activity, Uri uri, String inputUriSource) {
        mActivity = activity;
        mAppContext = activity.getApplicationContext();
        mConferenceId = activity.getConfig().getConferenceId();
        mUri = uri;
        mInputUriSource = inputUriSource;

        mRouter = new Router(mActivity);
    }

    @Override
    protected String doInBackground(Void... args) {
        String result = null;

        // Build a fresh config from the application context
        mConfig = new Config(mAppContext, mConferenceId);

        if (mActivity != null) {
            // The view check must come before the follow check: every view uri also passes
            // isExhibitorFollowUri, so testing follow first would never reach this branch.
            if (isExhibitorViewUri()) {
                try {
                    // The id is the last path segment; a non-numeric segment throws
                    // NumberFormatException, which the catch below turns into an ACTION_VIEW of
                    // the same uri.
                    Long exhibitorId = Long.parseLong(mUri.getLastPathSegment());

                    // The stored copy is used when present; otherwise the exhibitor is fetched,
                    // saved and read back. If it is still not found, getId throws and the catch
                    // falls back to ACTION_VIEW.
                    Exhibitor exhibitor = Exhibitor.findById(mConfig, exhibitorId);
                    if (exhibitor == null) {
                        ExhibitorService es = Galvotor.getInstance(mConfig).getExhibitorService();
                        ExhibitorDTO dto = es.member(exhibitorId);

                        Exhibitor.createOrUpdate(mConfig, dto);
                        exhibitor = Exhibitor.findById(mConfig, exhibitorId);
                    }

                    mRouter.showExhibitor(exhibitor.getId(), exhibitor.getSponsor());
                } catch (Exception e) {
                    Log.v(TAG, e.toString(), e);

                    Intent intent = new Intent(Intent.ACTION_VIEW, mUri);
                    mActivity.startActivity(intent);
                }

            } else if (isExhibitorFollowUri()) {
                try {
                    // Throws if no user is signed in
                    mConfig.getUserId().longValue();
                    Long exhibitorId = Long.parseLong(mUri.getLastPathSegment());

                    Exhibitor exhibitor = Exhibitor.findById(mConfig, exhibitorId);
                    if (exhibitor == null) {
                        ExhibitorService es = Galvotor.getInstance(mConfig).getExhibitorService();
                        ExhibitorDTO dto = es.member(exhibitorId);

                        Exhibitor.createOrUpdate(mConfig, dto);
                        exhibitor = Exhibitor.findById(mConfig, exhibitorId);
                    }

                    // The follow is recorded before routing; the returned message is the exhibitor
                    // name, the follow string and the success string, joined as name, " - ", then
                    // the two strings separated by a space.
                    ExhibitorFollowAction.createInBackground(mConfig, exhibitorId, "QRCODE");
                    result = exhibitor.getName() + " - " +  mConfig.t(R.string.actions_exhibitor_follow) + " " + mConfig.t(R.string.actions_successful);
                    mRouter.showExhibitor(exhibitor.getId(), exhibitor.getSponsor());
                } catch (Exception e) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, mUri);
                    mActivity.startActivity(intent);
                }

            } else if (isAddPosterUri()) {
                try {
                    // Throws if no user is signed in
                    mConfig.getUserId().longValue();
                    Long posterId = Long.parseLong(mUri.getLastPathSegment());

                    Poster poster = Poster.findById(mConfig, posterId);
                    if (poster == null ) {
                        Galvotor client = Galvotor.getInstance(mConfig);
                        PosterService ps = client.getPosterService();
                        PosterDTO dto = ps.member(posterId);
                        Poster.createOrUpdate(mConfig, dto);

                        poster = Poster.findById(mConfig, posterId);
                    }

                    // Same lookup-then-fetch pattern as for exhibitors, using the poster service;
                    // the message starts with the poster title.
                    PosterAddAction.createInBackground(mConfig, posterId, "QRCODE");
                    result = poster.getTitle() + " - " +  mConfig.t(R.string.actions_poster_add) + " " + mConfig.t(R.string.actions_successful);
                    mRouter.showPoster(poster.getId());
                } catch (Exception e) {
                    Log.e(TAG, e.toString(), e);
                    Intent intent = new Intent(Intent.ACTION_VIEW, mUri);
                    mActivity.startActivity(intent);
                }

            } else if (isAddSessionUri()) {
                try {
                    // Throws if no user is signed in
                    mConfig.getUserId().longValue();
                    // Reached for both /event/rsvp and /event/member paths; either way the last
                    // segment is taken as the session id.
                    Long sessionId = Long.parseLong(mUri.getLastPathSegment());

                    // Add session locally
                    Event event = Event.findById(mConfig, sessionId);
                    if (event == null) {
                        Galvotor client = Galvotor.getInstance(mConfig);
                        EventService es = client.getEventService();
                        EventDTO dto = es.member(sessionId);
                        Event.createOrUpdate(mConfig, dto);

                        event = Event.findById(mConfig, sessionId);
                    }

                    // Recorded through the add-to-schedule action; the message uses the event
                    // title and the attend-yes string.
                    EventAddToScheduleAction.createInBackground(mConfig, sessionId, "QRCODE");
                    result = event.getTitle() + " - " + mConfig.t(R.string.actions_event_attend_yes) + " " + mConfig.t(R.string.actions_successful);
                    mRouter.showEvent(event.getId());
                } catch (Exception e) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, mUri);
                    mActivity.startActivity(intent);
                }

            } else if (isAddContactUri()) {
                try {
                    // Throws if no user is signed in
                    mConfig.getUserId().longValue();
                    Long targetUserId = Long.parseLong(mUri.getLastPathSegment());

                    // Add contact locally
                    User user = User.findById(mConfig, targetUserId);
                    if (user == null) {
                        Galvotor client = Galvotor.getInstance(mConfig);
                        UserService us = client.getUserService();
                        UserDTO dto = us.member(targetUserId);
                        User.createOrUpdate(mConfig, dto);

                        user = User.findById(mConfig, targetUserId);
                    }

                    // Add contact via service
                    if (!mConfig.isExhibitorApp()) {
                        UserFollowAction.createInBackground(mConfig, targetUserId, "QRCODE");
                        result = user.getFullName() + " - " + mConfig.t(R.string.actions_user_follow) + " " + mConfig.t(R.string.actions_successful);
                        mRouter.showUser(user.getId());
                    } else {
                        Galvotor client = Galvotor.getInstance(mConfig);
                        ExhibitorService es = client.getExhibitorService();
                        LeadDTO dto = es.addLead(targetUserId, "QRCODE");
                        Lead.createOrUpdate(mConfig, dto);

                        result = dto.firstName + " " + dto.lastName + " " + mActivity.getString(R.string.was_added_to_your_leads);
                    }
                } catch (Exception e) {
                    Log.v(TAG, e.toString(), e);
                    Intent intent = new Intent(Intent.ACTION_VIEW, mUri);
                    mActivity.startActivity(intent);
                }

            } else if (isAchievementUnlockUri()) {
                try {
                    // Unlike the other actions, this branch neither requires a signed-in user nor
                    // looks up a local record before recording the action.
                    Long achivementId = Long.parseLong(mUri.getLastPathSegment());
                    AchievementUnlockAction.createInBackground(mConfig, achivementId);

                    result = mActivity.getConfig().t(R.string.actions_unlocked_achievement);
                } catch (Exception e) {
                    Log.v(TAG, e.toString(), e);
                    Intent intent = new Intent(Intent.ACTION_VIEW, mUri);
                    mActivity.startActivity(intent);
                }

            } else {
                // Any path not matched above, including every exhibitor-app path except the user
                // and poster member paths, is opened with ACTION_VIEW.
                Log.v(TAG, "Launching browser for uri = " + mUri);

                Intent intent = new Intent(Intent.ACTION_VIEW, mUri);
                mActivity.startActivity(intent);
            }
        }

        // Null unless an action branch reached its message line; onPostExecute shows a toast only
        // for a non-empty result.
        return result;
    }

    /**
     * Matches on path prefix alone, so /user/member/7 and /user/members both match; scheme and
     * host are not checked.
     */
    public boolean isAddContactUri() {
        boolean result = false;

        if (mUri.getPath().startsWith("/user/member")) {
            result = true;
        }

        return result;
    }

    public boolean isAddPosterUri() {
        boolean result = false;

        if (mUri.getPath().startsWith("/poster/member")) {
            result = true;
        }

        return result;
    }

    /**
     * Always false in the exhibitor app; otherwise a path starting with /event/rsvp or
     * /event/member counts.
     */
    public boolean isAddSessionUri() {
        boolean result = false;

        if (mConfig.isExhibitorApp()) {
            result = false;
        } else if (mUri.getPath().startsWith("/event/rsvp")) {
            result = true;
        } else if (mUri.getPath().startsWith("/event/member")) {
            result = true;
        }

        return result;
    }

    public boolean isAchievementUnlockUri() {
        boolean result = false;

        // Always false in the exhibitor app, so an unlock path there is opened with ACTION_VIEW.
        if (mConfig.isExhibitorApp()) {
            result = false;
        } else if (mUri.getPath().startsWith("/achievement/unlock")) {
            result = true;
        }

        return result;
    }

    /**
     * Example: /exhibitor/member/42 matches, and so does any path under /role/exhibitors, whose
     * last segment is then parsed as the exhibitor id.
     */
    public boolean isExhibitorFollowUri() {
        boolean result = false;

        if (mConfig.isExhibitorApp()) {
            result = false;
        } else if (mUri.getPath().startsWith("/role/exhibitors")) {
            result = true;
        } else if (mUri.getPath().startsWith("/exhibitor/member")) {
            result = true;
        }

        return result;
    }

    /**
     * True only for a follow path with a non-empty input source. Example: /exhibitor/member/42
     * with a source shows exhibitor 42 without recording a follow, while the same path with a null
     * source follows it.
     */
    public boolean isExhibitorViewUri() {
        boolean result = false;

        if (mConfig.isExhibitorApp()) {
            result = false;
        } else if (!TextUtils.isEmpty(mInputUriSource) && isExhibitorFollowUri()) {
            // The presence of a source data type means we want to view instead of followup
            result = true;
        }

        return result;
    }

    @Override
    protected void onCancelled() {
        // Cancellation still reports completion to the activity but shows no toast.
        if (mActivity != null) {
            mActivity.onUrlProcessingComplete();
        }
    }

    @Override
    protected void onPostExecute(String message) {
        if (mActivity != null) {
            if (! TextUtils.isEmpty(message)) {
                Toast toast = Toast.makeText(mActivity, message, Toast.LENGTH_LONG);
                toast.show();
            }

            // Called whether or not a toast was shown, so every normal finish reaches the
            // activity.
            mActivity.onUrlProcessingComplete();
        }
    }

    @Override
    protected void onPreExecute() {}
}
