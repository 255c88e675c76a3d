package com.galvotor.ui;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * A translated text view shown as a link.
 */
public class ZLinkTextView extends ZTextView {

    public ZLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Ors in the underline, so the paint flags already set are kept.
        setPaintFlags(getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }
}
