/*
 * Replaces all UI section rows at the URI that buildUri returns for
 * ConferenceProvider.BASE_UI_SECTIONS_URI. parse emits a delete with no selection, followed by one
 * insert per section. getContentValues flattens each section into columns and serializes its
 * parameters to JSON with the Gson instance created in the constructor.
 */
package com.galvotor.beanhandlers;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.net.Uri;

import com.google.gson.Gson;
import com.galvotor.api.dto.UiSectionDTO;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;

import java.util.ArrayList;
import java.util.List;

public class UiSectionHandler extends BaseHandler {

    /**
     * Created once per handler and reused for every section's parameters.
     */
    Gson mGson;

    public UiSectionHandler(Config config) {
        super(config);

        mGson = new Gson();
    }

    /**
     * An empty list returns only the delete; a null list fails in the loop.
     */
    public ArrayList<ContentProviderOperation> parse(List<UiSectionDTO> uiSections) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        Uri uri = buildUri(ConferenceProvider.BASE_UI_SECTIONS_URI);

        // Delete all.
        ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(uri);
        operations.add(builder.build());

        for (UiSectionDTO uiSection : uiSections) {
            ContentValues cv = getContentValues(uiSection);
            builder = ContentProviderOperation.newInsert(uri);
            builder.withValues(cv);
            operations.add(builder.build());
        }

        return operations;
    }

    public ContentValues getContentValues(UiSectionDTO uiSection) {
        ContentValues values = new ContentValues();
        values.put("_id", uiSection.id);
        values.put("title", uiSection.title);
        values.put("type", uiSection.type);
        values.put("parent_id", uiSection.parentId);
        values.put("position", uiSection.position);
        // The parameters are stored as one JSON string rather than in separate columns, so readers
        // must parse the string back. A null parameters value is written by Gson as the text null.
        values.put("parameters_json", mGson.toJson(uiSection.parameters));
        return values;
    }
}
