/*
 * A sponsorship's id, name and position; ExhibitorDTO refers to it by id.
 */
package com.galvotor.api.dto;

public class SponsorshipDTO {
    public long id;
    public String name;
    public int position;
}
