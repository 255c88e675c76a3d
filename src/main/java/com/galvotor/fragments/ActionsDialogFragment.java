package com.galvotor.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.galvotor.activities.BaseActivity;
import com.galvotor.config.Config;
import com.galvotor.util.Router;

/**
 * Abstract class representing a dialog with a list of actions.
 */
public abstract class ActionsDialogFragment extends DialogFragment implements DialogInterface.OnClickListener
{
    /**
     * Retaining the instance keeps the fragment across configuration changes instead of recreating
     * it, so onCreate runs again only when the system makes the fragment anew from saved state. The
     * object that the actions are for is not saved, so that dialog closes.
     */
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        if (savedInstanceState != null)
        {
            setShowsDialog(false);
            dismiss();
        }
    }

    /**
     * The hosting activity must be a BaseActivity, or this cast throws; the helpers below all
     * depend on it.
     */
    public BaseActivity getBaseActivity()
    {
        return (BaseActivity) getActivity();
    }

    public String t(String key, int defaultResId)
    {
        return getBaseActivity().t(key, defaultResId);
    }

    public String t(String key)
    {
        return getBaseActivity().t(key);
    }

    public boolean isEnabled(String actionType)
    {
        return getBaseActivity().isActionTypeEnabled(actionType);
    }

    public Router getRouter()
    {
        return getBaseActivity().getRouter();
    }

    public Config getConfig()
    {
        return getBaseActivity().getConfig();
    }
}
