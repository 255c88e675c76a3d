/*
 * Describes a profile web link by type and address, and maps its type to a display name and a
 * drawable resource. The type is lowercased before it is compared with the lowercase constants, so
 * any mix of case matches. Both lookups return null for unknown types.
 */
package com.galvotor.models;

import android.text.TextUtils;

import com.galvotor.R;
import com.galvotor.models.gen.BaseWebLink;

import java.util.Locale;

public class WebLink extends BaseWebLink {
    /**
     * Lowercase keys that mLinkType is matched against after lowercasing.
     */
    public static final String BLOG = "blog";
    public static final String EMAIL = "email";
    public static final String FACEBOOK = "facebook";
    public static final String RSS = "rss";
    public static final String TWITTER = "twitter";
    public static final String LINKEDIN = "linkedin";
    public static final String WEBSITE = "website";
    /**
     * Set only by the two-argument constructor; the no-argument constructor leaves both null, and
     * the type lookups need mLinkType set.
     */
    private String mLink;
    private String mLinkType;

    public String getLink() {
        return mLink;
    }

    public String getLinkType() {
        return mLinkType;
    }

    public WebLink() {}

    public WebLink(String linkType, String link) {
        this.mLinkType = linkType;
        this.mLink = link;
    }

    /**
     * A value starting with mailto: has every occurrence of that text removed. Null, empty or
     * other values come back unchanged.
     */
    @Override
    public String getEmail() {
        String val = super.getEmail();

        if (!TextUtils.isEmpty(val) && val.startsWith("mailto:")) {
            val = val.replace("mailto:", "");
        }

        return val;
    }

    public String getHumanizedLinkType() {
        String hname = null;

        // Locale.ENGLISH keeps the lowercasing independent of the device locale, where rules such
        // as the Turkish dotless i would change the result.
        if (mLinkType.toLowerCase(Locale.ENGLISH).equals(FACEBOOK)) {
            hname = "Facebook";
        } else if (mLinkType.toLowerCase(Locale.ENGLISH).equals(TWITTER)) {
            hname = "Twitter";
        } else if (mLinkType.toLowerCase(Locale.ENGLISH).equals(LINKEDIN)) {
            hname = "LinkedIn";
        } else if (mLinkType.toLowerCase(Locale.ENGLISH).equals(BLOG)) {
            hname = "Blog";
        } else if (mLinkType.toLowerCase(Locale.ENGLISH).equals(RSS)) {
            hname = "Rss";
        } else if (mLinkType.toLowerCase(Locale.ENGLISH).equals(WEBSITE)) {
            hname = "Website";
        } else if (mLinkType.toLowerCase(Locale.ENGLISH).equals(EMAIL)) {
            hname = "Email";
        }

        return hname;
    }

    /**
     * Returns a boxed Integer so unknown types can give null instead of a resource id.
     */
    public Integer getImageResId() {
        Integer res = null;

        if (mLinkType.toLowerCase(Locale.ENGLISH).equals(FACEBOOK)) {
            res = R.drawable.facebook;
        } else if (mLinkType.toLowerCase(Locale.ENGLISH).equals(TWITTER)) {
            res = R.drawable.twitter;
        } else if (mLinkType.toLowerCase(Locale.ENGLISH).equals(LINKEDIN)) {
            res = R.drawable.linkedin;
        } else if (mLinkType.toLowerCase(Locale.ENGLISH).equals(BLOG)) {
            res = R.drawable.blog;
        } else if (mLinkType.toLowerCase(Locale.ENGLISH).equals(RSS)) {
            res = R.drawable.rss;
        } else if (mLinkType.toLowerCase(Locale.ENGLISH).equals(WEBSITE)) {
            res = R.drawable.website;
        } else if (mLinkType.toLowerCase(Locale.ENGLISH).equals(EMAIL)) {
            res = R.drawable.email;
        }

        return res;
    }
}
