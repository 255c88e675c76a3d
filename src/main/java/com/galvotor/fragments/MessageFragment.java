/*
 * Shows one stored message and offers archive and reply. The message id comes from the activity
 * intent. A CursorLoader then queries that message's URI, and onLoadFinished binds the row into
 * the message views. It also keeps the subject and sender fields, which replyMessage passes to the
 * compose screen. onStart reports a screen name built from the same id.
 */
package com.galvotor.fragments;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.galvotor.R;
import com.galvotor.activities.MessageActivity;
import com.galvotor.activities.MessageComposeActivity;
import com.galvotor.binders.MessageDataBinder;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.models.actions.ArchiveMessageAction;

public class MessageFragment extends BaseFragment 
                             implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * The only loader id this fragment registers.
     */
    private static final int MESSAGE_LOADER = 1;

    private static final String TAG = "MessageFragment";
    private long mFromId;
    private int mFromTypeId;
    private long mMessageId;
    private String mSubject;
    private String mFromText;

    private ViewGroup mRootView;
    private MessageDataBinder mBinder;
         
    /**
     * initLoader is called here before mMessageId is read from the intent below, and
     * onCreateLoader reads mMessageId.
     */
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getLoaderManager().initLoader(MESSAGE_LOADER, null, this);

        Activity activity = getActivity();
        if (activity != null) {
            mBinder = new MessageDataBinder(activity.getApplicationContext());

            Intent intent = activity.getIntent();
            if (intent != null) {
                mMessageId = intent.getLongExtra(MessageActivity.MESSAGE_ID, 0);
            }
        }
    }

    /**
     * Re-reads the id from the intent on every call and overwrites mMessageId, so the result
     * follows the current intent. A missing extra gives 0.
     */
    public Long getMessageId() {
      Intent intent = getActivity().getIntent();

      if (intent != null) {
        mMessageId = intent.getLongExtra(MessageActivity.MESSAGE_ID, 0);
      }

      return mMessageId;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = (ViewGroup) inflater.inflate(R.layout.fragment_message, container, false);

        return mRootView;
    }

    /**
     * Returns null when mMessageId is 0. Otherwise the query covers the single row at the messages
     * URI with the id appended, with the URI passed through the config's buildUri.
     */
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader cursorLoader = null;
        if (mMessageId != 0) {
            Uri uri = ContentUris.withAppendedId(ConferenceProvider.MESSAGES_URI, mMessageId);
            uri = getConfig().buildUri(uri);
            cursorLoader = new CursorLoader(
                getActivity().getApplicationContext(), 
                uri,
                ConferenceProvider.MESSAGES_PROJECTION,
                null, null, null);
        }
        return cursorLoader;
    }

    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        MessageActivity activity = (MessageActivity) getActivity();
        if (activity != null) {
            Cursor cursor = data;
            cursor.moveToFirst();
            // Every row is bound and each one overwrites the stored fields, so if the cursor held
            // several rows the last one would decide the title and the reply details.
            while (!cursor.isAfterLast()) {
                mBinder.bindMessageFragment(activity.findViewById(R.id.message_scroll_view),
                                            activity.getApplicationContext(), cursor); 
                mSubject = cursor.getString(cursor.getColumnIndex("subject"));
                mFromId = cursor.getLong(cursor.getColumnIndex("from_id"));
                mFromTypeId = cursor.getInt(cursor.getColumnIndex("from_type_id"));
                mFromText = cursor.getString(cursor.getColumnIndex("from_text"));

                Context context = getActivity().getApplicationContext();
                Config config = new Config(context);
                long curUserId = config.getUserId();
                long stateId = cursor.getLong(cursor.getColumnIndex("state_id"));

                activity.setTitle(mSubject);

                cursor.moveToNext();
            }
        }
    }

    public void onLoaderReset(Loader<Cursor> loader) {
    }

    /**
     * The archive runs in the background, so the toast announces that archiving has started, not
     * that it finished.
     */
    public void archiveMessage() { 
        Context context = getActivity().getApplicationContext();
        Config config = new Config(context);
        
        ArchiveMessageAction.createInBackground(config, mMessageId);
        Toast.makeText(getActivity(), config.t(R.string.actions_message_archiving), 
                       Toast.LENGTH_SHORT).show();
    }
    
    public void replyMessage() { 
        Intent intent = new Intent(getActivity(), MessageComposeActivity.class);
        intent.putExtra("to_id", mFromId);
        intent.putExtra("to_type_id", mFromTypeId);
        // "Re: " is prepended unconditionally, so replying to "Re: Hello" gives "Re: Re: Hello".
        intent.putExtra("subject", "Re: " + mSubject);
        intent.putExtra("to_text", mFromText);

        startActivity(intent);
    }

    @Override
    public void onStart() {
        super.onStart();

        getBaseActivity().trackScreen(getScreenName());
    }

    /**
     * Uses getMessageId, so a message id of 17 yields "/message/member/17".
     */
    public String getScreenName() {
        return "/message/member/" + getMessageId();
    }
    
}
