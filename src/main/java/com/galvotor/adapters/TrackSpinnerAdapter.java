/*
 * Supplies spinner views for a list of tracks. The closed spinner and the dropdown rows are both
 * filled by bindTrack, which sets the track name and a colour swatch. In the closed spinner,
 * position 0 uses list_item_track_all; the dropdown uses list_item_track for every position.
 */
package com.galvotor.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvotor.R;
import com.galvotor.activities.BaseActivity;
import com.galvotor.models.Track;

import java.util.ArrayList;

/**
 * A helper class to provide labels for a Track Spinner.
 */
public class TrackSpinnerAdapter extends ArrayAdapter<Track> {

    private Context mContext = null;
    @SuppressWarnings("unused")
    private ArrayList<Track> mTracks = null;

    public TrackSpinnerAdapter(BaseActivity context, int layoutResourceId,
            ArrayList<Track> objects) {
        super(context, layoutResourceId, objects);

        mContext = context;
        mTracks = objects;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // convertView is ignored, so each dropdown row is inflated anew.
        View row = inflater.inflate(R.layout.list_item_track, null);

        bindTrack(position, row);

        return row;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View row;

        // Only the closed view treats position 0 specially; the dropdown shows it with the
        // ordinary track layout.
        if (position == 0) {
            row = inflater.inflate(R.layout.list_item_track_all, null);
        } else {
            row = inflater.inflate(R.layout.list_item_track, null);
        }

        bindTrack(position, row);

        return row;
    }

    public void bindTrack(int position, View row) {
        Track track = getItem(position);

        TextView text = (TextView) row.findViewById(android.R.id.text1);
        text.setText(track.getName());

        ImageView icon = (ImageView) row.findViewById(android.R.id.icon1);
        // The null check lets a layout without an icon1 view still be bound; only the text is set
        // then.
        if (icon != null && !TextUtils.isEmpty(track.getColor())) {
            icon.setVisibility(View.VISIBLE);
            // Color.parseColor accepts forms such as "#FF0000" (a red swatch) or "#80FF0000". A
            // string it cannot parse throws IllegalArgumentException here.
            icon.setImageDrawable(new ColorDrawable(Color.parseColor(track.getColor())));
        } else if (icon != null) {
            // INVISIBLE keeps the icon's space, so track names stay aligned whether or not a
            // colour is set.
            icon.setVisibility(View.INVISIBLE);
        }
    }
}
