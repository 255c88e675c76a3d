/*
 * Declares the blocking REST calls a Retrofit client makes for user records, password reset and
 * change, and following contacts. Each method maps to one HTTP request and returns either the
 * parsed body or the raw Response.
 */
package com.galvotor.api.services;

import com.galvotor.api.dto.ItemDTO;
import com.galvotor.api.dto.UserDTO;

import java.util.List;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.mime.TypedOutput;

public interface UserService {
    /**
     * Pages through users oldest update first; since is sent as the updated query parameter to
     * filter them.
     */
    @GET("/user?user_order=updated_asc")
    public List<UserDTO> list(@Query("user_page") int page, @Query("updated") String since);

    @GET("/user")
    public List<UserDTO> list(@Query("user_ids") String userIds);

    /**
     * Looks a member up by client id or by email; callers pass null for the one they don't use.
     */
    @GET("/user/member")
    public UserDTO member(@Query("client_id") String clientId, @Query("email") String email);

    @GET("/user/member/{id}")
    public UserDTO member(@Path("id") long userId);

    @GET("/role/contacts?limit=1000")
    public List<ItemDTO> contacts();

    @FormUrlEncoded
    @POST("/user/reset_password")
    public Response resetPassword(@Field("auth[email]") String email);

    /**
     * Sends the new password and its confirmation as form fields; callers treat a call that
     * returns without throwing as success.
     */
    @FormUrlEncoded
    @POST("/user/change_password")
    public Response changePassword(@Field("user[password]") String password,
                                   @Field("usercontroller[new_passwd]") String passwordConfirmation);

    @POST("/role/contacts/{id}")
    public Response follow(@Path("id") long userId, @Query("action_source_key") String actionSource);

    @DELETE("/role/contacts/{id}")
    public Response unfollow(@Path("id") long userId);

    @POST("/user")
    public UserDTO create(@Body TypedOutput body);

    @PUT("/user/member/{id}")
    public UserDTO update(@Path("id") long id, @Body TypedOutput body);
}
