/*
 * A sign-in provider: its names, its position and its signup flag.
 */
package com.galvotor.api.dto;

public class RpxProviderDTO {
    public long id;
    public String descriptiveName;
    public String name;
    public int position;
    public boolean enabledForSignup;
}
