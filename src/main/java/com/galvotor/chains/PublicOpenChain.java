/*
 * Adds conference data and then dashboard handlers, the same two handlers in the same order as the
 * public closed chain.
 */
package com.galvotor.chains;

import com.galvotor.activities.BaseActivity;
import com.galvotor.handlers.ConferenceDataHandler;
import com.galvotor.handlers.DashboardHandler;

// use when open and a public conference
public class PublicOpenChain extends Chain {
    public PublicOpenChain(BaseActivity activity) {
        super(activity);
        addHandler(new ConferenceDataHandler());
        addHandler(new DashboardHandler());
    }
}
