/*
 * Dialog confirm handler that saves its trigger with whatever hour and minute the TimePicker shows
 * when the button is pressed, unlike StateTriggerSetListener, which saves values fixed at
 * construction.
 */
package net.lorbebex.app.fragments;

import android.content.DialogInterface;
import android.widget.TimePicker;

import net.lorbebex.app.model.MessageTrigger;

class StateTimeSetListener implements DialogInterface.OnClickListener {
	final StateConfigFragment fragment;
	private final MessageTrigger trigger;
	private final TimePicker picker;

	StateTimeSetListener(StateConfigFragment stateConfigFragment, MessageTrigger trigger, TimePicker picker) {
		fragment = stateConfigFragment;
		this.trigger = trigger;
		this.picker = picker;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.saveTrigger(trigger, picker.getCurrentHour(), picker.getCurrentMinute());
	}
}
