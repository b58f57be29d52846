/*
 * Threshold callback for the messages page: it shows a long toast saying how many more messages
 * are needed, then records the page lock with the tracker.
 */
package net.lorbebex.app.fragments;

import android.widget.Toast;

import net.lorbebex.app.R;
import net.lorbebex.app.ThresholdListener;
import net.lorbebex.app.tracking.ConfigPage;

class NameAndMessageIncompleteListener implements ThresholdListener {
	final NameAndMessageConfigFragment fragment;

	NameAndMessageIncompleteListener(NameAndMessageConfigFragment nameAndMessageConfigFragment) {
		fragment = nameAndMessageConfigFragment;
	}

	@Override
	public void onCountReached(int count) {
		// Messages still needed toward five; with 2 saved, 5 - 2 = 3 picks the plural form and
		// fills in the number.
		int messagesNeeded = 5 - (int) fragment.getMessageCount();
		String toastMessage = fragment.getResources().getQuantityString(R.plurals.name_and_message_config_incomplete_toast,
				messagesNeeded, messagesNeeded);
		Toast.makeText(fragment.getActivity(), toastMessage, Toast.LENGTH_LONG).show();
		fragment.tracker.configPageLockTriggered(ConfigPage.MESSAGES);
	}
}
