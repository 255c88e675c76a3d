/*
 * Loads a banner image for an ImageView in the background. It serves the image from a private
 * on-device cache when present, and otherwise downloads it while the device is online. Downloaded
 * images are written back to the cache so later loads skip the network. The result is applied on
 * the UI thread only if the view still exists.
 */
package com.galvotor.asynctasks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.galvotor.util.Log;
import com.galvotor.util.NetworkUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;

public class BannerLoaderTask extends AsyncTask<String, Void, Bitmap> {
    private static final String TAG = "BannerLoaderTask";
    private final static String BANNERS_DIRECTORY = "banners";

    private final WeakReference<ImageView> mImageViewReference;

    private Context mContext;

    public BannerLoaderTask(Context context, ImageView imageView) {
        super();

        mContext = context;

        // Using a WeakReference here so that the ImageView can still be GCed if the task hangs around.
        mImageViewReference = new WeakReference<ImageView>(imageView);
    }

    @Override
    protected Bitmap doInBackground(String... args) {
        Bitmap bitmap = null;

        try {
            // Only the first argument is used; a malformed URL lands in the catch below and yields
            // null.
            URL url = new URL(args[0]);
            // Cache file names are the URL string's hashCode in decimal, so a negative hash gives
            // a name starting with a minus sign, and the same URL always maps to the same file.
            String fileName = Integer.toString(url.toString().hashCode());
            bitmap = getBitmapFromStorage(fileName);

            // When the device is offline and there is no cached copy, the task returns null and
            // the view is left as it is.
            if (bitmap == null && NetworkUtils.isDeviceOnline(mContext)) {
                bitmap = getBitmapFromNetwork(url, fileName);
            }

        } catch(Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }

        return bitmap;
    }

    private Bitmap getBitmapFromStorage(String fileName) {
        Bitmap bitmap = null;
        try {
            File targetDir = mContext.getDir(BANNERS_DIRECTORY, Context.MODE_PRIVATE);
            File targetFile = new File(targetDir, fileName);

            if(targetFile.exists()) {
                FileInputStream fis = new FileInputStream(targetFile);
                try {
                    // A file that exists but doesn't decode yields null, which sends the caller on
                    // to the network.
                    bitmap = BitmapFactory.decodeStream(fis);
                } finally {
                    try {
                        fis.close();
                    } catch(IOException e) {
                        Log.e(TAG, e.getMessage(), e);
                    }
                }
            }
        } catch(FileNotFoundException e) {
            Log.e(TAG, e.getMessage(), e);
        }

        return bitmap;
    }

    private Bitmap getBitmapFromNetwork(URL url, String fileName) {
        Bitmap bitmap = null;
        try {
            InputStream in = url.openStream();
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch(IOException e) {
            Log.e(TAG, e.getMessage(), e);
        }

        if(bitmap != null) {
            File targetDir = mContext.getDir(BANNERS_DIRECTORY, Context.MODE_PRIVATE);
            File targetFile = new File(targetDir, fileName);
            try {
                FileOutputStream fos = new FileOutputStream(targetFile);
                // Stored as PNG whatever the downloaded format was, so the next read decodes the
                // cached copy the same way.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.close();
            } catch(Exception e) {
                // A failed write loses only the cache entry; the decoded bitmap is still returned.
                Log.e(TAG, e.getMessage(), e);
            }
        }

        return bitmap;
    }

    /**
     * Once the image is processed, associates it to the imageView.
     */
    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (mImageViewReference != null && bitmap != null) {
            final ImageView imageView = mImageViewReference.get();
            if (imageView != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
