/*
 * One leaderboard entry: a user's id with that user's points and rank.
 */
package com.galvotor.api.dto;

public class LeaderboardDTO {
    public long userId;
    public int points;
    public int rank;
}
