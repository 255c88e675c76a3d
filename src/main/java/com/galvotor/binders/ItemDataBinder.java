/*
 * Base binder that holds an IconLoader, built with a placeholder drawable, and the screen density
 * string. The leaderboard, poster, topic and user binders extend it and draw their images through
 * bindIcon. Its own bindListItem keeps one Item object on the row view's tag, refills it from the
 * cursor, and shows the display value with an icon whose placeholder depends on the item's type.
 * bindBio wraps bio HTML in a body whose font size depends on density and loads it into a web
 * view.
 */
package com.galvotor.binders;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.galvotor.R;
import com.galvotor.db.GalvotorDatabase;
import com.galvotor.models.Item;
import com.galvotor.util.IconLoader;
import com.galvotor.util.UIUtils;
import com.galvotor.viewholders.ItemListItemViewHolder;

public class ItemDataBinder {
    private static final String TAG = "ItemDataBinder";

    private String mDpi;
    private IconLoader mIconLoader;

    /**
     * The placeholder id goes to the loader; the three-argument bindIcon passes its own
     * placeholder on each call instead.
     */
    public ItemDataBinder(Context context, int placeholderId) {
        mIconLoader = new IconLoader(context, placeholderId);

        mDpi = UIUtils.getDpi(context);
    }

    public String getDpi() {
        return mDpi;
    }

    public IconLoader getIconLoader() {
        return mIconLoader;
    }

    public void bindIcon(String iconUri, ImageView logoView) {
        mIconLoader.load(iconUri, logoView);
    }

    public void bindIcon(String iconUri, int placeholderResource, ImageView logoView) {
        mIconLoader.load(iconUri, placeholderResource, logoView);
    }

    public void bindDefaultIcon(ImageView logoView) {
        mIconLoader.loadDefault(logoView);
    }

    public void bindBio(View view, Cursor cursor, int bioViewId, String bio) {
        WebView bioView = (WebView)view.findViewById(bioViewId);

        String data;
        if (!TextUtils.isEmpty(bio)) {
            // Only the exact string "xhdpi" gets 1em; every other density string gets 0.9em.
            if (mDpi.equals("xhdpi")) {
                data = "<html><body style='font-size: 1em'>" + bio + "</body></html>";
            } else {
                data = "<html><body style='font-size: 0.9em'>" + bio + "</body></html>";
            }
            bioView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
        } else {
            // A null or empty bio hides the web view instead of loading an empty page.
            bioView.setVisibility(View.GONE);
        }
    }

    public void bindListItem(View view, Context context, Cursor cursor) {
        ItemListItemViewHolder holder = ItemListItemViewHolder.getInstance(view);

        // The Item is taken from the view's tag when one is there and refilled from the cursor, so
        // rebinding the same view reuses one object instead of allocating a new one for each row.
        Item item = (Item)view.getTag(R.id.tag_item);
        if (item == null)
            item = new Item();
        item.initFromCursor(cursor);

        holder.displayValue.setText(item.getDisplayValue());
        // The placeholder comes from the item's type id, so items of different types show
        // different default icons while their image loads.
        bindIcon(item.getIconUri(),
                GalvotorDatabase.getIconResId(item.getZTypeId()),
                holder.icon);

        view.setTag(R.id.tag_item, item);
    }
}
