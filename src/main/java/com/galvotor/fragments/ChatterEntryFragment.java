/*
 * Lets the user write a chatter post and choose whether to share it on Facebook, Twitter and
 * LinkedIn. Once the host activity is created, RpxAuthAsyncTask syncs the user's linked accounts
 * from the network and then starts a CursorLoader over the providers enabled for sharing.
 * onLoadFinished records, for each of the three providers, whether it is linked and its id, name
 * and description. Checking a box for an unlinked provider starts an RpxAuthLinkAction and
 * unchecks the box, and actionDidSucceed checks it again. While Twitter is checked, the text is
 * cut to 140 characters and hashtags are put in front. post() hands the message and box states to
 * a background action and closes the activity.
 */
package com.galvotor.fragments;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galvotor.R;
import com.galvotor.actions.Action;
import com.galvotor.actions.ActionListener;
import com.galvotor.actions.RpxAuthLinkAction;
import com.galvotor.activities.BaseActivity;
import com.galvotor.activities.ChatterEntryActivity;
import com.galvotor.api.utils.StringUtils;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.GalvotorProvider;
import com.galvotor.jobs.SyncRpxAuthsFromNetworkJob;
import com.galvotor.models.Event;
import com.galvotor.models.RpxAuth;
import com.galvotor.models.RpxProvider;
import com.galvotor.models.actions.PostToChatterAction;

import java.util.ArrayList;

/**
 * This fragment is used to enter a chatter message and to choose the networks it is shared on.
 * It is hosted by ChatterEntryActivity, which supplies the item the message is associated with.
 */
public class ChatterEntryFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>, ActionListener {
	private static final String TAG_CHATTER_ENTRY_DIALOG = "chatter_entry_dialog";
	private static final String TAG = "CHATTER_ENTRY_FRAGMENT";
	private View mRootView = null;
	private View mLoadingView = null;
	private View mMainView = null;
	private CheckBox mFacebook;
	private CheckBox mTwitter;
	private CheckBox mLinkedIn;
	private EditText mPostText;
	private Button mPost;
	private TextView mPostLengthText;
	private boolean mHasFacebookAccount;
	private boolean mHasTwitterAccount;
	private boolean mHasLinkedInAccount;
	
	/**
	 * Both the cut-off and the counter use this limit: 150 typed characters with Twitter checked
	 * are cut to 140 and the counter shows 0, while 100 characters show 40.
	 */
	private final int TWITTER_MAX_POST_LENGTH=140;

	/**
	 * These stay at -1 or null until onLoadFinished finds the matching provider row, so a check
	 * method called before the load finishes builds its RpxProvider from these defaults. The ids
	 * it then sets (2, 4, 7) are the same numbers actionDidSucceed and actionDidFailed compare
	 * against.
	 */
	private long mFacebookProviderId = -1;
	private long mTwitterProviderId = -1;
	private long mLinkedInProviderId = -1;
	private String mFacebookProviderDescription = null;
	private String mTwitterProviderDescription = null;
	private String mLinkedInProviderDescription = null;
	private String mFacebookProviderName = null;
	private String mTwitterProviderName = null;
	private String mLinkedInProviderName = null;
	private Cursor mCursor = null;

	private static final int RPX_AUTH_LIST_LOADER = 1;

	public ChatterEntryFragment()	{
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.chatter_fragment, container, false);
		mLoadingView = mRootView.findViewById(R.id.chatter_loading_view);
		mMainView = mRootView.findViewById(R.id.chatter_main_view);
		mFacebook = (CheckBox) mRootView.findViewById(R.id.facebook_check);
		mTwitter = (CheckBox) mRootView.findViewById(R.id.twitter_check);
		mLinkedIn = (CheckBox) mRootView.findViewById(R.id.linkedIn_check);
		mPostText = (EditText) mRootView.findViewById(R.id.chatter_post);
		mPost = (Button) mRootView.findViewById(R.id.post_button);
		mPostLengthText = (TextView) mRootView.findViewById(R.id.post_length);
		// The counter stays hidden until Twitter is checked on a linked account, in checkTwitter
		// or actionDidSucceed.
		mPostLengthText.setVisibility(View.GONE);
		mPostText.addTextChangedListener(new TextWatcher() {
		     @Override  
		     public void afterTextChanged(Editable s) { }

		     @Override
		     public void beforeTextChanged(CharSequence s, int start, int count,
		    		 int after) { }

		     @Override
		     public void onTextChanged(CharSequence s, int start, int before, int count) {
		    	 // setText inside this callback fires the watcher again, but the second pass sees
		    	 // exactly 140 characters and does nothing more. setSelection puts the cursor at
		    	 // the end of the shortened text.
		    	 if (mTwitter.isChecked() && mPostText.getText().length() > TWITTER_MAX_POST_LENGTH) {
		    		 String postText = mPostText.getText().toString();
		    		 mPostText.setText(postText.substring(0,TWITTER_MAX_POST_LENGTH));
		    		 mPostText.setSelection(TWITTER_MAX_POST_LENGTH);
		    	 }
		    	 // When Twitter is not checked the text is not cut, so the value can go negative,
		    	 // for example 150 characters show -10. The counter is hidden in that case.
		    	 mPostLengthText.setText(Integer.toString(TWITTER_MAX_POST_LENGTH - mPostText.getText().length()));
		     }
		});
		
		return mRootView;
	}

	@Override
	public void onActivityCreated (Bundle savedInstanceState) {
		super.onActivityCreated (savedInstanceState);
		// Only the sync starts here. The loader is created in the task's onPostExecute, and it is
		// onLoadFinished that hides mLoadingView, so the loading view stays until the sync and the
		// load have both finished.
		new RpxAuthAsyncTask(getActivity().getApplicationContext()).execute();
	}

	
	public void createLoader(){
		Activity parentActivity = getActivity();
		// This runs from the AsyncTask's onPostExecute, when the fragment may already be detached.
		// In that case the loader is not started.
		if (parentActivity != null) {
			getLoaderManager ().initLoader(RPX_AUTH_LIST_LOADER, null, this);
		}
	}

	@Override
	public Loader<Cursor> onCreateLoader(int loaderId, Bundle arg1) {
		getActivity().getApplicationContext();
		// Only providers flagged as enabled for sharing are returned, ordered by provider id.
		String selection = "rpx_providers.enabled_for_sharing = 1";
		Loader<Cursor> loader = new CursorLoader (getActivity(), GalvotorProvider.RPX_AUTHS_URI, GalvotorProvider.RPX_AUTHS_PROJECTION, selection, null, "rpx_providers._id ASC");
		return loader;

	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		return;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		mLoadingView.setVisibility(View.GONE);
		mMainView.setVisibility(View.VISIBLE);
		// set flags for if the account is linked
		mCursor = cursor;
		// Every row is read. A row whose provider name matches ignoring case sets that provider's
		// fields, and rows with other names are skipped. If two rows match the same provider, the
		// later one wins. The provider ids are fixed numbers and are not read from the cursor.
		cursor.moveToFirst();
		// go through all the accounts and find if we have any link
		while (!cursor.isAfterLast()){
			RpxAuth currentAccount = new RpxAuth();
			currentAccount.initFromCursor(cursor);
			if (currentAccount.getProviderName().equalsIgnoreCase("facebook")){
				mHasFacebookAccount = currentAccount.isLinked();
				mFacebookProviderId = 2;
				mFacebookProviderName = currentAccount.getProviderName();
				mFacebookProviderDescription = currentAccount.getProviderDescriptiveName();
			}
			else if (currentAccount.getProviderName().equalsIgnoreCase("twitter")){
				mHasTwitterAccount = currentAccount.isLinked();
				mTwitterProviderId = 4;
				mTwitterProviderName = currentAccount.getProviderName();
				mTwitterProviderDescription = currentAccount.getProviderDescriptiveName();
			}
			else if (currentAccount.getProviderName().equalsIgnoreCase("linkedin")){
				mHasLinkedInAccount = currentAccount.isLinked();
				mLinkedInProviderId = 7;
				mLinkedInProviderName = currentAccount.getProviderName();
				mLinkedInProviderDescription = currentAccount.getProviderDescriptiveName();
			}
			cursor.moveToNext();
		}
   }
	
	/* looks in the text and adds the hashtag at the start if not already there */
	public void setupHashTags() {
		// getHashTags already ends with a space when it is not empty, so the prefix check compares
		// against "tags ". Prepending adds one more space: tags "#conf " and text "hi" give "#conf
		// hi".
		String hashtags = getHashTags();
		String currentText = mPostText.getText().toString();
		if (!TextUtils.isEmpty(currentText)) {
			if (!currentText.startsWith(hashtags)) {
				String text = hashtags + " " + currentText;
				mPostText.setText(text);
			}
		} else {
			String text = hashtags + " " + currentText;
			mPostText.setText(text);
		}
	}
	
	/*
	 * Helper methods
	 */

	public Config getConfig() {
		// The host must be a ChatterEntryActivity; any other host throws ClassCastException at
		// this cast.
		ChatterEntryActivity cea = (ChatterEntryActivity) getActivity();
		return cea.getConfig();
	}

	public void post() {
		String postMessage = mPostText.getText().toString();
		// An empty message only shows a "can't be blank" toast and posts nothing.
		if (TextUtils.isEmpty(postMessage)) {
			System.out.println(postMessage);
			Toast toast = Toast.makeText(getActivity(),  getConfig().t(R.string.check_in_post) + " "+ getConfig().t(R.string.errors_cant_be_blank) , Toast.LENGTH_SHORT);
			toast.show();
			return;
		}
		
		Toast toast = Toast.makeText(getActivity(), getConfig().t(R.string.actions_posting), Toast.LENGTH_SHORT);
		toast.show();

		ChatterEntryActivity cea = (ChatterEntryActivity)getActivity();
		// The post runs in the background, and the activity is closed straight away without
		// waiting for the result.
		PostToChatterAction.createInBackground(cea.getConfig(), postMessage,
			mFacebook.isChecked(), mTwitter.isChecked(), 
			mLinkedIn.isChecked(), cea.getItemTypeId(), cea.getItemId());

		cea.closeActivity();

		return;
	}

	public void checkFacebook() {
		// Only an unlinked account with its box checked starts linking. The box is cleared here
		// and is checked again only when the link succeeds. With a linked account this does
		// nothing.
		if (!mHasFacebookAccount && mFacebook.isChecked()) {
			RpxProvider provider = new RpxProvider(mFacebookProviderId, mFacebookProviderName, mFacebookProviderDescription);
			BaseActivity activity = (BaseActivity)getActivity();
			RpxAuthLinkAction action = new RpxAuthLinkAction(activity, provider);
			action.addActionListener(this);
			action.execute();
			mFacebook.setChecked(false);
		}
		return;
	}

	public void checkTwitter() {
		// Unlinked: linking starts if the box is checked, and the counter is hidden either way.
		// Linked and checked: the text is cut to 140 first and hashtags are prepended after. That
		// setText passes through the text watcher, which cuts the result to its first 140
		// characters again.
		if (!mHasTwitterAccount) {
			if (mTwitter.isChecked()) {
				RpxProvider provider = new RpxProvider(mTwitterProviderId, mTwitterProviderName, mTwitterProviderDescription);
				BaseActivity activity = (BaseActivity)getActivity();
				RpxAuthLinkAction action = new RpxAuthLinkAction(activity, provider);
				action.addActionListener(this);
				action.execute();
				mTwitter.setChecked(false);
			}
			mPostLengthText.setVisibility(View.GONE);
		}
		else {
			if (mTwitter.isChecked()) {
				mPostLengthText.setVisibility(View.VISIBLE);
				String postText = mPostText.getText().toString();
				if (postText.length() > TWITTER_MAX_POST_LENGTH) {
		    		 mPostText.setText(postText.substring(0,TWITTER_MAX_POST_LENGTH));
		    	}
				setupHashTags();
			} else {
				mPostLengthText.setVisibility(View.GONE);
			}
		}
		return;
	}
	
	public String getHashTags() {
		ArrayList<String> hashtags = new ArrayList<String>();
		ChatterEntryActivity cea = (ChatterEntryActivity) getActivity();
		// Item type 4 is looked up as an Event and its hashtags are used; any other type uses the
		// conference's hashtags. At most one entry reaches the list, and a non-empty result gets a
		// trailing space, so "#dev" becomes "#dev ".
		if (cea.getItemTypeId() == 4) {
			Long eventId = cea.getItemId();
			Event event = Event.findById(cea.getConfig(), eventId);
			String eventHashtag = event.getHashTags();
			if (!TextUtils.isEmpty(eventHashtag)) {
				hashtags.add(eventHashtag);
			}
		} else {
			String conferenceHashtags = ((ChatterEntryActivity) getActivity()).getConfig().getConference().getHashTags();
			if (!TextUtils.isEmpty(conferenceHashtags)) {
				hashtags.add(conferenceHashtags);
			}
		}
		String result = StringUtils.join(hashtags, " ").trim();
		if (!TextUtils.isEmpty(result)) {
			result += " ";
		}
		return result;
	}
	
	public void checkLinkedIn() {
		if (!mHasLinkedInAccount && mLinkedIn.isChecked()) {
			RpxProvider provider = new RpxProvider(mLinkedInProviderId, mLinkedInProviderName, mLinkedInProviderDescription);
			BaseActivity activity = (BaseActivity)getActivity();
			RpxAuthLinkAction action = new RpxAuthLinkAction(activity, provider);
			action.addActionListener(this);
			action.execute();
			mLinkedIn.setChecked(false);
		}
		return;
	}

	@Override
	public void actionDidSucceed(Action sender, String result) {
		// The listener is removed so this action calls back only once. The sender is cast to
		// RpxAuthLinkAction because the check methods register only on that type. Provider ids 2,
		// 4 and 7 are the ones set in onLoadFinished.
		sender.removeActionListener(this);
		RpxAuthLinkAction action = (RpxAuthLinkAction) sender;
		RpxProvider provider = action.getProvider();
		if (provider.getId() == 2) {
			mFacebook.setChecked(true);
		}
		else if (provider.getId() == 4) {
			//if this is the first time then add the hashtag
			mTwitter.setChecked(true);
			// Here the hashtags are added before the cut to 140. checkTwitter does these two steps
			// in the opposite order.
			mPostLengthText.setVisibility(View.VISIBLE);
			setupHashTags();
			String postText = mPostText.getText().toString();
			if (postText.length() > TWITTER_MAX_POST_LENGTH) {
	    		 mPostText.setText(postText.substring(0,TWITTER_MAX_POST_LENGTH));
	    	}
		}
		else if (provider.getId() == 7) {
			mLinkedIn.setChecked(true);
		}
	}

	@Override
	public void actionDidFailed(Action sender, String message) {
		// Only a failed Twitter link changes the UI. Every box was already unchecked when its link
		// started.
		sender.removeActionListener(this);
		RpxAuthLinkAction action = (RpxAuthLinkAction) sender;
		RpxProvider provider = action.getProvider();
		if (provider.getId() == 4) {
			// twitter could not be linked, so hide the post length counter
			mPostLengthText.setVisibility(View.GONE);
		}

	}

	/*
	 * Async task
	 */

	private class RpxAuthAsyncTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Holds the application context passed in onActivityCreated.
		 */
		private Context mContext;

		public RpxAuthAsyncTask(Context context) {
			mContext = context;
		}    	

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... params) {
			//run the job
			Config config = new Config(mContext);
			// The Config is built from the stored context, and the sync job runs on the background
			// thread. onPostExecute then runs on the main thread, where createLoader may use the
			// LoaderManager.
			new SyncRpxAuthsFromNetworkJob(config).run();
			return null;
		}

		@Override
		protected void onPostExecute(Void arg0) {
			//once the auths are synced, start loading them
			createLoader();
		}
	}
}
