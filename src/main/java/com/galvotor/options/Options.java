/*
 * Provides the base for list options. Values are stored in an argument Bundle under keys prefixed
 * with the subclass's canonical name, so each subclass's values sit apart in a shared bundle. The
 * class manages search terms, tags and a sort index, and derives the sort clause from the
 * subclass's sort options plus an extra search sort slot. Menu-item defaults parsed in
 * setFragmentArguments feed the default sort index and tags. buildUri merges everything into query
 * parameters for subclasses to extend.
 */
package com.galvotor.options;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.galvotor.api.utils.StringUtils;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ProviderParams;
import com.galvotor.models.Tag;
import com.galvotor.util.UriUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class Options implements ProviderParams {
    private Config mConfig;
    private Bundle mArgs;
    /**
     * Maps a relative key to its full prefixed key, filled lazily by getKey.
     */
    private Map<String, String> mKeys = new HashMap<>();
    private String mKeyPrefix;
    /**
     * Stays null until setFragmentArguments runs, and remains null if the menu item had no
     * filters.
     */
    protected OptionDefaults mDefaults;

    public void setFragmentArguments(Bundle arguments) {
        String menuItemParameters = null;
        if (arguments != null) {
            menuItemParameters = arguments.getString("MENU_ITEM_PARAMETERS");
        }

        // getSortDisplayOptions is called here, so a subclass that overrides it must be ready to
        // answer before defaults are parsed.
        mDefaults = OptionDefaults.initFromMenuItemParameters(getConfig(), menuItemParameters, getSortDisplayOptions());
    }

    public Config getConfig() { return mConfig; }

    public void setConfig(final Config config) { mConfig = config; }

    public Context getContext() { return getConfig().getContext(); }

    public Resources getResources() { return getContext().getResources(); }

    public void setArgs(Bundle args) { mArgs = args; }

    public Bundle getArgs() {
        // Creates an empty bundle lazily, so the typed get/put helpers work even when setArgs was
        // never called.
        if (mArgs == null) {
            mArgs = new Bundle();
        }
        return mArgs;
    }

    public int getInt(String key, int defaultValue) { return getArgs().getInt(getKey(key), defaultValue); }

    public void putInt(String key, int value) { getArgs().putInt(getKey(key), value); }

    public long getLong(String key, long defaultValue) { return getArgs().getLong(getKey(key), defaultValue); }

    public void putLong(String key, long value) { getArgs().putLong(getKey(key), value); }

    public String getString(String key, String defaultValue) { return getArgs().getString(getKey(key), defaultValue); }

    public void putString(String key, String value) { getArgs().putString(getKey(key), value); }

    public <T extends Parcelable> T getParcelable(String key) {
        return getArgs().getParcelable(getKey(key));
    }

    public void putParcelable(String key, Parcelable value) { getArgs().putParcelable(getKey(key), value); }

    public String getKeyPrefix() {
        if (mKeyPrefix == null) {
            mKeyPrefix = getClass().getCanonicalName();
        }

        return mKeyPrefix;
    }

    /**
     * Caches each key, e.g. "terms" in EventOptions becomes
     * "com.galvotor.options.EventOptions_terms".
     */
    public String getKey(String relativeKey) {
        String key = mKeys.get(relativeKey);

        if (key == null) {
            key = getKeyPrefix() + "_" + relativeKey;
            mKeys.put(relativeKey, key);
        }

        return key;
    }

    /**
     * This and the other terms, tags and sort-index accessors read mArgs directly rather than
     * through getArgs. A bundle must therefore already exist, from setArgs or an earlier getArgs
     * call.
     */
    public String getTerms() { return mArgs.getString(getKey("terms")); }

    public void setTerms(String terms) {
        String key = getKey("terms");
        mArgs.putString(key, terms);

        // The index just past the regular sort options selects the search sort.
        int currentSortIndex = getSortIndex();
        // The search sort slot is the index one past the regular options: with 3 sort options it
        // is 3. Setting non-empty terms selects it. Clearing the terms resets to the base default
        // only if the search slot was active, so a user's own choice is kept.
        int searchSortIndex = getSortOptions().size();
        if (TextUtils.isEmpty(terms)) {
            if (currentSortIndex == searchSortIndex) {
                setSortIndex(getBaseDefaultSortIndex());
            }
        } else {
            setSortIndex(searchSortIndex);
        }
    }

    public List<Tag> getTags() {
        List<Tag> tags = mArgs.getParcelableArrayList(getKey("tags"));
        if (tags == null) {
            tags = new ArrayList<>();
        }

        return tags;
    }

    public void setTags(final List<Tag> tags) { mArgs.putParcelableArrayList(getKey("tags"), (ArrayList) tags); }

    public abstract int getDefaultSortIndex();

    public int getSortIndex() {
        // An unset sort index falls back to the menu-item default when one exists, else to the
        // subclass default.
        return mArgs.getInt(getKey("sort_index"), getBaseDefaultSortIndex());
    }

    /**
     * A menu-item sort index of -1, meaning none matched or none was given, leaves the subclass
     * default in place.
     */
    public int getBaseDefaultSortIndex() {
        int defaultSortIndex = getDefaultSortIndex();
        if (mDefaults != null) {
            int defaultsSortIndex = mDefaults.getSortIndex();
            if (defaultsSortIndex != -1) {
                defaultSortIndex = defaultsSortIndex;
            }
        }
        return defaultSortIndex;
    }

    public void setSortIndex(int sortIndex) { mArgs.putInt(getKey("sort_index"), sortIndex); }

    public abstract List<String> getSortOptions();

    public String getSortBy() {
        List<String> sortOptions = getSortOptions();
        int sortIndex = getSortIndex();

        String sortBy;
        // Any index at or past the list size is treated as the search slot, not only the exact
        // search index.
        if (sortIndex < sortOptions.size()) {
            sortBy = sortOptions.get(sortIndex);
        } else { // use the search sort
            String terms = getTerms();

            if (!TextUtils.isEmpty(terms)) {
                // Single quotes are doubled to keep the terms inside the SQL string literal, e.g.
                // o'brien becomes o''brien. The ordering uses SQLite's like(pattern, value):
                // prefix matches first, then substring matches, then alphabetical by
                // display_value. LIKE wildcards in the terms are not escaped.
                String escapedTerms = terms.replace("'", "''");
                sortBy = "LIKE(LOWER('" + escapedTerms + "%'), LOWER(items.display_value)) DESC, " +
                        "LIKE(LOWER('%" + escapedTerms + "%'), LOWER(items.display_value)) DESC, " +
                        "items.display_value ASC";
            } else {
                // With the search slot selected but no terms, the index is reset to the base
                // default and saved, so later calls take the normal path.
                sortIndex = getBaseDefaultSortIndex();
                setSortIndex(sortIndex);
                sortBy = sortOptions.get(sortIndex);
            }
        }

        return sortBy;
    }

    /**
     * The base class returns an empty array, so a menu-item "sort" default can only match in
     * subclasses that override this.
     */
    public String[] getSortDisplayOptions() { return new String[]{}; }

    public List<Tag> getDefaultTags() {
        if (mDefaults != null) {
            return mDefaults.getTags();
        } else {
            return new ArrayList<Tag>();
        }
    }

    public Uri buildUri(Uri baseUri) {
        Config config = getConfig();
        Uri parameterizedUri = config.buildUri(baseUri);

        Map<String, Object> params = new HashMap<>();

        params.put("terms", getTerms());
        params.put("sort_index", getSortIndex());

        List<Tag> tags = new ArrayList<>();
        tags.addAll(getTags());
        // User-chosen tags and menu-item default tags are merged, and the id set removes
        // duplicates. tag_ids and tag_ids_count are added only when at least one id remains.
        tags.addAll(getDefaultTags());

        Set<Long> tagIds = Tag.tagIdSetFromTags(tags);
        if (tagIds != null && !tagIds.isEmpty()) {
            params.put("tag_ids", StringUtils.join(tagIds));
            params.put("tag_ids_count", tagIds.size());
        }

        parameterizedUri = UriUtils.appendParameters(parameterizedUri, params);

        return parameterizedUri;
    }
}
