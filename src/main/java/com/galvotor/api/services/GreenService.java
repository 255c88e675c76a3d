package com.galvotor.api.services;

import com.galvotor.api.dto.CollateralDTO;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Query;

/**
 * Collateral (handouts, links, media) of an exhibitor, user or poster.
 */
public interface GreenService {
    /**
     * ownerId is read within ownerType, one of the owner kinds that the interface comment lists.
     */
    @GET("/green")
    public List<CollateralDTO> list(@Query("owner_id") long ownerId, @Query("owner_type") String ownerType);
}
