/*
 * Spinner adapter for a list of groups, each shown as a name with an optional color swatch.
 * getView builds the view of the closed spinner and uses a separate layout for position 0.
 * getDropDownView uses one layout for every row of the open list. Both fill their row through
 * bindGroup.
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
import com.galvotor.models.Group;

import java.util.ArrayList;

public class GroupSpinnerAdapter extends ArrayAdapter<Group> {
    private Context mContext;
    private ArrayList<Group> mGroups;

    public GroupSpinnerAdapter(BaseActivity context, int resId, ArrayList<Group> groups) {
        super(context, resId, groups);
        mContext = context;
        mGroups = groups;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view;

        // load a default layout for every item
        view = LayoutInflater.from(mContext).inflate(R.layout.list_item_group, null);

        bindGroup(position, view);

        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;

        LayoutInflater inflater = LayoutInflater.from(mContext);

        // Position 0 gets the list_item_group_all layout when it is shown as the selected item.
        if (position == 0) {
            view = inflater.inflate(R.layout.list_item_group_all, null);
        } else {
            view = inflater.inflate(R.layout.list_item_group, null);
        }

        bindGroup(position, view);

        return view;
    }

    public void bindGroup(int position, View view) {
        Group group = getItem(position);

        // Both layouts must contain android.R.id.text1; android.R.id.icon1 may be missing and is
        // checked for null.
        TextView nameTextView = (TextView) view.findViewById(android.R.id.text1);
        nameTextView.setText(group.getName());

        ImageView trackIconView = (ImageView) view.findViewById(android.R.id.icon1);
        String color = group.getColor();

        // The color must be a string Color.parseColor accepts, such as "#FF0000", or the call
        // throws IllegalArgumentException; a null or empty color hides the swatch.
        if (trackIconView != null && !TextUtils.isEmpty(color)) {
            trackIconView.setVisibility(View.VISIBLE);
            trackIconView.setImageDrawable(new ColorDrawable(Color.parseColor(color)));
        } else {
            if (trackIconView != null) {
                // INVISIBLE rather than GONE keeps the swatch's space, so group names stay
                // aligned.
                trackIconView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
