/*
 * Work, cell and fax numbers, each null when the JSON leaves it out.
 */
package com.galvotor.api.dto;

public class PhoneDTO {
    public String workNumber;
    public String cellNumber;
    public String faxNumber;
}
