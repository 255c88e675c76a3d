package com.galvotor.activities;

import android.content.Intent;
import android.os.Bundle;

import com.galvotor.R;
import com.galvotor.chains.Chain;
import com.galvotor.chains.ExhibitorAppChain;
import com.galvotor.chains.PrivateClosedChain;
import com.galvotor.chains.PrivateOpenChain;
import com.galvotor.chains.PrivateSeriesChain;
import com.galvotor.chains.PublicClosedChain;
import com.galvotor.chains.PublicOpenChain;
import com.galvotor.chains.StartupChain;
import com.galvotor.filters.ActivationFilter;
import com.galvotor.filters.AuthorizationFilter;
import com.galvotor.filters.Filter;
import com.galvotor.filters.SetPasswordFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher. It runs the startup chain (closing, app state, referrals, logins, user state) and
 * then the chain of the conference's kind, which downloads its data and opens its home screen.
 * Activities come back here (goRoot, closeApp) to start over or to close the app.
 */
public class MainActivity extends BaseActivity {

    @Override
    public void zOnCreate(Bundle savedInstanceState) {
        super.zOnCreate(savedInstanceState);

        setContentView(R.layout.loading_view);
        new StartupChain(this).execute();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        refreshConfig();
        new StartupChain(this).execute();
    }

    /**
     * The chains resolve what the filters check, so none applies here.
     */
    @Override
    public List<Class<? extends Filter>> getFiltersToSkip() {
        List<Class<? extends Filter>> filters = new ArrayList<Class<? extends Filter>>();
        filters.add(AuthorizationFilter.class);
        filters.add(ActivationFilter.class);
        filters.add(SetPasswordFilter.class);
        return filters;
    }

    public void onStartupComplete() {
        refreshConfig();

        Chain chain;
        switch (getConfig().getAppType()) {
            case PRIVATE_SERIES:
                chain = new PrivateSeriesChain(this);
                break;
            case PRIVATE_OPEN:
                chain = new PrivateOpenChain(this);
                break;
            case PRIVATE_CLOSED:
                chain = new PrivateClosedChain(this);
                break;
            case PUBLIC_OPEN:
                chain = new PublicOpenChain(this);
                break;
            case PUBLIC_CLOSED:
                chain = new PublicClosedChain(this);
                break;
            default:
                chain = new ExhibitorAppChain(this);
                break;
        }
        chain.execute();
    }
}
