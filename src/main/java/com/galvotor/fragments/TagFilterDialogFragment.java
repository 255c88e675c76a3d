/*
 * Shows a filter dialog with a checkbox list of tags. It loads them through a CursorLoader from
 * GalvotorProvider.FILTER_TAGS_URI, limited to the current conference, user and item key.
 * onLoadFinished hides rows whose ids are among the default tags and pre-checks rows whose ids are
 * among the checked tags, then gives the rest to an ExpandableTagListViewManager. The Apply button
 * passes the checked tags to a TagFilterHandler and closes the dialog. If the first load returns
 * no rows, a background tag sync job runs once.
 */
package com.galvotor.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.galvotor.R;
import com.galvotor.activities.BaseActivity;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.GalvotorProvider;
import com.galvotor.interfaces.TagFilterHandler;
import com.galvotor.jobs.SyncAccountTagsJob;
import com.galvotor.jobs.SyncJob;
import com.galvotor.models.Tag;
import com.galvotor.viewhelpers.ExpandableTagListViewManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Tag Filter dialog - displays list of tags with check boxes
 */
public class TagFilterDialogFragment extends DialogFragment
        implements LoaderManager.LoaderCallbacks<Cursor> {
	private static final String TAG = "InterestTagListFragment";
    private static final String DEFAULT_TAGS = "DEFAULT_TAGS";
    private static final String CHECKED_TAGS = "CHECKED_TAGS";
	/**
	 * Loader id passed to initLoader; onCreateLoader builds the same query whatever id it gets.
	 */
	public static final int TAGS_LOADER = 1;
    /**
     * Set only by newInstance and not saved, so after recreation it is null until the Apply click
     * falls back to the parent fragment.
     */
    private TagFilterHandler mCallback;
    private ExpandableTagListViewManager mListMgr;
    private AlertDialog mDialog;
    /**
     * Sent as the item_key_id query parameter in onCreateLoader.
     */
    private int mItemKeyId;
    private List<Tag> mDefaultTags;
    private List<Tag> mCheckedTags;
    /**
     * Limits the tag sync to at most one run per fragment instance, even if empty results keep
     * arriving.
     */
    private boolean mSyncTagsFlag = false;

    /**
     * Creates instance of tag filter dialog
     *
     * @param checkedTags tags selected by default in dialog
     * @param defaultTags tags to remove from selection list in dialog
     * @param itemKeyId identifier of item key (e.g., session)
     * @param callback instance of filter-handling class
     * @return instance of tag filter dialog
     */
    public static TagFilterDialogFragment newInstance(List<Tag> checkedTags, List<Tag> defaultTags, int itemKeyId, TagFilterHandler callback) {
        TagFilterDialogFragment dialogFragment = new TagFilterDialogFragment();
        dialogFragment.mCallback = callback;
        dialogFragment.mItemKeyId = itemKeyId;
        dialogFragment.mCheckedTags = checkedTags;
        dialogFragment.mDefaultTags = defaultTags;

        return dialogFragment;
    }

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		View content = getActivity().getLayoutInflater().inflate(R.layout.fragment_tag_filter_dialog, null);
        ListView view = (ListView) content.findViewById(R.id.tag_list);

        // Restores the lists only when newInstance did not set them, i.e. after the system
        // recreates the fragment.
        if (savedInstanceState != null) {
            if(mDefaultTags == null) {
                mDefaultTags = savedInstanceState.getParcelableArrayList(DEFAULT_TAGS);
            }
            if(mCheckedTags == null) {
                mCheckedTags = savedInstanceState.getParcelableArrayList(CHECKED_TAGS);
            }
        }

        // Receives the same bundle that saveCheckedTagNames writes into in onSaveInstanceState.
        mListMgr = new ExpandableTagListViewManager(getActivity(), view, true, savedInstanceState);

        Button applyButton = (Button) content.findViewById(R.id.filter_apply_tags_button);
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the checked tags at click time, so they reflect the user's current
                // choices.
                List<Tag> tags = mListMgr.getCheckedTags();

                if(mCallback == null) {
                    // Requires the parent fragment to implement TagFilterHandler when no callback
                    // was passed; otherwise the cast throws.
                    mCallback = (TagFilterHandler) getParentFragment();
                }
                mCallback.handleTagsSelection(tags);

                // Closing happens after the handler runs, so the handler sees the choice before
                // the dialog goes away.
                mDialog.cancel();
            }
        });

        // initLoader reuses a loader already registered under this id, for example after
        // recreation, and delivers results to onLoadFinished here.
        getLoaderManager().initLoader(TAGS_LOADER, null, this);

        mDialog = new AlertDialog.Builder(getActivity())
		        .setTitle(getConfig().t(R.string.actions_filter_by_tags))
                .setView(content)
                .create();
        mDialog.setCanceledOnTouchOutside(true);

        return mDialog;
	}

    /**
     * Requires the host activity to be a BaseActivity, or the cast throws.
     */
    public Config getConfig() {
        BaseActivity activity = (BaseActivity) getActivity();
        return activity.getConfig();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

	    mListMgr.saveCheckedTagNames(savedInstanceState);
        // These casts require the lists given to newInstance to be ArrayLists of Parcelable tags.
        savedInstanceState.putParcelableArrayList(CHECKED_TAGS, (ArrayList<? extends android.os.Parcelable>) mCheckedTags);
        savedInstanceState.putParcelableArrayList(DEFAULT_TAGS, (ArrayList<? extends android.os.Parcelable>) mDefaultTags);
    }

    /**
     * Filters by conference twice: once as a URI parameter and once in the selection on
     * conferences_tags.conference_id. For conference 42, user 7 and item key 3, the URI gets
     * conference_id=42, user_id=7 and item_key_id=3, and the selection argument is "42".
     */
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        BaseActivity activity = (BaseActivity) getActivity();
        Context context = getActivity().getApplicationContext();
        Config config = activity.getConfig();
        int itemKeyId = mItemKeyId;
        String conferenceIdColumn = "conferences_tags.conference_id";
        long conferenceId = config.getConferenceId();

        Uri.Builder builder = GalvotorProvider.FILTER_TAGS_URI.buildUpon();
        builder.appendQueryParameter("conference_id", Long.toString(conferenceId));
        builder.appendQueryParameter("user_id", Long.toString(config.getUserId()));
        builder.appendQueryParameter("item_key_id", Integer.toString(itemKeyId));

        // UPPER(tags.name) gives a case-insensitive alphabetical order.
        return new CursorLoader(context, builder.build(), GalvotorProvider.BASE_TAGS_PROJECTION,
                conferenceIdColumn + " = ?", new String[] {Long.toString(conferenceId)},
                "UPPER(tags.name) ASC");
    }

    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        BaseActivity activity = (BaseActivity) getActivity();
        // An empty result starts a background sync once; rows are still built below, so with an
        // empty cursor the list is simply empty.
        if (cursor.getCount() == 0 && !mSyncTagsFlag) {
            new SyncTagsAsyncTask(activity.getConfig()).execute();
            mSyncTagsFlag = true;
        }

        List<Tag> items = new ArrayList<Tag>();
        Set<String> checkedTagNames = new HashSet<String>();

        Set<Long> defaultTagIds = Tag.tagIdSetFromTags(mDefaultTags);
        Set<Long> checkedTagIds = Tag.tagIdSetFromTags(mCheckedTags);

        // On an empty cursor, moveToFirst leaves isAfterLast true, so the loop body never runs.
        cursor.moveToFirst();
        while(!cursor.isAfterLast()) {
            Long id = cursor.getLong(cursor.getColumnIndex("_id"));
            String name = cursor.getString(cursor.getColumnIndex("name"));
            // Default tags are left out entirely. For default ids {5} and checked ids {5, 8}, tag
            // 5 is hidden and tag 8 is shown checked.
            if(!defaultTagIds.contains(id)) {
                if(checkedTagIds.contains(id)) {
                    checkedTagNames.add(name);
                }

                Tag item = new Tag();
                item.setId(id);
                item.setName(name);

                items.add(item);
            }
            cursor.moveToNext();
        }

        // Checked names are handed over before the adapter data.
        mListMgr.addCheckedTagNames(checkedTagNames);
        mListMgr.setupAdapterData(items);
    }

    /**
     * Nothing to release: the list holds Tag objects copied out of the cursor, not the cursor
     * itself.
     */
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    /**
     * Runs SyncAccountTagsJob off the main thread and reports nothing back to the dialog.
     */
    private class SyncTagsAsyncTask extends AsyncTask<Void, Void, Void> {
        private Config mConfig;

        public SyncTagsAsyncTask(Config mConfig) {
            this.mConfig = mConfig;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            SyncJob job = new SyncAccountTagsJob(mConfig);
            job.run();
            return null;
        }
    }
}
