/*
 * Lists a meeting's participants, grouped into inner sections. A list loader fetches participants
 * for the parent's meeting id. Each result rebuilds the root view, and an adapter over the same
 * list decides where groups start. Each group opens a new inner section titled with a participant
 * state in upper case, and other rows are separated by dividers. Tapping a row routes by
 * participant type id to a user or exhibitor screen.
 */
package com.galvotor.fragments.ui_sections;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;

import com.galvotor.R;
import com.galvotor.adapters.EventParticipantListSectionAdapter;
import com.galvotor.loaders.EventParticipantListLoader;
import com.galvotor.models.EventParticipant;

import java.util.List;

public class MeetingParticipantListSectionFragment extends InnerSectionListFragment implements LoaderManager.LoaderCallbacks<List<EventParticipant>>
{
    private static final int LIST_LOADER = 1;


    @Override
    public void onActivityCreated(Bundle state)
    {
        super.onActivityCreated(state);

        getLoaderManager().initLoader(LIST_LOADER, null, this);
    }


    @Override
    public Loader<List<EventParticipant>> onCreateLoader(int loaderId, Bundle bundle)
    {
        // The meeting id is read from the parent at the moment the loader is created and passed
        // along with the config.
        return new EventParticipantListLoader(getConfig(), getMeetingId());
    }


    @Override
    public void onLoadFinished(Loader<List<EventParticipant>> loader, final List<EventParticipant> participants)
    {
        setupSectionContent(participants);
    }


    @Override
    public void onLoaderReset(Loader<List<EventParticipant>> loader) {}


    public void setupSectionContent(final List<EventParticipant> participants)
    {
        LayoutInflater inflater = getInflater();

        // Every load result rebuilds the section from empty, so a reload replaces the rows rather
        // than appending to them.
        getRootView().removeAllViews();

        final EventParticipantListSectionAdapter adapter = new EventParticipantListSectionAdapter(getActivity());
        adapter.setData(participants);

        // A null or empty list leaves the root view empty after the clear above.
        if ((participants != null) && !participants.isEmpty())
        {
            for (int i = 0; i < participants.size(); i++)
            {
                // the adapter decides where a new group of participants starts
                if (! adapter.isNewGroup(i))
                {
                    // A row in the same group gets a divider first and is then added to the
                    // current inner section.
                    addInnerSectionDivider();
                }
                else
                {
                    // A new group opens a fresh inner section with no footer or logo. The rows
                    // that follow are added through getInnerSectionContentLayout, which the loop
                    // relies on to refer to this newest section.
                    addInnerSection();

                    hideInnerSectionFooter();
                    hideInnerSectionLogo();

                    String type = participants.get(i).getState();
                    // The group's title is the state of its first participant, upper-cased; for
                    // example, "going" shows as "GOING". The state must be non-null for any row
                    // that starts a group.
                    setInnerSectionTitle(type.toUpperCase());
                }

                View meetingItemView = inflater.inflate(R.layout.list_item_section_meeting,
                        getInnerSectionContentLayout(), false);

                // The click handler below reads the row position from the tag
                // tag_meeting_participant_position, which it expects bindView to set here.
                adapter.bindView(i, meetingItemView, participants.get(i));

                getInnerSectionContentLayout().addView(meetingItemView);

                meetingItemView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // The participant is looked up through the stored position tag rather than
                        // a captured loop variable, so each view resolves to its own row.
                        int position = (Integer) view.getTag(R.id.tag_meeting_participant_position);
                        EventParticipant participant = adapter.getItem(position);
                        int typeId = participant.getTypeId();
                        // Type id 2 opens the user screen, and type id 3 opens the exhibitor
                        // screen; any other type id makes the tap do nothing.
                        switch (typeId)
                        {
                            case 2:
                                getRouter().showUser(participant.getId());
                                break;


                            case 3:
                                // Extra data must be a decimal integer string, or parseInt throws
                                // NumberFormatException.
                                int sponsor = Integer.parseInt(participant.getExtraData());
                                getRouter().showExhibitor(participant.getId(), sponsor);
                                break;
                        }
                    }
                });
            }
        }
    }


    public MeetingSectionFragment getMeetingSectionFragment()
    {
        // The cast requires a MeetingSectionFragment parent; any other parent throws
        // ClassCastException.
        return (MeetingSectionFragment)getParentFragment();

    }


    public Long getMeetingId()
    {
        return getMeetingSectionFragment().getMeetingId();
    }
}
