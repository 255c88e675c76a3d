/*
 * A lead's id, email, first name, last name and phone.
 */
package com.galvotor.api.dto;

public class LeadDTO {
    public long id;
    public String email;
    public String firstName;
    public String lastName;
    public String phone;
}
