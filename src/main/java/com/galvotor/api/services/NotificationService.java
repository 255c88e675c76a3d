package com.galvotor.api.services;

import com.galvotor.api.dto.NotificationDTO;

import java.util.List;

import retrofit.http.GET;

/**
 * Notifications: the user's own, and the conference's updates and deletes.
 */
public interface NotificationService {
    /**
     * None of these are paged; each call returns its whole list in one response.
     */
    @GET("/notification/mine")
    public List<NotificationDTO> mine();

    @GET("/notification/updates")
    public List<NotificationDTO> updates();

    @GET("/notification/deletes")
    public List<NotificationDTO> deletes();
}
