/*
 * A ViewPager whose own swiping can be turned off while its gesture detector keeps watching
 * touches. With swiping on it behaves like a normal ViewPager. With swiping off, intercept
 * decisions come from the detector, the pager consumes every touch event, and fakeDragBy does
 * nothing.
 */
package net.lorbebex.app;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class SwipeInterceptViewPager extends ViewPager {

    private static final String tag = SwipeInterceptViewPager.class.getSimpleName();

    /**
     * Starts true, so the pager pages normally until setSwipeEnabled(false) is called.
     */
    private boolean swipeEnabled = true;
    private GestureDetector gestureDetector;
    SwipeInterceptListener swipeListener;

    public SwipeInterceptViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Create a gesture detector so we can explicitly detect swipe events
        SwipeGestureListener gestureListener = new SwipeGestureListener(this);
        gestureDetector = new GestureDetector(context, gestureListener);
    }

    @Override public boolean onInterceptTouchEvent(MotionEvent event) {
        if (swipeEnabled) {
            // Parent class will intercept gestures if swipes are allowed
            return super.onInterceptTouchEvent(event);
        } else {
            // Otherwise detect swipes ourselves
            return gestureDetector.onTouchEvent(event);
        }
    }

    @Override public boolean onTouchEvent(MotionEvent ev) {
        // The detector is fed every event before the swipeEnabled check, so it sees whole gestures
        // whether or not paging is allowed.
        gestureDetector.onTouchEvent(ev);
        if (swipeEnabled) {
            return super.onTouchEvent(ev);
        }
        // Returning true keeps the later events of the gesture coming here, so the detector can
        // finish recognizing a swipe while the pager does not move.
        return true;
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    public SwipeInterceptListener getOnSwipeInterceptListener() {
        return swipeListener;
    }

    public void setOnSwipeInterceptListener(SwipeInterceptListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    /**
     * Programmatic drags are ignored while swiping is disabled, so they cannot move the pager
     * either.
     */
    @Override
    public void fakeDragBy(float xOffset) {
        if (swipeEnabled) {
            super.fakeDragBy(xOffset);
        }
    }


}
