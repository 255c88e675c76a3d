/*
 * Builds and submits a meeting request form for a single event. The event comes from an
 * EventLoader that reads the host activity's intent. When it arrives, onLoadFinished stores it in
 * mEvent and initMeetingEditorForm copies its title, description, location, times and participants
 * into the views. The date and time pickers and the participant add and remove handlers then edit
 * those views and the event's participant list in place. requestMeeting later reads every view
 * back, together with mEvent's participants, into a MeetingForm and runs it through a
 * RequestMeetingTask. Every view lookup goes through mRootView, so none of this can run before
 * onCreateView.
 */
package com.galvotor.fragments;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.galvotor.R;
import com.galvotor.activities.MeetingEditorActivity;
import com.galvotor.adapters.EventParticipantAutocompleteListAdapter;
import com.galvotor.adapters.EventParticipantListEditorAdapter;
import com.galvotor.api.dto.MeetingParticipantDTO;
import com.galvotor.api.forms.MeetingForm;
import com.galvotor.asynctasks.RequestMeetingTask;
import com.galvotor.loaders.EventLoader;
import com.galvotor.models.Event;
import com.galvotor.models.EventParticipant;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class MeetingEditorFragment extends BaseFragment
    implements LoaderManager.LoaderCallbacks<Event> {

    private static final String TAG = "MeetingEditorFragment";
    /**
     * Recreated with a null cursor each time the participant autocomplete is set up; the click
     * handler reads the chosen row back through it.
     */
    private EventParticipantAutocompleteListAdapter mAdapter;

    /**
     * Null until the loader delivers; initMeetingEditorForm and requestMeeting both read it
     * without waiting.
     */
    private Event mEvent;
    private View mRootView;

    /**
     * Shared by both the start and finish date fields. Picking the start date sets both to the
     * same day; picking the finish date sets only the finish, so a meeting may end on a later
     * date.
     */
    private View.OnClickListener mDateListener = new View.OnClickListener() {
        public void onClick(View v) {
            // The field's current text is handed to the picker so it can open on the value already
            // shown.
            String date = ((TextView) v).getText().toString();
            final TextView startDate = (TextView) mRootView.findViewById(R.id.start_date);
            final TextView finishDate = (TextView) mRootView.findViewById(R.id.finish_date);
            // One listener serves both fields, so the clicked view's id decides whether the start
            // date is updated too.
            final boolean isStart = v.getId() == R.id.start_date;
            DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year, int month, int day) {
                    String dateString = getDateString(year, month, day);
                    if (isStart) {
                        startDate.setText(dateString);
                    }
                    finishDate.setText(dateString);
                }
            };
            DialogFragment newFragment = 
                DatePickerFragment.newInstance(date, listener);
            newFragment.show(getActivity().getSupportFragmentManager(), "datePicker");
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loader id 0 is the only loader this fragment uses; onCreateLoader ignores the id.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = (ViewGroup) inflater.inflate(R.layout.fragment_meeting_editor, container, false);

        return mRootView;
    }
    
    public void hideLoadingView() {
        mRootView.findViewById(R.id.loading_view).setVisibility(View.GONE);
        mRootView.findViewById(R.id.meeting_editor_layout).setVisibility(View.VISIBLE);
    }

    public void showLoadingView() {
        mRootView.findViewById(R.id.loading_view).setVisibility(View.VISIBLE);
        mRootView.findViewById(R.id.meeting_editor_layout).setVisibility(View.GONE);
    }

    /**
     * Requires mEvent to be set, which is why it is only called from onLoadFinished. Each call
     * also replaces the click listeners, the autocomplete adapter and the participant rows.
     */
    public void initMeetingEditorForm() {
        EditText titleEditText = (EditText) mRootView.findViewById(R.id.title);
        titleEditText.setText(mEvent.getTitle());
        EditText descriptionEditText = (EditText) mRootView.findViewById(R.id.description);
        descriptionEditText.setText(mEvent.getPlainTextDescription());

        List<String> locations = mEvent.getLocationNamesForEditing();
        // Make sure the event's current location is one of the selectable locations.
        if (!TextUtils.isEmpty(mEvent.getLocation()) &&
                !(locations.contains(mEvent.getLocation()))) {
            locations.add(mEvent.getLocation());
        }

        // With an empty list the location label and spinner are hidden, and requestMeeting then
        // reads no selection and sends an empty location name.
        Spinner spinner = (Spinner) mRootView.findViewById(R.id.location_name);
        TextView locationLabel = (TextView) mRootView.findViewById(R.id.label_location);
        if (!locations.isEmpty()) {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this.getActivity(), 
                    android.R.layout.simple_spinner_item, 
                    locations);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);

            // The earlier add guarantees a non-empty location is in the list, so indexOf here
            // never returns -1.
            if (TextUtils.isEmpty(mEvent.getLocation())) {
                spinner.setSelection(0);
            } else {
                spinner.setSelection(locations.indexOf(mEvent.getLocation()));
            }
            locationLabel.setVisibility(View.VISIBLE);
            spinner.setVisibility(View.VISIBLE);
        } else {
            locationLabel.setVisibility(View.GONE);
            spinner.setVisibility(View.GONE);
        }
    
        TextView timezoneView = (TextView) mRootView.findViewById(R.id.timezone);
        // The text reads "(Timezone: X)", where X is the conference's friendly timezone name.
        timezoneView.setText("(" + "Timezone: " + getConfig().getConference().getFriendlyTimezone() + ")");

        final TextView startDate = (TextView) mRootView.findViewById(R.id.start_date);
        startDate.setText(mEvent.getStartDate());
        startDate.setOnClickListener(mDateListener);
        final TextView startTime = (TextView) mRootView.findViewById(R.id.start_time);
        startTime.setText(mEvent.getStartTime());
        // Picking a start time also resets the finish time to 30 minutes later. The finish date
        // fields are left unchanged.
        startTime.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String time = ((TextView) v).getText().toString();
                final TextView startTime = (TextView) mRootView.findViewById(R.id.start_time);
                final TextView finishTime = (TextView) mRootView.findViewById(R.id.finish_time);
                TimePickerDialog.OnTimeSetListener listener = new TimePickerDialog.OnTimeSetListener() {
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // Only the hour and minute are set, so the rest of the current instant
                        // stays as it is; the "hh:mm a" format never shows it.
                        Calendar c = Calendar.getInstance();
                        c.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        c.set(Calendar.MINUTE, minute);

                        SimpleDateFormat sdf =
                            new SimpleDateFormat("hh:mm a", Locale.US);
                        String startT = sdf.format(c.getTime()).toString();
                        startTime.setText(startT);
                        // The addition rolls over midnight in the Calendar, but only the time is
                        // printed. A start of 11:45 PM gives a finish of 12:15 AM while the finish
                        // date stays as it was.
                        c.add(Calendar.MINUTE, 30);
                        String finishT = sdf.format(c.getTime()).toString();
                        finishTime.setText(finishT);
                    }
                };
                DialogFragment newFragment = 
                    TimePickerFragment.newInstance(time, listener);
                newFragment.show(getActivity().getSupportFragmentManager(), "timePicker");
            }
        });

        final TextView finishDate = (TextView) mRootView.findViewById(R.id.finish_date);
        finishDate.setText(mEvent.getFinishDate());
        finishDate.setOnClickListener(mDateListener);
        final TextView finishTime = (TextView) mRootView.findViewById(R.id.finish_time);
        finishTime.setText(mEvent.getFinishTime());
        // Unlike the start time, picking a finish time changes only the finish time field.
        finishTime.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String time = ((TextView) v).getText().toString();
                final TextView finishTime = (TextView) mRootView.findViewById(R.id.finish_time);
                TimePickerDialog.OnTimeSetListener listener = new TimePickerDialog.OnTimeSetListener() {
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        finishTime.setText(getTimeString(hourOfDay, minute));
                    }
                };
                DialogFragment newFragment = 
                    TimePickerFragment.newInstance(time, listener);
                newFragment.show(getActivity().getSupportFragmentManager(), "timePicker");
            }
        });

        setupEventParticipantAutocompleteView();

        setupParticipants();
    }

    /**
     * The month is zero-based, as DatePicker passes it and Calendar.MONTH expects it. The result
     * is an abbreviated weekday, abbreviated month, two-digit day and four-digit year. Locale.US
     * keeps the day and month names in English whatever the device locale.
     */
    public String getDateString(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DAY_OF_MONTH, day);
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, MMM dd, yyyy", Locale.US);
        return sdf.format(c.getTime()).toString();
    }

    /**
     * The hour is 0 to 23 and is printed on a 12-hour clock, so (14, 5) gives "02:05 PM" and (0,
     * 0) gives "12:00 AM".
     */
    public String getTimeString(int hourOfDay, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hourOfDay);
        c.set(Calendar.MINUTE, minute);
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.US);
        return sdf.format(c.getTime()).toString();
    }

    public void setupEventParticipantAutocompleteView() {
        final AutoCompleteTextView autocomplete = (AutoCompleteTextView) mRootView.findViewById(R.id.event_participant_autocomplete_list);
        mAdapter = new EventParticipantAutocompleteListAdapter(getActivity(), null, 0);
        autocomplete.setAdapter(mAdapter);
        autocomplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cursor columns are read by position: 1 is the name, 2 the icon URI and 3 the
                // type id. The participant id comes from the adapter's row id.
                Cursor cursor = (Cursor) mAdapter.getItem(position);
                EventParticipant participant = new EventParticipant();
                participant.setId(id);
                participant.setName(cursor.getString(1));
                participant.setIconUri(cursor.getString(2));
                participant.setTypeId(cursor.getInt(3));
                // Every participant added here starts as "pending". No check for an existing entry
                // is made, so choosing the same row twice adds it twice.
                participant.setState("pending");
                mEvent.getParticipants().add(participant);
                setupParticipants();
                // Clearing the text after the list is rebuilt leaves the field ready for the next
                // search.
                autocomplete.setText("");
            }
        });
    }

    /**
     * Rebuilds the participant rows from scratch on every call. Each participant becomes an
     * adapter view followed by a section divider. Because every add or remove calls this again,
     * each row's captured index always matches its position in the current list.
     */
    public void setupParticipants() {
        final List<EventParticipant> participants = mEvent.getParticipants();
        EventParticipantListEditorAdapter adapter = new EventParticipantListEditorAdapter(getActivity());
        adapter.setData(participants);
        ViewGroup participantsContainer = (ViewGroup) mRootView.findViewById(R.id.participants_container);
        participantsContainer.removeAllViews();
        if (participants != null && !participants.isEmpty()) {
            for (int i = 0; i < participants.size(); i++) {
                // A null convertView is passed, so a fresh row is obtained for each participant
                // instead of reusing one.
                View participantListItem = adapter.getView(i, null, participantsContainer);
                adapter.bindView(i, participantListItem, participants.get(i));
                participantsContainer.addView(participantListItem);
                View sectionDivider = getActivity().getLayoutInflater().inflate(R.layout.section_divider, participantsContainer, false);
                participantsContainer.addView(sectionDivider);
                final int position = i;

                View removeBtn = participantListItem.findViewById(R.id.btn_remove);
                removeBtn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Removes by the index captured when the rows were built. Removing index 1
                        // from three participants leaves two, and the rebuild that follows
                        // renumbers them 0 and 1.
                        participants.remove(position);
                        mEvent.setParticipants(participants);
                        setupParticipants();
                    }
                });
            }
        }
    }

    public Loader<Event> onCreateLoader(int id, Bundle args) {
        // The form is hidden behind the loading view until onLoadFinished fills it.
        showLoadingView();

        return new EventLoader(getConfig(), getActivity().getIntent());
    }

    /**
     * The form is filled before the loading view is hidden, so the user never sees empty fields.
     */
    public void onLoadFinished(Loader<Event> loader, Event event) {
        mEvent = event;

        initMeetingEditorForm();

        hideLoadingView();
    }

    public void onLoaderReset(Loader<Event> loader) {
    }

    public void requestMeeting() {
        MeetingForm form = new MeetingForm();
        // -1 is sent when there is no event or its id is 0. Otherwise the id's sign is dropped, so
        // an event id of -42 is sent as 42.
        long meetingId = -1;
        if (mEvent != null && mEvent.getId() != 0) {
            meetingId = Math.abs(mEvent.getId());
        }

        EditText editText = (EditText) mRootView.findViewById(R.id.title);
        form.setSubject(editText.getText().toString());
        editText = (EditText) mRootView.findViewById(R.id.description);
        form.setMessage(editText.getText().toString());
        Spinner spinner = (Spinner) mRootView.findViewById(R.id.location_name);
        Object selectedLocation = spinner.getSelectedItem();
        // An empty string is sent when nothing is selected, as when the spinner was hidden for
        // lack of locations.
        form.setLocationName(selectedLocation != null ? selectedLocation.toString() : "");
        TextView startDate = (TextView) mRootView.findViewById(R.id.start_date);
        form.setStartDate(startDate.getText().toString());
        TextView startTime = (TextView) mRootView.findViewById(R.id.start_time);
        form.setStartTime(startTime.getText().toString());
        TextView finishDate = (TextView) mRootView.findViewById(R.id.finish_date);
        form.setFinishDate(finishDate.getText().toString());
        TextView finishTime = (TextView) mRootView.findViewById(R.id.finish_time);
        form.setFinishTime(finishTime.getText().toString());
        List<MeetingParticipantDTO> participantDTOs = new ArrayList<MeetingParticipantDTO>();
        // Only id, type and state are copied, so the name and icon of each participant are not
        // part of the request.
        for (int i = 0; i < mEvent.getParticipants().size(); i++) {
            EventParticipant p = mEvent.getParticipants().get(i);
            MeetingParticipantDTO dto = new MeetingParticipantDTO();
            dto.id = p.getId();
            dto.type = p.getType();
            dto.state = p.getState();
            participantDTOs.add(dto);
        }
        form.setParticipants(participantDTOs);

        // The host must be a MeetingEditorActivity, because the task is given the activity cast to
        // that class.
        RequestMeetingTask task = new RequestMeetingTask((MeetingEditorActivity) getActivity(), meetingId, form);
        task.execute();
    }
}
