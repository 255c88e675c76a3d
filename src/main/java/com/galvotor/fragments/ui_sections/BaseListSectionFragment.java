/*
 * Base for UI sections whose rows come from a Cursor loader. onActivityCreated shows a loading
 * placeholder and starts loader 1; subclasses supply onCreateLoader and setupSectionContent. When
 * the load finishes, an empty result hides the section by default. The footer appears only when
 * the row count reaches the section's count, and a footer click opens either an action type or a
 * fragment class, both supplied by overridable getters.
 */
package com.galvotor.fragments.ui_sections;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvotor.R;
import com.galvotor.activities.ChildDrawerFragmentActivity;
import com.galvotor.activities.ParentDrawerActivity;
import com.galvotor.models.DrawerItem;

import java.util.List;

public abstract class BaseListSectionFragment extends UiSectionFragment
        implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Only one loader per fragment, so a fixed id is enough.
     */
    private static final int LIST_LOADER = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root must contain section_footer_layout, because the click listener is
        // attached without a null check.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        View sectionFooterLayout = rootView.findViewById(R.id.section_footer_layout);
        sectionFooterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFooterClick(v);
            }
        });

        return rootView;
    }

    public void onFooterClick(View view) {
        String actionType = getActionType();
        String fragmentClass = getFragmentClass();

        // An action type takes precedence over a fragment class; with both defaults (null), a
        // footer click does nothing.
        if (!TextUtils.isEmpty(actionType)) {
            launchActionType(actionType);
        } else if (!TextUtils.isEmpty(fragmentClass)) {
            launchFragmentClass(fragmentClass);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The placeholder fills the content area until onLoadFinished replaces it.
        showLoadingView();

        getLoaderManager().initLoader(LIST_LOADER, null, this);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // With the default isHidableWhenEmpty of true, a null or zero-row cursor hides the whole
        // section.
        if (isHidableWhenEmpty() && (data == null || data.getCount() == 0)) {
            hideSection();
        } else {
            // The loader is limited to the section count, so a full result may hide more rows.
            // With count 5, 3 rows hide the footer, while 5 rows show it as a link to the full
            // list.
            if (data.getCount() < getSection().getCount()) {
                hideFooter();
            } else {
                showFooter();
            }

            showSection();
            setupSectionContent(data);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Clears the rows bound to the released cursor and shows the placeholder again.
        showLoadingView();
    }

    public abstract void setupSectionContent(Cursor cursor);

    /**
     * Replaces all content with a single "no data" text view with 10-pixel margins.
     */
    public void showEmptyText() {
        TextView emptyTextView = new TextView(getActivity());
        emptyTextView.setText(R.string.no_data);
        LinearLayout sectionContentLayout = getSectionContentLayout();
        sectionContentLayout.removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(10, 10, 10, 10);
        sectionContentLayout.addView(emptyTextView, layoutParams);
    }

    public void showLoadingView() {
        LinearLayout sectionContentLayout = getSectionContentLayout();
        sectionContentLayout.removeAllViews();
        View loadingView = getInflater().inflate(R.layout.loading_view, sectionContentLayout, false);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(10, 10, 10, 10);
        sectionContentLayout.addView(loadingView, layoutParams);
    }

    /**
     * Subclasses can return false to keep the section visible when no rows load.
     */
    public boolean isHidableWhenEmpty() {
        return true;
    }

    public String getActionType() {
        return null;
    }

    public String getFragmentClass() {
        return null;
    }

    /**
     * Default arguments for launchFragmentClass are an empty Bundle.
     */
    public Bundle getFragmentArgs() {
        return new Bundle();
    }

    public String getFragmentTitle() {
        return getSection().getTitle();
    }

    /**
     * Prefers switching the parent drawer to the matching menu item so the drawer selection stays
     * in step; otherwise opens a child activity. A menu item with a null action type is skipped.
     */
    public void launchActionType(String actionType) {
        // Set only when a drawer item matches, in which case the child activity is not started.
        boolean isLaunched = false;
        if (getBaseActivity() instanceof ParentDrawerActivity) {
            ParentDrawerActivity parentActivity = (ParentDrawerActivity) getBaseActivity();

            List<DrawerItem> drawerItems = parentActivity.getDrawerItems();
            if (drawerItems != null) {
                for (int i = 0; i < drawerItems.size(); i++) {
                    DrawerItem drawerItem = drawerItems.get(i);
                    if (drawerItem != null) {
                        if (drawerItem.getMenuItem() != null) {
                            if (drawerItem.getMenuItem().getActionType() != null
                                    && drawerItem.getMenuItem().getActionType().equals(actionType)) {
                                // The drawer index is set before launching so the drawer selection
                                // matches the shown item; the first matching item wins because of
                                // the break.
                                parentActivity.setDrawerItemIndex(i);
                                parentActivity.launchDrawerItem(drawerItem);
                                isLaunched = true;
                                break;
                            }
                        }
                    }
                }
            }
        }

        // Fallback: a child drawer activity receives the action type, with the section title as
        // its title.
        if (!isLaunched) {
            Intent intent = new Intent(getActivity(), ChildDrawerFragmentActivity.class);
            intent.putExtra("action_type", actionType);
            intent.putExtra("title", getSection().getTitle());
            startActivity(intent);
        }
    }

    /**
     * The child activity receives the class name, its arguments and a title under
     * "fragment_class", "fragment_args" and "title".
     */
    public void launchFragmentClass(String fragmentClass) {
        Intent intent = new Intent(getActivity(), ChildDrawerFragmentActivity.class);
        intent.putExtra("fragment_class", fragmentClass);
        intent.putExtra("fragment_args", getFragmentArgs());
        intent.putExtra("title", getFragmentTitle());
        startActivity(intent);
    }

}
