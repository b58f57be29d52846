package net.lorbebex.app.service.decision2;

import android.content.Context;
import android.content.SharedPreferences;

import net.lorbebex.app.service.decision.ValueHolder;

/**
 * <p>
 * Provides access to two SharedPrefences entries:
 * </p>
 * <ul>
 * <li>Previous WiFi SSID</li>
 * <li>Time at which Previous WiFi SSID was seen</li>
 * </ul>
 * 
 */
public final class WifiStatePrefs implements ValueHolder {
	private final SharedPreferences prefs;

	public WifiStatePrefs(Context context) {
		prefs = context.getSharedPreferences("WifiState",
				Context.MODE_PRIVATE);
	}

	@Override
	public void setValue(String value) {
		// Both entries are written in one synchronous commit so the SSID and its seen time stay
		// paired.
		prefs.edit()
				.putString("PreviousSSID", value)
				.putLong("PreviousSeen", System.currentTimeMillis())
				.commit();
	}

	@Override
	public String getValue() {
		// Null until setValue has stored something.
		return prefs.getString("PreviousSSID", null);
	}
}
