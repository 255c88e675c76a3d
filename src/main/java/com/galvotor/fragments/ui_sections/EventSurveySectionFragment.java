/*
 * Shows one button that opens the event's survey in WebViewActivity, or hides the section when no
 * survey applies. It loads EVENT_DETAIL_URI for the event and reads the meeting flag, the event
 * title and the survey fields. It hides the section for meetings, for a non-public survey when
 * there is no user, and when the survey title, link text or link URL is empty. The button keeps
 * its title and final URL as view tags. User and event query parameters are appended to the URL
 * when the event's append flag is 1.
 */
package com.galvotor.fragments.ui_sections;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.galvotor.R;
import com.galvotor.activities.WebViewActivity;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.models.User;
import com.galvotor.util.Log;

public class EventSurveySectionFragment extends UiSectionFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Loader id; it only has to be distinct within this fragment's LoaderManager.
     */
    private static final int EVENT_LOADER = 1;

    //
    // Fragment lifecycle
    //

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // Only the footer is hidden; the inherited header stays visible.
        hideFooter();

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getLoaderManager().initLoader(EVENT_LOADER, null, this);
    }

    //
    // Loader callbacks
    //

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader loader = null;

        // Any other id returns null; only EVENT_LOADER is requested.
        if (id == EVENT_LOADER) {
            Context context = getActivity().getApplicationContext();

            Uri uri = ContentUris.withAppendedId(ConferenceProvider.EVENT_DETAIL_URI, getEventId());
            uri = getConfig().buildUri(uri);

            // Uses SESSION_PROJECTION, which must contain every survey column read in
            // onLoadFinished.
            loader = new CursorLoader(context, uri, ConferenceProvider.SESSION_PROJECTION, null, null, null);
        }

        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // These defaults apply to an empty cursor: with isMeeting 1 the section is hidden, and the
        // append flag defaults to 1.
        int isMeeting = 1;
        String eventTitle = null;
        String surveyTitle = null;
        String surveyLinkText = null;
        String surveyLinkUrl = null;
        int surveyIsPublic = 0;
        int surveyAppendUrlVariables = 1;

        // Every row is read and the last one wins.
        for (data.moveToFirst(); !data.isAfterLast(); data.moveToNext()) {
            isMeeting = data.getInt(data.getColumnIndex("is_meeting"));
            eventTitle = data.getString(data.getColumnIndex("title"));
            surveyTitle = data.getString(data.getColumnIndex("survey_title"));
            surveyLinkText = data.getString(data.getColumnIndex("survey_link_text"));
            surveyLinkUrl = data.getString(data.getColumnIndex("survey_link_url"));
            surveyIsPublic = data.getInt(data.getColumnIndex("survey_is_public"));
            surveyAppendUrlVariables = data.getInt(data.getColumnIndex("survey_append_url_variables"));
        }

        // The meeting check comes first, so meetings hide the section whatever their survey fields
        // hold.
        if (isMeeting == 1) {
            hideSection();
        } else if (getConfig().getUser() == null && (surveyIsPublic != 1) ||
                TextUtils.isEmpty(surveyLinkText) || TextUtils.isEmpty(surveyLinkUrl) || TextUtils.isEmpty(surveyTitle)) {
            // Reached when there is no user and the survey is not public, or when any of title,
            // link text or URL is empty; && binds tighter than ||, so the emptiness checks apply
            // to signed-in users as well.
            hideSection();
        }
        else {
            showSection();

            LinearLayout sectionContentLayout = getSectionContentLayout();
            // Clearing first keeps a single button when the loader delivers again.
            sectionContentLayout.removeAllViews();

            // The cast assumes the root of section_simple_button is a Button.
            Button surveyBtn = (Button) getInflater().inflate(R.layout.section_simple_button, sectionContentLayout, false);
            surveyBtn.setText(surveyLinkText);
            // The title and URL ride on the button as tags, so the click handler reads them from
            // the view it receives rather than from locals.
            surveyBtn.setTag(R.id.tag_event_survey_title, surveyTitle);

            if (surveyAppendUrlVariables == 1) {
                // With the flag at 1, user and event details are added to the link's query string;
                // any other value keeps the URL as stored.
                surveyBtn.setTag(R.id.tag_event_survey_link_url, getFullSurveyUrl(surveyLinkUrl, eventTitle));
            }
            else {
                surveyBtn.setTag(R.id.tag_event_survey_link_url, surveyLinkUrl);
            }

            surveyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both tags are always set before the listener is attached, and the title is
                    // non-empty here because of the visibility check.
                    String title = view.getTag(R.id.tag_event_survey_title).toString();
                    String linkUrl = view.getTag(R.id.tag_event_survey_link_url).toString();

                    Intent viewIntent = new Intent(getActivity(), WebViewActivity.class);
                    viewIntent.putExtra("title", title);

                    Log.v(getClass().getName(), "link = " + linkUrl);
                    viewIntent.putExtra("url", linkUrl);
                    // Starts the web view as a new activity with the title and URL as extras.
                    startActivity(viewIntent);
                }
            });
            sectionContentLayout.addView(surveyBtn);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    //
    // Helpers
    //

    public EventSectionFragment getEventSectionFragment() {
        return (EventSectionFragment) getParentFragment();
    }

    public Long getEventId() {
        return getEventSectionFragment().getEventId();
    }

    /**
     * Parses the stored URL and keeps its existing query. For a user it appends user_id,
     * user_full_name and user_company; with no user it appends user_full_name=anonymous; in both
     * cases it then appends event_id and event_title. For user 7 and event 42 the query gains
     * user_id=7, user_full_name=…, user_company=…, event_id=42 and event_title=…, each value
     * encoded by Uri.Builder.
     */
    public String getFullSurveyUrl(String surveyLinkUrl, String eventTitle) {
        Uri reqUri = Uri.parse(surveyLinkUrl);
        Uri.Builder reqUriBuilder = reqUri.buildUpon();
        User currUser = getConfig().getUser();

        if (currUser != null) {
            reqUriBuilder.appendQueryParameter("user_id", Long.toString(currUser.getId()));
            reqUriBuilder.appendQueryParameter("user_full_name", currUser.getFullName());
            reqUriBuilder.appendQueryParameter("user_company", currUser.getOrganization());
        } else {
            reqUriBuilder.appendQueryParameter("user_full_name", "anonymous");
        }
        reqUriBuilder.appendQueryParameter("event_id", getEventId().toString());
        reqUriBuilder.appendQueryParameter("event_title", eventTitle);
        reqUri = reqUriBuilder.build();

        return reqUri.toString();
    }
}
