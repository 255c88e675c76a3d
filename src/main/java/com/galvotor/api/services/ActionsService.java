package com.galvotor.api.services;

import com.galvotor.api.dto.ActionTypeDisabledDTO;

import java.util.List;

import retrofit.http.GET;

/**
 * Action types that the conference has switched off.
 */
public interface ActionsService {
    /**
     * Sent without a page parameter, so one response holds the whole result.
     */
    @GET("/action_type/disabled")
    public List<ActionTypeDisabledDTO> disabled();
}
