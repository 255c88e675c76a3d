/*
 * process has an empty body, so handling this notification changes nothing.
 */
package com.galvotor.models.notifications;

public class PageDeletedConference extends Notification {
    @Override
    public void process() throws Exception {
    }
}
