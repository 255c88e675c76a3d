/*
 * Holds one arn string, read from or written as JSON.
 */
package com.galvotor.api.dto;

public class SnsEndpointDTO {
    public String arn;
}
