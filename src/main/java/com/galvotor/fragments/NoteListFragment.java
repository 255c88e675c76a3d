/*
 * Lists the user's notes from NOTES_URI with a CursorLoader and a NoteListAdapter. The bottom bar
 * has two buttons, for an about-type filter and for sort order. Their dialogs call back into
 * handleItemTypeSelection and handleSortSelection, which update the shared NoteOptions and restart
 * the loader. Tapping a row opens the note editor for the Note stored in the row's tag.
 */
package com.galvotor.fragments;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;

import com.galvotor.R;
import com.galvotor.adapters.NoteListAdapter;
import com.galvotor.asynctasks.DataSyncTask;
import com.galvotor.asynctasks.SyncNotesTask;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.interfaces.ItemTypeOptionsHandler;
import com.galvotor.interfaces.SortOptionsHandler;
import com.galvotor.models.Note;
import com.galvotor.options.NoteOptions;
import com.galvotor.options.Options;

public class NoteListFragment extends BaseListFragment implements SortOptionsHandler, ItemTypeOptionsHandler {
    private static final String TAG = "NoteListFragment";
    /**
     * Tags for the child-fragment dialogs opened from the bottom bar buttons.
     */
    private static final String DIALOG_SORT_OPTIONS = "dialog_sort_options";
    private static final String DIALOG_ITEM_TYPE_FILTER = "dialog_item_type_filter";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Enables the options menu. Here it carries only the search item.
        setHasOptionsMenu(true);
    }

    @Override
    public void setupMenuItems(Menu menu) {
        // Replaces the inherited menu setup, so only the search item is added.
        setupSearchMenuItem(menu);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // The Note is read from the row's expander child under R.id.tag_note. The adapter has to
        // set that tag for a click to open the editor.
        View expander = v.findViewById(R.id.expander);
        Note note = (Note) expander.getTag(R.id.tag_note);
        getRouter().showNoteEditor(note.getId(), note.getAboutId(), note.getAboutTypeId(), note.getAboutName());
    }

    @Override
    public void setupBottomActionBar(View rootView) {
        super.setupBottomActionBar(rootView);
        
        // The bottom bar is made visible here, and both of its buttons are set up below.
        mBottomActionBar.setVisibility(View.VISIBLE);
        
        mBottomActionBarItem1.setText(getConfig().t(R.string.actions_filter).toUpperCase());
        mBottomActionBarItem1.setVisibility(View.VISIBLE);        
        mBottomActionBarItem1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes this fragment as the handler and the current about-type id as the
                // selected choice. A pick comes back through handleItemTypeSelection.
                DialogFragment dialog = AboutTypeOptionsDialogFragment.newInstance(
                        NoteListFragment.this,
                        getNoteOptions().getAboutTypeId()
                );
                dialog.show(getChildFragmentManager(), DIALOG_ITEM_TYPE_FILTER);
            }
        });

        mBottomActionBarItem2.setText(getConfig().t(R.string.actions_sort).toUpperCase());
        mBottomActionBarItem2.setVisibility(View.VISIBLE);
        mBottomActionBarItem2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current sort index and whether search terms are present. A pick comes
                // back through handleSortSelection.
                DialogFragment dialog = SortOptionsDialogFragment.newInstance(
                        NoteListFragment.this,
                        8,
                        getOptions().getSortIndex(),
                        !TextUtils.isEmpty(getOptions().getTerms())
                );
                dialog.show(getChildFragmentManager(), DIALOG_SORT_OPTIONS);
            }
        });
        
        // Replaces the "filter" label set above with the current type name, so the button shows
        // the active filter.
        updateBottomActionBarText();
    }
    
    @Override
    public void updateBottomActionBarText() {
    	// Can be called before setupBottomActionBar has created the buttons, so a null button is
    	// skipped.
    	if (mBottomActionBarItem1 != null) {
	    	// Upper-cases the type name and appends a down-pointing triangle, to mark the button
	    	// as a selector.
	    	mBottomActionBarItem1.setText(
	    			getNoteOptions().getTypeName().toUpperCase() + " \u25BC"
	    	);
    	}
    }
     
    @Override
    public void setupAdapter() {
        // Starts with no cursor. The loader's results fill the adapter later.
        setAdapter(new NoteListAdapter(getActivity(), null, 0));
    }

    @Override
    public Uri getBaseUri() {
        return ConferenceProvider.NOTES_URI;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int loaderId, Bundle bundle) {
        // The URI comes from the base class's buildUri. Its string is stored as the previous URI
        // each time a loader is created.
        Uri uri = buildUri();
        setPrevUri(uri.toString());

        // Uses the notes projection with no selection of its own, sorted by the options' current
        // sort-by clause.
        CursorLoader loader = new CursorLoader(
                getActivity(),
                uri,
                ConferenceProvider.NOTES_PROJECTION,
                null, null,
                getOptions().getSortBy()
        );

        return loader;
    }

    @Override
    public void handleSortSelection(int sortItem) {
        // Stores the new sort index and restarts the loader, so the query is run again with the
        // new ordering.
        getOptions().setSortIndex(sortItem);
        restartLoader();
    }

    @Override
    public void handleItemTypeSelection(int aboutTypeId, String typeName) {
        // Both the id and the display name are stored before the restart, so the filter and the
        // button label stay in step.
        getNoteOptions().setAboutTypeId(aboutTypeId);
        getNoteOptions().setTypeName(typeName);
        restartLoader();
    }

    @Override
    public void refreshData() {
        DataSyncTask task = new SyncNotesTask(getConfig());
        runDataSyncTask(task);
    }

    /**
     * The options object is a NoteOptions, which is what makes the cast in getNoteOptions hold.
     */
    @Override
    public Options initOptions() {
        return new NoteOptions(getConfig());
    }

    public NoteOptions getNoteOptions() {
        return (NoteOptions) getOptions();
    }

    @Override
    public String getScreenName() {
    	return "/note/leads";
    }
    
    @Override
    public boolean canShowSectionHeaders() {
    	// Section headers are switched off for this list.
    	return false;
    }
}
