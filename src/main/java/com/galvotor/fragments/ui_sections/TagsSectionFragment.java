/*
 * Base for a section that shows an item's tags as one comma-separated line. Subclasses supply the
 * URI, the column to match and the id, and the loader selects rows where that column equals the
 * id, sorted by name. When results arrive, the section hides itself if no tags came back.
 * Otherwise it fills the text view and makes the footer open a dialog that lists the full tag
 * names. onCreateView must run first, because onLoadFinished looks up the text view that it
 * inserts.
 */
package com.galvotor.fragments.ui_sections;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvotor.R;
import com.galvotor.api.utils.StringUtils;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.fragments.TagExpandableDialogFragment;
import com.galvotor.models.Tag;

import java.util.ArrayList;
import java.util.List;

public abstract class TagsSectionFragment extends UiSectionFragment implements
		LoaderManager.LoaderCallbacks<Cursor> {

    public static final int TAGS_LOADER = 1;

	private static final String DIALOG_TAGS = "dialog_tags";
	private static final String NAME = "NAME";

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

		// The footer text is translated through the config.
		setFooterText(getConfig().t(R.string.actions_view_as_list));

		LinearLayout sectionContentLayout = getSectionContentLayout();
		sectionContentLayout.removeAllViews();

		View sectionContentTextView = inflater.inflate(
				R.layout.section_simple_text_view, sectionContentLayout, false);

		// onLoadFinished finds simple_text_view inside this inflated view.
		sectionContentLayout.addView(sectionContentTextView);

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LoaderManager lm = getLoaderManager();

        lm.initLoader(TAGS_LOADER, null, this);
	}

	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		Context c = getActivity().getApplicationContext();

		String targetCol = getTargetColumn();
		Uri targetUri = getTargetUri();
		long targetId = getTargetId();

		CursorLoader loader = new CursorLoader(
    			c,
    			targetUri,
    			ConferenceProvider.BASE_TAGS_PROJECTION,
    			targetCol + " = ?",
    			new String[]{Long.toString(targetId)},
    			"name ASC");

		return loader;
	}

	public void onLoadFinished(Loader<Cursor> loader, Cursor c) {
		List<String> tagNames = new ArrayList<String>();
		// Declared final so the click listener below can capture it; it keeps the raw names, while
		// tagNames holds the display forms.
		final ArrayList<String> fullTagNames = new ArrayList<String>();

		c.moveToFirst();

		while (!c.isAfterLast()) {
            String tagName = c.getString(c.getColumnIndex("name"));
            // The display form goes into the text line and the raw name goes into the dialog list.
            tagNames.add(Tag.displayName(tagName));
            fullTagNames.add(tagName);
			c.moveToNext();
		}

		// No rows means the section is hidden rather than showing an empty line.
		if (tagNames.isEmpty()) {
			hideSection();
		} else {
			showSection();
			TextView simpleTextView = (TextView) getSectionContentLayout().findViewById(R.id.simple_text_view);
			simpleTextView.setText(StringUtils.join(tagNames, ", "));

			View sectionFooterLayout = getRootView().findViewById(R.id.section_footer_layout);
			// Each load replaces the listener, so the dialog always gets the latest list.
			sectionFooterLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogFragment fragment = TagExpandableDialogFragment.newInstance(
                            getSection().getTitle(), fullTagNames);
                    // Shown through the parent's child fragment manager under the tag DIALOG_TAGS.
                    fragment.show(getParentFragment().getChildFragmentManager(), DIALOG_TAGS);

                }
            });
		}
	}

	public void onLoaderReset(Loader<Cursor> loader) {
	}
	
	public abstract Uri getTargetUri();
	public abstract String getTargetColumn();
	public abstract long getTargetId();
}
