/*
 * process has an empty body, so handling this notification changes nothing.
 */
package com.galvotor.models.notifications;

public class PageCreatedConference extends Notification {
    @Override
    public void process() throws Exception {
    }
}
