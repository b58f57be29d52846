/*
 * Saves edits to an existing message, records the change in analytics, then closes the editor with
 * RESULT_OK.
 */
package net.lorbebex.app;

import android.app.Activity;
import android.view.View;

class SaveClickListener implements View.OnClickListener {
    final MessageEditActivity activity;

    SaveClickListener(MessageEditActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        activity.setResult(Activity.RESULT_OK);
        String messageText = activity.messageText.getText().toString();
        // The tracker must run before setMessage, because it is given the old text alongside the
        // new one.
        activity.tracker.messageEdited(activity.message.getMessage(), messageText);
        activity.message.setMessage(messageText);
        activity.message.setDays(activity.getDaysChecked());
        // The update runs even when the text is empty, unlike the insert listener.
        activity.messageStore.updateMessage(activity.message);
        activity.finish();
    }
}
