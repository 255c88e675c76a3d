/*
 * Maps sign-in provider ids to icon drawables and stores RPX auth records through the
 * GalvotorProvider authority. Both create and recreate parse DTOs with RpxAuthHandler into one
 * operation batch, apply it, and then notify the RPX auths URI so observers reload.
 */
package com.galvotor.models;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;

import com.galvotor.R;
import com.galvotor.api.dto.RpxAuthDTO;
import com.galvotor.beanhandlers.RpxAuthHandler;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.GalvotorProvider;
import com.galvotor.models.gen.BaseRpxAuth;

import java.util.ArrayList;
import java.util.List;

public class RpxAuth extends BaseRpxAuth {
    /**
     * Maps 1 to google, 2 to facebook, 3 to yahoo, 4 to twitter and 7 to linkedin. Every other id,
     * including 5 and 6, gets the website icon.
     */
    public static Integer getImageResIdFromTypeId(long providerId) {
        Integer imageResId;

        if (providerId == 2L) {
            imageResId = R.drawable.facebook;
        } else if (providerId == 4L) {
            imageResId = R.drawable.twitter;
        } else if (providerId == 7L) {
            imageResId = R.drawable.linkedin;
        } else if (providerId == 1L) {
            imageResId = R.drawable.google;
        } else if (providerId == 3L) {
            imageResId = R.drawable.yahoo;
        } else {
            imageResId = R.drawable.website;
        }
        return imageResId;
    }

    public static void create(Config config, RpxAuthDTO dto) throws Exception {
        ContentResolver resolver = config.getContext().getContentResolver();
        RpxAuthHandler authHandler = new RpxAuthHandler(config);
        ArrayList<ContentProviderOperation> operations = authHandler.parse(dto);
        // Applied even if the batch is empty, unlike recreate; uses the GalvotorProvider authority,
        // not the conference one.
        resolver.applyBatch("com.galvotor.slaagc2015.contentproviders.GalvotorProvider", operations);
        resolver.notifyChange(GalvotorProvider.BASE_RPX_AUTHS_URI, null, false);
    }

    /**
     * Takes a list of DTOs and skips applying an empty batch, but always sends the notification.
     */
    public static void recreate(Config config, List<RpxAuthDTO> dtos) throws Exception {
        Context context = config.getContext();
        ContentResolver resolver = context.getContentResolver();
        RpxAuthHandler handler = new RpxAuthHandler(config);
        ArrayList<ContentProviderOperation> operations = handler.parse(dtos);
        if (!operations.isEmpty()) {
            resolver.applyBatch("com.galvotor.slaagc2015.contentproviders.GalvotorProvider", operations);
        }
        resolver.notifyChange(GalvotorProvider.BASE_RPX_AUTHS_URI, null, false);
    }
}
