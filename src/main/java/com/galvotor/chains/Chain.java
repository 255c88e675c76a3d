package com.galvotor.chains;

import com.galvotor.activities.BaseActivity;
import com.galvotor.handlers.BaseHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs its handlers in the order they were added: each handler that succeeds hands on to the next,
 * and after the last one the chain finishes. A handler that opens another screen instead of
 * succeeding ends the chain there.
 */
public abstract class Chain {
    private final BaseActivity mActivity;
    private final List<BaseHandler> mHandlers = new ArrayList<BaseHandler>();
    /**
     * Index of the running handler, -1 before the first.
     */
    private int mCurrent;

    public Chain(BaseActivity activity) {
        mActivity = activity;
    }

    public void addHandler(BaseHandler handler) {
        handler.setChain(this);
        mHandlers.add(handler);
    }

    public BaseActivity getActivity() {
        return mActivity;
    }

    public void execute() {
        // Starting at -1 lets next() move to index 0; with no handlers the chain goes straight to
        // onFinish.
        mCurrent = -1;
        next();
    }

    /**
     * Handlers call this when they succeed; one that never calls it leaves onFinish uncalled.
     */
    public void next() {
        mCurrent++;
        if (mCurrent < mHandlers.size()) {
            mHandlers.get(mCurrent).execute();
        } else {
            onFinish();
        }
    }

    public void onFinish() {
    }
}
