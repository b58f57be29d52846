/*
 * Swipe-intercept handler for the state page: each swipe pulses the button of every trigger in
 * MessageTrigger.validValues, then increments the swipe counter once.
 */
package net.lorbebex.app.fragments;

import android.view.View;

import net.lorbebex.app.SwipeInterceptListener;
import net.lorbebex.app.model.MessageTrigger;

class StateAllAnimationListener implements SwipeInterceptListener {
	final StateConfigFragment fragment;

	StateAllAnimationListener(StateConfigFragment stateConfigFragment) {
		fragment = stateConfigFragment;
	}

	@Override
	public void onSwipe(View v) {
		for (MessageTrigger messageTrigger : MessageTrigger.validValues) {
			fragment.getButtonFor(messageTrigger).startAnimation(new PulseAnimation());
		}
		fragment.swipeCounter.increment();
	}
}
