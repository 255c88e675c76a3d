/*
 * Shows a web page whose URL is taken from the host activity's fragment arguments. If that is
 * empty, the URL falls back to the "uri" value of a JSON parameter map stored in this fragment's
 * own arguments. The same URL is also used as the screen name.
 */
package com.galvotor.fragments;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.galvotor.api.Galvotor;

import java.lang.reflect.Type;
import java.util.HashMap;

public class LinkFragment extends ZWebViewFragment {
    public static final String LINK_URL = "link_url";

    @Override
    public String getURL() {
        // These are the activity's fragment arguments, not this fragment's own getArguments().
        String url = getBaseActivity().getFragmentArgs().getString(LINK_URL);

        // fall back to the "uri" entry of the menu item parameters
        if (TextUtils.isEmpty(url)) {
            String jsonParams = getArguments().getString("MENU_ITEM_PARAMETERS");
            // The anonymous TypeToken keeps the generic map type, so Gson parses the JSON into a
            // HashMap of strings.
            Type type = new TypeToken<HashMap<String, String>>() {}.getType();
            HashMap<String, String> m =
                    Galvotor.getStaticGsonInstance().<HashMap<String, String>>fromJson(jsonParams, type);
            // If the map has no "uri" key, the URL is null.
            url = m.get("uri");
        }

        return url;
    }

    @Override
    public String getScreenName() {
        return getURL();
    }
}
