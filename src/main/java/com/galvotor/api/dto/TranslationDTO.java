/*
 * One translation, as a key and its value.
 */
package com.galvotor.api.dto;

public class TranslationDTO {
    public String key;
    public String value;
}
