package com.galvotor.api.utils;

import com.galvotor.api.Galvotor;
import com.galvotor.api.dto.UserDTO;
import com.galvotor.api.forms.LoginForm;
import com.galvotor.api.services.LoginService;
import com.galvotor.api.services.RpxAuthService;

import retrofit.client.Response;

/**
 * =Description
 * - Utils to talk API related authentications
 *
 */
public class AuthUtils {

    /**
     * Log-in to Galvotor API and update User object with Login credentials.
     */
    public static UserDTO login(Galvotor galvotor, LoginForm loginForm) {
        // Authentication details come back in a response header, so the raw Response is kept
        // instead of a mapped DTO.
        LoginService login = galvotor.getLoginService();
        Response response = login.login(loginForm.getBody());
        UserDTO dto = ResponseUtils.getJsonObject(galvotor.getGsonInstance(), response, UserDTO.class);
        // The token is read from the header before returning. It is null if the header is missing.
        String token = ResponseUtils.extractToken(response);

        // Add auth info that is not returned by galvotor API
        dto.token = token;
        // Only non-empty credentials are copied, so blank form fields leave the DTO values as
        // parsed.
        if(!StringUtils.isEmpty(loginForm.getEmail())) {
            dto.loginEmail = loginForm.getEmail();
        }
        if(!StringUtils.isEmpty(loginForm.getPassword())) {
            dto.password = loginForm.getPassword();
        }

        return dto;
    }

    /**
     * Authenticate the specified RPX auth token (given by a user).
     */
    public static UserDTO login(Galvotor galvotor, String rpxAuthToken) {
        // Same flow as the form login, but the user supplies an RPX token and no email or password
        // is stored.
        RpxAuthService rpxAuth = galvotor.getRpxAuthService();
        Response response = rpxAuth.authenticate(rpxAuthToken);
        UserDTO dto = ResponseUtils.getJsonObject(galvotor.getGsonInstance(), response, UserDTO.class);
        String token = ResponseUtils.extractToken(response);

        // Add auth info that is not returned by galvotor API
        dto.token = token;

        return dto;
    }
}
