/*
 * Forwards each click on the view it is attached to to MessageEditActivity.onDaysChanged, ignoring
 * which view was clicked.
 */
package net.lorbebex.app;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final MessageEditActivity activity;

    ActionClickListener(MessageEditActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        activity.onDaysChanged();
    }
}
