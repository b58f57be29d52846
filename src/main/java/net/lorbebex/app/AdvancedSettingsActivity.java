/*
 * Shows the preferences defined in R.xml.preferences, attaches click listeners to the
 * clear-history and passcode entries, and reports each start and stop of the screen to
 * EasyTracker.
 */
package net.lorbebex.app;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.google.analytics.tracking.android.EasyTracker;

public final class AdvancedSettingsActivity extends PreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
        // Both keys must exist in the loaded XML, since findPreference returns null for an unknown
        // key and the chained call would then fail.
        findPreference("pref_clear_history").setOnPreferenceClickListener(new ClearHistoryClickListener(this));
        findPreference("passcode").setOnPreferenceClickListener(new PasscodeResetClickListener(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
    }
}
