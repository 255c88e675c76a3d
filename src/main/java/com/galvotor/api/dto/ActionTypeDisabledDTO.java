/*
 * Holds a name and a type string, filled by Gson from JSON.
 */
package com.galvotor.api.dto;

public class ActionTypeDisabledDTO {
    public String name;
    public String type;
}
