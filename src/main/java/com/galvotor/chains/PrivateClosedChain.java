/*
 * Builds a three-handler chain: login, then conference data, then dashboard. It differs from the
 * public closed chain only by the login step added first.
 */
package com.galvotor.chains;

import com.galvotor.activities.BaseActivity;
import com.galvotor.handlers.ConferenceDataHandler;
import com.galvotor.handlers.DashboardHandler;
import com.galvotor.handlers.LoginHandler;

// use when closed and a private conference
public class PrivateClosedChain extends Chain {
    public PrivateClosedChain(BaseActivity activity) {
        super(activity);
        addHandler(new LoginHandler());
        addHandler(new ConferenceDataHandler());
        addHandler(new DashboardHandler());
    }
}
