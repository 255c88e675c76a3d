/*
 * Binds leaderboard rows: user icon, name, rank, points, a combined rank-and-points hint, and a
 * link that opens the points help page. The cursor overload reads five columns and passes them to
 * the overload with boxed values, which can also be called directly with nulls. The rank, points
 * and both hint views are looked up and checked for null, so one method serves layouts that lack
 * any of them. Labels come from Config.t and the row's user id is kept on the view's tag.
 */
package com.galvotor.binders;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvotor.R;
import com.galvotor.activities.BaseActivity;
import com.galvotor.activities.WebViewActivity;
import com.galvotor.config.Config;
import com.galvotor.ui.ZLinkTextView;
import com.galvotor.ui.ZTextView;

public class LeaderboardDataBinder extends ItemDataBinder {
    private static final String TAG = "UserDataBinder";

    private Config mConfig;
    private Context mContext;

    public LeaderboardDataBinder(Context context) {
        super(context, R.drawable.default_user_logo);

        mContext = context;
        // Config is built from the application context, so it does not keep a reference to the
        // activity.
        mConfig = new Config(context.getApplicationContext());
    }

    @Override
    public void bindListItem(View view, Context context, Cursor cursor) {
        long userId = cursor.getLong(cursor.getColumnIndex("_id"));
        String iconUri = cursor.getString(cursor.getColumnIndex("icon_uri"));
        String fullName = cursor.getString(cursor.getColumnIndex("full_name"));
        // getLong returns a primitive that is boxed here, so on this path rank and points are
        // never null; null values only arrive through direct calls to the other overload.
        Long rank = cursor.getLong(cursor.getColumnIndex("leaderboard_rank"));
        Long points = cursor.getLong(cursor.getColumnIndex("leaderboard_points"));

        bindListItem(view, userId, iconUri, fullName, rank, points);
    }

    public void bindListItem(View view, Long userId, String iconUri, String fullName,
            Long rank, Long points) {

        view.setTag(R.id.tag_user_id, userId);

        ImageView logoView = (ImageView)view.findViewById(R.id.user_logo);
        bindIcon(iconUri, logoView);

        TextView nameView = (TextView)view.findViewById(R.id.user_name);
        nameView.setText(fullName);

        TextView rankView = (TextView)view.findViewById(R.id.user_rank);
        if (rankView != null) {
            // The null check must come first because comparing with 0 unboxes the Long. A rank of
            // 0 is treated like no rank and hides the view; a rank of 5 shows "<rank label>: 5".
            if (rank != null && rank != 0) {
                rankView.setVisibility(View.VISIBLE);
                rankView.setText(mConfig.t(R.string.leaderboard_rank) + ": " + rank);
            } else {
                rankView.setVisibility(View.GONE);
            }
        }

        TextView pointsView = (TextView)view.findViewById(R.id.user_points);
        if (pointsView != null) {
            // Unlike rank, points are hidden only when null, so 0 points still shows "<points
            // label>: 0".
            if (points == null) {
                pointsView.setVisibility(View.GONE);
            } else {
                pointsView.setVisibility(View.VISIBLE);
                pointsView.setText(mConfig.t(R.string.leaderboard_points) + ": " + points);
            }
        }

        ZTextView playToGetARankHintView = (ZTextView)view.findViewById(R.id.play_to_get_a_rank_hint);
        // The combined hint is written only when there is a nonzero rank and a points value;
        // otherwise the view keeps whatever text it already had.
        if (playToGetARankHintView != null && rank != null && rank != 0 && points != null) {
            playToGetARankHintView.setText(mConfig.t(R.string.leaderboard_rank) + ": " + rank +
                ", " + mConfig.t(R.string.leaderboard_points) + ": " + points);
        }

        ZLinkTextView howDoIGetPointsHintView = (ZLinkTextView)view.findViewById(R.id.how_do_i_get_points_hint);
        if (howDoIGetPointsHintView != null) {
            // The label is resolved at bind time and captured as a final local for the click
            // listener to use.
            final String howDoIGetPoints = mConfig.t(R.string.sections_game_how_do_i_get_points);
            howDoIGetPointsHintView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The clicked view's context is cast to BaseActivity, so this layout must be
                    // inflated by a BaseActivity.
                    BaseActivity activity = (BaseActivity)view.getContext();
                    Intent intent = new Intent(activity, WebViewActivity.class);
                    intent.putExtra("title", howDoIGetPoints);

                    // Load over https from the conference host or the subdomain
                    String url = "https://";
                    String host = mConfig.getConference().getHost();
                    if (mConfig.isProduction() && !TextUtils.isEmpty(host)) {
                        url += host;
                    } else {
                        url += mConfig.getSubdomain() + "." + mConfig.getDomain();
                    }

                    url += "/achievement/help";
                    intent.putExtra("url", url);
                    activity.startActivity(intent);
                }
            });
        }
    }
}
