/*
 * Dialog button handler that moves the pager to page index 3. The hosting activity must implement
 * PagerController, or the cast throws ClassCastException.
 */
package net.lorbebex.app.fragments;

import android.content.DialogInterface;

import net.lorbebex.app.PagerController;

class StateNavigateListener implements DialogInterface.OnClickListener {
    final StateConfigFragment fragment;

    StateNavigateListener(StateConfigFragment stateConfigFragment) {
        fragment = stateConfigFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PagerController controller = (PagerController) fragment.getActivity();
        controller.navigateTo(3);
    }
}
