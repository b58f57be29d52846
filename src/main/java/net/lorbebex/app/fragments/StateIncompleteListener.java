/*
 * Threshold callback for the state page: it shows state_config_incomplete_toast as a long toast,
 * then records the lock for ConfigPage.STATE with the tracker.
 */
package net.lorbebex.app.fragments;

import android.widget.Toast;

import net.lorbebex.app.R;
import net.lorbebex.app.ThresholdListener;
import net.lorbebex.app.tracking.ConfigPage;

class StateIncompleteListener implements ThresholdListener {
    final StateConfigFragment fragment;

    StateIncompleteListener(StateConfigFragment stateConfigFragment) {
	    fragment = stateConfigFragment;
	}

	@Override
	public void onCountReached(int threshold) {
		Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.state_config_incomplete_toast), Toast.LENGTH_LONG).show();
		fragment.tracker.configPageLockTriggered(ConfigPage.STATE);

	}
}
