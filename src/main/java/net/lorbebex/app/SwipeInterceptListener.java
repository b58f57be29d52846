/*
 * Receives swipe gestures seen by SwipeInterceptViewPager.
 */
package net.lorbebex.app;

import android.view.View;

public interface SwipeInterceptListener {

    void onSwipe(View view);
}
