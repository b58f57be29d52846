/*
 * Swipe-intercept handler for the number page: each swipe pulses the choose button and increments
 * the fragment's swipe counter.
 */
package net.lorbebex.app.fragments;

import android.view.View;

import net.lorbebex.app.SwipeInterceptListener;

class NumberViewListener implements SwipeInterceptListener {
	final NumberConfigFragment fragment;

	NumberViewListener(NumberConfigFragment numberConfigFragment) {
		fragment = numberConfigFragment;
	}

	@Override
	public void onSwipe(View v) {
		fragment.chooseButton.startAnimation(new PulseAnimation());
		fragment.swipeCounter.increment();
	}
}
