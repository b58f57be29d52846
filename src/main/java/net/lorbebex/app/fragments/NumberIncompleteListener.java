/*
 * Threshold callback for the number page: when reached, it records the lock for ConfigPage.NUMBER
 * with the tracker, then shows number_config_incomplete_toast as a long toast.
 */
package net.lorbebex.app.fragments;

import android.widget.Toast;

import net.lorbebex.app.R;
import net.lorbebex.app.ThresholdListener;
import net.lorbebex.app.tracking.ConfigPage;

class NumberIncompleteListener implements ThresholdListener {
	final NumberConfigFragment fragment;

	NumberIncompleteListener(NumberConfigFragment numberConfigFragment) {
		fragment = numberConfigFragment;
	}

	@Override
	public void onCountReached(int threshold) {
		fragment.tracker.configPageLockTriggered(ConfigPage.NUMBER);
		String toastMessage = fragment.getResources().getString(R.string.number_config_incomplete_toast);
		Toast.makeText(fragment.getActivity(), toastMessage, Toast.LENGTH_LONG).show();
	}
}
