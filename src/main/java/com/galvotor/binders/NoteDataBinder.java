/*
 * Binds notes in two forms. The list row keeps one Note object on the expander's tag, refills it
 * from the cursor, shows its content and prettified update time, and wires the expander to open
 * the note actions dialog. bindItem builds a fresh Note for each call and shows content and meta
 * data.
 */
package com.galvotor.binders;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import com.galvotor.R;
import com.galvotor.activities.BaseActivity;
import com.galvotor.config.Config;
import com.galvotor.models.Note;
import com.galvotor.viewholders.NoteListItemViewHolder;

public class NoteDataBinder {
    private long mCurrentUserId;

    public NoteDataBinder(Context context) {
        Config config = new Config(context);
        mCurrentUserId = config.getUserId();
    }

    public void bindListItem(View view, Context context, Cursor cursor) {
        NoteListItemViewHolder holder = NoteListItemViewHolder.getInstance(view);
        View expander = holder.expander;

        // The note lives on the expander, which is the view passed to the actions dialog on click,
        // so the dialog receives the view that carries the note.
        Note note = (Note)expander.getTag(R.id.tag_note);
        if (note == null)
            note = new Note();
        note.initFromCursor(cursor);
        expander.setTag(R.id.tag_note, note);

        holder.summary.setText(note.getContent());
        holder.metaData.setText(note.getPrettyUpdatedOn());

        // Set up the actions tray
        expander.setVisibility(View.VISIBLE);
        expander.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The view's context must be a BaseActivity for this cast to succeed.
                BaseActivity activity = (BaseActivity)view.getContext();
                activity.showNoteActionsDialog(view);
            }
        });
    }

    public void bindItem(View view, Context context, Cursor cursor) {
        Note note = new Note();
        note.initFromCursor(cursor);

        TextView contentView = (TextView)view.findViewById(R.id.note_content);
        TextView metaDatView = (TextView)view.findViewById(R.id.note_meta_data);

        contentView.setText(note.getContent());
        metaDatView.setText(note.getMetaData());
    }
}
