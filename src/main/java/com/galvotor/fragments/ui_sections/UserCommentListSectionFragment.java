/*
 * Lists up to the section's count of comments about the current user, newest first, and always
 * ends with an add-note button. Items link to the single comment, and the button opens the comment
 * creator. The loader filters the comments by about_id and limits them to the section's count. The
 * item views are built by hand through CommentListAdapter.bindView rather than as a list view. The
 * override hooks provide the fragment class, arguments and title used to open the full comment
 * list for this user, using the same type id 2 as the parent section.
 */
package com.galvotor.fragments.ui_sections;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.galvotor.R;
import com.galvotor.adapters.CommentListAdapter;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.fragments.LeadCommentListFragment;
import com.galvotor.models.Comment;
import com.galvotor.options.CommentOptions;
import com.galvotor.util.UriUtils;

public class UserCommentListSectionFragment extends BaseListSectionFragment {
    @Override
    public void setupSectionContent(Cursor cursor) {
        LayoutInflater inflater = getInflater();

        LinearLayout sectionContentLayout = getSectionContentLayout();
        // Cleared first because every load result rebuilds the whole content area.
        sectionContentLayout.removeAllViews();

        // A null or empty cursor skips the items but still adds the add-note button below.
        if ((cursor != null) && (cursor.getCount() > 0)) {
            cursor.moveToFirst();

            // The adapter is used only for its bindView logic on each hand-inflated item view.
            CommentListAdapter adapter = new CommentListAdapter(getActivity(), cursor, 0);

            while (!cursor.isAfterLast()) {
                View commentListItemView = inflater.inflate(R.layout.section_list_item_comment, sectionContentLayout, false);
                adapter.bindView(commentListItemView, getActivity(), cursor);
                sectionContentLayout.addView(commentListItemView);

                commentListItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the Comment stored under tag_comment on the item view, which the
                        // adapter's binding is expected to set.
                        Comment comment = (Comment) v.getTag(R.id.tag_comment);
                        getRouter().showComment(comment.getId());
                    }
                });

                // A divider follows every comment, including the last one, separating it from the
                // button.
                addDivider();

                cursor.moveToNext();
            }
        }

        Button addNoteBtn = (Button) inflater.inflate(R.layout.section_simple_button, sectionContentLayout, false);
        addNoteBtn.setText(R.string.add_note_btn);

        sectionContentLayout.addView(addNoteBtn);

        addNoteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The full name comes from the parent and is null until the basic info section has
                // loaded the user.
                getRouter().showCommentCreator(getUserId(),
                                               2,
                                               getUserSectionFragment().getFullName());
            }
        });
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        // Newest comments first.
        String sortBy = "items.updated_on DESC";

        Uri uri = ConferenceProvider.COMMENTS_URI;
        uri = getConfig().buildUri(uri);
        uri = UriUtils.appendParameter(uri,
                                       "about_id",
                                       String.valueOf(getUserId()));
        // The section's count caps the rows. For example, a count of 3 appends limit=3, so at most
        // three comments show.
        uri = UriUtils.appendParameter(uri, "limit", String.valueOf(getSection().getCount()));

        CursorLoader cursorLoader = new CursorLoader(getActivity(),
                                                     uri,
                                                     ConferenceProvider.COMMENTS_PROJECTION,
                                                     null,
                                                     null,
                                                     sortBy);

        return cursorLoader;
    }

    @Override
    public boolean isHidableWhenEmpty() {
        return false;
    }

    public UserSectionFragment getUserSectionFragment() {
        return (UserSectionFragment)getParentFragment();
    }

    public Long getUserId() {
        return getUserSectionFragment().getUserId();
    }

    @Override
    public String getFragmentClass() {
        return LeadCommentListFragment.class.getName();
    }

    @Override
    public Bundle getFragmentArgs() {
        // Arguments for the full list screen: the user id as the about id, type id 2, and the
        // user's name.
        Bundle args = new Bundle();
        args.putLong(CommentOptions.COMMENT_ABOUT_ID_PARAM, getUserId());
        args.putInt(CommentOptions.COMMENT_ABOUT_TYPE_ID_PARAM, 2);
        args.putString(CommentOptions.COMMENT_ABOUT_NAME_PARAM, getUserSectionFragment().getFullName());

        return args;
    }

    @Override
    public String getFragmentTitle() {
        // For example, a section titled "Notes" for a user named Ann gives "Notes - Ann".
        return getSection().getTitle() + " - " + getUserSectionFragment().getFullName();
    }
}
