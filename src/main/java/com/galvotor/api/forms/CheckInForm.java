/*
 * Builds a check-in request under "check_in[...]" keys: a mode, a display text, a location given
 * by id and type, and sharing flags. Each sharing setter writes 1, and none here writes 0.
 */
package com.galvotor.api.forms;

/**
 * A check-in at a location, or a chatter post about it, optionally shared on social networks.
 */
public class CheckInForm extends BaseForm {
    /**
     * Writes the same key, "check_in[mode]", as setChatterMode, which puts "chatter" there
     * instead.
     */
    public void setCheckInMode() {
        set("check_in[mode]", "check_in");
    }

    public void setChatterMode() {
        set("check_in[mode]", "chatter");
    }

    public void setDisplayValue(String displayValue) {
        set("check_in[display_value]", displayValue);
    }

    public void setLocationId(long locationId) {
        set("check_in[location_id]", locationId);
    }

    public void setLocationType(String locationType) {
        set("check_in[location_type]", locationType);
    }

    public void setPostToFacebook() {
        set("check_in[post_to_facebook]", 1);
    }

    public void setPostToTwitter() {
        set("check_in[post_to_twitter]", 1);
    }

    public void setPostToLinkedin() {
        set("check_in[post_to_linkedin]", 1);
    }
}
