/*
 * Fills navigation drawer rows from DrawerItem models: a profile row, menu rows with or without a
 * header, and a login row. The Config given to the constructor supplies the user state and
 * translations, and its context is also used by the icon loader.
 */
package com.galvotor.binders;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvotor.R;
import com.galvotor.config.Config;
import com.galvotor.models.DrawerItem;
import com.galvotor.models.User;
import com.galvotor.util.IconLoader;

public class DrawerItemBinder {
    private Config mConfig;
    private IconLoader mIconLoader;

    public DrawerItemBinder(Config config) {
        mConfig = config;

        mIconLoader = new IconLoader(config.getContext(), R.drawable.default_user_logo);
    }

    public void bindMyProfileItem(View view, Context context,
                                  DrawerItem item) {
        ImageView userLogo = (ImageView) view.findViewById(R.id.user_logo);
        TextView userName = (TextView) view.findViewById(R.id.user_name);

        // An anonymous user sees a login label with the logo hidden; any other user sees their
        // icon and full name.
        if (mConfig.isAnonymousUser()) {
            userLogo.setVisibility(View.GONE);
            userName.setText(mConfig.t(R.string.actions_user_login));
        } else {
            User user = mConfig.getUser();

            String iconUri = user.getIconUri();
            mIconLoader.load(iconUri, userLogo);

            userName.setText(user.getFullName());
        }
    }

    public void bindZMenuItemWithoutHeader(View view, Context context, DrawerItem item) {
        TextView image = (TextView) view.findViewById(R.id.item_image);
        // The icon is a glyph string drawn with a font loaded from the app assets, so the item's
        // icon string only looks like an icon in that font.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/z_icon_font.otf");
        image.setTypeface(font);
        image.setText(item.getIconString());

        TextView title = (TextView) view.findViewById(R.id.item_title);
        title.setText(item.getLabel());
    }

    public void bindZMenuItemWithHeader(View view, Context context, DrawerItem item) {
        TextView headerLabel = (TextView) view.findViewById(R.id.item_header_label);
        headerLabel.setText(item.getHeaderLabel());

        // Header rows wrap the ordinary body in a child view, so the body lookups run inside that
        // child and the same binding serves both layouts.
        view = view.findViewById(R.id.drawer_list_item_body);
        bindZMenuItemWithoutHeader(view, context, item);
    }

    public void bindLoginItem(View view, Context context, DrawerItem item) {
        TextView title = (TextView) view.findViewById(R.id.item_title);
        title.setText(item.getLabel());
    }
}
