/*
 * Clears the stored message history when its preference is tapped, then confirms with a long toast
 * built from the cleared_message_history string.
 */
package net.lorbebex.app;

import android.preference.Preference;
import android.widget.Toast;

import net.lorbebex.app.model.MessageHistory;

class ClearHistoryClickListener implements Preference.OnPreferenceClickListener {
    final AdvancedSettingsActivity activity;

    ClearHistoryClickListener(AdvancedSettingsActivity activity) {
        this.activity = activity;
    }

    @Override public boolean onPreferenceClick(Preference preference) {
        new MessageHistory(activity).clear();
        Toast.makeText(activity, activity.getResources().getText(R.string.cleared_message_history), Toast.LENGTH_LONG).show();
        // Returning true marks the preference click as handled.
        return true;
    }
}
