/*
 * Reads the layout's android:text attribute at construction and, when it is a resource reference,
 * looks up the translation by that resource id. The translation is applied in onFinishInflate,
 * after the superclass has set the layout text, and the config is created once on first use.
 */
package com.galvotor.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.galvotor.config.Config;

/**
 * Text view whose text comes from the conference config's translations instead of the layout
 * text, when a conference is selected.
 */
public class ZTextView extends TextView {
    private Config mConfig;
    private String mText;

    public ZTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // For a resource, the raw attribute value is "@" followed by the numeric id, e.g. "@123",
        // which becomes 123 for the translation lookup.
        String stringId = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
        if (isCustomizable() && !TextUtils.isEmpty(stringId) && stringId.startsWith("@")) {
            mText = getConfig().t(Integer.parseInt(stringId.substring(1)));
        }
    }

    public Config getConfig() {
        if (mConfig == null) {
            mConfig = new Config(getContext());
        }
        return mConfig;
    }

    public boolean isCustomizable() {
        // False in the layout editor and when no conference is selected; in both cases the layout
        // text is kept.
        return !isInEditMode() && getConfig().getConferenceId() != null;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if (mText != null) {
            setText(mText);
        }
    }
}
