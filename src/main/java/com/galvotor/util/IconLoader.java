/*
 * Loads remote icons into ImageViews through a Picasso client that downloads with OkHttp. Before
 * each load, the URL's "{icon_type}" placeholder is replaced with a size picked from the screen
 * density, unless the caller names a size. The placeholder resource given at construction is the
 * default.
 */
package com.galvotor.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;

public class IconLoader {
    private Picasso mPicassoClient;
    private int mPlaceholderResId;
    private String mDpi;

    public IconLoader(Context context, int placeholderResId) {
        mPicassoClient = new Picasso.Builder(context)
                                    .downloader(new OkHttpDownloader(context))
                                    .build();
        mPlaceholderResId = placeholderResId;
        // The density bucket name, read once and reused for every URL.
        mDpi = UIUtils.getDpi(context);
    }

    public String getURL(String rawUrl) {
        // Only "xhdpi" gets "large"; every other bucket, including higher ones, gets "medium".
        if (mDpi.equals("xhdpi")) {
            return getURL(rawUrl, "large");
        }
        else {
            return getURL(rawUrl, "medium");
        }
    }

    public String getURL(String rawUrl, String size) {
        // For example, ".../{icon_type}/a.png" with "large" becomes ".../large/a.png".
        String url = rawUrl.replace("{icon_type}", size);
        return url;
    }

    public void load(String rawUrl, ImageView imageView) {
        // A null or empty URL skips loading entirely, so the view keeps its current image and no
        // placeholder is set.
        if (!TextUtils.isEmpty(rawUrl)) mPicassoClient.load(getURL(rawUrl)).placeholder(mPlaceholderResId).into(imageView);
    }

    public void load(String rawUrl, int placeholderResId, ImageView imageView) {
        if (!TextUtils.isEmpty(rawUrl)) mPicassoClient.load(getURL(rawUrl)).placeholder(placeholderResId).into(imageView);
    }

    public void load(String rawUrl, String size, ImageView imageView) {
        if (!TextUtils.isEmpty(rawUrl)) mPicassoClient.load(getURL(rawUrl, size)).placeholder(mPlaceholderResId).into(imageView);
    }

    public void loadDefault(ImageView imageView) {
        // Shows the placeholder resource itself through Picasso.
        mPicassoClient.load(mPlaceholderResId).into(imageView);
    }
}
