package com.galvotor.handlers;

import com.galvotor.activities.BaseActivity;
import com.galvotor.chains.Chain;
import com.galvotor.config.Config;
import com.galvotor.util.Log;

/**
 * One step of a chain. A handler calls onSuccess to hand on to the next step.
 */
public abstract class BaseHandler {
    /**
     * Set by the chain before execute runs; every other method needs it.
     */
    private Chain mChain;

    public void setChain(Chain chain) {
        mChain = chain;
    }

    public void execute() {
        Log.v(getLogTag(), "execute");
    }

    /**
     * A handler that opens another screen instead does not call this, so the chain stops there.
     */
    public void onSuccess() {
        mChain.next();
    }

    public BaseActivity getActivity() {
        return mChain.getActivity();
    }

    public Config getConfig() {
        return getActivity().getConfig();
    }

    public String getLogTag() {
        return getClass().getSimpleName();
    }
}
