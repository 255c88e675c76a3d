/*
 * Fills a grid with one cell per letter string and highlights the cell at the selected index. The
 * index is kept in the adapter. A new index set through setSelectedIndex shows on screen only when
 * getView runs again.
 */
package com.galvotor.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galvotor.R;

/**
 * An ArrayAdapter that populates a GridView with letters.
 */
public class LetterAdapter extends ArrayAdapter<String> {

    private Context mContext = null;
    private String[] mLetters = null;
    /**
     * Nothing checks this index against the array bounds; an index outside 0..length-1 simply
     * highlights no cell.
     */
    private int mSelectedIndex = 0;

    /**
     * The constructor.
     *
     * @param context
     *            The context.
     * @param layoutResourceId
     *            The layoutResourceId.
     * @param objects
     *            The list of letters to display.
     */
    public LetterAdapter(Context context, int layoutResourceId, String[] objects, int selectedIndex) {
        super(context, layoutResourceId, objects);

        mLetters = objects;
        mContext = context;
        mSelectedIndex = selectedIndex;
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    /**
     * Only stores the index; cells already drawn keep their old highlight until the grid asks for
     * views again, for example after notifyDataSetChanged.
     */
    public void setSelectedIndex(int selectedIndex) {
        mSelectedIndex = selectedIndex;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String item = getItem(position);

        LayoutInflater inflater = LayoutInflater.from(mContext);

        // convertView is ignored, so every call inflates a fresh cell. This is why no else branch
        // has to clear a selected state left over from a reused view.
        View cell = inflater.inflate(R.layout.letter_cell, null);

        TextView text = (TextView) cell.findViewById(R.id.letter_item);
        text.setText(item);

        // highlight the selected letter
        if (position == mSelectedIndex) {
            text.setSelected(true);
        }

        return cell;
    }

}
