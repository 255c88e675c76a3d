/*
 * Fetches one page of maps and enriches each map's data sources before storing them with
 * Map.createOrUpdate. Exhibitor and map-vendor data sources get their feature JSON fetched from
 * the path they name. Tile data sources have their remote tile URL prefixes rewritten to a
 * conference-relative path when the zipped tile archive is reachable. The last map's updatedOn
 * becomes the resume mark, or the current time for an empty page.
 */
package com.galvotor.jobs;

import android.net.Uri;

import com.galvotor.api.dto.DataSourceDTO;
import com.galvotor.api.dto.MapDTO;
import com.galvotor.api.services.FeatureService;
import com.galvotor.api.services.MapService;
import com.galvotor.api.utils.ResponseUtils;
import com.galvotor.config.Config;
import com.galvotor.models.Map;
import com.galvotor.util.DateUtils;
import com.galvotor.util.Log;

import java.util.HashMap;
import java.util.List;

import retrofit.client.Response;

public class SyncMapsJob extends SyncJob {

    private static final String TAG = SyncMapsJob.class.getSimpleName();
    private int mPage;

    public SyncMapsJob(Config config, int page) {
        super(config);
        mPage = page;
    }

    @Override
    public void sync() throws Exception {
        MapService service = getClient().getMapService();
        List<MapDTO> list = service.list(mPage);

        mSyncResult.setDownloadCount(list.size());

        // An empty page stores nothing and marks now as the sync time.
        if (list.isEmpty()) {
            mSyncResult.setLastUpdatedRecordTime(DateUtils.getCurrentTime());

        } else {
            mSyncResult.setLastUpdatedRecordTime(list.get(list.size() - 1).updatedOn);

            // We need to loop through the list of maps and request nested objects
            // (for example features) and override them with returned response in
            // the dataSource objects
            SyncMapTilesHelper helper = new SyncMapTilesHelper(getConfig());
            // Probed once per page rather than per data source, so a single HEAD request decides
            // the rewrite for every tile source in this page.
            boolean compressedTilesExist = helper.compressedTilesExist();

            Log.v(TAG, "Compressed tiles Exist = " + compressedTilesExist);

            for (MapDTO map: list) {

                for (DataSourceDTO dataSource: map.dataSources) {

                    if (dataSource.type.equals("ExhibitorMapDataSource") || dataSource.type.equals("MapBuzzMapDataSource")) {
                        // Make the path with the current data source id
                        String pathWithId = dataSource.path.replace("{id}", String.valueOf(dataSource.id));
                        // E.g. a path of /features/{id}?map_data_source_id={id} with id 7 gives
                        // /features/7?map_data_source_id=7, from which the query value 7 is read
                        // back below.
                        Uri pathUri = Uri.parse(pathWithId);

                        Log.v(TAG, "----PATH---- " + pathUri.getPath());

                        // If the path has no such query parameter this is null and is put into the
                        // map as null.
                        String pathId = pathUri.getQueryParameter("map_data_source_id");

                        HashMap<String, String> params = new HashMap<>();
                        params.put("map_data_source_id", pathId);

                        Log.v(TAG, "----PARAMS---- " + params);

                        FeatureService featureService = getClient().getFeatureService();

                        String path = pathUri.getPath();
                        // The leading slash is removed so the path is handed to
                        // featureService.member as a relative path.
                        if (path.startsWith("/")) {
                            path = path.substring(1);
                        }

                        Response res = featureService.member(path, params);
                        // The raw response body is kept on the DTO before the whole list is saved
                        // below.
                        dataSource.featuresJson = ResponseUtils.getResponseBody(res);
                    } else {

                        // When compressed tiles are available, rewrite remote tile URLs
                        // to the conference-relative path.
                        if (compressedTilesExist && dataSource.type.equals("TileMapDataSource")) {
                            // All four known prefixes, in https and http forms, turn into
                            // /conferenceId/; e.g. with conference 12, a GALVOTOR_TILES_URL path
                            // followed by z/x/y.png becomes /12/z/x/y.png, mirroring the
                            // per-conference tiles folder name.
                            dataSource.path = dataSource.path
                                    .replace(SyncMapTilesHelper.GALVOTOR_TILES_URL, "/" + getConfig().getConferenceId() + "/")
                                    .replace(SyncMapTilesHelper.MAPBUZZ_TILES_URL, "/" + getConfig().getConferenceId() + "/")
                                    .replace(SyncMapTilesHelper.GALVOTOR_TILES_URL_DEPRECATED, "/" + getConfig().getConferenceId() + "/")
                                    .replace(SyncMapTilesHelper.MAPBUZZ_TILES_URL_DEPRECATED, "/" + getConfig().getConferenceId() + "/");
                        }
                    }
                }
            }
            // Saving happens only after every data source is enriched, so a failed feature request
            // throws before any map on this page is stored.
            Map.createOrUpdate(getConfig(), list);
        }
    }
}
