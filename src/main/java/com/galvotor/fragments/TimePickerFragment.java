/*
 * Shows a TimePickerDialog set to the time in a 12-hour "hh:mm a" input string. If the input is
 * null or cannot be parsed, it uses the current time. The chosen time goes to the listener given
 * to newInstance.
 */
package com.galvotor.fragments;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimePickerFragment extends DialogFragment {
    private String mInput;
    private TimePickerDialog.OnTimeSetListener mListener;

    public static TimePickerFragment newInstance(String input, TimePickerDialog.OnTimeSetListener listener) {
        TimePickerFragment frag = new TimePickerFragment();
        frag.mInput = input;
        frag.mListener = listener;

        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current time as the default values for the time picker
        final Calendar c = Calendar.getInstance();

        if (mInput != null) {
            try {
                // Locale.US pins the AM/PM markers to English whatever the device locale is.
                // "02:30 PM" parses to 14:30; the date part is ignored because only hour and
                // minute are read below. A parse failure leaves the current time in place.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a", Locale.US);
                Date date = simpleDateFormat.parse(mInput);
                c.setTime(date);
            } catch(ParseException e) {
            }
        }

        // TimePickerDialog takes a 0–23 hour whichever display mode is used, hence HOUR_OF_DAY
        // rather than HOUR.
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        // Create a new instance of TimePickerDialog and return it
        return new TimePickerDialog(getActivity(), mListener, hour, minute,
                DateFormat.is24HourFormat(getActivity()));
    }
}
