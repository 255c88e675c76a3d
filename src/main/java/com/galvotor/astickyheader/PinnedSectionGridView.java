package com.galvotor.astickyheader;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The grid of a sectioned grid adapter. Its section headers scroll with the items; a shadow
 * under a header can be switched off.
 */
public class PinnedSectionGridView extends GridView {
    /**
     * On by default.
     */
    private boolean mShadowVisible = true;

    public PinnedSectionGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShadowVisible(boolean visible) {
        mShadowVisible = visible;
        // Redraws so the change shows without waiting for a scroll or a layout pass.
        invalidate();
    }

    public boolean isShadowVisible() {
        return mShadowVisible;
    }
}
