/*
 * Caches a note row's summary, meta-data and expander views on the row under R.id.view_holder.
 */
package com.galvotor.viewholders;

import android.view.View;
import android.widget.TextView;

import com.galvotor.R;

/**
 * The views of a note row, looked up once and kept on the row.
 */
public class NoteListItemViewHolder {
    public TextView summary;
    public TextView metaData;
    public View expander;

    /**
     * The tag lookup comes first; only a row without a holder has its three views searched, and
     * the new holder is stored before it is returned.
     */
    public static NoteListItemViewHolder getInstance(View view) {
        NoteListItemViewHolder holder = (NoteListItemViewHolder) view.getTag(R.id.view_holder);
        if (holder == null) {
            holder = new NoteListItemViewHolder();
            holder.summary = (TextView) view.findViewById(R.id.note_summary);
            holder.metaData = (TextView) view.findViewById(R.id.note_meta_data);
            holder.expander = view.findViewById(R.id.expander);
            view.setTag(R.id.view_holder, holder);
        }
        return holder;
    }
}
