/*
 * Removes the stored passcode when its preference is tapped and shows a confirmation toast.
 */
package net.lorbebex.app;

import android.preference.Preference;
import android.widget.Toast;

class PasscodeResetClickListener implements Preference.OnPreferenceClickListener {
    final AdvancedSettingsActivity activity;

    PasscodeResetClickListener(AdvancedSettingsActivity activity) {
        this.activity = activity;
    }

    @Override public boolean onPreferenceClick(Preference preference) {
        PasscodeStore store = new PasscodeStore(activity);
        // Storing null removes the key from SharedPreferences, so getPasscode then returns null
        // and hasPasscode returns false.
        store.setPasscode(null);
        Toast.makeText(activity, "Passcode Reset", Toast.LENGTH_LONG).show();
        return true;
    }
}
