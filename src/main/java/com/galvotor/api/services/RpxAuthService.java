package com.galvotor.api.services;

import com.galvotor.api.dto.RpxAuthDTO;
import com.galvotor.api.dto.RpxProviderDTO;

import java.util.List;

import retrofit.client.Response;
import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

/**
 * Social sign-in (RPX): log-in with a provider's token, the user's linked accounts, the providers.
 */
public interface RpxAuthService {
    /**
     * The token comes back in a response header, so the raw Response is returned.
     */
    @FormUrlEncoded
    @POST("/rpx_auth/login")
    public Response authenticate(@Field("token") String rpxAuthToken);

    /**
     * Sends the same token field as authenticate, but links the account instead of logging in.
     */
    @FormUrlEncoded
    @POST("/rpx_auth")
    public RpxAuthDTO linkAccount(@Field("token") String rpxAuthToken);

    /**
     * Unlinks by provider id, as the path names it.
     */
    @DELETE("/rpx_auth/{provider_id}")
    public Response unlinkAccount(@Path("provider_id") long providerId);

    @GET("/rpx_auth")
    public List<RpxAuthDTO> list();

    /**
     * Lists the providers that can be offered, while list returns the user's own links.
     */
    @GET("/rpx_auth/providers")
    public List<RpxProviderDTO> providers();
}
