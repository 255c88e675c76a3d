package com.galvotor.interfaces;

/**
 * A screen that the analytics tracker records by name.
 */
public interface Screen {
    /**
     * Names can hold ids, such as "/lead/" followed by the user id.
     */
    public String getScreenName();
}
