/*
 * Lists one exhibitor's booths in a dialog and opens the map for the booth the user taps.
 * onCreateDialog reads the exhibitor id from the arguments and sets the title from the exhibitor's
 * name. It then calls getItems, which queries the booths and fills two parallel lists, Booth
 * objects and display labels, in the same order. onClick uses the tapped index to pick the Booth
 * and starts MapActivity when that booth has a map.
 */
package com.galvotor.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;

import com.galvotor.R;
import com.galvotor.activities.BaseActivity;
import com.galvotor.activities.MapActivity;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.models.Booth;
import com.galvotor.models.Exhibitor;

import java.util.ArrayList;

public class BoothListDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {
    private static final String ID = "_id";
    private static final String TAG = BoothListDialogFragment.class.getSimpleName();

    /**
     * Set in onCreateDialog; getItems uses it in its query, so it must be read before the items
     * are built.
     */
    private long mExhibitorId;
    /**
     * Kept in the same order as mBoothsNames, so a dialog index picks the matching Booth.
     */
    private ArrayList<Booth> mBooths = new ArrayList<Booth>();

    private String[] mBoothsNames;

    public static BoothListDialogFragment newInstance(long exhibitorId, long conferenceId) {
        BoothListDialogFragment fragment = new BoothListDialogFragment();

        Bundle args = new Bundle();
        args.putLong("_id", exhibitorId);
        args.putLong("conference_id", conferenceId);
        fragment.setArguments(args);

        return fragment;
    }

    public String[] getItems() {
        // The query runs once and its result is cached. mBooths is cleared first so it lines up
        // with the new labels.
        if (mBoothsNames == null) {
            mBooths.clear();

            ArrayList<String> labelList = new ArrayList<String>();

            String selection = "booths.exhibitor_id = ?";
            String[] selectionArgs = new String[] { Long.toString(mExhibitorId) };

            Uri uri = getConfig().buildUri(ConferenceProvider.BOOTHS_URI);
            Activity activity = getActivity();
            ContentResolver contentResolver = activity.getContentResolver();
            // Sorting by booth name fixes the order shared by the labels and mBooths.
            Cursor cursor = contentResolver.query(uri, ConferenceProvider.BOOTHS_PROJECTION, selection, selectionArgs, "booths.booth_name ASC");

            // An empty result leaves the cursor after the last row, so the loop adds nothing and
            // the dialog shows no items.
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                Booth booth = new Booth();
                booth.initFromCursor(cursor);
                mBooths.add(booth);

                String label = "";

                // For example, building "Hall A" and booth "12" give "Hall A - 12"; an empty
                // building name gives just "12".
                if (!TextUtils.isEmpty(booth.getBuildingName())) {
                    label += booth.getBuildingName() + " - ";
                }

                label += booth.getBoothName();

                labelList.add(label);

                cursor.moveToNext();
            }

            cursor.close();

            mBoothsNames = labelList.toArray(new String[labelList.size()]);
        }

        return mBoothsNames;
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    public Config getConfig() {
        return getBaseActivity().getConfig();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BaseActivity activity = getBaseActivity();

        // Must be set before getItems below, whose selection argument is built from this id.
        mExhibitorId = getArguments().getLong("_id");

        Exhibitor exhibitor = Exhibitor.findById(getConfig(), mExhibitorId);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The title joins the exhibitor's name and the translated booth label with " - ".
        builder.setTitle(exhibitor.getName() + " - " + getConfig().t(R.string.booth_other));
        builder.setItems(getItems(), this);

        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Booth booth = mBooths.get(i);

        // A map id of 0 means there is no map to open. The dialog is cancelled either way.
        if (booth.getMapId() != 0) {
            Activity activity  = getActivity();
            Intent intent = new Intent(activity, MapActivity.class);
            intent.putExtra("MAP_ID", booth.getMapId());
            // MapActivity receives the map id and the booth's feature id as intent extras.
            intent.putExtra("FEATURE_ID", booth.getFeatureId());
            activity.startActivity(intent);
        }

        dialogInterface.cancel();
    }
}
