package net.lorbebex.app;

import android.util.Log;

import com.koushikdutta.ion.be;

class EmailResponseCallback implements com.koushikdutta.async.b.g<be<String>> {
    final EmailManager manager;

    EmailResponseCallback(EmailManager manager) {
        this.manager = manager;
    }

    /**
     * Only a 200 status records the send time. Errors and other statuses leave the cooldown
     * unstarted, so the next alert can try at once.
     */
    @Override public void a(Exception e, be<String> stringResponse) {
        if (e != null) {
            Log.w("EmailManager", "Alert email error! " + e.toString());
        } else {
            int statusCode = stringResponse.a().c();
            if (statusCode == 200) {
                Log.w("EmailManager", "Alert email sent OK.");
                manager.setLastEmailTime(System.currentTimeMillis());
            } else {
                Log.w("EmailManager", "Alert email send failed. " + statusCode);
            }
        }
    }
}
