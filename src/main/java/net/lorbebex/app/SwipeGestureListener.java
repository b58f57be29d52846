package net.lorbebex.app;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Reports a fling on the pager to its swipe intercept listener. Touch-downs are not claimed, so the
 * pages' own views still get their clicks.
 */
class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    final SwipeInterceptViewPager pager;

    SwipeGestureListener(SwipeInterceptViewPager pager) {
        this.pager = pager;
    }

    @Override public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (pager.swipeListener == null) {
            return false;
        }
        pager.swipeListener.onSwipe(pager);
        return true;
    }
}
