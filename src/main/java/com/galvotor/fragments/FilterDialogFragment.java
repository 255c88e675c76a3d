/*
 * Base for filter dialogs whose content is a subclass layout plus a list of filter components. In
 * setupFilterComponents, subclasses register components through addComponent. Apply has each
 * component save and then restarts the parent list's loader. Clear has each component clear,
 * restarts the loader and cancels the dialog. Components also write their state into the saved
 * bundle, and tag choices go to the first tag component.
 */
package com.galvotor.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvotor.R;
import com.galvotor.activities.BaseActivity;
import com.galvotor.config.Config;
import com.galvotor.interfaces.TagFilterHandler;
import com.galvotor.models.Tag;
import com.galvotor.options.Options;
import com.galvotor.viewhelpers.FilterByTagComponent;
import com.galvotor.viewhelpers.FilterComponent;

import java.util.ArrayList;
import java.util.List;

public abstract class FilterDialogFragment extends DialogFragment implements TagFilterHandler {
    /**
     * Stays null until addComponent or setFilterComponents runs. The button handlers and
     * onSaveInstanceState iterate it unchecked, so subclasses fill it in setupFilterComponents.
     */
    private List<FilterComponent> mFilterComponents;

    public abstract int getLayoutResId();
    public abstract void setupFilterComponents(View rootView, Bundle savedInstanceState);

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated without a parent because the AlertDialog hosts the view through setView.
        ViewGroup rootView = (ViewGroup)inflater.inflate(getLayoutResId(), null);

        // Gets savedInstanceState so components can restore their choices. Runs before the buttons
        // exist.
        setupFilterComponents(rootView, savedInstanceState);

        AlertDialog dialog = new AlertDialog.Builder(getActivity())
            .setTitle(getConfig().t(R.string.actions_filter))
            .setView(rootView)
            .setPositiveButton(getConfig().t(R.string.actions_apply),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            for (FilterComponent comp : mFilterComponents) {
                                comp.save();
                            }

                            // The restart comes after every component has saved, so the parent
                            // list re-queries with the new options.
                            getBaseListFragment1().restartLoader();
                        }
                    }
            )
            .setNegativeButton(getConfig().t(R.string.actions_clear),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            for (FilterComponent comp : mFilterComponents) {
                                comp.clear();
                            }

                            getBaseListFragment1().restartLoader();
                            getDialog().cancel();
                        }
                    }
            )
            .create();

        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    public List<FilterComponent> getFilterComponents() {
        return mFilterComponents;
    }

    public void setFilterComponents(List<FilterComponent> comps) {
        mFilterComponents = comps;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        for (FilterComponent comp : mFilterComponents) {
            comp.saveState(outState);
        }
    }

    public void addComponent(FilterComponent component) {
        if (mFilterComponents == null) {
            mFilterComponents = new ArrayList<FilterComponent>();
        }

        mFilterComponents.add(component);
    }

    public Options getOptions() {
        return getBaseListFragment1().getOptions();
    }


    public BaseListFragment getBaseListFragment1() {
        // Casts the parent fragment, so the dialog must be shown from a BaseListFragment's child
        // fragment manager.
        return (BaseListFragment)getParentFragment();
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity)getActivity();
    }

    public Config getConfig() {
        return  getBaseActivity().getConfig();
    }


    @Override
    public void handleTagsSelection(List<Tag> checkedTags) {
        if (mFilterComponents != null) {
            for (FilterComponent comp : mFilterComponents) {
                // Only the first tag component receives the selection; break stops the search
                // there.
                if (comp instanceof FilterByTagComponent) {
                    ((FilterByTagComponent)comp).handleTagsSelection(checkedTags);
                    break;
                }
            }
        }
    }
}
