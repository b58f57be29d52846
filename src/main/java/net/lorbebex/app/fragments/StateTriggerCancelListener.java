/*
 * Cancel handler for a dialog: cancelling still saves the trigger, with the hour and minute
 * captured when this listener was built rather than anything chosen in the dialog.
 */
package net.lorbebex.app.fragments;

import android.content.DialogInterface;

import net.lorbebex.app.model.MessageTrigger;

class StateTriggerCancelListener implements DialogInterface.OnCancelListener {
	final StateConfigFragment fragment;
	private final MessageTrigger trigger;
	private final int hour;
	private final int minute;

	StateTriggerCancelListener(StateConfigFragment stateConfigFragment, MessageTrigger trigger, int hour, int minute) {
		fragment = stateConfigFragment;
		this.trigger = trigger;
		this.hour = hour;
		this.minute = minute;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		fragment.saveTrigger(trigger, hour, minute);
	}
}
