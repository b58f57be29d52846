/*
 * Operations for moving between, resetting and dismissing pages, and for setting a swipe listener.
 */
package net.lorbebex.app;

public interface PagerController {

    boolean canNavigateTo(int index);

    void navigateTo(int index);

    void reset();

    void dismiss();

    void setSwipeListener(SwipeInterceptListener swipeListener);
}
