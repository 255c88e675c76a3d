/*
 * Fetches the game's leaderboard entries in one unpaged call.
 */
package com.galvotor.api.services;

import com.galvotor.api.dto.LeaderboardDTO;

import java.util.List;

import retrofit.http.GET;

/**
 * The game's leaderboard.
 */
public interface LeaderboardService {
    @GET("/leaderboard")
    public List<LeaderboardDTO> list();
}
