package com.galvotor.util;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * The user's badge code: a QR code of the user's client id, which the scanner of another user or
 * of an exhibitor looks up (see BarcodeHandlerTask).
 */
public class MyQRCode {
    /**
     * Pixels per side of both the code matrix and the bitmap.
     */
    private static final int SIZE = 512;

    public static Bitmap getBitmap(Config config) {
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(getClientId(config), BarcodeFormat.QR_CODE, SIZE, SIZE);
        } catch (WriterException e) {
            // Rethrown unchecked so that getBitmap declares no exception.
            throw new IllegalStateException(e);
        }
        // RGB_565 has no alpha channel, which pure black and white don't need, at half the memory
        // of ARGB_8888.
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.RGB_565);
        for (int x = 0; x < SIZE; x++) {
            for (int y = 0; y < SIZE; y++) {
                // One setPixel per pixel: 262144 calls for 512 by 512.
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }

    /**
     * The first client id of the user, or the user id where the user has none.
     */
    public static String getClientId(Config config) {
        String clientId = String.valueOf(config.getUserId());
        Uri uri = config.buildUri(ConferenceProvider.BASE_USERS_CLIENTS_URI);
        Cursor cursor = config.getContext().getContentResolver().query(uri,
                new String[] { "client_id" }, "users_clients.user_id = ?", new String[] { clientId }, null);
        // A null cursor or an empty result keeps the user id.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // With several client ids, whichever row the provider returns first wins; no sort
                // order is asked for.
                clientId = cursor.getString(0);
            }
            cursor.close();
        }
        return clientId;
    }
}
