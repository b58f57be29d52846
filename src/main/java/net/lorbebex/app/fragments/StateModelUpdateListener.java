/*
 * Keeps the state page in step with the data model: on every model update it refreshes the wifi
 * icons first, then the buttons.
 */
package net.lorbebex.app.fragments;

import net.lorbebex.app.model.DataModel;
import net.lorbebex.app.model.DataModelListener;

class StateModelUpdateListener implements DataModelListener {
	final StateConfigFragment fragment;

	StateModelUpdateListener(StateConfigFragment stateConfigFragment) {
		fragment = stateConfigFragment;
	}

	@Override
	public void onDataModelUpdated(DataModel dataModel) {
		fragment.updateWifiIcons();
		fragment.refreshButtons();
	}
}
