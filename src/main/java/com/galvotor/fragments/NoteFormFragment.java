/*
 * Abstract base for the note create and edit forms. It inflates the form, labels it with the name
 * of the item the note is about, and validates that the content is not empty when the done menu
 * item is chosen. It then hands the text to the subclass's handleNoteForm. Its arguments come from
 * the activity's fragment args, not from this fragment's own arguments.
 */
package com.galvotor.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galvotor.R;

public abstract class NoteFormFragment extends BaseFragment {
    /**
     * Set in onCreateView. getAboutView and getNoteContentView look their views up in it, so they
     * only work after the view is created.
     */
    private View mRootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needed so that subclasses' onCreateOptionsMenu, which adds the done and delete items, is
        // called.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_note_form, container, false);

        TextView aboutView = getAboutView();
        // The label is the translated "about" text, then ": ", then the about_name arg. For
        // example, with a name of "Booth 12" it shows "<about>: Booth 12".
        aboutView.setText(getConfig().t(R.string.note_about) + ": " + getAboutName());

        return mRootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed;

        // Done runs validation and submission. Other items go to the superclass.
        if (item.getItemId() == R.id.menu_note_done) {
            createNote();
            consumed = true;
        } else {
            consumed = super.onOptionsItemSelected(item);
        }

        return consumed;
    }

    /**
     * Args come from the hosting BaseActivity, so every subclass reads the same bundle the
     * activity was given.
     */
    public Bundle getArgs() {
        return getBaseActivity().getFragmentArgs();
    }

    /**
     * A missing "about_id" gives 0. A missing "about_type_id" gives the Bundle default of 0, and a
     * missing "about_name" gives null.
     */
    public long getAboutId() {
        return getArgs().getLong("about_id", 0);
    }

    public String getAboutName() {
        return getArgs().getString("about_name");
    }

    public int getAboutTypeId() {
        return getArgs().getInt("about_type_id");
    }

    public TextView getAboutView() {
        return (TextView) mRootView.findViewById(R.id.note_about_label);
    }

    public EditText getNoteContentView() {
        return (EditText) mRootView.findViewById(R.id.note_content_input);
    }

    public void createNote() {
        boolean validData = true;
        EditText contentView = getNoteContentView();
        String content = contentView.getText().toString();

        // TextUtils.isEmpty only rejects null or zero-length text, so text made only of spaces
        // passes. An empty field shows an error on the input and nothing is submitted.
        if (TextUtils.isEmpty(content)) {
            contentView.setError(getString(R.string.note_content) + " " +  getString(R.string.errors_cant_be_blank));
            validData = false;
        }

        if (validData) {
            handleNoteForm(content);
        }
    }

    /**
     * Called only with content that is not empty. Subclasses decide whether to create or update.
     */
    public abstract void handleNoteForm(String content);
}
