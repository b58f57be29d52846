/*
 * Swipe-intercept handler for the messages page: each swipe pulses the count view and the
 * add-message button, then increments the fragment's swipe counter.
 */
package net.lorbebex.app.fragments;

import android.view.View;

import net.lorbebex.app.SwipeInterceptListener;

class NameAndMessageViewListener implements SwipeInterceptListener {
	final NameAndMessageConfigFragment fragment;

	NameAndMessageViewListener(NameAndMessageConfigFragment nameAndMessageConfigFragment) {
		fragment = nameAndMessageConfigFragment;
	}

	@Override
	public void onSwipe(View v) {
		// *pulsate*
		fragment.countView.startAnimation(new PulseAnimation(0.0f, 0.5f));
		fragment.addMessageButton.startAnimation(new PulseAnimation());

		fragment.swipeCounter.increment();
	}
}
