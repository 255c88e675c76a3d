package com.galvotor.activities;

/**
 * The attendee's home screen: the drawer with the conference's menu and the screen of the
 * current menu item.
 */
public class DashboardActivity extends ParentDrawerActivity {

    @Override
    public String getScreenName() {
        return "/dashboard";
    }
}
