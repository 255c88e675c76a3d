/*
 * Conference model with provider-backed storage, lookups and a remote fetch. createOrUpdate turns
 * DTOs into operations through ConferenceHandler, applies them as one batch and notifies the
 * conferences URI. Lookups query the conferences URI with a selection and fill instances through
 * initFromCursor. getConferenceFromAppIdWithError asks the conference API for the conference that
 * matches an app id. syncCurrentConference starts a sync job when DateUtils.compare finds the
 * server's update time ahead of the last recorded sync.
 */
package com.galvotor.models;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.galvotor.R;
import com.galvotor.api.Galvotor;
import com.galvotor.api.config.SimpleConfiguration;
import com.galvotor.api.dto.ConferenceDTO;
import com.galvotor.api.dto.UserDTO;
import com.galvotor.api.services.ConferenceService;
import com.galvotor.beanhandlers.ConferenceHandler;
import com.galvotor.config.AppInfo;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.GalvotorProvider;
import com.galvotor.jobs.SyncCurrentConferenceJob;
import com.galvotor.models.gen.BaseConference;
import com.galvotor.util.DateUtils;
import com.galvotor.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Conference extends BaseConference
{
    /**
     * ORDER BY clauses indexed in step with getSortDisplayOptions: index 0 sorts by start date
     * with the newest first, index 1 by upper-cased name.
     */
    public static final ArrayList<String> SORT_OPTIONS = new ArrayList<String>();

    static
    {
        SORT_OPTIONS.add("date(conferences.start) DESC");
        SORT_OPTIONS.add("UPPER(conferences.name) ASC");
    }

    private static final String TAG = "Conference";

    /**
     * Holds the days given to setDays or loaded by getConferenceDayForToday; it stays null until
     * one of them runs.
     */
    private List<ConferenceDay> mDays;

    public List<ConferenceDay> getDays()
    {
        return mDays;
    }

    public void setDays(ArrayList<ConferenceDay> days)
    {
        mDays = days;
    }

    public static String[] getSortDisplayOptions(Config config)
    {
        return new String[] {
                config.t(R.string.conference_start),
                config.t(R.string.conference_name) };
    }

    public String getFriendlyTimezone()
    {
        return DateUtils.friendlyTimeZone(getTimezone());
    }

    public static void createOrUpdate(Config config,
                                      List<ConferenceDTO> records)
            throws Exception
    {
        ContentResolver contentResolver = config.getContext().getContentResolver();

        ConferenceHandler handler = new ConferenceHandler(config);

        ArrayList<ContentProviderOperation> operations = handler.parse(records);

        // The batch is applied even when the handler returns no operations.
        contentResolver.applyBatch("com.galvotor.slaagc2015.contentproviders.GalvotorProvider", operations);
        contentResolver.notifyChange(GalvotorProvider.BASE_CONFERENCES_URI, null, false);
    }

    public static void createOrUpdate(Config config,
                                      ConferenceDTO record)
    {
        List<ConferenceDTO> dtos = new ArrayList<ConferenceDTO>();
        dtos.add(record);

        // Failures are logged and swallowed, so callers of this overload cannot tell whether the
        // write happened.
        try
        {
            createOrUpdate(config, dtos);
        }
        catch (Exception e)
        {
            Log.e(TAG, e.toString(), e);
        }
    }

    public static List<Conference> findAll(Context ctx,
                                           String selection,
                                           String[] selectionArgs)
    {
        ContentResolver contentResolver = ctx.getContentResolver();

        Cursor cursor = contentResolver.query(GalvotorProvider.BASE_CONFERENCES_URI,
                GalvotorProvider.BASE_CONFERENCES_PROJECTION,
                selection,
                selectionArgs,
                null);

        // With no matching rows the loop body never runs and an empty list is returned.
        cursor.moveToFirst();

        List<Conference> records = new ArrayList<Conference>();

        while(!cursor.isAfterLast())
        {
            Conference record = new Conference();
            record.initFromCursor(cursor);

            records.add(record);
            cursor.moveToNext();
        }

        cursor.close();

        return records;
    }

    public static Conference find(Context ctx, String selection, String[] selectionArgs)
    {
        ContentResolver contentResolver = ctx.getContentResolver();

        Cursor cursor = contentResolver.query(GalvotorProvider.BASE_CONFERENCES_URI,
                GalvotorProvider.BASE_CONFERENCES_PROJECTION,
                selection,
                selectionArgs,
                null);

        // createFromCursor moves the cursor itself, so it gets the cursor before any positioning.
        Conference record = Conference.createFromCursor(cursor);

        cursor.close();

        return record;
    }

    public static Conference findById(Context ctx, long id)
    {
        String selection = "conferences._id = ?";
        String[] selectionArgs = { Long.toString(id) };

        return Conference.find(ctx, selection, selectionArgs);
    }

    public static Conference findBySubdomain(Context ctx, String subdomain)
    {
        String selection = "conferences.subdomain = ?";
        String[] selectionArgs = { subdomain };

        return Conference.find(ctx, selection, selectionArgs);
    }

    /**
     * Walks every row and lets each one overwrite the same instance, so the last row wins. A
     * cursor with no rows yields a Conference that was never initialised rather than null.
     */
    public static Conference createFromCursor(Cursor cursor)
    {
        Conference conference = new Conference();

        cursor.moveToFirst();
        while(!cursor.isAfterLast())
        {
            conference.initFromCursor(cursor);
            cursor.moveToNext();
        }

        return conference;
    }

    public ConferenceDay getConferenceDayForToday(Context context)
    {
        /** JIC: we didn't find a match for today's date, this method
         *      will end up returning a null object */
        ConferenceDay todayDay = null;
        // Reloads the days from the provider on every call, replacing anything given through
        // setDays.
        mDays = ConferenceDay.getDays(context, getId());
        for (ConferenceDay iDay : mDays)
        {
            // Each day string is read in yyyy-MM-dd form and checked against today in the
            // conference's own timezone, not the device's.
            if (DateUtils.isToday("yyyy-MM-dd", iDay.getDay(), getTimezone()))
            {
                todayDay = iDay;
                /** stop if we've found a match */
                break;
            }
        }

        return todayDay;
    }

    public static ConferenceDTO getConferenceFromAppId(UserDTO account, Context context)
    {
    	// Uses this build's fixed app id.
    	return getConferenceFromAppId("com.galvotor.slaagc2015", account, context);
    }

    public static ConferenceDTO getConferenceFromAppId(String app_id, UserDTO account, Context context)
    {
    	ConferenceDTO conference = null;

    	try
    	{
    		// Any exception from the remote call is logged at verbose level and becomes a null
    		// result.
    		conference = getConferenceFromAppIdWithError(app_id, account, context);
    	}
    	catch(Exception e)
    	{
    		Log.v(TAG, e.toString(), e);
    	}

    	return conference;
    }

    public static ConferenceDTO getConferenceFromAppIdWithError(String app_id, UserDTO account, Context context)
    {
    	AppInfo appInfo = new AppInfo(context);

    	SimpleConfiguration config = new SimpleConfiguration();
    	// The endpoint comes from the "conference-api" setting and falls back to the built-in
    	// default address when none is set.
    	config.setEndpoint(Config.getEndpoint(context, "conference-api", "https://conference-api.example"));
    	config.setUserAgent(appInfo.getUserAgent());

    	// Without an account the request is sent with no token.
    	if(account != null)
    	{
    		config.setToken(account.token);
    	}

    	Galvotor galvotor = Galvotor.getInstance(config);

    	ConferenceService service = galvotor.getConferenceService();

    	return service.member(app_id);
    }

    public static void syncCurrentConference(Config config, String conferenceUpdatedOn) throws Exception
    {
        // The last update time recorded for SyncCurrentConferenceJob is the baseline that the
        // server time is measured against.
        String currentUpdatedOn =
                ZSyncResult.getLastUpdatedRecordTime(config, SyncCurrentConferenceJob.class);

        // Only a result of exactly 1 from DateUtils.compare starts the job; any other result
        // leaves the stored conference as it is.
        if(DateUtils.compare(conferenceUpdatedOn, currentUpdatedOn) == 1)
        {
            SyncCurrentConferenceJob job = new SyncCurrentConferenceJob(config);
            job.execute();
        }
    }

    public static final String CLOSED_STATE = "closed";
}
