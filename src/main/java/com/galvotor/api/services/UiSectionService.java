package com.galvotor.api.services;

import com.galvotor.api.dto.UiSectionDTO;

import java.util.List;

import retrofit.http.GET;

/**
 * The sections of the app's screens.
 */
public interface UiSectionService {
    /**
     * Not paged; one response holds every section.
     */
    @GET("/ui_section")
    public List<UiSectionDTO> list();
}
