package com.galvotor.util;

import android.view.View;
import android.view.animation.TranslateAnimation;

/**
 * Slides a bar (such as a list's bottom action bar) out of view and back.
 */
public class AnimationUtils {
    /**
     * Milliseconds, as TranslateAnimation.setDuration takes.
     */
    private static final long DURATION = 300;

    public static void slideToBottom(View view) {
        // The height is read now, so a view not yet laid out (height 0) doesn't move.
        slide(view, 0, view.getHeight());
        view.setVisibility(View.GONE);
    }

    public static void slideToTop(View view) {
        slide(view, view.getHeight(), 0);
        view.setVisibility(View.VISIBLE);
    }

    private static void slide(View view, float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(0, 0, fromY, toY);
        animation.setDuration(DURATION);
        view.startAnimation(animation);
    }
}
