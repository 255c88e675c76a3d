/*
 * A survey link: title, link text, URL, and flags for URL variables and public access.
 */
package com.galvotor.api.dto;

public class SurveyDTO {
    public long id;
    public String title;
    public String linkText;
    public String linkUrl;
    public boolean appendUrlVariables;
    public boolean isPublic;
}
