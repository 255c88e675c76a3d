/*
 * An exhibitor or sponsor, told apart by the sponsor and exhibitor flags, with its tags, links,
 * addresses, phones, booths and contacts. sponsorshipId is a Long, so it stays null when the JSON
 * gives none.
 */
package com.galvotor.api.dto;

import java.util.List;

public class ExhibitorDTO {
    public long id;
    public String name;
    public String content;
    public String updatedOn;
    public ItemIconDTO.Icon icon;
    public String sortValue;
    public Long sponsorshipId;
    public boolean sponsor;
    public boolean exhibitor;
    public List<TagDTO> tags;
    public WebLinksDTO webLinks;
    public List<AddressDTO> addresses;
    public List<PhoneDTO> phones;
    public List<BoothDTO> booths;
    public List<ExhibitorContactDTO> contacts;
}
