/*
 * Inserts a new enabled message built from the editor's text and checked days, but only when the
 * text is not empty, and then closes the editor.
 */
package net.lorbebex.app;

import android.app.Activity;
import android.view.View;

class SaveIfNotEmptyClickListener implements View.OnClickListener {
    final MessageEditActivity activity;

    SaveIfNotEmptyClickListener(MessageEditActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        // RESULT_OK is set even when nothing is inserted, so the caller cannot tell a save from an
        // empty one by the result code.
        activity.setResult(Activity.RESULT_OK);
        if (activity.messageText.getText().length() > 0) {
            activity.message.setMessage(activity.messageText.getText().toString());
            activity.message.setEnabled(true);
            activity.message.setDays(activity.getDaysChecked());
            activity.messageStore.insertMessage(activity.message);
            // Tracking runs after the insert and only for text that was actually stored.
            activity.tracker.messageAdded(activity.message.getMessage());
        }
        activity.finish();
    }
}
