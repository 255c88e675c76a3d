/*
 * Replaces all survey rows under the URI that buildUri returns for
 * ConferenceProvider.BASE_SURVEYS_URI. parse emits one delete with no selection, then an insert
 * per survey built from getContentValues. The delete must stay first in the list; if it came
 * later, applying the list in order would remove the rows just inserted.
 */
package com.galvotor.beanhandlers;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.net.Uri;

import com.galvotor.api.dto.SurveyDTO;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;

import java.util.ArrayList;
import java.util.List;

public class SurveyHandler extends BaseHandler {

    public SurveyHandler(Config syncConfig) {
        super(syncConfig);
    }

    /**
     * The list must not be null; an empty one yields just the delete.
     */
    public ArrayList<ContentProviderOperation> parse(List<SurveyDTO> surveys) {

        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        Uri uri = buildUri(ConferenceProvider.BASE_SURVEYS_URI);

        // Delete all.
        ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(uri);
        operations.add(builder.build());

        for (SurveyDTO survey : surveys) {

            ContentValues cv = getContentValues(survey);
            builder = ContentProviderOperation.newInsert(uri);
            builder.withValues(cv);
            operations.add(builder.build());
        }

        return operations;
    }

    public ContentValues getContentValues(SurveyDTO survey) {
        ContentValues values = new ContentValues();
        values.put("_id", survey.id);
        values.put("title", survey.title);
        values.put("link_text", survey.linkText);
        values.put("link_url", survey.linkUrl);
        // The link fields and flags are copied as they are, with no defaults, so a null field is
        // stored as null.
        values.put("append_url_variables", survey.appendUrlVariables);
        values.put("is_public", survey.isPublic);
        return values;
    }
}
