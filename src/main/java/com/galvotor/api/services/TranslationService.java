package com.galvotor.api.services;

import com.galvotor.api.dto.TranslationDTO;

import java.util.List;

import retrofit.http.GET;

/**
 * The conference's translations of the app's texts.
 */
public interface TranslationService {
    /**
     * Not paged; one response holds every translation.
     */
    @GET("/translation")
    public List<TranslationDTO> list();
}
