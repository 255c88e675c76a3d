/*
 * Lists available social network providers from a cursor. Each row shows the icon that
 * RpxAuth.getImageResIdFromTypeId picks for the provider id, plus the provider's descriptive name.
 * The row view is tagged with its RpxProvider, so code holding the row can recover the provider
 * from the tag.
 */
package com.galvotor.adapters;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvotor.R;
import com.galvotor.models.RpxAuth;
import com.galvotor.models.RpxProvider;

public class RpxProviderListAdapter extends CursorAdapter {
    @SuppressWarnings("unused")
    private final static String TAG = "RpxProviderListAdapter";

    private final LayoutInflater mInflater;

    public RpxProviderListAdapter(Context context, Cursor cursor, int flags) {
        super(context, cursor, flags);

        mInflater = LayoutInflater.from(context);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // A new RpxProvider is built from the current cursor row on every bind.
        RpxProvider rpxProvider = RpxProvider.createFromCursor(cursor);

        ImageView networkImage = (ImageView) view.findViewById(R.id.network_image);
        networkImage.setImageResource(RpxAuth.getImageResIdFromTypeId(rpxProvider.getId()));

        TextView networkType = (TextView) view.findViewById(R.id.network_type);
        networkType.setText(rpxProvider.getDescriptiveName());

        // The tag is replaced on each bind, so a recycled row always carries the provider it
        // currently shows.
        view.setTag(rpxProvider);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        View view = mInflater.inflate(R.layout.list_item_rpx_provider, viewGroup, false);

        return view;
    }
}
