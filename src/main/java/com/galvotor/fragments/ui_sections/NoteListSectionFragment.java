/*
 * Shows the most recent notes attached to the parent screen's entity. The loader filters notes by
 * the parent's id and type id, limits them to the section count, and sorts newest first.
 * setupSectionContent binds each note with NoteDataBinder, puts dividers between rows, and opens
 * the note editor on tap. The same parent id, type and name are passed on as arguments and as the
 * title for the full note list fragment.
 */
package com.galvotor.fragments.ui_sections;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.galvotor.R;
import com.galvotor.binders.NoteDataBinder;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.fragments.NoteListFragment;
import com.galvotor.models.Note;
import com.galvotor.util.UriUtils;

public class NoteListSectionFragment extends BaseListSectionFragment
{
    public void setupSectionContent(Cursor cursor)
    {
        LayoutInflater inflater = getInflater();
        LinearLayout sectionContentLayout = getSectionContentLayout();
        sectionContentLayout.removeAllViews();

        // A null or empty cursor leaves the section cleared and empty.
        if ((cursor == null) || (cursor.getCount() <= 0)) return;

        cursor.moveToFirst();
        NoteDataBinder binder = new NoteDataBinder(getBaseActivity());
        while (! cursor.isAfterLast())
        {
            View noteListItemView = inflater.inflate(R.layout.section_list_item_note, sectionContentLayout, false);

            binder.bindListItem(noteListItemView, getActivity(), cursor);

            sectionContentLayout.addView(noteListItemView);
            noteListItemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // The note is read from the expander child's tag rather than the row itself,
                    // so the binder is expected to tag R.id.expander.
                    View summaryRow = view.findViewById(R.id.expander);
                    Note note = (Note)summaryRow.getTag(R.id.tag_note);
                    getRouter().showNoteEditor(note.getId(), note.getAboutId(), note.getAboutTypeId(),
                            note.getAboutName());
                }
            });


            cursor.moveToNext();
            // A divider is added only when another row follows, so none is left trailing after the
            // last note.
            if (! cursor.isAfterLast()) addDivider();
        }
    }


    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle)
    {
        String sortBy = "notes.updated_on DESC";

        Uri uri = ConferenceProvider.NOTES_URI;
        uri = getConfig().buildUri(uri);
        // Inside a meeting, for example, meeting 42 produces about_id=42 and about_type_id=6,
        // followed by the section's limit.
        uri = UriUtils.appendParameter(uri, "about_id", String.valueOf(getParentId()));
        uri = UriUtils.appendParameter(uri, "about_type_id", String.valueOf(getParentTypeId()));
        uri = UriUtils.appendParameter(uri, "limit", String.valueOf(getSection().getCount()));


        CursorLoader loader = new CursorLoader(getActivity(), uri, ConferenceProvider.NOTES_PROJECTION,
                null, null, sortBy);

        return loader;
    }


    public ParentSectionFragment getParentSectionFragment()
    {
        // The cast requires a ParentSectionFragment parent. Parents that do not override it return
        // -1 for the id and type and an empty name.
        return (ParentSectionFragment)getParentFragment();

    }


    public long getParentId()
    {
        return getParentSectionFragment().getParentId();
    }


    public int getParentTypeId()
    {
        return getParentSectionFragment().getParentTypeId();
    }


    public String getParentName()
    {
        return getParentSectionFragment().getParentName();
    }


    @Override
    public String getFragmentClass()
    {
        return NoteListFragment.class.getName();
    }


    @Override
    public Bundle getFragmentArgs()
    {
        // These keys match the query parameters above, so the full list filters by the same parent
        // as this preview.
        Bundle args = new Bundle();
        args.putLong("about_id", getParentId());
        args.putString("about_name", getParentName());
        args.putInt("about_type_id", getParentTypeId());

        return args;
    }


    @Override
    public String getFragmentTitle()
    {
        // For example, a section titled "Notes" under a parent named "Kickoff" gives "Notes -
        // Kickoff".
        return getSection().getTitle() + " - " + getParentName();
    }
}
