/*
 * Builds a chain with no login step: conference data is added first, then the dashboard. This is
 * the same handler list as the public open chain.
 */
package com.galvotor.chains;

import com.galvotor.activities.BaseActivity;
import com.galvotor.handlers.ConferenceDataHandler;
import com.galvotor.handlers.DashboardHandler;

// use when closed and a public conference
public class PublicClosedChain extends Chain {
    public PublicClosedChain(BaseActivity activity) {
        super(activity);
        addHandler(new ConferenceDataHandler());
        addHandler(new DashboardHandler());
    }
}
