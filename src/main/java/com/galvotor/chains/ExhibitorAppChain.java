/*
 * Builds a chain for the given activity by adding a login handler, then a conference list handler,
 * then an exhibitor dashboard handler, in that order.
 */
package com.galvotor.chains;

import com.galvotor.activities.BaseActivity;
import com.galvotor.handlers.ConferenceListHandler;
import com.galvotor.handlers.ExhibitorDashboardHandler;
import com.galvotor.handlers.LoginHandler;

public class ExhibitorAppChain extends Chain {
    public ExhibitorAppChain(BaseActivity activity) {
        super(activity);
        addHandler(new LoginHandler());
        addHandler(new ConferenceListHandler());
        addHandler(new ExhibitorDashboardHandler());
    }
}
