/*
 * Models one configurable screen section loaded from the conference content provider and shows it
 * as a child fragment. Rows come in through getSections or findById, and each row goes to
 * createFromCursor. createFromCursor picks a subclass from the row's type string, fills the
 * generated base fields and decodes the parameters JSON into a map. render then inflates a
 * container view, gives it an id based on the section's position, and places the subclass's
 * fragment in it. It skips this when the subclass names no fragment, or when the section needs a
 * login and the user is anonymous. The static write methods batch provider operations, then notify
 * observers of the base sections URI.
 */
package com.galvotor.models.ui_sections;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvotor.R;
import com.galvotor.api.dto.UiSectionDTO;
import com.galvotor.beanhandlers.UiSectionHandler;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.fragments.BaseFragment;
import com.galvotor.fragments.ui_sections.UiSectionFragment;
import com.galvotor.jobs.SyncUiSectionsJob;
import com.galvotor.models.ZSyncResult;
import com.galvotor.models.gen.BaseUiSection;
import com.galvotor.util.DateUtils;
import com.galvotor.util.Log;
import com.galvotor.util.UriUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Base section type, also used as the fallback for any type string that getSectionForType does not
 * recognise.
 */
public class UiSection extends BaseUiSection
{
    /**
     * Type strings stored in each row's "type" column. getSectionForType matches them
     * case-insensitively; the Home, User, Exhibitor, Meeting, Event, Poster and Lead values have
     * no branch there and produce a plain UiSection.
     */
    public static final String UI_SECTION_BANNER = "UiSections::Banner";
    public static final String UI_SECTION_LOGIN = "UiSections::Login";
    public static final String UI_SECTION_MESSAGE_LIST = "UiSections::MessageList";
    public static final String UI_SECTION_CHATTER_LIST = "UiSections::ChatterList";
    public static final String UI_SECTION_EVENTS_UPCOMING = "UiSections::EventsUpcoming";
    public static final String UI_SECTION_EXHIBITOR_LIST = "UiSections::ExhibitorList";
    public static final String UI_SECTION_SPONSOR_LIST = "UiSections::SponsorList";
    public static final String UI_SECTION_LEADERBOARD = "UiSections::Leaderboard";
    public static final String UI_SECTION_MEETINGS_UPCOMING = "UiSections::MeetingsUpcoming";
    public static final String UI_SECTION_USER_BIO = "UiSections::UserBio";
    public static final String UI_SECTION_USER_BASIC_INFO = "UiSections::UserBasicInfo";
    public static final String UI_SECTION_USER_TAGS = "UiSections::UserTags";
    public static final String UI_SECTION_USER_WEB_LINK_LIST = "UiSections::UserWebLinkList";
    public static final String UI_SECTION_USER_COLLATERAL_LIST = "UiSections::UserCollateralList";
    public static final String UI_SECTION_SPEAKER_EVENT_LIST = "UiSections::SpeakerEventList";
    public static final String UI_SECTION_EVENT_DESCRIPTION = "UiSections::EventDescription";
    public static final String UI_SECTION_EVENT_BASIC_INFO = "UiSections::EventBasicInfo";
    public static final String UI_SECTION_EVENT_TAGS = "UiSections::EventTags";
    public static final String UI_SECTION_EVENT_SPEAKER_LIST = "UiSections::EventSpeakerList";
    public static final String UI_SECTION_EVENT_CHATTER_LIST = "UiSections::EventChatterList";
    public static final String UI_SECTION_EVENT_COLLATERAL_LIST = "UiSections::EventCollateralList";
    public static final String UI_SECTION_CHILD_EVENT_LIST = "UiSections::ChildEventList";
    public static final String UI_SECTION_EVENT_POSTER_LIST = "UiSections::EventPosterList";
    public static final String UI_SECTION_EVENT_SURVEY = "UiSections::EventSurvey";
    public static final String UI_SECTION_POSTER_DESCRIPTION = "UiSections::PosterDescription";
    public static final String UI_SECTION_POSTER_BASIC_INFO = "UiSections::PosterBasicInfo";
    public static final String UI_SECTION_POSTER_TAGS = "UiSections::PosterTags";
    public static final String UI_SECTION_POSTER_COLLATERAL_LIST = "UiSections::PosterCollateralList";
    public static final String UI_SECTION_POSTER_EVENT_LIST = "UiSections::PosterEventList";
    public static final String UI_SECTION_EXHIBITOR_DESCRIPTION = "UiSections::ExhibitorDescription";
    public static final String UI_SECTION_EXHIBITOR_BASIC_INFO = "UiSections::ExhibitorBasicInfo";
    public static final String UI_SECTION_EXHIBITOR_TAGS = "UiSections::ExhibitorTags";
    public static final String UI_SECTION_EXHIBITOR_WEB_LINK_LIST = "UiSections::ExhibitorWebLinkList";
    public static final String UI_SECTION_EXHIBITOR_CONTACT_INFO = "UiSections::ExhibitorContactInfo";
    public static final String UI_SECTION_EXHIBITOR_CONTACT_LIST = "UiSections::ExhibitorContactList";
    public static final String UI_SECTION_EXHIBITOR_EMPLOYEE_LIST = "UiSections::ExhibitorEmployeeList";
    public static final String UI_SECTION_EXHIBITOR_COLLATERAL_LIST = "UiSections::ExhibitorCollateralList";
    public static final String UI_SECTION_MEETING_DESCRIPTION = "UiSections::MeetingDescription";
    public static final String UI_SECTION_MEETING_BASIC_INFO = "UiSections::MeetingBasicInfo";
    public static final String UI_SECTION_MEETING_PARTICIPANT_LIST = "UiSections::MeetingParticipantList";
    public static final String UI_SECTION_GAME = "UiSections::Game";
    public static final String UI_SECTION_FEED = "UiSections::Feed";
    public static final String UI_SECTION_USER_CONTACT_INFO = "UiSections::UserContactInfo";
    public static final String UI_SECTION_HOME = "UiSections::Home";
    public static final String UI_SECTION_NOTE_LIST = "UiSections::NoteList";
    public static final String UI_SECTION_SCHEDULE_LIST = "UiSections::ScheduleList";
    public static final String UI_SECTION_USER_COMMENT_LIST = "UiSections::UserCommentList";
    public static final String UI_SECTION_COMMENT_LIST = "UiSections::CommentList";
    public static final String UI_SECTION_USER = "UiSections::User";
    public static final String UI_SECTION_EXHIBITOR = "UiSections::Exhibitor";
    public static final String UI_SECTION_MEETING = "UiSections::Meeting";
    public static final String UI_SECTION_EVENT = "UiSections::Event";
    public static final String UI_SECTION_POSTER = "UiSections::Poster";
    public static final String UI_SECTION_LEAD = "UiSections::Lead";

    /**
     * Number of rows returned by the query that loaded this section; isLastSection depends on it.
     */
    private int mSectionCount;
    /**
     * Decoded from the row's parameters JSON in createFromCursor; null when that JSON is null, so
     * readers must check before use.
     */
    private HashMap<String, String> mParameters;

    public int getSectionCount()
    {
        return mSectionCount;
    }

    public void setSectionCount(int sectionCount)
    {
        mSectionCount = sectionCount;
    }

    public HashMap<String, String> getParameters()
    {
        return mParameters;
    }

    public void setParameters(HashMap<String, String> parameters)
    {
        mParameters = parameters;
    }

    /**
     * Gives the item count a section should show. A non-empty "count" parameter wins over the
     * default, so {"count":"5"} gives 5, while a missing or empty key gives getDefaultCount(). A
     * non-numeric value makes Integer.parseInt throw NumberFormatException.
     */
    public int getCount()
    {
        int count = getDefaultCount();

        if (mParameters != null)
        {
            String countVal = mParameters.get("count");

            if (!TextUtils.isEmpty(countVal))
                count = Integer.parseInt(countVal);
        }

        return count;
    }

    /**
     * Subclasses override this, as the user comment list does with 1.
     */
    public int getDefaultCount()
    {
        return 3;
    }

    /**
     * When this returns true, render shows nothing for anonymous users.
     */
    public boolean isAuthenticationRequired()
    {
        return false;
    }

    /**
     * Maps a row's type string to its concrete subclass. The type must be non-null, because
     * equalsIgnoreCase is called on it. Unknown types fall through to a plain UiSection, whose
     * null fragment class name makes render skip it.
     */
    public static UiSection getSectionForType(String type)
    {
        if (type.equalsIgnoreCase(UI_SECTION_BANNER))
            return new BannerSection();
        else if (type.equalsIgnoreCase(UI_SECTION_LOGIN))
            return new LoginSection();
        else if (type.equalsIgnoreCase(UI_SECTION_MESSAGE_LIST))
            return new MessageListSection();
        else if (type.equalsIgnoreCase(UI_SECTION_CHATTER_LIST))
            return new ChatterListSection();
        else if (type.equalsIgnoreCase(UI_SECTION_EVENTS_UPCOMING))
            return new EventsUpcomingSection();
        else if (type.equalsIgnoreCase(UI_SECTION_EXHIBITOR_LIST))
            return new ExhibitorListSection();
        else if (type.equalsIgnoreCase(UI_SECTION_SPONSOR_LIST))
            return new SponsorListSection();
        else if (type.equalsIgnoreCase(UI_SECTION_LEADERBOARD))
            return new LeaderboardSection();
        else if (type.equalsIgnoreCase(UI_SECTION_MEETINGS_UPCOMING))
            return new MeetingsUpcomingSection();
        else if (type.equalsIgnoreCase(UI_SECTION_USER_BIO))
            return new UserBioSection();
        else if (type.equalsIgnoreCase(UI_SECTION_USER_BASIC_INFO))
            return new UserBasicInfoSection();
        else if (type.equalsIgnoreCase(UI_SECTION_USER_TAGS))
            return new UserTagsSection();
        else if (type.equalsIgnoreCase(UI_SECTION_USER_WEB_LINK_LIST))
            return new UserWebLinkListSection();
        else if (type.equalsIgnoreCase(UI_SECTION_USER_COLLATERAL_LIST))
            return new UserCollateralListSection();
        else if (type.equalsIgnoreCase(UI_SECTION_SPEAKER_EVENT_LIST))
            return new SpeakerEventListSection();
        else if (type.equalsIgnoreCase(UI_SECTION_EVENT_DESCRIPTION))
            return new EventDescriptionSection();
        else if (type.equalsIgnoreCase(UI_SECTION_EVENT_BASIC_INFO))
            return new EventBasicInfoSection();
        else if (type.equalsIgnoreCase(UI_SECTION_EVENT_TAGS))
            return new EventTagsSection();
        else if (type.equalsIgnoreCase(UI_SECTION_EVENT_SURVEY))
            return new EventSurveySection();
        else if (type.equalsIgnoreCase(UI_SECTION_EVENT_SPEAKER_LIST))
            return new EventSpeakerListSection();
        else if (type.equalsIgnoreCase(UI_SECTION_EVENT_CHATTER_LIST))
            return new EventChatterListSection();
        else if (type.equalsIgnoreCase(UI_SECTION_EVENT_COLLATERAL_LIST))
            return new EventCollateralListSection();
        else if (type.equalsIgnoreCase(UI_SECTION_CHILD_EVENT_LIST))
            return new ChildEventListSection();
        else if (type.equalsIgnoreCase(UI_SECTION_EVENT_POSTER_LIST))
            return new EventPosterListSection();
        else if (type.equalsIgnoreCase(UI_SECTION_POSTER_DESCRIPTION))
            return new PosterDescriptionSection();
        else if (type.equalsIgnoreCase(UI_SECTION_POSTER_BASIC_INFO))
            return new PosterBasicInfoSection();
        else if (type.equalsIgnoreCase(UI_SECTION_POSTER_TAGS))
            return new PosterTagsSection();
        else if (type.equalsIgnoreCase(UI_SECTION_POSTER_COLLATERAL_LIST))
            return new PosterCollateralListSection();
        else if (type.equalsIgnoreCase(UI_SECTION_POSTER_EVENT_LIST))
            return new PosterEventListSection();
        else if (type.equalsIgnoreCase(UI_SECTION_EXHIBITOR_DESCRIPTION))
            return new ExhibitorDescriptionSection();
        else if (type.equalsIgnoreCase(UI_SECTION_EXHIBITOR_BASIC_INFO))
            return new ExhibitorBasicInfoSection();
        else if (type.equalsIgnoreCase(UI_SECTION_EXHIBITOR_TAGS))
            return new ExhibitorTagsSection();
        else if (type.equalsIgnoreCase(UI_SECTION_EXHIBITOR_WEB_LINK_LIST))
            return new ExhibitorWebLinkListSection();
        else if (type.equalsIgnoreCase(UI_SECTION_EXHIBITOR_CONTACT_INFO))
            return new ExhibitorContactInfoSection();
        else if (type.equalsIgnoreCase(UI_SECTION_EXHIBITOR_CONTACT_LIST))
            return new ExhibitorContactListSection();
        else if (type.equalsIgnoreCase(UI_SECTION_EXHIBITOR_EMPLOYEE_LIST))
            return new ExhibitorEmployeeListSection();
        else if (type.equalsIgnoreCase(UI_SECTION_EXHIBITOR_COLLATERAL_LIST))
            return new ExhibitorCollateralListSection();
        else if (type.equalsIgnoreCase(UI_SECTION_MEETING_DESCRIPTION))
            return new MeetingDescriptionSection();
        else if (type.equalsIgnoreCase(UI_SECTION_MEETING_BASIC_INFO))
            return new MeetingBasicInfoSection();
        else if (type.equalsIgnoreCase(UI_SECTION_MEETING_PARTICIPANT_LIST))
            return new MeetingParticipantListSection();
        else if (type.equalsIgnoreCase(UI_SECTION_GAME))
            return new GameSection();
        else if (type.equalsIgnoreCase(UI_SECTION_FEED))
            return new FeedSection();
        else if (type.equalsIgnoreCase(UI_SECTION_USER_CONTACT_INFO))
            return new UserContactInfoSection();
        else if (type.equalsIgnoreCase(UI_SECTION_NOTE_LIST))
            return new NoteListSection();
        else if (type.equalsIgnoreCase(UI_SECTION_SCHEDULE_LIST))
            return new ScheduleListSection();
        else if (type.equalsIgnoreCase(UI_SECTION_USER_COMMENT_LIST))
            return new UserCommentListSection();
        else if (type.equalsIgnoreCase(UI_SECTION_COMMENT_LIST))
            return new CommentListSection();
        else
            return new UiSection();
    }

    /**
     * Null means the section has no fragment, and render skips it.
     */
    public String getFragmentClassName()
    {
        return null;
    }

    /**
     * Container view id is the position plus one, so position 0 gets id 1 and position 2 gets id
     * 3. Positions must be unique among sibling sections, or two containers would share an id.
     */
    public int getFragmentContainerId()
    {
        return getPosition() + 1;
    }

    /**
     * The fragment is tagged with the type string, so two sections of the same type on one screen
     * share a tag.
     */
    public String getFragmentTag()
    {
        return getType();
    }

    /**
     * Builds this section's view under parentSectionView when the section is viewable. The
     * container is inflated without attaching, given its id, and added to the parent before the
     * transaction is committed. This order lets the fragment manager find the view by that id when
     * it replaces the contents.
     */
    public void render(LayoutInflater inflater, BaseFragment baseFragment, ViewGroup parentSectionView, int count)
    {
        FragmentManager fm = baseFragment.getChildFragmentManager();
        Config config = baseFragment.getConfig();
        String fragmentClassName = getFragmentClassName();
        boolean isViewable = true;

        // Login-only sections stay hidden for anonymous users.
        if (isAuthenticationRequired() && config.isAnonymousUser())
            isViewable = false;

        if (!TextUtils.isEmpty(fragmentClassName) && isViewable)
        {
            String fragmentTag = getFragmentTag();
            FrameLayout fragmentContainer;
            UiSectionFragment fragment;

            Log.v("UiSection", "Rendering fragment for = " + getTitle());
            fragmentContainer = (FrameLayout)inflater.inflate(getContainerResId(), parentSectionView, false);
            fragmentContainer.setId(getFragmentContainerId());
            parentSectionView.addView(fragmentContainer);
            // The class name must refer to a UiSectionFragment subclass, or the cast fails. The
            // section is handed to the fragment before the transaction, so the fragment can read
            // it.
            fragment = (UiSectionFragment)Fragment.instantiate(baseFragment.getActivity(), fragmentClassName);
            fragment.setSection(this);
            fm.beginTransaction()
                .replace(getFragmentContainerId(), fragment, fragmentTag)
                .commit();
        }
        else
            Log.v("UiSection", "Not rendering fragment for = " + getTitle());
    }

    public int getContainerResId()
    {
        return R.layout.section_container;
    }

    public String getIconString()
    {
        return null;
    }

    /**
     * Loads the section with the given row id. Each row is run through createFromCursor, and the
     * last one is kept, so the result is null when nothing matches. The section count is the
     * number of matched rows, not the number of sections on the screen.
     */
    public static UiSection findById(Config config, long id)
    {
        ContentResolver resolver = config.getContentResolver();
        Uri uri = ContentUris.withAppendedId(ConferenceProvider.UI_SECTIONS_URI, id);
        int sectionCount;

        // config.buildUri is applied to every provider URI in this class before it is used.
        uri = config.buildUri(uri);

        Cursor cursor = resolver.query(uri, ConferenceProvider.BASE_UI_SECTIONS_PROJECTION, null, null, null);
        sectionCount = cursor.getCount();
        UiSection section = null;
        cursor.moveToFirst();

        while (!cursor.isAfterLast())
        {
            section = createFromCursor(cursor);
            section.setSectionCount(sectionCount);
            cursor.moveToNext();
        }

        cursor.close();

        return section;
    }

    /**
     * Lets UiSectionHandler turn the DTOs into provider operations and applies them in one batch.
     * The batch is skipped when there are no operations, but observers of the base sections URI
     * are notified either way.
     */
    public static void createOrUpdate(Config config, List<UiSectionDTO> sections) throws Exception
    {
        UiSectionHandler handler = new UiSectionHandler(config);
        ArrayList<ContentProviderOperation> ops = handler.parse(sections);

        if (!ops.isEmpty())
            config.getContentResolver().applyBatch("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", ops);

        config.getContentResolver().notifyChange(ConferenceProvider.BASE_UI_SECTIONS_URI, null, false);
    }

    /**
     * Returns every section of the given type in ascending position order, each tagged with the
     * total row count so isFirstSection and isLastSection work. A null cursor gives an empty list.
     */
    public static ArrayList<UiSection> getSections(Config config, String type)
    {
        ArrayList<UiSection> sections = new ArrayList<>();
        Uri uri = ConferenceProvider.UI_SECTIONS_URI;
        int sectionCount;

        uri = config.buildUri(uri);
        // The provider filters on the ui_section_type query parameter, not on a selection clause.
        uri = UriUtils.appendParameter(uri, "ui_section_type", type);

        String sortBy = "position ASC";

        Cursor cursor = config.getContentResolver().query(uri, ConferenceProvider.BASE_UI_SECTIONS_PROJECTION, null, null, sortBy);

        if (cursor != null)
        {
            sectionCount = cursor.getCount();
            cursor.moveToFirst();

            while (!cursor.isAfterLast())
            {
                UiSection section = createFromCursor(cursor);
                section.setSectionCount(sectionCount);
                sections.add(section);
                cursor.moveToNext();
            }

            cursor.close();
        }

        return sections;
    }

    /**
     * Builds a section from the cursor's current row without moving the cursor; callers advance
     * it. The subclass is chosen before initFromCursor, so the generated fields land on the
     * concrete type.
     */
    public static UiSection createFromCursor(Cursor cursor)
    {
        String type = cursor.getString(cursor.getColumnIndex("type"));
        UiSection section = getSectionForType(type);

        section.initFromCursor(cursor);

        // An anonymous TypeToken subclass keeps the generic HashMap<String, String> type for Gson,
        // which a plain HashMap.class would lose.
        final Type typeToken = new TypeToken<HashMap<String, String>>() { }.getType();
        HashMap<String, String> hashParameters  = new Gson().fromJson(section.getParametersJson(), typeToken);
        
        section.setParameters(hashParameters);
        
        return section;
    }

    /**
     * Deletes the given section ids in one batch. Notification happens only when there was at
     * least one operation, so an empty id list does nothing.
     */
    public static void delete(Config config, List<Long> ids) throws Exception
    {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();

        for (Long id : ids)
            operations.addAll(UiSection.getDeleteOperations(config, id));

        if (!operations.isEmpty())
        {
            config.getContentResolver().applyBatch("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", operations);
            config.getContentResolver().notifyChange(ConferenceProvider.BASE_UI_SECTIONS_URI, null, false);
        }
    }

    /**
     * Builds a single delete against the base sections URI, matching the row by _id. The id is
     * passed as a selection argument rather than joined into the SQL.
     */
    public static ArrayList<ContentProviderOperation> getDeleteOperations(Config config, Long id)
    {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        Uri uri = config.buildUri(ConferenceProvider.BASE_UI_SECTIONS_URI);
        ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(uri);

        String selection = "_id = ?";
        String[] selectionArgs = new String[] { id.toString() };

        builder.withSelection(selection, selectionArgs);
        operations.add(builder.build());

        return operations;
    }

    // Runs a section sync when the given update time is newer than the last synced one.
    public static void sync(Config config, String updated) throws Exception
    {
        // DateUtils.compare must return exactly 1 for the job to run, so equal or older timestamps
        // cause no sync.
        String lastUpdated = ZSyncResult.getLastUpdatedRecordTime(config, SyncUiSectionsJob.class);

        if (DateUtils.compare(updated, lastUpdated) == 1)
            new SyncUiSectionsJob(config).execute();
    }

    /**
     * Position 0 is treated as first.
     */
    public boolean isFirstSection()
    {
        return (getPosition() == 0);
    }

    /**
     * Assumes positions run from 0 to count minus one without gaps; with 4 sections, only position
     * 3 is last.
     */
    public boolean isLastSection()
    {
        return (getPosition() == (getSectionCount() - 1));
    }
}
