/*
 * Fills a collateral list row from a cursor: the name, an optional header naming the collateral
 * type, and a thumbnail loaded with Picasso over a placeholder icon chosen by type. The row view
 * also receives the ID, name, type and URI as tags, so whoever handles the row later can read them
 * without the cursor.
 */
package com.galvotor.binders;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.galvotor.R;
import com.galvotor.models.Collateral;

public class CollateralDataBinder {
    private static final String TAG = "CollateralDataBinder";
    private Context mContext;

    public CollateralDataBinder(Context context) {
        mContext = context;
    }

    public void bindListItem(View view, Context context, Cursor cursor) {
        Long collateralId = cursor.getLong(cursor.getColumnIndex("_id"));
        String name = cursor.getString(cursor.getColumnIndex("name"));
        String uri = cursor.getString(cursor.getColumnIndex("uri"));
        String thumbnail = cursor.getString(cursor.getColumnIndex("thumbnail"));
        ImageView collateraLogo = (ImageView) view.findViewById(R.id.collateral_logo);
        String type = cursor.getString(cursor.getColumnIndex("type"));

        TextView collateralHeader = (TextView) view.findViewById(R.id.collateral_header);
        // Some row layouts have no header view, so it is filled only when present; the label comes
        // from the Collateral.TYPES lookup for the raw type string.
        if (collateralHeader != null) {
            collateralHeader.setText(Collateral.TYPES.get(type));
        }

        view.setTag(R.id.tag_collateral_id, collateralId);
        view.setTag(R.id.tag_collateral_name, name);
        view.setTag(R.id.tag_collateral_type, type);
        view.setTag(R.id.tag_collateral_uri, uri);

        TextView titleTextView = (TextView) view.findViewById(R.id.collateral_name);
        titleTextView.setText(name);

        // Type strings map to placeholders: link, raw and iframe use the link icon; flash,
        // sonic_foundry, youtube and video use the video icon; flickr and image use the image
        // icon; audio and document use their own. A type not listed here loads nothing and leaves
        // the image view as it was.
        if (type.equals("link")) {
            loadImage(thumbnail, collateraLogo, R.drawable.link);
        } else if (type.equals("raw")) {
            loadImage(thumbnail, collateraLogo, R.drawable.link);
        } else if (type.equals("iframe")) {
            loadImage(thumbnail, collateraLogo, R.drawable.link);
        } else if (type.equals("flash")) {
            loadImage(thumbnail, collateraLogo, R.drawable.video);
        } else if (type.equals("audio")) {
            loadImage(thumbnail, collateraLogo, R.drawable.audio);
        } else if (type.equals("sonic_foundry")) {
            loadImage(thumbnail, collateraLogo, R.drawable.video);
        } else if (type.equals("flickr")) {
            loadImage(thumbnail, collateraLogo, R.drawable.image);
        } else if (type.equals("youtube")) {
            loadImage(thumbnail, collateraLogo, R.drawable.video);
        } else if (type.equals("document")) {
            loadImage(thumbnail, collateraLogo, R.drawable.document);
        } else if (type.equals("image")) {
            loadImage(thumbnail, collateraLogo, R.drawable.image);
        } else if (type.equals("video")) {
            loadImage(thumbnail, collateraLogo, R.drawable.video);
        }
    }

    /**
     * Picasso shows the placeholder until the thumbnail arrives, and fit() waits for the view to
     * be measured and then resizes the image to its bounds.
     */
    public void loadImage(String url, ImageView imageView, int defaultImage) {
        Picasso.with(mContext)
                .load(url)
                .placeholder(defaultImage)
                .fit()
                .into(imageView);
    }
}
