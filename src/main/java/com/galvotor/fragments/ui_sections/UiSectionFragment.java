/*
 * Provides the base for one screen section: it inflates a shared layout with a header (title plus
 * an optional icon-font logo), a content area and a footer, and gives subclasses helpers to hide
 * or show those parts, add dividers and rebuild the options menu. The UiSection set through
 * setSection drives the title and logo. Only its id goes into the saved state, and on recreation
 * the section is looked up again through the config. onCreateView stores the root view, inflater
 * and container that the later helpers read, so those helpers work only after it has run.
 * Subclasses fill the content layout and override setupMenuItems.
 */
package com.galvotor.fragments.ui_sections;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvotor.R;
import com.galvotor.fragments.BaseFragment;
import com.galvotor.models.ui_sections.UiSection;
import com.galvotor.util.Router;

import java.util.Locale;

public class UiSectionFragment extends BaseFragment {
    /**
     * Bundle key under which onSaveInstanceState stores the section id and onCreate reads it back.
     */
    private static final String SECTION_ID = "section_id";

    private UiSection mSection;
    private ViewGroup mRootView;
    private LayoutInflater mInflater;
    /**
     * Container passed to onCreateView. hideSection and showSection toggle it, or fall back to the
     * root view's parent when it is null.
     */
    private ViewGroup mContainer;
    private Menu mMenu;
    private Router mRouter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores the section only on recreation, and only when setSection has not already
        // supplied one. A missing key yields -1, which skips the lookup.
        if (savedInstanceState != null) {
            Long sectionId = savedInstanceState.getLong(SECTION_ID, -1);

            if (sectionId != -1 && mSection == null) {
                mSection = UiSection.findById(getConfig(), sectionId);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false: the container supplies layout params, and the
        // framework attaches the returned view itself.
        mRootView = (ViewGroup) inflater.inflate(R.layout.section, container, false);
        mContainer = container;
        mInflater = inflater;

        // Both setup calls dereference mSection, so setSection must be called before the view is
        // created unless state restoration has set it.
        setupTitle();
        setupLogo();

        return mRootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        mMenu = menu;
        setupMenu();
    }

    /**
     * Clears and re-adds every item so the menu can be rebuilt later, for example after data
     * arrives. It does nothing until onCreateOptionsMenu has stored a Menu.
     */
    public void setupMenu() {
        if (getMenu() != null) {
            getMenu().clear();
            setupMenuItems(getMenu());
        }
    }

    /**
     * Hook for subclasses to add items; the base adds none.
     */
    public void setupMenuItems(Menu menu) {}

    public void setupTitle() {
        TextView titleTextView = (TextView) mRootView.findViewById(R.id.section_title);

        if (Locale.getDefault() == Locale.ENGLISH) {
            titleTextView.setText(mSection.getTitle().toUpperCase());
        } else {
            titleTextView.setText(mSection.getTitle());
        }
    }

    public void setupLogo() {
        TextView logoTextView = (TextView) mRootView.findViewById(R.id.section_logo);

        String iconString = mSection.getIconString();

        // A null or empty icon string hides the logo view entirely instead of showing blank text.
        if (TextUtils.isEmpty(iconString)) {
            logoTextView.setVisibility(View.GONE);
        } else {
            // The icon glyph in the section's icon string is rendered with this bundled icon font.
            Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/z_icon_font.otf");
            logoTextView.setTypeface(font);
            logoTextView.setText(mSection.getIconString());
        }
    }

    public void hideLogo() {
        ((TextView) mRootView.findViewById(R.id.section_logo)).setVisibility(View.GONE);
    }

    public void hideHeader() {
        View view = mRootView.findViewById(R.id.section_header_divider_layout);
        view.setVisibility(View.GONE);
        mRootView.findViewById(R.id.section_header_layout).setVisibility(View.GONE);
    }

    public void hideFooter() {
        setFooterVisibility(View.GONE);
    }

    public void showFooter() {
        setFooterVisibility(View.VISIBLE);
    }

    public void setFooterVisibility(int visibility) {
        View view = mRootView.findViewById(R.id.section_footer_divider_layout);
        view.setVisibility(visibility);
        mRootView.findViewById(R.id.section_footer_layout).setVisibility(visibility);
    }

    public void setFooterText(String text) {
        TextView titleTextView = (TextView) mRootView.findViewById(R.id.section_footer);
        titleTextView.setText(text);
    }

    public void setFooterText(int resId) {
        setFooterText(getString(resId));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The id is written only when a section is set, so onCreate sees -1 and leaves mSection
        // alone otherwise.
        if (mSection != null) {
            outState.putLong(SECTION_ID, mSection.getId());
        }
    }

    public void setSection(UiSection section) {
        mSection = section;
    }

    public UiSection getSection() {
        return mSection;
    }

    public ViewGroup getRootView() {
        return mRootView;
    }

    public LayoutInflater getInflater() {
        return mInflater;
    }

    public void setInflater(LayoutInflater inflater) {
        mInflater = inflater;
    }

    public void setRootView(ViewGroup rootView) {
        mRootView = rootView;
    }

    public void setContainer(ViewGroup container) {
        mContainer = container;
    }

    public Menu getMenu() {
        return mMenu;
    }

    public void setMenu(Menu menu) {
        mMenu = menu;
    }

    /**
     * Looked up on every call from the current root view, so it returns null before onCreateView.
     */
    public LinearLayout getSectionContentLayout() {
        return (LinearLayout) getRootView().findViewById(R.id.section_content);
    }

    public void addDivider() {
        LayoutInflater inflater = getInflater();

        // Inflated against the content layout for its layout params, then added explicitly. Each
        // call appends one divider at the end.
        View divider = inflater.inflate(R.layout.section_padded_divider, getSectionContentLayout(), false);

        getSectionContentLayout().addView(divider);
    }

    public void hideSection() {
        // With no container, the root view's parent is cast to View and toggled. This assumes the
        // root has already been attached.
        if (mContainer == null) {
            ((View) getRootView().getParent()).setVisibility(View.GONE);
        } else {
            mContainer.setVisibility(View.GONE);
        }
    }

    public void showSection() {
        if (mContainer == null) {
            ((View) getRootView().getParent()).setVisibility(View.VISIBLE);
        } else {
            mContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Router getRouter() {
        // Built lazily on first use and then reused for the fragment's lifetime.
        if (mRouter == null) {
            mRouter = new Router(this, getConfig());
        }

        return mRouter;
    }
}
