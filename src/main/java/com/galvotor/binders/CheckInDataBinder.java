/*
 * Fills one check-in list row from a cursor: the user's logo, a bold name followed by what the
 * user did, and a line with the relative time and the place. The constructor reads the conference
 * name once, and each bind uses it when the row has no location name. Clicking the logo opens that
 * user through the Router, and clicking an event location opens that event. Both handlers read the
 * ID back from a view tag, so a reused row always opens the ID stored by its latest bind.
 */
package com.galvotor.binders;

import android.content.Context;
import android.database.Cursor;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvotor.R;
import com.galvotor.activities.BaseActivity;
import com.galvotor.config.Config;
import com.galvotor.models.CheckIn;
import com.galvotor.util.DateUtils;
import com.galvotor.util.Router;

public class CheckInDataBinder extends ItemDataBinder {
    private static final String TAG = "CheckInDataBinder";
    /**
     * Supplies both the conference name and the translated "checked in" label.
     */
    private Config mConfig;
    private Router mRouter;
    private String mConferenceTitle;

    public CheckInDataBinder(BaseActivity activity) {
        super(activity, R.drawable.default_user_logo);

        mConfig = new Config(activity.getApplicationContext());
        mRouter = new Router(activity);
        mConferenceTitle = mConfig.getConference().getName();
    }

    @Override
    public void bindListItem(View view, Context context, Cursor cursor) {
        // setup tags and user logo
        Long userId = cursor.getLong(cursor.getColumnIndex("user_id"));
        String userTitle = cursor.getString(cursor.getColumnIndex("user_title"));
        ImageView userLogo = (ImageView) view.findViewById(R.id.check_in_user_logo);

        // With no icon URI, the default user logo passed to the constructor is shown instead.
        String iconUri = cursor.getString(cursor.getColumnIndex("user_icon_uri"));
        if (TextUtils.isEmpty(iconUri)) {
            bindDefaultIcon(userLogo);
        } else {
            bindIcon(iconUri, userLogo);
        }
        // A zero ID or an empty user title leaves the logo with no click action, and the listener
        // is cleared so a reused row cannot keep opening the previous user.
        if (userId == null || userId == 0L || TextUtils.isEmpty(userTitle)) {
            userLogo.setOnClickListener(null);
        } else {
            userLogo.setTag(R.id.tag_user_id, userId);
            userLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Long tagUserId = (Long) view.getTag(R.id.tag_user_id);
                    mRouter.showUser(tagUserId);
                }
            });
        }

        // display content cleanly
        int modeId = cursor.getInt(cursor.getColumnIndex("mode_id"));
        int locationTypeId = cursor.getInt(cursor.getColumnIndex("location_type_id"));
        Long locationId = cursor.getLong(cursor.getColumnIndex("location_id"));
        Long eventId = cursor.getLong(cursor.getColumnIndex("event_id"));
        String location = cursor.getString(cursor.getColumnIndex("location_name"));

        if (TextUtils.isEmpty(location)) {
            location = mConferenceTitle;
        }

        // fall back to the full name, then to a generic label
        if (TextUtils.isEmpty(userTitle)) {
            // The click check above already ran on the original title, so a row that only has a
            // full name still shows a name but its logo stays unclickable.
            userTitle = cursor.getString(cursor.getColumnIndex("user_full_name"));
        }
        if (TextUtils.isEmpty(userTitle)) {
            userTitle = "Anonymous";
        }

        // The name is HTML-escaped before being wrapped in bold, so a title like "A<B" shows as
        // typed; for a plain check-in the markup is "<b>A&lt;B</b>" followed by two spaces and the
        // translated label.
        String displayValue = "<b>" + TextUtils.htmlEncode(userTitle) + "</b>";
        displayValue += "  ";
        if (modeId == CheckIn.MODES.CHECK_IN.ordinal()) {
            displayValue += mConfig.t(R.string.actions_check_in_checked_in);
        } else {
            // For other modes the stored display value is appended unescaped, so any markup or
            // links in it are rendered, and LinkMovementMethod below makes those links clickable.
            displayValue += cursor.getString(cursor.getColumnIndex("display_value"));
        }

        TextView displayValueTextView = (TextView) view.findViewById(R.id.check_in_display_value);
        displayValueTextView.setMovementMethod(LinkMovementMethod.getInstance());
        displayValueTextView.setText(Html.fromHtml(displayValue));

        String createdAt = cursor.getString(cursor.getColumnIndex("updated_on"));
        createdAt = DateUtils.prettyTime(createdAt);

        TextView timeAndLocationTextView = (TextView) view.findViewById(R.id.check_in_time_and_location);
        // location type 4 links to an event
        if (locationTypeId == 4 && locationId != null && eventId != null && eventId != 0) {
            // Both time and location are escaped because they go through Html.fromHtml, and only
            // the location is underlined to mark it as clickable.
            String timeAndLocation = TextUtils.htmlEncode(createdAt) + "  at  <u>" + TextUtils.htmlEncode(location) + "</u>";
            timeAndLocationTextView.setTag(R.id.tag_event_id, eventId);
            timeAndLocationTextView.setText(Html.fromHtml(timeAndLocation));
            timeAndLocationTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Long tagEventId = (Long) view.getTag(R.id.tag_event_id);
                    mRouter.showEvent(tagEventId);
                }
            });
        } else {
            // This branch sets plain text with no HTML parsing and clears any listener left by an
            // earlier event row.
            String timeAndLocation = createdAt + "  at " + location;
            timeAndLocationTextView.setOnClickListener(null);
            timeAndLocationTextView.setText(timeAndLocation);
        }
    }
}
