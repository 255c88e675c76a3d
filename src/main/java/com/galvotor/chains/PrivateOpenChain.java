package com.galvotor.chains;

import com.galvotor.activities.BaseActivity;
import com.galvotor.handlers.BenefitsHandler;
import com.galvotor.handlers.ConferenceDataHandler;
import com.galvotor.handlers.DashboardHandler;

// use when open and a private conference. show benefits first
public class PrivateOpenChain extends Chain {
    /**
     * Benefits come first so an open private conference is shown to the user before any conference
     * data is loaded.
     */
    public PrivateOpenChain(BaseActivity activity) {
        super(activity);
        addHandler(new BenefitsHandler());
        addHandler(new ConferenceDataHandler());
        addHandler(new DashboardHandler());
    }
}
