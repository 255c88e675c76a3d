/*
 * Shared base for the comment edit and reply screens: it inflates the comment form, adds a done
 * menu item, and on done checks that subject and content are not blank. Subclasses must set
 * mComment before a submission goes anywhere. createComment copies the typed text into it and
 * passes it to handleCommentForm, where each subclass decides how to save it.
 */
package com.galvotor.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.galvotor.R;
import com.galvotor.api.dto.CommentDTO;

public abstract class CommentFormFragment extends BaseFragment {

    private View mRootView;

    /**
     * Set by subclasses once their data has loaded; while it is null, createComment still
     * validates but hands nothing on.
     */
    protected CommentDTO mComment;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);

        // Without this, onCreateOptionsMenu is not called and the done item never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_comment_form, container, false);

        return mRootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.comment_form, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;

        if (item.getItemId() == R.id.menu_comment_done) {
            createComment();

            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    /**
     * Arguments come from the host activity's getFragmentArgs, not from this fragment's own
     * arguments bundle.
     */
    public Bundle getArgs() {
        return getBaseActivity().getFragmentArgs();
    }
    public EditText getCommentSubjectView() {
        // Looked up through mRootView on every call, so it works only after onCreateView has run.
        return (EditText) mRootView.findViewById(R.id.comment_subject_input);
    }
    public EditText getCommentContentView() {
        return (EditText) mRootView.findViewById(R.id.comment_content_input);
    }

    public void createComment() {
        boolean isValid = true;

        EditText subjectView = getCommentSubjectView();
        EditText contentView = getCommentContentView();

        String subject = subjectView.getText().toString();
        String content = contentView.getText().toString();

        // Both checks run even when the first fails, so a form with both fields empty shows an
        // error on each at once.
        if (TextUtils.isEmpty(subject)) {
            subjectView.setError(getString(R.string.comment_title_blank_error));
            isValid = false;
        }

        if (TextUtils.isEmpty(content)) {
            contentView.setError(getString(R.string.comment_content_blank_error));
            isValid = false;
        }

        // Example: subject "Hi" with empty content sets an error on the content field, and nothing
        // is saved.
        if (isValid && mComment != null) {
            mComment.subject = subject;
            mComment.content = content;

            handleCommentForm(mComment);
        }
    }

    public abstract void handleCommentForm(CommentDTO comment);
}
