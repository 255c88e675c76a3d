/*
 * Holds note list options: the "about" type id used to filter notes and a type display name, both
 * kept in the argument bundle. The default sort index comes from an integer resource, and buildUri
 * appends about_type_id to the base class's parameters.
 */
package com.galvotor.options;

import android.net.Uri;

import com.galvotor.R;
import com.galvotor.config.Config;
import com.galvotor.models.Note;
import com.galvotor.util.UriUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoteOptions extends Options {
    private static final String PREFIX = ItemOptions.class.getCanonicalName() + "_";
    private static final String TYPE_NAME_PARAM = PREFIX + "_type_name";

    public NoteOptions(Config config) {
        setConfig(config);
    }

    @Override
    public int getDefaultSortIndex() {
        return getResources().getInteger(R.integer.default_note_sort_index);
    }

    @Override
    public List<String> getSortOptions() {
        return Note.SORT_OPTIONS;
    }

    /**
     * Reads default to 0 when nothing was set, and that 0 is still appended in buildUri.
     */
    public int getAboutTypeId() { return getInt("about_type_id", 0); }

    public void setAboutTypeId(int typeId) { putInt("about_type_id", typeId); }

    /**
     * When no name was stored, falls back to the config's translation of the "all" string
     * resource.
     */
    public String getTypeName() { return getString(TYPE_NAME_PARAM, getConfig().t(R.string.all)); }

    public void setTypeName(String typeName) { putString(TYPE_NAME_PARAM, typeName); }

    @Override
    public Uri buildUri(Uri baseUri) {
        Uri parameterizedUri = super.buildUri(baseUri);

        Map<String, Object> params = new HashMap<>();
        params.put("about_type_id", getAboutTypeId());
        parameterizedUri = UriUtils.appendParameters(parameterizedUri, params);

        return parameterizedUri;
    }
}
