/*
 * Shows a date picker dialog that opens on a date given as text in "EEE, MMM dd, yyyy" form, or on
 * today, and reports the chosen date to the supplied listener.
 */
package com.galvotor.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatePickerFragment extends DialogFragment {

    /**
     * Input and listener are plain fields set by newInstance, not saved in the fragment's
     * arguments.
     */
    private String mInput;

    private DatePickerDialog.OnDateSetListener mListener;

    public static DatePickerFragment newInstance(String input,
                                                 DatePickerDialog.OnDateSetListener listener) {
        DatePickerFragment fragment = new DatePickerFragment();

        fragment.mInput = input;
        fragment.mListener = listener;

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar c = Calendar.getInstance();

        Date date;
        SimpleDateFormat sdf;

        // The US locale fixes English day and month names whatever the device language.
        sdf = new SimpleDateFormat("EEE, MMM dd, yyyy", Locale.US);

        // With no input, or one that does not parse, the calendar keeps today's date and the
        // dialog opens there.
        if (mInput != null) {
            try {
                date = sdf.parse(mInput);
                c.setTime(date);
            } catch (ParseException pe) {
            }
        }

        int year = c.get(Calendar.YEAR);
        // Calendar months count from 0, which is what DatePickerDialog expects, so the value
        // passes through unchanged.
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        return new DatePickerDialog(getActivity(), mListener, year, month, day);
    }
}
