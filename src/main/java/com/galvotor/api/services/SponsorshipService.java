/*
 * Fetches the sponsorship levels as a list, in one unpaged call.
 */
package com.galvotor.api.services;

import com.galvotor.api.dto.SponsorshipDTO;

import java.util.List;

import retrofit.http.GET;

/**
 * Sponsorship levels.
 */
public interface SponsorshipService {
    @GET("/sponsorship")
    public List<SponsorshipDTO> list();
}
