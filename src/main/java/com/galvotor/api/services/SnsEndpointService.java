/*
 * Registers the device for push by posting its registration id as the form field
 * "sns_endpoint[token]".
 */
package com.galvotor.api.services;

import com.galvotor.api.dto.SnsEndpointDTO;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * Push registration: the device's registration id.
 */
public interface SnsEndpointService {
    @FormUrlEncoded
    @POST("/sns_endpoint")
    public SnsEndpointDTO create(@Field("sns_endpoint[token]") String registrationId);
}
