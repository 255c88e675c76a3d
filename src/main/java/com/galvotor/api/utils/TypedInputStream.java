package com.galvotor.api.utils;

import java.io.InputStream;

import retrofit.mime.TypedByteArray;

/**
 * A TypedByteArray built from an InputStream that also carries
 * a file name for the request body.
 */
public class TypedInputStream extends TypedByteArray {

    private String fileName;

    /**
     * The whole stream is read into memory at construction time, so a large upload is held fully
     * in memory.
     */
    public TypedInputStream(String fileName, String mimeType, InputStream inputStream) {
        super(mimeType, IOUtils.convertStreamToBytes(inputStream));
        this.fileName = fileName;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String fileName() {
        return fileName;
    }

}
