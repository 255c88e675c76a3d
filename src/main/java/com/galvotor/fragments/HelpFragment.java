/*
 * Points the web view at the help path on the conference's subdomain of the configured domain.
 */
package com.galvotor.fragments;

/**
 * The conference's help page.
 */
public class HelpFragment extends ZWebViewFragment {

    @Override
    public String getURL() {
        return String.format("https://%s.%s/help", getConfig().getSubdomain(), getConfig().getDomain());
    }
}
