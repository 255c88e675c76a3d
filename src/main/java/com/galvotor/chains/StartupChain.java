/*
 * Builds the startup sequence of eight handlers, added in the listed order from CloseAppHandler
 * through MissingTokenHandler, and hands completion back to the main activity.
 */
package com.galvotor.chains;

import com.galvotor.activities.BaseActivity;
import com.galvotor.activities.MainActivity;
import com.galvotor.handlers.AnonymousLoginHandler;
import com.galvotor.handlers.AppStateHandler;
import com.galvotor.handlers.AutoLoginHandler;
import com.galvotor.handlers.BranchHandler;
import com.galvotor.handlers.CachedLoginHandler;
import com.galvotor.handlers.CloseAppHandler;
import com.galvotor.handlers.MissingTokenHandler;
import com.galvotor.handlers.UserStateHandler;

public class StartupChain extends Chain {
    public StartupChain(BaseActivity activity) {
        super(activity);
        addHandler(new CloseAppHandler());
        addHandler(new AppStateHandler());
        addHandler(new BranchHandler());
        addHandler(new CachedLoginHandler());
        addHandler(new AutoLoginHandler());
        addHandler(new AnonymousLoginHandler());
        addHandler(new UserStateHandler());
        addHandler(new MissingTokenHandler());
    }

    /**
     * Casts the activity from getActivity() to MainActivity and calls onStartupComplete. A chain
     * built with any other BaseActivity subclass would throw ClassCastException here.
     */
    @Override public void onFinish() {
        MainActivity activity = (MainActivity) getActivity();
        activity.onStartupComplete();
    }
}
