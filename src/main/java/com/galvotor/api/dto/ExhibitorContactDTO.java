/*
 * One contact of an exhibitor, given only by the user's id.
 */
package com.galvotor.api.dto;

public class ExhibitorContactDTO {
    public long userId;
}
