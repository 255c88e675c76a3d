/*
 * Base for sections that stack nested section views inside their own list layout. onCreateView
 * stores the root, container and inflater. addInnerSection then inflates a container holding one
 * section view and remembers that view. The hide, title and content helpers all work on the
 * remembered view, so addInnerSection must run before them. Each new call replaces the remembered
 * view, so the helpers act on the last section added.
 */
package com.galvotor.fragments.ui_sections;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galvotor.R;

import java.util.Locale;

public class InnerSectionListFragment extends UiSectionFragment
{
    /**
     * Most recently added inner section; null until addInnerSection runs.
     */
    private View mInnerSectionView;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState)
    {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.section_list_inner,
                                                          container,
                                                          false);
        setRootView(rootView);
        setContainer(container);
        setInflater(inflater);

        return rootView;
    }

    public void addInnerSection()
    {
        FrameLayout innerSectionContainer =
            (FrameLayout) getInflater().inflate(R.layout.section_container,
                                                getRootView(),
                                                false);
        // The container is attached to the root before the section is inflated into it, so
        // sections stack in call order.
        getRootView().addView(innerSectionContainer);

        mInnerSectionView =
            getInflater().inflate(R.layout.section,
                                  innerSectionContainer,
                                  false);
        innerSectionContainer.addView(mInnerSectionView);
    }

    public View getInnerSectionView()
    {
        return mInnerSectionView;
    }

    public void hideInnerSectionHeader()
    {
        View headerLayout = mInnerSectionView.findViewById(R.id.section_header_layout);
        headerLayout.setVisibility(View.GONE);

        View headerDividerLayout = mInnerSectionView.findViewById(R.id.section_header_divider_layout);
        headerDividerLayout.setVisibility(View.GONE);
    }

    public void setInnerSectionTitle(String title)
    {
        TextView sectionTitleView =
            (TextView) mInnerSectionView.findViewById(R.id.section_title);

        // Compared by reference with Locale.ENGLISH; only then is the title upper-cased, and other
        // locales show it as given.
        if (Locale.getDefault() == Locale.ENGLISH) {
            sectionTitleView.setText(title.toUpperCase());
        } else {
            sectionTitleView.setText(title);
        }
    }

    public void hideInnerSectionLogo()
    {
        TextView sectionLogoView =
            (TextView) mInnerSectionView.findViewById(R.id.section_logo);
        sectionLogoView.setVisibility(View.GONE);
    }

    public void hideInnerSectionFooter()
    {
        View footerLayout = mInnerSectionView.findViewById(R.id.section_footer_layout);
        footerLayout.setVisibility(View.GONE);

        View footerDividerLayout = mInnerSectionView.findViewById(R.id.section_footer_divider_layout);
        footerDividerLayout.setVisibility(View.GONE);
    }

    public ViewGroup getInnerSectionContentLayout()
    {
        // Looked up on each call rather than cached.
        return (ViewGroup) mInnerSectionView.findViewById(R.id.section_content);
    }

    public void addInnerSectionDivider()
    {
        View divider =
            getInflater().inflate(R.layout.section_padded_divider,
                                  getInnerSectionContentLayout(),
                                  false);

        // The divider is appended at the end of the current content, so it separates whatever is
        // added next from what came before.
        getInnerSectionContentLayout().addView(divider);
    }
}
