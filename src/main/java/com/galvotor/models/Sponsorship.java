/*
 * Stores sponsorships from server DTOs by having the handler turn them into content provider
 * operations and applying them as one batch.
 */
package com.galvotor.models;

import android.content.ContentProviderOperation;

import com.galvotor.api.dto.SponsorshipDTO;
import com.galvotor.beanhandlers.SponsorshipHandler;
import com.galvotor.config.Config;
import com.galvotor.models.gen.BaseSponsorship;

import java.util.ArrayList;
import java.util.List;

public class Sponsorship extends BaseSponsorship {

    public static void createOrUpdate(Config config, List<SponsorshipDTO> sponsorships) throws Exception {
        SponsorshipHandler handler = new SponsorshipHandler(config);
        ArrayList<ContentProviderOperation> operations = handler.parse(sponsorships);

        // An empty DTO list, or one the handler maps to nothing, causes no provider call.
        if (!operations.isEmpty()) {
            config.getContext().getContentResolver().applyBatch("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", operations);
        }
    }
}
