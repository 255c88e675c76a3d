package com.galvotor.api.services;

import retrofit.client.Response;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * Achievements of the game.
 */
public interface AchievementService {
    /**
     * actionSource records where the unlock came from, such as a scanned code.
     */
    @POST("/achievement/{id}/unlock")
    public Response unlock(@Path("id") long achievementId, @Query("action_source_key") String actionSource);
}
