/*
 * Shows an item's description as a short text section with a view-more footer. onCreateView
 * prepares an empty compact text view. setupSection later fills it, or hides the whole section
 * when the description is empty. Tapping the footer opens WebViewDrawerActivity with the full,
 * unstripped description and a title built from the item name and the section title.
 */
package com.galvotor.fragments.ui_sections;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvotor.R;
import com.galvotor.activities.WebViewDrawerActivity;
import com.galvotor.models.Comment;

public class ItemDescriptionSectionFragment extends UiSectionFragment
{
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState)
    {
        View rootView = super.onCreateView(inflater,
                                           container,
                                           savedInstanceState);

        // Footer text is set here, but its click handler is attached only in setupSection.
        setFooterText(getConfig().t(R.string.actions_view_more));

        LinearLayout sectionContentLayout = getSectionContentLayout();
        // Content is replaced with a single compact text view that setupSection later looks up by
        // id.
        sectionContentLayout.removeAllViews();

        View sectionContentTextView =
            inflater.inflate(R.layout.section_compact_text_view,
                             sectionContentLayout,
                             false);

        sectionContentLayout.addView(sectionContentTextView);

        return rootView;
    }

    public void setupSection(final String name, final String description)
    {
        if (TextUtils.isEmpty(description)) {
            hideSection();
        } else {
            showSection();

            TextView sectionCompactTextView =
                (TextView) getSectionContentLayout().findViewById(R.id.compact_text_view);
            // Markup matched by Comment.TAG_REGEX is replaced with spaces before rendering; the
            // raw description is still what the full view receives.
            String strippedContent = description.replaceAll(Comment.TAG_REGEX, " ");
            sectionCompactTextView.setText(Html.fromHtml(strippedContent));

            View sectionFooterLayout =
                getRootView().findViewById(R.id.section_footer_layout);
            sectionFooterLayout.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        if (!TextUtils.isEmpty(description)) {
                            Bundle args = new Bundle();
                            args.putString("description", description);
                            Intent intent = new Intent(getActivity(), WebViewDrawerActivity.class);
                            // For name "Booth A" and section title "About", the title is "Booth A
                            // - About".
                            intent.putExtra("title",
                                            name + " - " + getSection().getTitle());
                            intent.putExtra("fragment_args", args);
                            startActivity(intent);
                        }
                    }
                });
        }
    }
}
