/*
 * Binds poster rows: the title, plus institution and group-and-location lines that are hidden when
 * empty, an actions tray and an indicator for the user's own posters. One Poster object is kept on
 * the expander's tag and refilled on each bind. Whether the tray is offered is worked out once in
 * the constructor from the anonymous flag and two action types, and it is not rechecked per row.
 */
package com.galvotor.binders;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;

import com.galvotor.R;
import com.galvotor.activities.BaseActivity;
import com.galvotor.config.Config;
import com.galvotor.models.Poster;
import com.galvotor.viewholders.PosterListItemViewHolder;

public class PosterDataBinder extends ItemDataBinder {
    private static final String TAG = "PosterDataBinder";

    private boolean mAnonymousUser;
    private boolean mHideActions;

    public PosterDataBinder(Context context) {
        super(context, R.drawable.default_event_logo);

        Config config = new Config(context);
        // This assignment must come before shouldHideActions, because that method reads
        // mAnonymousUser instead of asking the config.
        mAnonymousUser = config.isAnonymousUser();
        mHideActions = shouldHideActions(config);
    }

    /**
     * Marked final, so the constructor's call can't run a subclass override. Actions are hidden
     * for anonymous users, or when POSTER_ADD and POSTER_REMOVE are both disabled; enabling either
     * one shows them.
     */
    public final boolean shouldHideActions(Config config) {
        return mAnonymousUser ||
                (!config.isActionTypeEnabled("POSTER_ADD") &&
                !config.isActionTypeEnabled("POSTER_REMOVE"));
    }

    @Override
    public void bindListItem(View view, Context context, Cursor cursor) {

        PosterListItemViewHolder holder = PosterListItemViewHolder.getInstance(view);
        View expander = holder.expander;

        // Stored on the expander, the view handed to showPosterActionsDialog on click.
        Poster poster = (Poster)expander.getTag(R.id.tag_poster);
        if (poster == null)
            poster = new Poster();
        poster.initFromCursor(cursor);
        expander.setTag(R.id.tag_poster, poster);

        holder.title.setText(poster.getTitle());

        String institution = poster.getInstitution();
        // Empty or null values hide the line; the visible branch is set too so the result fits the
        // current poster only.
        if (TextUtils.isEmpty(institution)) {
            holder.institution.setVisibility(View.GONE);
        } else {
            holder.institution.setVisibility(View.VISIBLE);
            holder.institution.setText(institution);
        }

        String groupAndLocation = poster.getGroupAndLocation();
        if (TextUtils.isEmpty(groupAndLocation)) {
            holder.groupAndLocation.setVisibility(View.GONE);
        } else {
            holder.groupAndLocation.setVisibility(View.VISIBLE);
            holder.groupAndLocation.setText(groupAndLocation);
        }

        // Set up the actions tray
        if (mHideActions) {
            expander.setVisibility(View.GONE);
        } else {
            expander.setVisibility(View.VISIBLE);
            expander.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseActivity activity = (BaseActivity)view.getContext();
                    activity.showPosterActionsDialog(view);
                }
            });
        }

        if (poster.isMyPoster()) {
            holder.mineIndicator.setVisibility(View.VISIBLE);
        } else {
            holder.mineIndicator.setVisibility(View.GONE);
        }
    }
}
