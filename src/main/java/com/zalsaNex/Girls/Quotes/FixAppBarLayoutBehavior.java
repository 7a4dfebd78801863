/*
 * An app bar behavior that stops a fling-driven nested scroll once the bar has reached either end
 * of its range. Both nested-scroll callbacks run the default handling first and then check the
 * offset it left.
 */
package com.zalsaNex.Girls.Quotes;

import androidx.core.view.ViewCompat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {
    @Override
    public void onNestedPreScroll(CoordinatorLayout c, AppBarLayout v, View t, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(c, v, t, dx, dy, consumed, type);
        fixNestedScroll(dy, v, t, type);
    }

    public FixAppBarLayoutBehavior() {
        super();
    }

    public FixAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void fixNestedScroll(int dy, AppBarLayout abl, View t, int type) {
        // Only non-touch (fling) scrolls that reach either end of the bar's scroll range.
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            int offset = getTopAndBottomOffset();
            // An offset of 0 means fully expanded and -totalScrollRange means fully collapsed. For
            // example, with a range of 200, a fling with positive dy at offset -200 is stopped.
            if ((dy < 0 && offset == 0) || (dy > 0 && offset == -abl.getTotalScrollRange())) {
                ViewCompat.stopNestedScroll(t, ViewCompat.TYPE_NON_TOUCH);
            }
        }
    }


    @Override
    public void onNestedScroll(CoordinatorLayout c, AppBarLayout v, View t, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(c, v, t, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        // This passes the unconsumed delta, the part the scrolling child could not take.
        fixNestedScroll(dyUnconsumed, v, t, type);
    }


}
