/*
 * Checks for and installs a zipped tile set for the configured subdomain, unpacking it into a
 * per-conference folder under the app's files directory. The archive URL is built once in the
 * constructor. compressedTilesExist probes it with a HEAD request, targetFolderExists reports
 * whether tiles were already unpacked, and syncTiles downloads and extracts the archive. The
 * public URL prefix constants are also read by SyncMapsJob to rewrite tile paths.
 */
package com.galvotor.jobs;

import android.content.Context;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.galvotor.api.Galvotor;
import com.galvotor.config.Config;
import com.galvotor.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class SyncMapTilesHelper {
    private static final String TAG = "SyncMapTilesHelper";
    private static final String TILES_DIRECTORY = "tiles";

    public static final String BASE_SOURCE_TILES_URL = "http://tiles.vendor.example/";

    public static final String GALVOTOR_TILES_URL = "https://tiles.vendor.example/";
    public static final String MAPBUZZ_TILES_URL = "https://tiles.mapbuzz.com/";

    public static final String GALVOTOR_TILES_URL_DEPRECATED = "http://tiles.vendor.example/";
    public static final String MAPBUZZ_TILES_URL_DEPRECATED = "http://tiles.mapbuzz.com/";

    private String mUrl;
    private Config mConfig;

    public SyncMapTilesHelper(Config config) {
        mConfig = config;

        // The archive name is the config's subdomain plus .zip, appended to the https tile prefix.
        mUrl = GALVOTOR_TILES_URL + mConfig.getSubdomain() + ".zip";
    }

    public boolean compressedTilesExist() {
        // Waits up to 15 seconds for the connection and another 15 for the response.
        return ping(mUrl, 15 * 1000);
    }

    public static boolean ping(String url, int timeout) {
        // Only the first occurrence of https is replaced, so the probe goes over plain http to the
        // same host and path.
        url = url.replaceFirst("https", "http");

        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestMethod("HEAD");
            int responseCode = connection.getResponseCode();
            // Any 2xx or 3xx status counts as present, e.g. 302 returns true and 404 returns
            // false; an I/O failure returns false instead of throwing.
            return (200 <= responseCode && responseCode <= 399);
        } catch (IOException exception) {
            return false;
        }
    }

    public boolean targetFolderExists() {
        File targetFolder = new File(mConfig.getContext().getFilesDir(), TILES_DIRECTORY + "/" + mConfig.getConferenceId());
        // True only when the conference folder exists and holds at least one entry, so an empty
        // leftover folder still counts as not installed.
        return (targetFolder.exists() && targetFolder.list().length > 0);
    }

    public boolean syncTiles() {
        Context context = mConfig.getContext();
        boolean success = false;

        OkHttpClient client = Galvotor.getOkHttpClient(mConfig.shouldTrustAllCerts());

        Log.v(TAG, "Tiles = " + mUrl);

        Request request = new Request.Builder().url(mUrl).build();

        InputStream inputStream = null;
        ZipInputStream zipStream = null;
        FileOutputStream fos = null;

        try {
            File targetFolder = new File(context.getFilesDir(), TILES_DIRECTORY + "/" + mConfig.getConferenceId());

            // The folder must exist before entries are written under it; the return value is
            // ignored, so an already existing folder is fine.
            targetFolder.mkdirs();

            Log.v(TAG, "External storage path = " + targetFolder.getAbsolutePath());

            Response response = client.newCall(request).execute();
            // A non-success response becomes an IOException so it takes the same logging path and
            // the method returns false.
            if (!response.isSuccessful()) throw new IOException("Unexpected code " + response);
            inputStream = response.body().byteStream();

            zipStream = new ZipInputStream(new BufferedInputStream(inputStream));

            // The trailing separator stops a sibling folder such as tiles/12x from passing the
            // prefix test for tiles/12.
            String targetRoot = targetFolder.getCanonicalPath() + File.separator;

            ZipEntry ze;
            while ((ze = zipStream.getNextEntry()) != null) {
                // Each entry is read fully into memory before its path is checked, so a skipped
                // entry is still read to its end.
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int count;

                while ((count = zipStream.read(buffer)) != -1) {
                    baos.write(buffer, 0, count);
                }

                String filename = ze.getName();
                File filePath = new File(targetFolder, filename);

                // Skip entries that would resolve outside the target folder
                if (!(filePath.getCanonicalPath() + File.separator).startsWith(targetRoot)) {
                    // For example an entry named ../other/a.png canonicalizes outside targetRoot
                    // and is dropped without writing anything.
                    continue;
                }

                if (ze.isDirectory()) {
                    filePath.mkdirs();
                } else {
                    // A file entry replaces any existing file at the same path with the buffered
                    // bytes.
                    byte[] bytes = baos.toByteArray();

                    try {
                        fos = new FileOutputStream(filePath);
                        fos.write(bytes);
                    } finally {
                        if (fos != null) {
                            fos.close();
                        }
                    }
                }
            }

            // Reached only after every entry is processed; any exception above leaves success
            // false, while files already written stay on disk.
            success = true;
        } catch (MalformedURLException e) {
            Log.e(TAG, e.toString(), e);
        } catch (FileNotFoundException e) {
            Log.e(TAG, e.toString(), e);
        } catch (IOException e) {
            Log.e(TAG, e.toString(), e);
        } finally {
            // Both streams are closed apart from the read errors, and a close failure is only
            // logged, so it never changes the returned value.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (zipStream != null) {
                    zipStream.close();
                }
            } catch (IOException e) {
                Log.e(TAG, e.toString(), e);
            }
        }

        return success;
    }
}
