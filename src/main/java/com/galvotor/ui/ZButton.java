/*
 * A Button whose XML text, when it is a resource reference, is swapped for the string that
 * Config's t lookup returns for that id. This happens only when a conference id is configured and
 * the view is not in the layout editor. The constructor stores the looked-up text in mText, and
 * onFinishInflate applies it.
 */
package com.galvotor.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;

import com.galvotor.config.Config;

public class ZButton extends Button {
    private Config mConfig;
    private String mText;

    public ZButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        figureText(context, attrs);
    }

    public ZButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        figureText(context, attrs);
    }

    public void figureText(Context context, AttributeSet attrs) {
        if (isCustomizable()) {
            // Reads the raw attribute rather than the resolved string, so a reference arrives as
            // "@" plus its numeric id. For example, "@123" becomes 123, while literal text without
            // "@" is left untouched.
            String stringId = attrs.getAttributeValue("http://schemas.android.com/apk/res/android","text");
            if (!TextUtils.isEmpty(stringId) && stringId.startsWith("@")) {
                int intStringId = Integer.parseInt(stringId.substring(1));
                mText = getConfig().t(intStringId);
            }
        }
    }

    public Config getConfig() {
        // Created lazily because isCustomizable needs it during construction.
        if (mConfig == null) {
            mConfig = new Config(getContext());
        }

        return mConfig;
    }

    public boolean isCustomizable() {
        return !isInEditMode() && getConfig().getConferenceId() != null;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if (isCustomizable() && mText != null) {
            // Overrides the text that the Button constructor already set from the same attribute.
            setText(mText);
        }
    }
}
