/*
 * Handles the completion of an alert email request made by EmailManager, logging the outcome and
 * recording the send time on success.
 */
package net.lorbebex.app;

import android.util.Log;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

class EmailResponseCallback implements FutureCallback<Response<String>> {
    final EmailManager manager;

    EmailResponseCallback(EmailManager manager) {
        this.manager = manager;
    }

    @Override public void onCompleted(Exception e, Response<String> stringResponse) {
        // A non-null exception means the request failed before any response was received, so there
        // are no headers to read.
        if (e != null) {
            Log.w("EmailManager", "Alert email error! " + e.toString());
        } else {
            int statusCode = stringResponse.getHeaders().getResponseCode();
            // Only status 200 starts EmailManager's 60-second cooldown. Any other status is only
            // logged, so the next alert may be sent at once.
            if (statusCode == 200) {
                Log.w("EmailManager", "Alert email sent OK.");
                manager.setLastEmailTime(System.currentTimeMillis());
            } else {
                Log.w("EmailManager", "Alert email send failed. " + statusCode);
            }
        }
    }
}
