/*
 * Binds message rows and the single-message view. The list row shows subject plus plain-text body,
 * a time for today's messages or a date otherwise, and a From or To line chosen by comparing the
 * binder's content uri with the inbox, archived and sent uris. figureBox sorts a message into a
 * box by comparing the sender with the target id and type set up in the constructor.
 * bindMessageFragment fills the to, from, date and subject text views and loads the body as
 * density-sized HTML into a web view. Dates are formatted in the conference timezone read when the
 * binder is built.
 */
package com.galvotor.binders;

import android.content.Context;
import android.database.Cursor;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.galvotor.R;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.models.Message;
import com.galvotor.util.DateUtils;
import com.galvotor.util.UIUtils;

public class MessageDataBinder {
    private static final String TAG = "MessageDataBinder";

    private Config mConfig;
    private Context mContext;
    private String mDpi;
    private String mTimezone;

    // For message filtering
    private long mTargetId;
    private int mTargetTypeId;
    private String mUri;

    /**
     * This constructor is the only one that sets mConfig and mUri, and bindListItem reads both, so
     * list binding needs it.
     */
    public MessageDataBinder(Context context, String uri) {
        mDpi = UIUtils.getDpi(context);
        mContext = context;
        mUri = uri;
        mConfig = new Config(context);
        mTimezone = mConfig.getConference().getTimezone();

        // Initialize for message filtering
        if (mConfig.isExhibitorApp()) {
            mTargetId = mConfig.getExhibitorId();
            // The target type is 3 in the exhibitor app and 2 otherwise, paired with the exhibitor
            // id or the user id; figureBox compares senders against this pair.
            mTargetTypeId = 3;
        } else {
            mTargetId = mConfig.getUserId();
            mTargetTypeId = 2;
        }
    }

    /**
     * This constructor sets density, timezone and the filtering target but not mConfig or mUri,
     * which is enough for bindMessageFragment and figureBox.
     */
    public MessageDataBinder(Context context) {
        mDpi = UIUtils.getDpi(context);
        mContext = context;
        Config config = new Config(context);
        mTimezone = config.getConference().getTimezone();

        // Initialize for message filtering
        if (config.isExhibitorApp()) {
            mTargetId = config.getExhibitorId();
            mTargetTypeId = 3;
        } else {
            mTargetId = config.getUserId();
            mTargetTypeId = 2;
        }
    }

    public void bindListItem(View view, Context context, Cursor cursor) {

        Long fromId = cursor.getLong(cursor.getColumnIndex("from_id"));
        int fromTypeId = cursor.getInt(cursor.getColumnIndex("from_type_id"));
        int stateId = cursor.getInt(cursor.getColumnIndex("state_id"));

        String subject = cursor.getString(cursor.getColumnIndex("subject"));
        String body = cursor.getString(cursor.getColumnIndex("body"));
        String updatedOn = cursor.getString(cursor.getColumnIndex("updated_on"));

        // Subject and body
        TextView drView = (TextView)view.findViewById(R.id.message_display_value);
        // The body is parsed as HTML and turned back into plain text first, so its own markup
        // can't style the one-line preview before it is embedded in the font tag.
        body = Html.fromHtml(body).toString();
        // The subject stays in the default colour and the plain body follows in the font tag's
        // colour, and the whole string is parsed as HTML once more.
        String content = subject  + " - <font color='#AAAAAA'>" + body + "</font>";
        Spanned txt =  Html.fromHtml(content);
        drView.setText(txt);

        // Time stamp
        TextView dateView = (TextView)view.findViewById(R.id.message_date);
        String timestamp;
        // Messages updated today show only a time and older ones only a date, both in the
        // conference timezone.
        if (DateUtils.isToday(updatedOn)) {
            timestamp = DateUtils.getTimeFromTimestamp(updatedOn, mTimezone);
        } else {
            timestamp = DateUtils.getDateFromTimestamp(updatedOn, mTimezone);
        }
        dateView.setText(timestamp);

        // To or from?
        TextView toView = (TextView)view.findViewById(R.id.message_users);
        String users = "";
        // Inbox and archived rows both show From with from_text and sent rows show To with
        // to_text; any other uri leaves the line empty.
        if (mUri.equals(ConferenceProvider.INBOX_URI.toString())) {
            users = "<b>" + mConfig.t(R.string.message_from) + ": </b>";
            users += cursor.getString(cursor.getColumnIndex("from_text"));
        } else if (mUri.equals(ConferenceProvider.ARCHIVED_URI.toString())) {
            users = "<b>" + mConfig.t(R.string.message_from) + ": </b>";
            users += cursor.getString(cursor.getColumnIndex("from_text"));
        } else if (mUri.equals(ConferenceProvider.SENT_URI.toString())) {
            users = "<b>" + mConfig.t(R.string.message_to) + ": </b>";
            users += cursor.getString(cursor.getColumnIndex("to_text"));
        }
        Spanned txtTo = Html.fromHtml(users);
        toView.setText(txtTo);
    }

    /**
     * A message counts as sent only when both the sender id and sender type match the target. For
     * example, in the exhibitor app with exhibitor id 42, a message from id 42 with type 3 is
     * SENT, while one from id 42 with type 2 falls through to the state check.
     */
    public Message.BOXES figureBox(long fromId, int fromTypeId, int stateId) {
        Message.BOXES box;
        if (fromId == mTargetId && fromTypeId == mTargetTypeId) {
            box = Message.BOXES.SENT;
        } else {
            // The stored state id is compared with the enum's ordinal, so state ids must follow
            // the declaration order of Message.STATES.
            if (stateId == Message.STATES.ARCHIVED.ordinal()) {
                box = Message.BOXES.ARCHIVED;
            } else {
                box = Message.BOXES.INBOX;
            }
        }
        return box;
    }

    public void bindMessageFragment(View view, Context context, Cursor cursor) {
        Long fromId = cursor.getLong(cursor.getColumnIndex("from_id"));
        int stateId = cursor.getInt(cursor.getColumnIndex("state_id"));

        String subject = cursor.getString(cursor.getColumnIndex("subject"));
        String body = cursor.getString(cursor.getColumnIndex("body"));
        // Uses the same density rule as bindBio: exactly "xhdpi" gets 1em and everything else
        // 0.9em.
        if (mDpi.equals("xhdpi")) {
            body = "<html><body style='font-size: 1em'>" + body + "</body></html>";
        } else {
            body = "<html><body style='font-size: 0.9em'>" + body + "</body></html>";
        }

        String to = cursor.getString(cursor.getColumnIndex("to_text"));

        String updatedOn = cursor.getString(cursor.getColumnIndex("updated_on"));
        // The single-message view shows date and time together, unlike the list row, which shows
        // one or the other.
        String formattedDate = DateUtils.getDateTimeFromTimestamp(updatedOn, mTimezone);

        String from = cursor.getString(cursor.getColumnIndex("from_text"));

        TextView toView = (TextView)view.findViewById(R.id.message_to);
        TextView fromView = (TextView)view.findViewById(R.id.message_from);
        TextView dateView = (TextView)view.findViewById(R.id.message_date);
        TextView subjectView = (TextView)view.findViewById(R.id.message_subject);
        WebView bodyView = (WebView)view.findViewById(R.id.message_body);

        toView.setText(to);
        fromView.setText(from);
        subjectView.setText(subject);
        dateView.setText(formattedDate);
        bodyView.loadDataWithBaseURL(null, body, "text/html", "UTF-8", null);

    }

}
