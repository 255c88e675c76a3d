/*
 * Builds a list section of a profile's web links. The single-object bindWebLinks turns each
 * non-empty field into its own WebLink and hands the list to the list overload. That overload
 * inflates one row per link and stores the URL and humanized type as view tags. On a click, the
 * row opens either a mailto: intent or a plain view intent through the hosting BaseActivity and
 * tracks the URL as a screen. A null or empty list hides the whole section, and the footer is
 * hidden as soon as the view is created.
 */
package com.galvotor.fragments.ui_sections;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvotor.R;
import com.galvotor.activities.BaseActivity;
import com.galvotor.models.WebLink;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WebLinkListSectionFragment extends UiSectionFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent builds the section's view; the footer is hidden here, before any binding, so
        // it stays hidden whatever links are bound later.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        hideFooter();
        return rootView;
    }

    /**
     * The order of the checks below sets the display order, and a field becomes a row only when it
     * is non-empty; for example, a link with only twitter and website set gives two rows, twitter
     * first.
     */
    public void bindWebLinks(WebLink webLink) {
        List<WebLink> webLinks = new ArrayList<WebLink>();

        if (!TextUtils.isEmpty(webLink.getFacebook())) {
            webLinks.add(new WebLink("facebook", webLink.getFacebook()));
        }

        if (!TextUtils.isEmpty(webLink.getTwitter())) {
            webLinks.add(new WebLink("twitter", webLink.getTwitter()));
        }

        if (!TextUtils.isEmpty(webLink.getLinkedin())) {
            webLinks.add(new WebLink("linkedin", webLink.getLinkedin()));
        }

        if (!TextUtils.isEmpty(webLink.getWebsite())) {
            webLinks.add(new WebLink("website", webLink.getWebsite()));
        }

        if (!TextUtils.isEmpty(webLink.getBlog())) {
            webLinks.add(new WebLink("blog", webLink.getBlog()));
        }

        if (!TextUtils.isEmpty(webLink.getRss())) {
            webLinks.add(new WebLink("rss", webLink.getRss()));
        }

        // Email is left out for anonymous users even when the address is present.
        if (!getConfig().isAnonymousUser() && !TextUtils.isEmpty(webLink.getEmail())) {
            webLinks.add(new WebLink("email", webLink.getEmail()));
        }

        bindWebLinks(webLinks);
    }

    public void bindWebLinks(List<WebLink> webLinks) {
        // A null list and an empty list are handled the same way: the section is hidden.
        if (webLinks != null && !webLinks.isEmpty()) {
            showSection();
            final LayoutInflater inflater = getInflater();
            ViewGroup sectionContentLayout = getSectionContentLayout();
            // Earlier rows are cleared so that binding again replaces the list instead of
            // appending to it.
            sectionContentLayout.removeAllViews();

            for (int i = 0; i < webLinks.size(); i++) {
                WebLink webLink = webLinks.get(i);
                View webLinkListItemView = inflater.inflate(R.layout.section_list_item_web_link, sectionContentLayout, false);

                // The URL and type travel on the row's tags, and the shared click listener reads
                // them back from the clicked view rather than from loop variables.
                webLinkListItemView.setTag(R.id.tag_link_url, webLink.getLink());
                webLinkListItemView.setTag(R.id.tag_link_type, webLink.getHumanizedLinkType());

                ImageView networkImage = (ImageView) webLinkListItemView.findViewById(R.id.network_image);
                networkImage.setImageResource(webLink.getImageResId());

                TextView networkTypeView = (TextView) webLinkListItemView.findViewById(R.id.network_type);
                networkTypeView.setText(webLink.getHumanizedLinkType());

                TextView networkLinkView = (TextView) webLinkListItemView.findViewById(R.id.network_link);
                networkLinkView.setText(webLink.getLink());

                webLinkListItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = v.getTag(R.id.tag_link_url).toString();
                        String type = v.getTag(R.id.tag_link_type).toString();

                        // Only a humanized type equal to "email", ignoring case, gets a mailto:
                        // URI with the address also put in EXTRA_EMAIL; every other type is parsed
                        // as a URI exactly as stored.
                        if (type.toLowerCase(Locale.ENGLISH).equals("email")) {
                            // The cast requires that the row's context is a BaseActivity.
                            BaseActivity activity = (BaseActivity) v.getContext();
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:" +  url));
                            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{url});
                            activity.startActivity(intent);
                            activity.trackScreen(url);
                        }
                        else {
                            BaseActivity activity = (BaseActivity) v.getContext();
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            activity.startActivity(intent);
                            activity.trackScreen(url);
                        }
                    }
                });

                sectionContentLayout.addView(webLinkListItemView);

                // Dividers go only between rows, so three links give two dividers and a single
                // link gives none.
                if (i != webLinks.size() - 1) {
                    addDivider();
                }
            }
        }
        else {
            hideSection();
        }
    }
}
