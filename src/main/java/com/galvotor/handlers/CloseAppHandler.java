package com.galvotor.handlers;

/**
 * Ends the app when an activity asked for it (BaseActivity.closeApp starts the launcher with
 * "close_app").
 */
public class CloseAppHandler extends BaseHandler {

    @Override
    public void execute() {
        super.execute();

        // Finishing here without onSuccess stops the chain, so no later step runs.
        if (getActivity().getIntent().getBooleanExtra("close_app", false)) {
            getActivity().finish();
        } else {
            onSuccess();
        }
    }
}
