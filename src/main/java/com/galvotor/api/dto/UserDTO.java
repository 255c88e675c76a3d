package com.galvotor.api.dto;

import java.util.List;

public class UserDTO {
    public long id;
    public String email;
    public String salutation;
    public String firstName;
    public String lastName;
    public String suffix;
    public String content;
    public String updatedOn;
    public ItemIconDTO.Icon icon;
    public String currentState;
    public boolean anonymous;
    public EmployeeDTO employee;
    public List<TagDTO> tags;
    public WebLinksDTO webLinks;
    public List<AddressDTO> addresses;
    public List<PhoneDTO> phones;
    public List<String> clientIds;
    /** At log-in AuthUtils takes it from the response header; a created user has it in the body. */
    public String token;
    /** Not sent by the API: the email that the user logged in with. */
    public String loginEmail;
    /** Not sent by the API: the password that the user logged in with. */
    public String password;

    public static UserDTO anonymousUser() {
        // The account of the anonymous user is known by this name and this id (see Config).
        UserDTO user = new UserDTO();
        // Only anonymous, id and loginEmail are set; token, password and currentState stay null.
        user.anonymous = true;
        user.id = -1;
        user.loginEmail = "anonymous";
        return user;
    }

    /**
     * currentState may be null; equals on the literal then gives false instead of throwing. The
     * same holds for the checks below.
     */
    public boolean isStateAuthorized() {
        return "authorized".equals(currentState);
    }

    public boolean isUnactivated() {
        return "unactivated".equals(currentState);
    }

    public boolean isStateSettingPassword() {
        return "setting_password".equals(currentState);
    }
}
