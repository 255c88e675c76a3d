/*
 * Fetches the banner list from the API and stores the raw JSON in Config. It can parse that JSON
 * back into BannerDTO objects and pick a banner's image URI for a screen orientation. cacheBanners
 * is the network step and sync just runs it. getBannersFromJson turns a stored string into DTOs,
 * and getBannerUri chooses an image per banner.
 */
package com.galvotor.models;

import android.content.res.Configuration;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.galvotor.api.LocaleAgnosticFieldNamingStrategy;
import com.galvotor.api.Galvotor;
import com.galvotor.api.GalvotorError;
import com.galvotor.api.dto.BannerDTO;
import com.galvotor.api.dto.BannerImageDTO;
import com.galvotor.api.services.BannerService;
import com.galvotor.api.utils.ResponseUtils;
import com.galvotor.config.Config;
import com.galvotor.util.Log;

import java.lang.reflect.Type;
import java.util.List;

import retrofit.client.Response;

public class Banner {
    private static final String TAG = "Banner";

    /**
     * Landscape selects the landscape image; portrait and any other orientation select portrait.
     * When several images share the type, the last one wins, and with none the result is an empty
     * string. Any exception, such as a null image list or image type, is logged and yields null.
     */
    public static String getBannerUri(BannerDTO bannerDTO, int orientation) {
        String bannerUri = null;

        try {
            String type;
            switch (orientation) {
                case Configuration.ORIENTATION_LANDSCAPE:
                    type = BannerImage.LANDSCAPE;
                    break;
                case Configuration.ORIENTATION_PORTRAIT:
                default:
                    type = BannerImage.PORTRAIT;
                    break;
            }

            String candidateImageUri = "";
            List<BannerImageDTO> images = bannerDTO.bannerImages;
            for (BannerImageDTO image : images) {
                if (image.bannerType.equals(type)) {
                    candidateImageUri = image.imageUri;
                }
            }

            bannerUri = candidateImageUri;
        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
        }

        return bannerUri;
    }

    public static void cacheBanners(Config config) {
        // Starts as an empty JSON array, so a GalvotorError still stores parseable JSON and
        // replaces the previous cache. Other exceptions escape before anything is stored.
        String bannersJson = "[]";

        try {
            Galvotor api = Galvotor.getInstance(config);
            BannerService bannerService = api.getBannerService();
            Response response = bannerService.list();
            bannersJson = ResponseUtils.getResponseBody(response);
        } catch (GalvotorError galvotorError) {
            //Intentionally ignore.
        }

        config.setBannerJson(bannersJson);
    }

    public static List<BannerDTO> getBannersFromJson(String bannersJson) {
        // Field names go through LocaleAgnosticFieldNamingStrategy. The anonymous TypeToken
        // subclass keeps the generic List<BannerDTO> type for Gson.
        Gson gson = new GsonBuilder()
                .setFieldNamingStrategy(new LocaleAgnosticFieldNamingStrategy())
                .create();
        Type token = new TypeToken<List<BannerDTO>>(){}.getType();
        return gson.fromJson(bannersJson, token);
    }

    /**
     * Each sync refetches the banners and overwrites the cached JSON.
     */
    public static void sync(Config config, String lastUpdatedOnServer) throws Exception {
        cacheBanners(config);
    }
}
