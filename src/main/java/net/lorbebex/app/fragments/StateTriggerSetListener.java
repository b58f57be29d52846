/*
 * Dialog button handler that saves its trigger with the hour and minute fixed when it was built;
 * the which argument is ignored, so any button gives the same result.
 */
package net.lorbebex.app.fragments;

import android.content.DialogInterface;

import net.lorbebex.app.model.MessageTrigger;

class StateTriggerSetListener implements DialogInterface.OnClickListener {
	final StateConfigFragment fragment;
	private final MessageTrigger trigger;
	private final int hour;
	private final int minute;

	StateTriggerSetListener(StateConfigFragment stateConfigFragment, MessageTrigger trigger, int hour, int minute) {
		fragment = stateConfigFragment;
		this.trigger = trigger;
		this.hour = hour;
		this.minute = minute;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.saveTrigger(trigger, hour, minute);
	}
}
