/*
 * Renders one row per linked-account record: network icon, provider name, an optional username,
 * and a toggle button. The button's icon and click action depend on whether the record is linked.
 * Every bind rebuilds the row from the cursor and replaces the button's listener, so a reused row
 * never keeps the action of a previous record. Clicking runs RpxAuthLinkAction or
 * RpxAuthUnlinkAction with the hosting activity.
 */
package com.galvotor.adapters;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvotor.R;
import com.galvotor.actions.RpxAuthLinkAction;
import com.galvotor.actions.RpxAuthUnlinkAction;
import com.galvotor.activities.BaseActivity;
import com.galvotor.models.RpxAuth;
import com.galvotor.models.RpxProvider;
import com.galvotor.util.Log;

/**
 * List adapter for linked social network accounts. Each row builds an RpxAuth from the cursor in bindView();
 * the link/unlink button acts on an RpxProvider built from that record and stored in the button's tag.
 */
public class RpxAuthListAdapter extends CursorAdapter {
    private final static String TAG = "RpxAuthListAdapter";

    /**
     * Built once from the constructor's context and used for every newView call.
     */
    private final LayoutInflater mInflater;

    public RpxAuthListAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);

        mInflater = LayoutInflater.from(context);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        RpxAuth rpxAuth = new RpxAuth();
        // A fresh RpxAuth is filled from the row the cursor is on now, so no state is shared
        // between rows.
        rpxAuth.initFromCursor(cursor);


        ImageView networkImage = (ImageView) view.findViewById(R.id.network_image);
        // Verbose logs of the provider id and the icon resource id it maps to; the mapping is
        // computed again for the icon below.
        Log.v(TAG, "Rpx provider id = " + rpxAuth.getRpxProviderId());
        Log.v(TAG, "Rpx res id = " + RpxAuth.getImageResIdFromTypeId(rpxAuth.getRpxProviderId()));
        networkImage.setImageResource(RpxAuth.getImageResIdFromTypeId(rpxAuth.getRpxProviderId()));

        TextView networkType = (TextView) view.findViewById(R.id.network_type);
        networkType.setText(rpxAuth.getProviderDescriptiveName());

        TextView username = (TextView) view.findViewById(R.id.username);
        // The view is hidden with GONE so the layout collapses. This also matters for a recycled
        // row that showed a username for an earlier record.
        if (!TextUtils.isEmpty(rpxAuth.getUsername())) {
            username.setVisibility(View.VISIBLE);
            username.setText(rpxAuth.getUsername());
        } else {
            username.setVisibility(View.GONE);
        }

        // the link/unlink actions work on a provider, so build one from the auth record
        RpxProvider rpxProvider = new RpxProvider(rpxAuth.getRpxProviderId(), rpxAuth.getProviderName(), rpxAuth.getProviderDescriptiveName());

        ImageButton btn = (ImageButton) view.findViewById(R.id.toggle_link);
        // The listeners read the provider back from this tag at click time instead of holding it
        // themselves, so a tap always acts on the provider last bound to this button.
        btn.setTag(rpxProvider);
        // Both branches set the icon and the listener, so a recycled button is fully reset
        // whichever state it had before.
        if (rpxAuth.isLinked()) {
            btn.setImageResource(R.drawable.action_unlink);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The button's context must be a BaseActivity, otherwise this cast throws
                    // ClassCastException on click.
                    BaseActivity activity = (BaseActivity) view.getContext();
                    new RpxAuthUnlinkAction(activity, (RpxProvider) view.getTag()).execute();
                }
            });
        } else {
            btn.setImageResource(R.drawable.action_link);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same requirement as the unlink branch: the view's context must be a
                    // BaseActivity.
                    BaseActivity activity = (BaseActivity) view.getContext();
                    new RpxAuthLinkAction(activity, (RpxProvider) view.getTag()).execute();
                }
            });
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        View view = mInflater.inflate(R.layout.list_item_rpx_auth, viewGroup, false);

        return view;
    }
}
