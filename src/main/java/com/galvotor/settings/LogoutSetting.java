/*
 * Picking this entry logs the user out through the hosting activity.
 */
package com.galvotor.settings;

public class LogoutSetting extends Setting {

    @Override
    public void launch() {
        getActivity().logout();
    }
}
