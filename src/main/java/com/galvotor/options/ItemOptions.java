/*
 * Holds item list options: an item type id and a display name for that type, both kept in the
 * argument bundle. buildUri appends the type id to the base class's parameters.
 */
package com.galvotor.options;

import android.net.Uri;

import com.galvotor.R;
import com.galvotor.config.Config;
import com.galvotor.models.Item;
import com.galvotor.util.UriUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemOptions extends Options {
    private static final String PREFIX = ItemOptions.class.getCanonicalName() + "_";
    private static final String TYPE_NAME_PARAM = PREFIX + "_type_name";

    public ItemOptions(Config config) {
        setConfig(config);
    }

    @Override
    public int getDefaultSortIndex() {
        return 0;
    }

    @Override
    public List<String> getSortOptions() {
        return Item.SORT_OPTIONS;
    }

    public void setTypeId(int typeId) { putInt("item_type_id", typeId); }

    public int getTypeId() { return getInt("item_type_id", 0); }

    /**
     * When no name was stored, this falls back to the config's translation of the "all" string
     * resource.
     */
    public String getTypeName() { return getString(TYPE_NAME_PARAM, getConfig().t(R.string.all)); }

    public void setTypeName(String typeName) { putString(TYPE_NAME_PARAM, typeName); }

    @Override
    public Uri buildUri(Uri baseUri) {
        Uri parameterizedUri = super.buildUri(baseUri);

        Map<String, Object> params = new HashMap<>();
        // item_type_id is always sent, as 0 when no type was set, so 0 reaches the URI consumer as
        // the unfiltered value.
        params.put("item_type_id", getTypeId());
        parameterizedUri = UriUtils.appendParameters(parameterizedUri, params);

        return parameterizedUri;
    }
}
