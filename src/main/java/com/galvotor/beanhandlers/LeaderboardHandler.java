/*
 * Replaces the whole leaderboard. It emits one delete with no selection on the leaderboard URI,
 * then one insert per DTO holding the user id, points and rank.
 */
package com.galvotor.beanhandlers;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.net.Uri;

import com.galvotor.api.dto.LeaderboardDTO;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;

import java.util.ArrayList;
import java.util.List;

public class LeaderboardHandler extends BaseHandler {
	
	public LeaderboardHandler(Config syncConfig) {
		super(syncConfig);
	}
	
	public ArrayList<ContentProviderOperation> parse(List<LeaderboardDTO> leaderboardDTOs) {
		final ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		
		final Uri uri = buildUri(ConferenceProvider.BASE_LEADERBOARD_URI);

        // delete all
        ContentProviderOperation.Builder opBuilder = ContentProviderOperation.newDelete(uri);
        // Placing the delete first means that, when the list is applied in order, the new rows are
        // not removed. An empty list still yields this delete.
        ops.add(opBuilder.build());
		
		for (LeaderboardDTO dto : leaderboardDTOs) {
			opBuilder = ContentProviderOperation.newInsert(uri);
			
			ContentValues values = getContentValues(dto);
			opBuilder.withValues(values);
			ops.add(opBuilder.build());
		}
		
		return ops;
	}
	
	public ContentValues getContentValues(LeaderboardDTO dto) {
		ContentValues values = new ContentValues();
		values.put("user_id", dto.userId);
		values.put("points", dto.points);
		// Rank is stored as the DTO gives it; nothing here derives it from points.
		values.put("rank", dto.rank);
		
		return values;
	}
}
