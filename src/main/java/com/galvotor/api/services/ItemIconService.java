/*
 * Uploads a picture for an item as a multipart request with the parts "item_id", "item_type" and
 * "image", and returns the stored icon.
 */
package com.galvotor.api.services;

import com.galvotor.api.dto.ItemIconDTO;

import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.mime.TypedOutput;

/**
 * Item pictures, uploaded as multipart forms.
 */
public interface ItemIconService {
    @Multipart
    @POST("/item_icon")
    public ItemIconDTO create(@Part("item_id") Long itemId, @Part("item_type") String itemType, @Part("image") TypedOutput image);
}
