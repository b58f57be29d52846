/*
 * Click listener bound to one trigger's button; a click asks StateConfigFragment to show the
 * dialog for that trigger.
 */
package net.lorbebex.app.fragments;

import android.view.View;

import net.lorbebex.app.model.MessageTrigger;

class StateTriggerClickListener implements View.OnClickListener {
    final StateConfigFragment fragment;
    private final MessageTrigger trigger;

    public StateTriggerClickListener(StateConfigFragment stateConfigFragment, MessageTrigger trigger) {
	    fragment = stateConfigFragment;
	    this.trigger = trigger;
    }

    @Override
    public void onClick(View v) {
	    fragment.showTriggerDialog(trigger);
	}
}
