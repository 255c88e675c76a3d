/*
 * Binds user rows: name, position and organization, an optional address, the avatar, an actions
 * tray and a contact indicator. One User object is kept on the expander's tag and refilled on each
 * bind. The constructor reads the exhibitor-app flag, the current user id and whether actions are
 * hidden once from config. The tray is hidden for every row when actions are hidden, and also for
 * the current user's own row.
 */
package com.galvotor.binders;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galvotor.R;
import com.galvotor.activities.BaseActivity;
import com.galvotor.config.Config;
import com.galvotor.models.User;
import com.galvotor.viewholders.UserListItemViewHolder;

public class UserDataBinder extends ItemDataBinder {
    private static final String TAG = "UserDataBinder";

    private long mCurrentUserId;

    private boolean mExhibitorApp;
    private boolean mAnonymousUser;
    private boolean mHideActions;

    public UserDataBinder(Context context) {
        super(context, R.drawable.default_user_logo);

        Config config = new Config(context.getApplicationContext());
        mExhibitorApp = config.isExhibitorApp();
        mCurrentUserId = config.getUserId();
        // Besides returning the flag, this call also sets mAnonymousUser.
        mHideActions = shouldHideActions(config);
    }

    /**
     * Actions are hidden for anonymous users, or when all five listed action types are disabled;
     * enabling any one of them shows the tray.
     */
    public final boolean shouldHideActions(Config config) {
        mAnonymousUser = config.isAnonymousUser();

        return mAnonymousUser ||
                (!config.isActionTypeEnabled("USER_FOLLOW") &&
                        !config.isActionTypeEnabled("USER_UNFOLLOW") &&
                        !config.isActionTypeEnabled("USER_MESSAGE") &&
                        !config.isActionTypeEnabled("USER_MEETING") &&
                        !config.isActionTypeEnabled("user_NOTE_CREATE"));
    }

    @Override
    public void bindListItem(View view, Context context, Cursor cursor) {

        UserListItemViewHolder holder = UserListItemViewHolder.getInstance(view);
        View expander = holder.expander;

        User user = (User)expander.getTag(R.id.tag_user);
        if (user == null)
            user = new User();
        user.initFromCursor(cursor);
        expander.setTag(R.id.tag_user, user);

        // In the exhibitor app the lead's full name wins when it is non-empty; otherwise, or
        // outside that app, the regular full name is shown.
        if (mExhibitorApp && !TextUtils.isEmpty(user.getLeadFullName())) {
            holder.name.setText(user.getLeadFullName());
        } else {
            holder.name.setText(user.getFullName());
        }

        String positionAndOrgName = user.getPositionAndOrganization();
        if (TextUtils.isEmpty(positionAndOrgName)) {
            holder.positionAndCompanyName.setVisibility(View.GONE);
        } else {
            holder.positionAndCompanyName.setVisibility(View.VISIBLE);
            holder.positionAndCompanyName.setText(positionAndOrgName);
        }

        TextView addressTextView = holder.address;
        // The address view is optional in the layout, so rows built without it skip this step.
        if (addressTextView != null) {
            String address = user.getLocation();
            if (TextUtils.isEmpty(address)) {
                addressTextView.setVisibility(View.GONE);
            } else {
                addressTextView.setVisibility(View.VISIBLE);
                addressTextView.setText(address);
            }
        }

        bindIcon(user.getIconUri(), holder.logo);

        // Set up the actions tray
        if (mHideActions || (mCurrentUserId == user.getId())) {
            expander.setVisibility(View.GONE);
        } else {
            expander.setVisibility(View.VISIBLE);
            expander.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseActivity activity = (BaseActivity)view.getContext();
                    activity.showUserActionsDialog(view);
                }
            });
        }

        // The indicator marks users who are already contacts.
        if (user.isContact()) {
            holder.mineIndicator.setVisibility(View.VISIBLE);
        } else {
            holder.mineIndicator.setVisibility(View.GONE);
        }
    }
}
