/*
 * Reads a whole stream into memory, as bytes or as UTF-8 text.
 */
package com.galvotor.api.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class IOUtils {
    public static byte[] convertStreamToBytes(InputStream inputStream) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            // Reads up to 8 KB at a time until read returns -1. The stream is not closed here, so
            // closing it stays with the caller.
            for (int n; (n = inputStream.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    public static String convertStreamToString(InputStream inputStream) throws IOException {
        try {
            return new String(convertStreamToBytes(inputStream), "UTF-8");
        } catch (IllegalStateException e) {
            // Unwraps the IOException that convertStreamToBytes wrapped, so callers see the read
            // error itself.
            throw (IOException) e.getCause();
        }
    }
}
