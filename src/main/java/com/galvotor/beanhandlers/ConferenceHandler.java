/*
 * Writes conference records together with their day rows. For each DTO, parse adds an insert into
 * the unscoped GalvotorProvider conferences URI, followed by the delete-and-insert ops from
 * ConferenceDayHandler. Each conference's row therefore comes before its days in the list. The
 * conference ops themselves are inserts only; nothing here deletes conference rows first.
 */
package com.galvotor.beanhandlers;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.net.Uri;

import com.galvotor.api.dto.ConferenceDTO;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.GalvotorProvider;

import java.util.ArrayList;
import java.util.List;

public class ConferenceHandler extends BaseHandler {

    public ConferenceHandler(Config config) {
        super(config);
    }

    // parse conference and sub conference records

    public ArrayList<ContentProviderOperation> parse(List<ConferenceDTO> conferenceDTOs) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        Uri uri = GalvotorProvider.BASE_CONFERENCES_URI;

        // conferenceDTOs must be non-null; an empty list yields no ops.
        for (ConferenceDTO conferenceDTO : conferenceDTOs) {
            ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(uri);
            builder.withValues(getContentValues(conferenceDTO));
            ops.add(builder.build());

            // A new day handler is created for each conference, built from the same config.
            ConferenceDayHandler conferenceDayHandler = new ConferenceDayHandler(getSyncConfig());
            ops.addAll(conferenceDayHandler.parse(conferenceDTO));
        }

        return ops;
    }

    public ContentValues getContentValues(ConferenceDTO conferenceDTO) {
        ContentValues values = new ContentValues();
        values.put("_id", conferenceDTO.id);
        values.put("subdomain", conferenceDTO.subdomain);
        values.put("timezone", conferenceDTO.timezone);
        values.put("current_state", conferenceDTO.currentState);
        values.put("ems_activated", conferenceDTO.emsActivated);
        values.put("name", conferenceDTO.name);
        values.put("start", conferenceDTO.start);
        values.put("finish", conferenceDTO.finish);
        values.put("updated_on", conferenceDTO.updatedOn);
        values.put("is_public", conferenceDTO.isPublic);
        values.put("is_open", conferenceDTO.isOpen);
        values.put("is_oauth", conferenceDTO.isOauth);
        values.put("hash_tags", conferenceDTO.hashtags);
        values.put("host", conferenceDTO.host);
        // Reads conferenceDTO.icon.uri, so every DTO needs a non-null icon.
        values.put("icon_uri", conferenceDTO.icon.uri);
        values.put("login_help_link", conferenceDTO.loginHelpLink);
        values.put("ga_tracking_id", conferenceDTO.gaTrackingId);
        // is_parent and parent_id store the link between a conference and its sub-conferences
        // exactly as the DTO gives it.
        values.put("is_parent", conferenceDTO.isParent);
        values.put("parent_id", conferenceDTO.parentId);

        return values;
    }
}
