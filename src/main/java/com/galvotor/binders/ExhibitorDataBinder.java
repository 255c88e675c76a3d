/*
 * Fills exhibitor rows from a cursor in list and grid layouts, each showing name, booth, logo, a
 * "mine" indicator and an expander that opens the exhibitor actions dialog. Whether the expander
 * appears is decided once in the constructor from the anonymous flag and four exhibitor action
 * types. The Exhibitor object is reused from a view tag and refilled on each bind, but the two
 * layouts keep it in different places: on the expander in the list and on the whole item in the
 * grid. Each click handler passes the view that holds it.
 */
package com.galvotor.binders;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;

import com.galvotor.R;
import com.galvotor.activities.BaseActivity;
import com.galvotor.config.Config;
import com.galvotor.models.Exhibitor;
import com.galvotor.viewholders.ExhibitorGridItemViewHolder;
import com.galvotor.viewholders.ExhibitorListItemViewHolder;

public class ExhibitorDataBinder extends ItemDataBinder {
    private static final String TAG = "ExhibitorDataBinder";

    private boolean mAnonymousUser;
    private boolean mHideActions;

    public ExhibitorDataBinder(Context context) {
        // Uses the default exhibitor logo as the fallback icon.
        this(context, R.drawable.default_exhibitor_logo);
    }

    public ExhibitorDataBinder(Context context, int logoResId) {
        super(context, logoResId);

        Config config = new Config(context);
        mHideActions = shouldHideActions(config);
    }

    /**
     * Stores the anonymous flag as a side effect, then returns true when the user is anonymous or
     * when none of the four exhibitor action types is enabled.
     */
    public final boolean shouldHideActions(Config config) {
        mAnonymousUser = config.isAnonymousUser();
        return mAnonymousUser ||
                (
                        !config.isActionTypeEnabled("EXHIBITOR_FOLLOW") &&
                                !config.isActionTypeEnabled("EXHIBITOR_UNFOLLOW") &&
                                !config.isActionTypeEnabled("EXHIBITOR_MESSAGE") &&
                                !config.isActionTypeEnabled("EXHIBITOR_MEETING")
                );
    }

    @Override
    public void bindListItem(View view, Context context, Cursor cursor) {
        ExhibitorListItemViewHolder holder = ExhibitorListItemViewHolder.getInstance(view);

        // the exhibitor is kept as a tag on the expander
        Exhibitor exhibitor = (Exhibitor) holder.expander.getTag(R.id.tag_exhibitor);
        if (exhibitor == null) {
            exhibitor = new Exhibitor();
        }
        exhibitor.initFromCursor(cursor);
        holder.expander.setTag(R.id.tag_exhibitor, exhibitor);

        holder.name.setText(exhibitor.getName());

        String booth = exhibitor.getBooth();
        if (TextUtils.isEmpty(booth)) {
            holder.booth.setVisibility(View.GONE);
        } else {
            holder.booth.setVisibility(View.VISIBLE);
            holder.booth.setText(booth);
        }

        String sponsorshipName = exhibitor.getSponsorshipName();
        // Not every list layout has a sponsorship view, so it is skipped when absent; when present
        // it shows only for sponsors (flag 1) with a non-empty sponsorship name.
        if (holder.sponsorship != null) {
            if (exhibitor.getSponsor() == 1 && !TextUtils.isEmpty(sponsorshipName)) {
                holder.sponsorship.setVisibility(View.VISIBLE);
                holder.sponsorship.setText(sponsorshipName);
            } else {
                holder.sponsorship.setVisibility(View.GONE);
            }
        }

        bindIcon(exhibitor.getIconUri(), holder.logo);

        if (exhibitor.isMyExhibitor()) {
            holder.mineIndicator.setVisibility(View.VISIBLE);
        } else {
            holder.mineIndicator.setVisibility(View.GONE);
        }

        if (mHideActions) {
            holder.expander.setVisibility(View.GONE);
        } else {
            holder.expander.setVisibility(View.VISIBLE);
            holder.expander.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Here the parameter is the clicked expander itself, which is where the
                    // Exhibitor tag was stored.
                    BaseActivity activity = (BaseActivity) view.getContext();
                    activity.showExhibitorActionsDialog(view);
                }
            });
        }
    }

    public void bindGridItem(View view, Context context, Cursor cursor) {
        ExhibitorGridItemViewHolder holder = ExhibitorGridItemViewHolder.getInstance(view);

        Exhibitor exhibitor = (Exhibitor) view.getTag(R.id.tag_exhibitor);
        if (exhibitor == null) {
            exhibitor = new Exhibitor();
        }
        exhibitor.initFromCursor(cursor);

        // Loads the logo through the shared icon loader with an extra "logo" argument, unlike the
        // bindIcon call in the list form.
        getIconLoader().load(exhibitor.getIconUri(), "logo", holder.logo);

        holder.name.setText(exhibitor.getName());

        // Without a booth line the name may wrap onto two lines to use the freed space; with a
        // booth it is kept to one line.
        if (TextUtils.isEmpty(exhibitor.getBooth())) {
            holder.booths.setVisibility(View.GONE);
            holder.name.setSingleLine(false);
            holder.name.setMaxLines(2);
        } else {
            holder.booths.setVisibility(View.VISIBLE);
            holder.booths.setText(exhibitor.getBooth());
            holder.name.setSingleLine(true);
            holder.name.setMaxLines(1);
        }

        if (exhibitor.isMyExhibitor()) {
            holder.mineIndicator.setVisibility(View.VISIBLE);
        } else {
            holder.mineIndicator.setVisibility(View.GONE);
        }

        if (mHideActions) {
            holder.expander.setVisibility(View.GONE);
        } else {
            holder.expander.setVisibility(View.VISIBLE);
            holder.expander.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This uses the outer grid item view, whose Exhibitor tag is set at the end of
                    // this method, before any click can happen.
                    BaseActivity activity = (BaseActivity) view.getContext();
                    activity.showExhibitorActionsDialog(view);
                }
            });
        }

        view.setTag(R.id.tag_exhibitor, exhibitor);
    }
}
