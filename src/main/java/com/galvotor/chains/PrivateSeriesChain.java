/*
 * Builds a four-handler chain: login, conference list, conference data, then dashboard. It matches
 * the private closed chain except for the conference list step inserted between login and data.
 */
package com.galvotor.chains;

import com.galvotor.activities.BaseActivity;
import com.galvotor.handlers.ConferenceDataHandler;
import com.galvotor.handlers.ConferenceListHandler;
import com.galvotor.handlers.DashboardHandler;
import com.galvotor.handlers.LoginHandler;

public class PrivateSeriesChain extends Chain {
    public PrivateSeriesChain(BaseActivity activity) {
        super(activity);
        addHandler(new LoginHandler());
        addHandler(new ConferenceListHandler());
        addHandler(new ConferenceDataHandler());
        addHandler(new DashboardHandler());
    }
}
