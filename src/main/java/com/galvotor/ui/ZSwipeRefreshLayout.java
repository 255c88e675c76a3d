/*
 * A SwipeRefreshLayout that decides whether a pull may start refreshing by asking whether its list
 * view, or else its grid view, can still scroll toward the top.
 */
package com.galvotor.ui;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

import com.galvotor.R;

public class ZSwipeRefreshLayout extends SwipeRefreshLayout {
    public ZSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZSwipeRefreshLayout(Context context) {
        super(context);
    }

    public View getTargetView() {
        View view = findViewById(android.R.id.list);
        if (view == null) view = findViewById(R.id.gridview);

        return view;
    }

    @Override
    public boolean canChildScrollUp() {
        View target = getTargetView();
        // A missing or hidden target counts as being at the top, so the refresh gesture is
        // allowed.
        if (target == null || target.getVisibility() != View.VISIBLE) return false;

        // Direction -1 means upward; true means the list is not at its top and the swipe is left
        // to the child.
        return ViewCompat.canScrollVertically(target, -1);
    }

}
