/*
 * Fetches the surveys in one unpaged call.
 */
package com.galvotor.api.services;

import com.galvotor.api.dto.SurveyDTO;

import java.util.List;

import retrofit.http.GET;

/**
 * Surveys.
 */
public interface SurveyService {
    @GET("/survey")
    public List<SurveyDTO> list();
}
