/*
 * Writes lead records from the API into the conference provider. LeadHandler turns one or many
 * DTOs into operations, which are applied in one batch before observers of the users URI are
 * notified.
 */
package com.galvotor.models;

import android.content.ContentProviderOperation;

import com.galvotor.api.dto.LeadDTO;
import com.galvotor.beanhandlers.LeadHandler;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.models.gen.BaseLead;

import java.util.ArrayList;
import java.util.List;

public class Lead extends BaseLead {
    private static final String TAG = "Lead";

    /**
     * With an empty list no operations are built, so no batch runs, but the users URI is still
     * notified.
     */
    public static void createOrUpdate(Config config, List<LeadDTO> leads) throws Exception {
        LeadHandler leadHandler = new LeadHandler(config);

        ArrayList<ContentProviderOperation> ops = leadHandler.parse(leads);

        if (!ops.isEmpty()) {
            config.getContentResolver().applyBatch("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", ops);
        }

        // notify listeners of user changes
        config.getContentResolver().notifyChange(ConferenceProvider.BASE_USERS_URI, null, false);
    }

    /**
     * Single-lead form of the same flow; exceptions from applyBatch reach the caller.
     */
    public static void createOrUpdate(Config config, LeadDTO lead) throws Exception {
        LeadHandler leadHandler = new LeadHandler(config);

        ArrayList<ContentProviderOperation> ops = leadHandler.parse(lead);

        if (!ops.isEmpty()) {
            config.getContentResolver().applyBatch("com.galvotor.slaagc2015.contentproviders.ConferenceProvider", ops);
        }

        // notify listeners of user changes
        config.getContentResolver().notifyChange(ConferenceProvider.BASE_USERS_URI, null, false);
    }
}
