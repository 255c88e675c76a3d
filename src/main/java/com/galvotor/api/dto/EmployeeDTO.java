/*
 * A user's position and organization, nested in UserDTO's employee field.
 */
package com.galvotor.api.dto;

public class EmployeeDTO {
    public String position;
    public String organization;
}
