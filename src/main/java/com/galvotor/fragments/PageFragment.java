/*
 * Shows a web page for a menu item. The "MENU_ITEM_PARAMETERS" argument holds a JSON object of
 * string pairs, which is parsed with the shared Gson instance. Its page_id is joined with the
 * config's subdomain and domain to build an https page URL, and that URL also serves as the screen
 * name.
 */
package com.galvotor.fragments;

import com.google.gson.reflect.TypeToken;
import com.galvotor.api.Galvotor;

import java.lang.reflect.Type;
import java.util.HashMap;

public class PageFragment extends ZWebViewFragment {
    @Override
    public String getURL() {
        HashMap<String, String> parameters;
        Type type;
        String json, subdomain, domain, page_id;

        // Reads the fragment's own arguments, which must include the JSON string under this key.
        json = getArguments().getString("MENU_ITEM_PARAMETERS");
        type = new TypeToken<HashMap<String, String>>(){}.getType();
        // Parses the JSON into a String-to-String map. A missing "page_id" key gives null, and
        // String.format then writes the text "null" into the URL.
        parameters = Galvotor.getStaticGsonInstance().fromJson(json, type);
        page_id = parameters.get("page_id");

        subdomain = getConfig().getSubdomain();
        domain = getConfig().getDomain();

        // Fills subdomain, domain and page_id into the template in that order, so the host is
        // subdomain.domain.
        String template = "https://%s.%s/page/member/?page_id=%s";
        String url = String.format(template, subdomain, domain, page_id);

        return url;
    }

    @Override
    public String getScreenName() {
    	// The screen name is built again from getURL, so it is the full page URL.
    	return getURL();
    }
}
