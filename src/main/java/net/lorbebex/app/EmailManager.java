/*
 * Sends alert emails through an HTTP POST made with the Ion library, and allows at most one send
 * per minute. The time of the last successful send is stored in the default shared preferences.
 * EmailResponseCallback writes that time only after a 200 response, and sendAlert reads it before
 * each send.
 */
package net.lorbebex.app;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;

import com.koushikdutta.ion.Ion;

public class EmailManager {

    private final Context context;

    public EmailManager(Context context) {
        this.context = context;
    }

    public void sendAlert(String address, String justification) {
        // Example: if the last successful send was 45 seconds ago, the call only logs and nothing
        // is sent. With no stored time the default of 0 makes the gap the whole epoch time, so the
        // first alert always goes out.
        if (secondsSinceLastEmail() < 60) {
            Log.w("EmailManager", "Waiting for email cooldown.");
        } else {
            // The request is asynchronous; the cooldown starts only once the callback records
            // success, so two calls made before the first response arrives can both send.
            Ion.with(context, "http://api.app.example/alert")
                .setBodyParameter("email", address)
                .setBodyParameter("reason", justification)
                .asString().withResponse().setCallback(new EmailResponseCallback(this));
        }
    }

    private long secondsSinceLastEmail() {
        return (System.currentTimeMillis() - getLastEmailTime()) / 1000;
    }

    private long getLastEmailTime() {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong("LastAlertEmailTime", 0l);
    }

    final void setLastEmailTime(long time) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("LastAlertEmailTime", time).commit();
    }
}
