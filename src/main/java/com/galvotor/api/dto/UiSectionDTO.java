/*
 * A UI section with an optional parent, a position and a free-form map of string parameters.
 */
package com.galvotor.api.dto;

import java.util.HashMap;

public class UiSectionDTO {
    public long id;
    public String title;
    public String type;
    public Long parentId;
    public int position;
    public HashMap<String, String> parameters;
}
