/*
 * Links an identifier and a provider id to a username and a user id.
 */
package com.galvotor.api.dto;

public class RpxAuthDTO {
    public String identifier;
    public long providerId;
    public String username;
    public long userId;
}
