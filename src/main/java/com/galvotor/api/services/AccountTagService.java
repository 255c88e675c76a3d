package com.galvotor.api.services;

import com.galvotor.api.dto.AccountTagDTO;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Query;

/**
 * Account tags: the tags that the conference offers its members to pick.
 */
public interface AccountTagService {
    /**
     * There is no "updated" filter, so every page request covers the whole tag list.
     */
    @GET("/account_tag?account_tag_order=updated_asc")
    public List<AccountTagDTO> list(@Query("account_tag_page") int page);
}
