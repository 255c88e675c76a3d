/*
 * A notification's type, action type and time, with the ids it targets.
 */
package com.galvotor.api.dto;

import java.util.List;

public class NotificationDTO {
    public List<Long> targetIds;
    public String actionTime;
    public String actionType;
    public String notificationType;
}
