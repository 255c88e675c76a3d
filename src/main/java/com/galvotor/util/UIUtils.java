/*
 * Static view helpers with no shared state. They map the screen density to a resource bucket name,
 * pick black or white to contrast with a colour, toggle strike-through on a TextView, and style a
 * TextView's whole text as a link.
 */
package com.galvotor.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.widget.TextView;

public class UIUtils {
    public static final String LDPI = "ldpi";
    public static final String MDPI = "mdpi";
    public static final String HDPI = "hdpi";
    public static final String XHDPI = "xhdpi";

    public static String getDpi(Context context) {
        // Densities that match no case, such as values between the standard buckets, keep this
        // HDPI default; TV and every density from xhigh up collapse to XHDPI.
        String dpi = HDPI;
        int densityDpi = context.getResources().getDisplayMetrics().densityDpi;

        switch (densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
                dpi = LDPI;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                dpi = MDPI;
                break;
            case DisplayMetrics.DENSITY_HIGH:
                dpi = HDPI;
                break;
            case DisplayMetrics.DENSITY_TV:
            case DisplayMetrics.DENSITY_XHIGH:
            case DisplayMetrics.DENSITY_XXHIGH:
            case DisplayMetrics.DENSITY_XXXHIGH:
                dpi = XHDPI;
                break;
        }

        return dpi;
    }

    public static int getInverseColor(int color) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        int a = Color.alpha(color);

        int mx = r > g ? r : g;
        mx = mx > b ? mx : b;

        int mn = r < g ? r : g;
        mn = mn < b ? mn : b;

        // mx + mn is twice the HSL lightness on a 0–255 scale, so the test asks whether lightness
        // is above one half. For example, (200, 180, 100) gives 200 + 100 = 300, over 255, so
        // black; (100, 50, 20) gives 120, so white. The input's alpha is kept in both results.
        int c = mx + mn;

        return c > 255 ?
                Color.argb(a, 0, 0, 0) : // black on light BG
                Color.argb(a, 255, 255, 255); // white on darker BG
    }

    // call textView's setPaintFlags to strikeThrough the given text if boolean is true, and remove the
    // strikeThrough effect of the given text if boolean is false
    public static void strikeThroughTextView(TextView textView, boolean strikeThrough) {
        if (strikeThrough) {
            textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            // The flag is cleared only when it is currently set, so passing false for text without
            // strike-through leaves the paint flags alone.
            if ((textView.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) > 0) {
                textView.setPaintFlags(textView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }
    }

    public static void makeTextViewHyperlink(TextView tv) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(tv.getText());
        // The span covers the whole current text with the target "#", so it draws in link style.
        // EXCLUSIVE_EXCLUSIVE keeps text later inserted at either end outside the span, and the
        // SPANNABLE buffer type keeps the span on the view's text.
        URLSpan urlSpan = new URLSpan("#");
        ssb.setSpan(urlSpan, 0, ssb.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(ssb, TextView.BufferType.SPANNABLE);
    }
}
