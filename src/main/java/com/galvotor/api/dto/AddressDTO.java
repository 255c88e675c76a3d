/*
 * A postal address; postalCode and countryCode come from postal_code and country_code.
 */
package com.galvotor.api.dto;

public class AddressDTO {
    public String street;
    public String street2;
    public String city;
    public String state;
    public String postalCode;
    public String countryCode;
    public String countryName;
}
