/*
 * Fetches the app's menu items in one unpaged call.
 */
package com.galvotor.api.services;

import com.galvotor.api.dto.MenuItemDTO;

import java.util.List;

import retrofit.http.GET;

/**
 * The app's menu.
 */
public interface MenuService {
    @GET("/menu_item")
    public List<MenuItemDTO> list();
}
