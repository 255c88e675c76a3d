/*
 * Composes a message to one recipient named by the launching intent's extras and sends it in the
 * background. The recipient id, type, display text and an optional subject are read once in
 * onCreate. onCreateView then shows the subject and a "To" label. sendMessage checks that subject
 * and body are non-empty, picks the sender from the config, starts a SendMessageAction and closes
 * the activity.
 */
package com.galvotor.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galvotor.R;
import com.galvotor.config.Config;
import com.galvotor.models.actions.SendMessageAction;

public class MessageComposeFragment extends BaseFragment {

    private static final String TAG = "MessageComposeFragment";
    private Long mToId;
    private int mToTypeId;
    private String mToText;
    private String mSubject;

    private ViewGroup mRootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Activity activity = getActivity();
        Intent intent = activity.getIntent();
        mToId = intent.getLongExtra("to_id", 0L);
        // Without extras the recipient id defaults to 0 and the type to 2. These keys match the
        // extras MessageFragment.replyMessage puts on its reply intent.
        mToTypeId = intent.getIntExtra("to_type_id", 2);
        mToText = intent.getStringExtra("to_text");
        mSubject = intent.getStringExtra("subject");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mRootView = (ViewGroup) inflater.inflate(R.layout.fragment_message_compose, container, false);

        // The subject field is prefilled only for a non-empty subject, which is what replies
        // supply.
        if (!TextUtils.isEmpty(mSubject)) {
            EditText subjectEditText = (EditText) mRootView.findViewById(R.id.message_subject);
            subjectEditText.setText(mSubject);
        }
        TextView messageTo = (TextView) mRootView.findViewById(R.id.message_to);
        messageTo.setText(getConfig().t(R.string.message_to) + ": " + mToText);

        return mRootView;
    }

    public void sendMessage() {
        String toastText;
        String subject = ((EditText) mRootView.findViewById(R.id.message_subject)).getText().toString();
        String body = ((EditText) mRootView.findViewById(R.id.message_body)).getText().toString();

        // The subject is checked before the body, so only the first empty field is reported and
        // nothing is sent.
        if (TextUtils.isEmpty(subject)) {
            toastText = getConfig().t(R.string.message_subject) + " " + getConfig().t(R.string.errors_cant_be_blank);
            Toast.makeText(getActivity(), toastText, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(body)) {
            toastText = getConfig().t(R.string.message_body) + " " + getConfig().t(R.string.errors_cant_be_blank);
            Toast.makeText(getActivity(), toastText, Toast.LENGTH_SHORT).show();
        } else {
            Config c = getConfig();

            long fromId = c.getUserId();
            // Type 2 goes with the user id and type 3 with the exhibitor id.
            int fromTypeId = 2;
            // Exhibitor apps send messages on behalf of the exhibitor
            if (c.isExhibitorApp()) {
                fromId = c.getExhibitorId();
                fromTypeId = 3;
            }

            SendMessageAction.createInBackground(c, fromId, fromTypeId, mToId, mToTypeId, subject, body);
            // The activity is finished right after the background send starts, so the toast
            // reports sending, not success.
            getActivity().finish();
            toastText = c.t(R.string.actions_message_sending);
            Toast.makeText(getActivity(), toastText, Toast.LENGTH_SHORT).show();
        }
    }
}
