/*
 * Lists comments with an extra menu action for writing a new comment. The new comment is attached
 * to the subject named in the comment options.
 */
package com.galvotor.fragments;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.galvotor.R;

public class LeadCommentListFragment extends CommentListFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void setupMenuItems(Menu menu) {
        super.setupMenuItems(menu);

        MenuInflater inflater = getActivity().getMenuInflater();
        // The comment_list entries are added after whatever the superclass put in the menu.
        inflater.inflate(R.menu.comment_list, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean handled = false;

        switch (menuItem.getItemId()) {
            case R.id.menu_comment_add:
                // Opens the comment editor for the current subject's id and name, with the literal
                // 2 as the second argument.
                getRouter().showCommentCreator(getCommentOptions().getAboutId(), 2,
                        getCommentOptions().getAboutName());
                handled = true;
                break;
            default:
                // Any other menu item is handled by the superclass.
                handled = super.onOptionsItemSelected(menuItem);
        }

        return handled;
    }
}
